/*
 * Binds LoginActivity's view fields to views found by id under a source view and clears them again
 * on unbind. No listeners are attached here, so all click and text handling is set up by the
 * activity itself.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.ChangeTextViewSpace;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.yuan1 = Utils.findRequiredViewAsType(source, R.id.yuan1, "field 'yuan1'", ImageView.class);
    target.yuan3 = Utils.findRequiredViewAsType(source, R.id.yuan3, "field 'yuan3'", ImageView.class);
    target.yuan4 = Utils.findRequiredViewAsType(source, R.id.yuan4, "field 'yuan4'", ImageView.class);
    target.yuan0 = Utils.findRequiredViewAsType(source, R.id.yuan0, "field 'yuan0'", ImageView.class);
    target.popRelativeLa = Utils.findRequiredViewAsType(source, R.id.popRelativeLa, "field 'popRelativeLa'", RelativeLayout.class);
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", RelativeLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.loginEye = Utils.findRequiredViewAsType(source, R.id.loginEye, "field 'loginEye'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.loginText, "field 'loginText'", TextView.class);
    target.scanRegText = Utils.findRequiredViewAsType(source, R.id.scanRegText, "field 'scanRegText'", TextView.class);
    target.btnForgetPassword = Utils.findRequiredViewAsType(source, R.id.btnForgetPassword, "field 'btnForgetPassword'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.textViewSpace = Utils.findRequiredViewAsType(source, R.id.textViewSpace, "field 'textViewSpace'", ChangeTextViewSpace.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds a null target and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is dropped so the views can be released with the layout; the activity must
    // not use these fields after unbind.
    target.yuan1 = null;
    target.yuan3 = null;
    target.yuan4 = null;
    target.yuan0 = null;
    target.popRelativeLa = null;
    target.left_layout = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginEye = null;
    target.loginText = null;
    target.scanRegText = null;
    target.btnForgetPassword = null;
    target.toolBar = null;
    target.textViewSpace = null;
  }
}
