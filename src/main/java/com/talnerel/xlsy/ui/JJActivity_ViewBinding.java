/*
 * Looks up JJActivity's three fields under a root view, which is the decor view when only the
 * activity is given, and sets no click listeners. unbind nulls the fields and throws
 * IllegalStateException if called a second time.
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

public class JJActivity_ViewBinding implements Unbinder {
  private JJActivity target;

  @UiThread
  public JJActivity_ViewBinding(JJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JJActivity_ViewBinding(JJActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids makes the constructor throw.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.jjEditText = Utils.findRequiredViewAsType(source, R.id.jjEditText, "field 'jjEditText'", EditText.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.jjEditText = null;
    target.linear2 = null;
  }
}
