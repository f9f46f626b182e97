/*
 * Connects OderListActivity's three ButterKnife fields to views under a root view. The constructor
 * looks each id up as a required view of the declared type, and unbind clears the fields once. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

/**
 * Binds the order list's views (also for PJSCBuyItemActivity and BaoDanItemActivity, which find
 * this binding through their superclass).
 */
public class OderListActivity_ViewBinding implements Unbinder {
  private OderListActivity target;

  @UiThread
  public OderListActivity_ViewBinding(OderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OderListActivity_ViewBinding(OderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OderListActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object still lives.
    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
