/*
 * Butter Knife binding that fills four view fields of YWZXFragment from a root view and nulls them
 * in unbind. Every lookup is required, so a layout missing one of the ids throws during binding.
 * Because target is cleared on the first unbind, a second call throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * Binds the business-centre fragment's views. There is no one-argument constructor, so the caller
 * passes the fragment's inflated root view.
 */
public class YWZXFragment_ViewBinding implements Unbinder {
  private YWZXFragment target;

  @UiThread
  public YWZXFragment_ViewBinding(YWZXFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id stops binding, leaving the later fields
    // unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.imagesviewsLinearLayout = Utils.findRequiredViewAsType(source, R.id.imagesviewsLinearLayout, "field 'imagesviewsLinearLayout'", LinearLayout.class);
    target.ywzxGrideView = Utils.findRequiredViewAsType(source, R.id.ywzxGrideView, "field 'ywzxGrideView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YWZXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the bound views.
    target.titleBar = null;
    target.toolBar = null;
    target.imagesviewsLinearLayout = null;
    target.ywzxGrideView = null;
  }
}
