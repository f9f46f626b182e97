/*
 * Binds 15 views of BuyCarActivity's layout to its fields and wires two of them, selectAllLinear
 * and submitLinear, to the activity's onViewClicked. The constructor does all lookups and listener
 * setup in one pass; unbind() reverses it by nulling the fields and detaching both listeners.
 * Construct once after the layout is set, then unbind exactly once.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

public class BuyCarActivity_ViewBinding implements Unbinder {
  private BuyCarActivity target;

  /**
   * Kept apart from the activity's field so unbind() can still reach the clickable view and remove
   * its listener after the field is nulled.
   */
  private View selectAllLinearView;

  private View submitLinearView;

  @UiThread
  public BuyCarActivity_ViewBinding(BuyCarActivity target) {
    // Searches the whole window through the decor view, so setContentView must have run before
    // this binder is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCarActivity_ViewBinding(final BuyCarActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
    target.xjzfImg = Utils.findRequiredViewAsType(source, R.id.xjzfImg, "field 'xjzfImg'", ImageView.class);
    // The view is fetched untyped first and cast on the next line, because the raw View is needed
    // both for the listener and for the field kept for unbinding.
    view = Utils.findRequiredView(source, R.id.selectAllLinear, "field 'selectAllLinear' and method 'onViewClicked'");
    target.selectAllLinear = Utils.castView(view, R.id.selectAllLinear, "field 'selectAllLinear'", LinearLayout.class);
    selectAllLinearView = view;
    // DebouncingOnClickListener swallows repeated clicks that arrive before it re-enables itself
    // on the next main-thread pass, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same method; the activity tells them apart by the passed
        // view.
        target.onViewClicked(p0);
      }
    });
    target.qianyjText = Utils.findRequiredViewAsType(source, R.id.qianyjText, "field 'qianyjText'", TextView.class);
    target.qianyjImg = Utils.findRequiredViewAsType(source, R.id.qianyjImg, "field 'qianyjImg'", ImageView.class);
    target.sumPriceCurText = Utils.findRequiredViewAsType(source, R.id.sumPriceCurText, "field 'sumPriceCurText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitLinear, "field 'submitLinear' and method 'onViewClicked'");
    target.submitLinear = Utils.castView(view, R.id.submitLinear, "field 'submitLinear'", LinearLayout.class);
    submitLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitNumText = Utils.findRequiredViewAsType(source, R.id.submitNumText, "field 'submitNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.problemView = null;
    target.xjzfImg = null;
    target.selectAllLinear = null;
    target.qianyjText = null;
    target.qianyjImg = null;
    target.sumPriceCurText = null;
    target.submitLinear = null;
    target.submitNumText = null;

    // The listeners capture target, so removing them stops the views from holding the activity
    // after unbinding.
    selectAllLinearView.setOnClickListener(null);
    selectAllLinearView = null;
    submitLinearView.setOnClickListener(null);
    submitLinearView = null;
  }
}
