/*
 * Looks up each view of the seller order detail layout under a root view and stores it in the
 * matching field of SJOrderDetailActivity, then clears those fields again in unbind. Every lookup
 * is required, so the layout must contain all the listed ids with compatible view types, or
 * construction fails at the first mismatch. unbind may run only once per binding.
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
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the seller order detail screen's views; its clicks are set in code. The one-argument form
 * uses the window's decor view as the root.
 */
public class SJOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; null afterwards marks the binding as cleared.
   */
  private SJOrderDetailActivity target;

  @UiThread
  public SJOrderDetailActivity_ViewBinding(SJOrderDetailActivity target) {
    // The activity's content view must already be set, since the lookups run against the decor
    // view at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJOrderDetailActivity_ViewBinding(SJOrderDetailActivity target, View source) {
    // Stored first so that unbind can reach the activity later.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // its view is of another class; the quoted "field ..." text names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Fields are assigned in this order, so when one id is missing, the fields before it are
    // already set on the activity and the rest stay unchanged.
    target.indexFragShuiGuoItemRela = Utils.findRequiredViewAsType(source, R.id.indexFragShuiGuoItemRela, "field 'indexFragShuiGuoItemRela'", RelativeLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", ImageView.class);
    target.goodsTitleText = Utils.findRequiredViewAsType(source, R.id.goodsTitleText, "field 'goodsTitleText'", TextView.class);
    target.goodsPriceText = Utils.findRequiredViewAsType(source, R.id.goodsPriceText, "field 'goodsPriceText'", TextView.class);
    target.goodsNumText = Utils.findRequiredViewAsType(source, R.id.goodsNumText, "field 'goodsNumText'", TextView.class);
    target.orderhText = Utils.findRequiredViewAsType(source, R.id.orderhText, "field 'orderhText'", TextView.class);
    target.shrText = Utils.findRequiredViewAsType(source, R.id.shrText, "field 'shrText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.addressDetailText = Utils.findRequiredViewAsType(source, R.id.addressDetailText, "field 'addressDetailText'", TextView.class);
    target.ckwlText = Utils.findRequiredViewAsType(source, R.id.ckwlText, "field 'ckwlText'", TextView.class);
    target.xzkdText = Utils.findRequiredViewAsType(source, R.id.xzkdText, "field 'xzkdText'", TextView.class);
    target.xzkdReplaText = Utils.findRequiredViewAsType(source, R.id.xzkdReplaText, "field 'xzkdReplaText'", TextView.class);
    // kddhText is the only EditText in this group, so the activity field must be declared as
    // EditText or a supertype of it.
    target.kddhText = Utils.findRequiredViewAsType(source, R.id.kddhText, "field 'kddhText'", EditText.class);
    target.qushText = Utils.findRequiredViewAsType(source, R.id.qushText, "field 'qushText'", TextView.class);
    // Each lookup searches the whole subtree of source, so ids must be unique there, or the first
    // match found is the one bound.
    target.pFImg = Utils.findRequiredViewAsType(source, R.id.pFImg, "field 'pFImg'", ImageView.class);
    target.qianText = Utils.findRequiredViewAsType(source, R.id.qianText, "field 'qianText'", TextView.class);
    target.qianImg = Utils.findRequiredViewAsType(source, R.id.qianImg, "field 'qianImg'", ImageView.class);
    target.orderJSJEText = Utils.findRequiredViewAsType(source, R.id.orderJSJEText, "field 'orderJSJEText'", TextView.class);
    target.orderJSZTText = Utils.findRequiredViewAsType(source, R.id.orderJSZTText, "field 'orderJSZTText'", TextView.class);
    target.orderWDSKZHText = Utils.findRequiredViewAsType(source, R.id.orderWDSKZHText, "field 'orderWDSKZHText'", TextView.class);
    // The containers here and below are checked as LinearLayout, so swapping one for another
    // container type in the layout breaks this lookup.
    target.fxrWholeLinear = Utils.findRequiredViewAsType(source, R.id.fxrWholeLinear, "field 'fxrWholeLinear'", LinearLayout.class);
    target.personAddressDetailLinear = Utils.findRequiredViewAsType(source, R.id.personAddressDetailLinear, "field 'personAddressDetailLinear'", LinearLayout.class);
    target.lxdhWholeLinear = Utils.findRequiredViewAsType(source, R.id.lxdhWholeLinear, "field 'lxdhWholeLinear'", LinearLayout.class);
    target.lxdhText = Utils.findRequiredViewAsType(source, R.id.lxdhText, "field 'lxdhText'", TextView.class);
    target.kddhWholeLinear = Utils.findRequiredViewAsType(source, R.id.kddhWholeLinear, "field 'kddhWholeLinear'", LinearLayout.class);
    target.xiadatimeText = Utils.findRequiredViewAsType(source, R.id.xiadatimeText, "field 'xiadatimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the assignments below still have a target.
    SJOrderDetailActivity target = this.target;
    // A second unbind call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the guard above.
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them later gets a
    // NullPointerException.
    target.titleBar = null;
    target.toolBar = null;
    target.refreshLayout = null;
    target.indexFragShuiGuoItemRela = null;
    target.goodsImg = null;
    target.goodsTitleText = null;
    target.goodsPriceText = null;
    target.goodsNumText = null;
    target.orderhText = null;
    target.shrText = null;
    target.phoneText = null;
    target.addressText = null;
    target.addressDetailText = null;
    target.ckwlText = null;
    target.xzkdText = null;
    target.xzkdReplaText = null;
    target.kddhText = null;
    target.qushText = null;
    target.pFImg = null;
    target.qianText = null;
    target.qianImg = null;
    target.orderJSJEText = null;
    target.orderJSZTText = null;
    target.orderWDSKZHText = null;
    target.fxrWholeLinear = null;
    target.personAddressDetailLinear = null;
    target.lxdhWholeLinear = null;
    target.lxdhText = null;
    target.kddhWholeLinear = null;
    // This binding attached no click listeners, so nulling the fields is the whole cleanup.
    target.xiadatimeText = null;
  }
}
