/*
 * Binds 15 views of BuyCarFragment's layout to its fields and sends clicks on selectAllLinear and
 * submitLinear to the fragment's onViewClicked. The constructor performs every lookup and attaches
 * both listeners. unbind() nulls the same fields, then detaches the listeners through the two
 * stored views. A binder is built once per inflated layout and must be unbound exactly once.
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

public class BuyCarFragment_ViewBinding implements Unbinder {
  private BuyCarFragment target;

  private View selectAllLinearView;

  private View submitLinearView;

  /**
   * The only constructor needs an explicit root, typically the view the fragment inflated, since a
   * fragment has no window of its own; any id missing under source makes Utils throw here.
   */
  @UiThread
  public BuyCarFragment_ViewBinding(final BuyCarFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
    target.xjzfImg = Utils.findRequiredViewAsType(source, R.id.xjzfImg, "field 'xjzfImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selectAllLinear, "field 'selectAllLinear' and method 'onViewClicked'");
    target.selectAllLinear = Utils.castView(view, R.id.selectAllLinear, "field 'selectAllLinear'", LinearLayout.class);
    // Stored so unbind() can detach the listener even though target.selectAllLinear is nulled
    // first.
    selectAllLinearView = view;
    // Debouncing drops a second click that lands before the listener re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    BuyCarFragment target = this.target;
    // A repeated unbind, for example from a second view-destroy callback, throws here instead of
    // failing silently.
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

    // Detaching the listeners breaks the link from the views back to the fragment they captured,
    // so a retained view cannot keep the fragment alive.
    selectAllLinearView.setOnClickListener(null);
    selectAllLinearView = null;
    submitLinearView.setOnClickListener(null);
    submitLinearView = null;
  }
}
