/*
 * Connects ApplyPartScanActivity to its layout. The constructor looks up five views and stores
 * them in the activity's annotated fields. It also attaches click listeners to the scan and submit
 * buttons that forward to onViewClicked. unbind clears those fields and listeners; it may run only
 * once, and a second call throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ApplyPartScanActivity_ViewBinding implements Unbinder {
  private ApplyPartScanActivity target;

  private View viewScanText;

  private View viewSubmitText;

  @UiThread
  public ApplyPartScanActivity_ViewBinding(ApplyPartScanActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPartScanActivity_ViewBinding(final ApplyPartScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type. A layout
    // change that drops one of these ids fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.scanLinear = Utils.findRequiredViewAsType(source, R.id.scanLinear, "field 'scanLinear'", LinearLayout.class);
    target.applyLinear = Utils.findRequiredViewAsType(source, R.id.applyLinear, "field 'applyLinear'", LinearLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    // The button view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.scanText, "method 'onViewClicked'");
    viewScanText = view;
    // DebouncingOnClickListener ignores further clicks that come right after one is handled. A
    // double tap on scan therefore opens the scanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitText, "method 'onViewClicked'");
    viewSubmitText = view;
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
    ApplyPartScanActivity target = this.target;
    // Nulling target below marks the binding as cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.scanLinear = null;
    target.applyLinear = null;
    target.phoneEditText = null;
    target.passwordEditText = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    viewScanText.setOnClickListener(null);
    viewScanText = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
  }
}
