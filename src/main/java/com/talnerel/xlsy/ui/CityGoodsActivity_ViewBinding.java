/*
 * Connects CityGoodsActivity to its layout by finding each view by id under the source view,
 * checking its class and storing it in the matching activity field. Three views, zgBroadLinear,
 * sxspText and qbspText, also get debounced click listeners that all call the activity's single
 * onViewClicked, which must tell them apart by view id. unbind reverses this: it nulls every field
 * it set, removes the three listeners through the references it kept, and throws if called a
 * second time. A view missing from the layout, or of another class, makes the constructor throw
 * with the field's name in the message.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.zhouwei.mzbanner.MZBannerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CityGoodsActivity_ViewBinding implements Unbinder {
  private CityGoodsActivity target;

  private View zgBroadLinearView;
  private View sxspTextView;
  private View qbspTextView;

  @UiThread
  public CityGoodsActivity_ViewBinding(CityGoodsActivity target) {
    // The decor view is the root of the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityGoodsActivity_ViewBinding(final CityGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.zgTopImg = Utils.findRequiredViewAsType(source, R.id.zgTopImg, "field 'zgTopImg'", ImageView.class);
    target.zgTopJBLinear = Utils.findRequiredViewAsType(source, R.id.zgTopJBLinear, "field 'zgTopJBLinear'", LinearLayout.class);
    target.zgTopRelativeLayout = Utils.findRequiredViewAsType(source, R.id.zgTopRelativeLayout, "field 'zgTopRelativeLayout'", RelativeLayout.class);
    target.zgButtonLinear = Utils.findRequiredViewAsType(source, R.id.zgButtonLinear, "field 'zgButtonLinear'", LinearLayout.class);
    target.colorReplaLinear = Utils.findRequiredViewAsType(source, R.id.colorReplaLinear, "field 'colorReplaLinear'", LinearLayout.class);
    target.zgNameText = Utils.findRequiredViewAsType(source, R.id.zgNameText, "field 'zgNameText'", TextView.class);
    target.zgZSSPNumText = Utils.findRequiredViewAsType(source, R.id.zgZSSPNumText, "field 'zgZSSPNumText'", TextView.class);
    target.zgHeadView = Utils.findRequiredViewAsType(source, R.id.zgHeadView, "field 'zgHeadView'", CircleImageView.class);
    target.zgJsText = Utils.findRequiredViewAsType(source, R.id.zgJsText, "field 'zgJsText'", TextView.class);
    target.zgBroadImg = Utils.findRequiredViewAsType(source, R.id.zgBroadImg, "field 'zgBroadImg'", ImageView.class);
    target.zgBroadText = Utils.findRequiredViewAsType(source, R.id.zgBroadText, "field 'zgBroadText'", TextView.class);
    // This uses findRequiredView and then castView instead of findRequiredViewAsType because the
    // plain View is needed twice, once for the field and once for the listener kept in
    // zgBroadLinearView.
    view = Utils.findRequiredView(source, R.id.zgBroadLinear, "field 'zgBroadLinear' and method 'onViewClicked'");
    target.zgBroadLinear = Utils.castView(view, R.id.zgBroadLinear, "field 'zgBroadLinear'", LinearLayout.class);
    zgBroadLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zgBroadWholeLinear = Utils.findRequiredViewAsType(source, R.id.zgBroadWholeLinear, "field 'zgBroadWholeLinear'", LinearLayout.class);
    // The id banner_normal is spelled differently from the field bannerNormal, so renaming either
    // one means updating this line to match.
    target.bannerNormal = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'bannerNormal'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.sxspText, "field 'sxspText' and method 'onViewClicked'");
    target.sxspText = Utils.castView(view, R.id.sxspText, "field 'sxspText'", TextView.class);
    sxspTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbspText, "field 'qbspText' and method 'onViewClicked'");
    target.qbspText = Utils.castView(view, R.id.qbspText, "field 'qbspText'", TextView.class);
    qbspTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newGoodsRecyclerView, "field 'newGoodsRecyclerView'", RecyclerView.class);
    // The layout element must be a ScroolRecyclerView, not a plain RecyclerView, or the class
    // check throws.
    target.quanbuGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.quanbuGoodsRecyclerView, "field 'quanbuGoodsRecyclerView'", ScroolRecyclerView.class);
    target.zgprobleRela = Utils.findRequiredViewAsType(source, R.id.zgprobleRela, "field 'zgprobleRela'", RelativeLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", NestedScrollView.class);
    target.btnReturnImage = Utils.findRequiredViewAsType(source, R.id.btnReturnImage, "field 'btnReturnImage'", ImageView.class);
    target.btnReturnLinear = Utils.findRequiredViewAsType(source, R.id.btnReturnLinear, "field 'btnReturnLinear'", LinearLayout.class);
    target.zgTitleText = Utils.findRequiredViewAsType(source, R.id.zgTitleText, "field 'zgTitleText'", TextView.class);
    target.souSuoLinear = Utils.findRequiredViewAsType(source, R.id.souSuoLinear, "field 'souSuoLinear'", LinearLayout.class);
    target.lxwmImg = Utils.findRequiredViewAsType(source, R.id.lxwmImg, "field 'lxwmImg'", ImageView.class);
    // lxwmLinear is checked as a RelativeLayout, so the layout element must be a RelativeLayout or
    // a subclass of it.
    target.lxwmLinear = Utils.findRequiredViewAsType(source, R.id.lxwmLinear, "field 'lxwmLinear'", RelativeLayout.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.searchLinear, "field 'searchLinear'", LinearLayout.class);
    // toolBar, a LinearLayout at R.id.toolBar, and toolbar, a Toolbar at R.id.toolbar, are
    // separate fields whose ids differ only in case; mixing them up fails the class check.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind stop at the check above.
    this.target = null;

    target.zgTopImg = null;
    target.zgTopJBLinear = null;
    target.zgTopRelativeLayout = null;
    target.zgButtonLinear = null;
    target.colorReplaLinear = null;
    target.zgNameText = null;
    target.zgZSSPNumText = null;
    target.zgHeadView = null;
    target.zgJsText = null;
    target.zgBroadImg = null;
    target.zgBroadText = null;
    target.zgBroadLinear = null;
    target.zgBroadWholeLinear = null;
    target.bannerNormal = null;
    target.sxspText = null;
    target.qbspText = null;
    target.newGoodsRecyclerView = null;
    target.quanbuGoodsRecyclerView = null;
    target.zgprobleRela = null;
    target.myScrollView = null;
    target.btnReturnImage = null;
    target.btnReturnLinear = null;
    target.zgTitleText = null;
    target.souSuoLinear = null;
    target.lxwmImg = null;
    target.lxwmLinear = null;
    target.searchLinear = null;
    target.toolBar = null;
    target.toolbar = null;

    // The listeners are removed after the fields are nulled, through these private references,
    // because the activity no longer holds the views.
    zgBroadLinearView.setOnClickListener(null);
    zgBroadLinearView = null;
    sxspTextView.setOnClickListener(null);
    sxspTextView = null;
    qbspTextView.setOnClickListener(null);
    qbspTextView = null;
  }
}
