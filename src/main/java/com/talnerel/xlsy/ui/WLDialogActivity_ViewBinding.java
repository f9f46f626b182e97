/*
 * Butter Knife binding for WLDialogActivity. The constructor looks up the two text views and the
 * close view in the given root and wires the click, and unbind undoes this. The one-argument form
 * searches the window's decor view, so it needs the content view already set, or the required
 * lookups throw.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;

/**
 * Binds the courier texts and sends clicks on the close button to onViewClicked.
 */
public class WLDialogActivity_ViewBinding implements Unbinder {
  private WLDialogActivity target;

  /**
   * Kept so unbind can remove the click listener again.
   */
  private View closeTextView;

  @UiThread
  public WLDialogActivity_ViewBinding(WLDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WLDialogActivity_ViewBinding(final WLDialogActivity target, View source) {
    this.target = target;

    View view;
    target.kdText = Utils.findRequiredViewAsType(source, R.id.kdText, "field 'kdText'", TextView.class);
    target.kdhText = Utils.findRequiredViewAsType(source, R.id.kdhText, "field 'kdhText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeText, "method 'onViewClicked'");
    closeTextView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WLDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.kdText = null;
    target.kdhText = null;

    closeTextView.setOnClickListener(null);
    closeTextView = null;
  }
}
