/*
 * Looks up the widgets of a detail screen under a root view, stores each in the matching field of
 * PJStoreDetailActivity, and sends clicks on seven of them to the activity's one onViewClicked
 * method. The constructor does all lookups and listener wiring in one pass. unbind first marks the
 * binder released, then nulls every activity field, then removes the seven listeners through
 * references the binder kept for itself. The activity fields and these private references are
 * cleared in separate steps, and the listener step depends on the private ones still being set.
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

public class PJStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private PJStoreDetailActivity target;

  /**
   * Each of the seven View fields that follow exists only so unbind can reach a clicked view after
   * the activity's own field for it is null.
   */
  private View ckplLinearView;

  private View sqdlTextView;

  private View ghsLinearView;

  private View reduceLinearView;

  private View addLinearView;

  private View ljleftgmTextView;

  private View ljgmTextView;

  @UiThread
  public PJStoreDetailActivity_ViewBinding(PJStoreDetailActivity activity) {
    // Binds against the whole window's decor view. The content view must be set beforehand,
    // otherwise the first required lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PJStoreDetailActivity_ViewBinding(final PJStoreDetailActivity target, View source) {
    // Any lookup below throws if its id is absent or the view's class does not match. The quoted
    // text names the field, so the error points at the field bound to that id.
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.bannerNormal = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'bannerNormal'", MZBannerView.class);
    target.bannerNumText = Utils.findRequiredViewAsType(source, R.id.bannerNumText, "field 'bannerNumText'", TextView.class);
    target.bannerRel = Utils.findRequiredViewAsType(source, R.id.bannerRel, "field 'bannerRel'", RelativeLayout.class);
    target.pjTitleText = Utils.findRequiredViewAsType(source, R.id.pjTitleText, "field 'pjTitleText'", TextView.class);
    target.pjPointText = Utils.findRequiredViewAsType(source, R.id.pjPointText, "field 'pjPointText'", TextView.class);
    target.qianText = Utils.findRequiredViewAsType(source, R.id.qianText, "field 'qianText'", TextView.class);
    target.pjPriceText = Utils.findRequiredViewAsType(source, R.id.pjPriceText, "field 'pjPriceText'", TextView.class);
    target.dljqianText = Utils.findRequiredViewAsType(source, R.id.dljqianText, "field 'dljqianText'", TextView.class);
    target.dljpjPriceText = Utils.findRequiredViewAsType(source, R.id.dljpjPriceText, "field 'dljpjPriceText'", TextView.class);
    target.pfNumText = Utils.findRequiredViewAsType(source, R.id.pfNumText, "field 'pfNumText'", TextView.class);
    target.pfMoneyText = Utils.findRequiredViewAsType(source, R.id.pfMoneyText, "field 'pfMoneyText'", TextView.class);
    target.pfLinear = Utils.findRequiredViewAsType(source, R.id.pfLinear, "field 'pfLinear'", LinearLayout.class);
    target.pjSelectStatusText = Utils.findRequiredViewAsType(source, R.id.pjSelectStatusText, "field 'pjSelectStatusText'", TextView.class);
    target.pjSelectNumText = Utils.findRequiredViewAsType(source, R.id.pjSelectNumText, "field 'pjSelectNumText'", TextView.class);
    target.pjSelectNumLinear = Utils.findRequiredViewAsType(source, R.id.pjSelectNumLinear, "field 'pjSelectNumLinear'", LinearLayout.class);
    // ckplRela, ckplText and ckplLinear are separate ids. Only ckplLinear gets a listener, so taps
    // land only inside that view's bounds.
    target.ckplRela = Utils.findRequiredViewAsType(source, R.id.ckplRela, "field 'ckplRela'", RelativeLayout.class);
    target.ckplText = Utils.findRequiredViewAsType(source, R.id.ckplText, "field 'ckplText'", TextView.class);
    // Fetched untyped so the same view can be cast for the activity field, stored for unbind, and
    // given a listener. castView throws with the field named if the type differs.
    view = Utils.findRequiredView(source, R.id.ckplLinear, "field 'ckplLinear' and method 'onViewClicked'");
    target.ckplLinear = Utils.castView(view, R.id.ckplLinear, "field 'ckplLinear'", LinearLayout.class);
    ckplLinearView = view;
    // The listener captures target, tying the view to the activity until unbind removes it. Rapid
    // repeat taps are collapsed by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same method with itself as the argument, so the
        // activity must decide which action to take from that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqdlText, "field 'sqdlText' and method 'onViewClicked'");
    target.sqdlText = Utils.castView(view, R.id.sqdlText, "field 'sqdlText'", TextView.class);
    sqdlTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ghsLinear, "field 'ghsLinear' and method 'onViewClicked'");
    // Despite its name, ghsLinear is cast to RelativeLayout. The layout must declare that id with
    // RelativeLayout or a subclass, or this cast throws.
    target.ghsLinear = Utils.castView(view, R.id.ghsLinear, "field 'ghsLinear'", RelativeLayout.class);
    ghsLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetailText = Utils.findRequiredViewAsType(source, R.id.goodsDetailText, "field 'goodsDetailText'", TextView.class);
    target.goodsDetailWebView = Utils.findRequiredViewAsType(source, R.id.goodsDetailWebView, "field 'goodsDetailWebView'", NoScrollWebView.class);
    target.imagesviewsLinearLayout = Utils.findRequiredViewAsType(source, R.id.imagesviewsLinearLayout, "field 'imagesviewsLinearLayout'", LinearLayout.class);
    target.pjDetailInfoTwink = Utils.findRequiredViewAsType(source, R.id.pjDetailInfoTwink, "field 'pjDetailInfoTwink'", RefreshLayout.class);
    target.reduceImg = Utils.findRequiredViewAsType(source, R.id.reduceImg, "field 'reduceImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reduceLinear, "field 'reduceLinear' and method 'onViewClicked'");
    target.reduceLinear = Utils.castView(view, R.id.reduceLinear, "field 'reduceLinear'", LinearLayout.class);
    reduceLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // ljleftgmText and ljgmText are both clickable text views sharing the one handler, so their
    // ids must differ for onViewClicked to tell them apart.
    view = Utils.findRequiredView(source, R.id.ljleftgmText, "field 'ljleftgmText' and method 'onViewClicked'");
    target.ljleftgmText = Utils.castView(view, R.id.ljleftgmText, "field 'ljleftgmText'", TextView.class);
    ljleftgmTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ljgmText, "field 'ljgmText' and method 'onViewClicked'");
    target.ljgmText = Utils.castView(view, R.id.ljgmText, "field 'ljgmText'", TextView.class);
    ljgmTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are plain lookups with no listener, so unbind only nulls their fields.
    target.goumaiWholeLinear = Utils.findRequiredViewAsType(source, R.id.goumaiWholeLinear, "field 'goumaiWholeLinear'", LinearLayout.class);
    target.dlLinear = Utils.findRequiredViewAsType(source, R.id.dlLinear, "field 'dlLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PJStoreDetailActivity target = this.target;
    // Throws on a second call, so double release of the screen shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line threw, a further call would still
    // report the bindings as cleared.
    this.target = null;

    // Nulling these fields does not remove the views from the screen. It only stops the activity
    // from reaching them, so any use of one of them after unbind raises a NullPointerException.
    target.titleBar = null;
    target.toolBar = null;
    target.bannerNormal = null;
    target.bannerNumText = null;
    target.bannerRel = null;
    target.pjTitleText = null;
    target.pjPointText = null;
    target.qianText = null;
    target.pjPriceText = null;
    target.dljqianText = null;
    target.dljpjPriceText = null;
    target.pfNumText = null;
    target.pfMoneyText = null;
    target.pfLinear = null;
    target.pjSelectStatusText = null;
    target.pjSelectNumText = null;
    target.pjSelectNumLinear = null;
    target.ckplRela = null;
    target.ckplText = null;
    target.ckplLinear = null;
    target.sqdlText = null;
    target.ghsLinear = null;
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
    target.ljleftgmText = null;
    target.ljgmText = null;
    target.goumaiWholeLinear = null;
    target.dlLinear = null;

    // Each reference here was assigned in the constructor, so none is null on the first unbind.
    // Removing each listener releases its captured reference to the activity.
    ckplLinearView.setOnClickListener(null);
    ckplLinearView = null;
    sqdlTextView.setOnClickListener(null);
    sqdlTextView = null;
    ghsLinearView.setOnClickListener(null);
    ghsLinearView = null;
    reduceLinearView.setOnClickListener(null);
    reduceLinearView = null;
    addLinearView.setOnClickListener(null);
    addLinearView = null;
    ljleftgmTextView.setOnClickListener(null);
    ljleftgmTextView = null;
    ljgmTextView.setOnClickListener(null);
    ljgmTextView = null;
  }
}
