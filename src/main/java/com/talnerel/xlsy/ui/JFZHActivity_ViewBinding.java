/*
 * Wires JFZHActivity's fields to views found under a root view and routes clicks on zzblText,
 * wholeZHText and submitText to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root, so it only finds views after setContentView has run. unbind clears the
 * activity's fields and detaches the three listeners that the …ClickView fields keep for that
 * purpose.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class JFZHActivity_ViewBinding implements Unbinder {
  private JFZHActivity target;

  /**
   * The click views are held only so unbind can remove their listeners, since the activity fields
   * are nulled first.
   */
  private View zzblTextClickView;
  private View wholeZHTextClickView;
  private View submitTextClickView;

  @UiThread
  public JFZHActivity_ViewBinding(JFZHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JFZHActivity_ViewBinding(final JFZHActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is missing or the view has
    // the wrong type, so the layout must contain every bound id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.zzblText, "field 'zzblText' and method 'onViewClicked'");
    target.zzblText = Utils.castView(view, R.id.zzblText, "field 'zzblText'", TextView.class);
    zzblTextClickView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs again. This keeps a quick double tap on submit from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zzblNumText = Utils.findRequiredViewAsType(source, R.id.zzblNumText, "field 'zzblNumText'", TextView.class);
    target.zzjfEditText = Utils.findRequiredViewAsType(source, R.id.zzjfEditText, "field 'zzjfEditText'", EditText.class);
    target.gljfyeText = Utils.findRequiredViewAsType(source, R.id.gljfyeText, "field 'gljfyeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wholeZHText, "field 'wholeZHText' and method 'onViewClicked'");
    target.wholeZHText = Utils.castView(view, R.id.wholeZHText, "field 'wholeZHText'", TextView.class);
    wholeZHTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextClickView = view;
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
    JFZHActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zzblText = null;
    target.zzblNumText = null;
    target.zzjfEditText = null;
    target.gljfyeText = null;
    target.wholeZHText = null;
    target.submitText = null;

    zzblTextClickView.setOnClickListener(null);
    zzblTextClickView = null;
    wholeZHTextClickView.setOnClickListener(null);
    wholeZHTextClickView = null;
    submitTextClickView.setOnClickListener(null);
    submitTextClickView = null;
  }
}
