/*
 * Binds the title bar and the two password fields of ForgetPasNextActivity into its fields without
 * any click handlers, and clears them again in unbind.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ForgetPasNextActivity_ViewBinding implements Unbinder {
  private ForgetPasNextActivity target;

  @UiThread
  public ForgetPasNextActivity_ViewBinding(ForgetPasNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasNextActivity_ViewBinding(ForgetPasNextActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has a different
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.okPasswordEditText = Utils.findRequiredViewAsType(source, R.id.okPasswordEditText, "field 'okPasswordEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasNextActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.passwordEditText = null;
    target.okPasswordEditText = null;
  }
}
