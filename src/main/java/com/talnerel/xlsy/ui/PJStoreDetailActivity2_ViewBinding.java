/*
 * Finds each widget of a detail screen under a root view, stores it in the matching field of
 * PJStoreDetailActivity2, and routes clicks on three views to that activity's single onViewClicked
 * method. All binding happens in the constructor. unbind reverses it by nulling every activity
 * field and then removing the click listeners. The binder keeps its own references to the three
 * clickable views because the activity's fields are already null by the time the listeners are
 * removed, and unbind may succeed only once.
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
import com.talnerel.xlsy.utils.NoScrollWebView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class PJStoreDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here marks this binder as already released.
   */
  private PJStoreDetailActivity2 target;

  /**
   * Held only so unbind can remove this view's listener; the activity's reduceLinear field is
   * nulled before that step runs.
   */
  private View reduceLinearView;

  private View addLinearView;

  private View ljgmTextView;

  @UiThread
  public PJStoreDetailActivity2_ViewBinding(PJStoreDetailActivity2 activity) {
    // The window's decor view is the search root, so the activity must already have its content
    // view set when this runs, or every required lookup below fails.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PJStoreDetailActivity2_ViewBinding(final PJStoreDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in the message. A layout that drops or
    // changes the type of any of these ids therefore fails here, not later as a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.bannerNormal = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'bannerNormal'", MZBannerView.class);
    target.bannerNumText = Utils.findRequiredViewAsType(source, R.id.bannerNumText, "field 'bannerNumText'", TextView.class);
    target.bannerRel = Utils.findRequiredViewAsType(source, R.id.bannerRel, "field 'bannerRel'", RelativeLayout.class);
    target.pjTitleText = Utils.findRequiredViewAsType(source, R.id.pjTitleText, "field 'pjTitleText'", TextView.class);
    target.pjPointText = Utils.findRequiredViewAsType(source, R.id.pjPointText, "field 'pjPointText'", TextView.class);
    target.pjPriceText = Utils.findRequiredViewAsType(source, R.id.pjPriceText, "field 'pjPriceText'", TextView.class);
    target.pjSelectStatusText = Utils.findRequiredViewAsType(source, R.id.pjSelectStatusText, "field 'pjSelectStatusText'", TextView.class);
    target.pjSelectNumText = Utils.findRequiredViewAsType(source, R.id.pjSelectNumText, "field 'pjSelectNumText'", TextView.class);
    target.pjSelectNumLinear = Utils.findRequiredViewAsType(source, R.id.pjSelectNumLinear, "field 'pjSelectNumLinear'", LinearLayout.class);
    target.jfPiontNumText = Utils.findRequiredViewAsType(source, R.id.jfPiontNumText, "field 'jfPiontNumText'", TextView.class);
    target.goodsDetailText = Utils.findRequiredViewAsType(source, R.id.goodsDetailText, "field 'goodsDetailText'", TextView.class);
    target.goodsDetailWebView = Utils.findRequiredViewAsType(source, R.id.goodsDetailWebView, "field 'goodsDetailWebView'", NoScrollWebView.class);
    target.imagesviewsLinearLayout = Utils.findRequiredViewAsType(source, R.id.imagesviewsLinearLayout, "field 'imagesviewsLinearLayout'", LinearLayout.class);
    target.pjDetailInfoTwink = Utils.findRequiredViewAsType(source, R.id.pjDetailInfoTwink, "field 'pjDetailInfoTwink'", RefreshLayout.class);
    target.reduceImg = Utils.findRequiredViewAsType(source, R.id.reduceImg, "field 'reduceImg'", ImageView.class);
    // The view is fetched untyped first because it is needed three ways: cast for the activity
    // field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.reduceLinear, "field 'reduceLinear' and method 'onViewClicked'");
    target.reduceLinear = Utils.castView(view, R.id.reduceLinear, "field 'reduceLinear'", LinearLayout.class);
    reduceLinearView = view;
    // The anonymous listener captures target, so this view keeps a reference to the activity until
    // unbind removes the listener. The debouncing base class lets through only the first of clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call this same handler with the clicked view, so onViewClicked
        // must tell them apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.addImg, "field 'addImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addLinear, "field 'addLinear' and method 'onViewClicked'");
    target.addLinear = Utils.castView(view, R.id.addLinear, "field 'addLinear'", LinearLayout.class);
    addLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAndReduceLinear = Utils.findRequiredViewAsType(source, R.id.addAndReduceLinear, "field 'addAndReduceLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ljgmText, "field 'ljgmText' and method 'onViewClicked'");
    target.ljgmText = Utils.castView(view, R.id.ljgmText, "field 'ljgmText'", TextView.class);
    ljgmTextView = view;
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
    PJStoreDetailActivity2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.bannerNormal = null;
    target.bannerNumText = null;
    target.bannerRel = null;
    target.pjTitleText = null;
    target.pjPointText = null;
    target.pjPriceText = null;
    target.pjSelectStatusText = null;
    target.pjSelectNumText = null;
    target.pjSelectNumLinear = null;
    target.jfPiontNumText = null;
    target.goodsDetailText = null;
    target.goodsDetailWebView = null;
    target.imagesviewsLinearLayout = null;
    target.pjDetailInfoTwink = null;
    target.reduceImg = null;
    target.reduceLinear = null;
    target.numText = null;
    target.addImg = null;
    target.addLinear = null;
    target.addAndReduceLinear = null;
    target.ljgmText = null;

    // Removing the listener drops its captured reference to the activity, so a view that outlives
    // the screen does not keep the activity in memory.
    reduceLinearView.setOnClickListener(null);
    reduceLinearView = null;
    addLinearView.setOnClickListener(null);
    addLinearView = null;
    ljgmTextView.setOnClickListener(null);
    ljgmTextView = null;
  }
}
