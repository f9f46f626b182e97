/*
 * Binds JFZZActivity's fields to views found under a root view. Only zzmustknowLinear and
 * submitText get click listeners, and both route to the activity's onViewClicked, which tells them
 * apart by the view passed in. Every other field is a plain lookup with no listener. The
 * one-argument constructor takes the window's decor view as the root, so it must run after the
 * content view is set. unbind nulls each bound field and detaches the two listeners. It throws if
 * called again.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class JFZZActivity_ViewBinding implements Unbinder {
  private JFZZActivity target;

  /**
   * These views are kept only so unbind can detach their listeners once the matching activity
   * fields are null.
   */
  private View zzmustknowLinearClickView;
  private View submitTextClickView;

  @UiThread
  public JFZZActivity_ViewBinding(JFZZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JFZZActivity_ViewBinding(final JFZZActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.zzmustknowText = Utils.findRequiredViewAsType(source, R.id.zzmustknowText, "field 'zzmustknowText'", TextView.class);
    target.zzmustknowImg = Utils.findRequiredViewAsType(source, R.id.zzmustknowImg, "field 'zzmustknowImg'", ImageView.class);
    // The description string names both the field and the handler method, and appears in the
    // exception if the id is missing or the view cannot be cast.
    view = Utils.findRequiredView(source, R.id.zzmustknowLinear, "field 'zzmustknowLinear' and method 'onViewClicked'");
    target.zzmustknowLinear = Utils.castView(view, R.id.zzmustknowLinear, "field 'zzmustknowLinear'", LinearLayout.class);
    zzmustknowLinearClickView = view;
    // The debouncing listener drops clicks on any debounced view until the main thread has run
    // again, so this row and submit cannot both fire in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these lookups is required, so a layout without any one of these ids makes the
    // constructor throw rather than leave a null field.
    target.oneDayMaxMoneyText = Utils.findRequiredViewAsType(source, R.id.oneDayMaxMoneyText, "field 'oneDayMaxMoneyText'", TextView.class);
    target.zzOneDayMaxMoneyText = Utils.findRequiredViewAsType(source, R.id.zzOneDayMaxMoneyText, "field 'zzOneDayMaxMoneyText'", TextView.class);
    target.zzOneDayMinMoneyText = Utils.findRequiredViewAsType(source, R.id.zzOneDayMinMoneyText, "field 'zzOneDayMinMoneyText'", TextView.class);
    target.zzmust100bText = Utils.findRequiredViewAsType(source, R.id.zzmust100bText, "field 'zzmust100bText'", TextView.class);
    target.zzmustknowstrWholeLinear = Utils.findRequiredViewAsType(source, R.id.zzmustknowstrWholeLinear, "field 'zzmustknowstrWholeLinear'", LinearLayout.class);
    target.intoDlsText = Utils.findRequiredViewAsType(source, R.id.intoDlsText, "field 'intoDlsText'", TextView.class);
    target.intoDlsEditText = Utils.findRequiredViewAsType(source, R.id.intoDlsEditText, "field 'intoDlsEditText'", EditText.class);
    target.intoDlsLinear = Utils.findRequiredViewAsType(source, R.id.intoDlsLinear, "field 'intoDlsLinear'", LinearLayout.class);
    target.zzNumText = Utils.findRequiredViewAsType(source, R.id.zzNumText, "field 'zzNumText'", TextView.class);
    target.zzNumEditText = Utils.findRequiredViewAsType(source, R.id.zzNumEditText, "field 'zzNumEditText'", EditText.class);
    target.zzNumLinear = Utils.findRequiredViewAsType(source, R.id.zzNumLinear, "field 'zzNumLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sumJFText = Utils.findRequiredViewAsType(source, R.id.sumJFText, "field 'sumJFText'", TextView.class);
    target.beiShuNumText = Utils.findRequiredViewAsType(source, R.id.beiShuNumText, "field 'beiShuNumText'", TextView.class);
    target.inputProxyNumberError = Utils.findRequiredViewAsType(source, R.id.inputProxyNumberError, "field 'inputProxyNumberError'", TextView.class);
    target.zhuanzhnagtopLinear = Utils.findRequiredViewAsType(source, R.id.zhuanzhnagtopLinear, "field 'zhuanzhnagtopLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JFZZActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zzmustknowText = null;
    target.zzmustknowImg = null;
    target.zzmustknowLinear = null;
    target.oneDayMaxMoneyText = null;
    target.zzOneDayMaxMoneyText = null;
    target.zzOneDayMinMoneyText = null;
    target.zzmust100bText = null;
    target.zzmustknowstrWholeLinear = null;
    target.intoDlsText = null;
    target.intoDlsEditText = null;
    target.intoDlsLinear = null;
    target.zzNumText = null;
    target.zzNumEditText = null;
    target.zzNumLinear = null;
    target.submitText = null;
    target.sumJFText = null;
    target.beiShuNumText = null;
    target.inputProxyNumberError = null;
    target.zhuanzhnagtopLinear = null;

    // Only these two views were given listeners in the constructor, so only these two are detached
    // here.
    zzmustknowLinearClickView.setOnClickListener(null);
    zzmustknowLinearClickView = null;
    submitTextClickView.setOnClickListener(null);
    submitTextClickView = null;
  }
}
