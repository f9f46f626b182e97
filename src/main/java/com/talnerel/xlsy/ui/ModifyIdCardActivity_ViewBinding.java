/*
 * Binds the three views of ModifyIdCardActivity. The constructor looks up each view by id inside
 * source, which defaults to the window's decor view, and assigns the matching activity field.
 * unbind nulls those fields and clears target.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ModifyIdCardActivity_ViewBinding implements Unbinder {
  private ModifyIdCardActivity target;

  @UiThread
  public ModifyIdCardActivity_ViewBinding(ModifyIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyIdCardActivity_ViewBinding(ModifyIdCardActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.sfzEditText = Utils.findRequiredViewAsType(source, R.id.sfzEditText, "field 'sfzEditText'", EditText.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyIdCardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sfzEditText = null;
    target.linear2 = null;
  }
}
