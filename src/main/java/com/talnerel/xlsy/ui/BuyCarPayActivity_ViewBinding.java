/*
 * Binds the views of a purchase payment screen layout into the fields of a BuyCarPayActivity,
 * wires nine of those views to the activity's single onViewClicked handler, and undoes all of it
 * on demand. The constructor looks up each required view by resource id under a root view, casts
 * it to the declared field type and stores it on the activity. Clickable views also get a
 * debouncing click listener and are kept in private fields here. unbind must run at most once,
 * after construction; it nulls every activity field and detaches each listener so the views stop
 * referencing the activity.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding
 * through unbind.
 */
public class BuyCarPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set by the constructor and nulled by unbind, which uses that null to
   * detect a second call.
   */
  private BuyCarPayActivity target;

  /**
   * Each of these nine fields holds one clickable view so unbind can remove its listener without
   * going through the activity's fields, which it has already nulled by then.
   */
  private View wholeRelaView;
  private View selecthbyhqLinearView;
  private View xjzfLinearView;
  private View jfzfLinearView;
  private View zfbzfLinearView;
  private View jydzfLinearView;
  private View submitTextView;
  private View wenhaoLinearView;
  private View wxzfLinearView;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set before this runs; otherwise the first required lookup fails. UiThread marks that views
   * may only be touched from the main thread.
   */
  @UiThread
  public BuyCarPayActivity_ViewBinding(BuyCarPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source only; a view with a matching id outside that tree counts as
   * missing.
   */
  @UiThread
  public BuyCarPayActivity_ViewBinding(final BuyCarPayActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the clickable views, which need both the raw View for the
    // listener and the cast value for the field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes a view therefore fails here at bind time, not later as a null or a bad cast.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.qxzdzText = Utils.findRequiredViewAsType(source, R.id.qxzdzText, "field 'qxzdzText'", TextView.class);
    target.addressSelectImg = Utils.findRequiredViewAsType(source, R.id.addressSelectImg, "field 'addressSelectImg'", ImageView.class);
    target.selectLinear = Utils.findRequiredViewAsType(source, R.id.selectLinear, "field 'selectLinear'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.morenText = Utils.findRequiredViewAsType(source, R.id.morenText, "field 'morenText'", TextView.class);
    target.wholeAddressText = Utils.findRequiredViewAsType(source, R.id.wholeAddressText, "field 'wholeAddressText'", TextView.class);
    target.wholeLinear = Utils.findRequiredViewAsType(source, R.id.wholeLinear, "field 'wholeLinear'", LinearLayout.class);
    target.toArrowImg = Utils.findRequiredViewAsType(source, R.id.toArrowImg, "field 'toArrowImg'", ImageView.class);
    target.modifyImg = Utils.findRequiredViewAsType(source, R.id.modifyImg, "field 'modifyImg'", ImageView.class);
    target.modifyLinear = Utils.findRequiredViewAsType(source, R.id.modifyLinear, "field 'modifyLinear'", RelativeLayout.class);
    // Clickable views are found untyped first; the quoted text names both the field and the
    // method, so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.wholeRela, "field 'wholeRela' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws on a mismatch rather than
    // assigning the wrong type.
    target.wholeRela = Utils.castView(view, R.id.wholeRela, "field 'wholeRela'", RelativeLayout.class);
    // Kept so unbind can clear this listener later.
    wholeRelaView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // previous one, so a fast double tap on a row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable binding passes the clicked view itself, so onViewClicked has to tell the
        // nine sources apart, for example by clicked.getId().
        target.onViewClicked(clicked);
      }
    });
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", ImageView.class);
    target.goodsTitleText = Utils.findRequiredViewAsType(source, R.id.goodsTitleText, "field 'goodsTitleText'", TextView.class);
    target.goodsNumText = Utils.findRequiredViewAsType(source, R.id.goodsNumText, "field 'goodsNumText'", TextView.class);
    target.qianyjText = Utils.findRequiredViewAsType(source, R.id.qianyjText, "field 'qianyjText'", TextView.class);
    target.qianyjImg = Utils.findRequiredViewAsType(source, R.id.qianyjImg, "field 'qianyjImg'", ImageView.class);
    target.yjPriceCurText = Utils.findRequiredViewAsType(source, R.id.yjPriceCurText, "field 'yjPriceCurText'", TextView.class);
    target.hbyhqDetailText = Utils.findRequiredViewAsType(source, R.id.hbyhqDetailText, "field 'hbyhqDetailText'", TextView.class);
    // Same pattern as wholeRela: untyped lookup, cast to LinearLayout, remembered for unbind, then
    // a listener.
    view = Utils.findRequiredView(source, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear' and method 'onViewClicked'");
    target.selecthbyhqLinear = Utils.castView(view, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear'", LinearLayout.class);
    selecthbyhqLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tjbzEditText = Utils.findRequiredViewAsType(source, R.id.tjbzEditText, "field 'tjbzEditText'", EditText.class);
    target.yfmanText = Utils.findRequiredViewAsType(source, R.id.yfmanText, "field 'yfmanText'", TextView.class);
    target.yunfeiPriceText = Utils.findRequiredViewAsType(source, R.id.yunfeiPriceText, "field 'yunfeiPriceText'", TextView.class);
    target.yunFeiLinear = Utils.findRequiredViewAsType(source, R.id.yunFeiLinear, "field 'yunFeiLinear'", LinearLayout.class);
    target.tishiText = Utils.findRequiredViewAsType(source, R.id.tishiText, "field 'tishiText'", TextView.class);
    // xjzfImg has no listener of its own; only xjzfLinear, bound next, is a click source.
    target.xjzfImg = Utils.findRequiredViewAsType(source, R.id.xjzfImg, "field 'xjzfImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xjzfLinear, "field 'xjzfLinear' and method 'onViewClicked'");
    target.xjzfLinear = Utils.castView(view, R.id.xjzfLinear, "field 'xjzfLinear'", LinearLayout.class);
    xjzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dqyestrqstrText = Utils.findRequiredViewAsType(source, R.id.dqyestrqstrText, "field 'dqyestrqstrText'", TextView.class);
    target.xjyeText = Utils.findRequiredViewAsType(source, R.id.xjyeText, "field 'xjyeText'", TextView.class);
    target.xjNumLinear = Utils.findRequiredViewAsType(source, R.id.xjNumLinear, "field 'xjNumLinear'", LinearLayout.class);
    target.xjbzcText = Utils.findRequiredViewAsType(source, R.id.xjbzcText, "field 'xjbzcText'", TextView.class);
    target.xjzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.xjzfRadioLinear, "field 'xjzfRadioLinear'", LinearLayout.class);
    target.jfzfImg = Utils.findRequiredViewAsType(source, R.id.jfzfImg, "field 'jfzfImg'", ImageView.class);
    // jfzfLinear follows the same lookup, cast, remember and listen sequence; the image and text
    // views around it are plain lookups.
    view = Utils.findRequiredView(source, R.id.jfzfLinear, "field 'jfzfLinear' and method 'onViewClicked'");
    target.jfzfLinear = Utils.castView(view, R.id.jfzfLinear, "field 'jfzfLinear'", LinearLayout.class);
    jfzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dqsyqstrText = Utils.findRequiredViewAsType(source, R.id.dqsyqstrText, "field 'dqsyqstrText'", TextView.class);
    target.jfyeText = Utils.findRequiredViewAsType(source, R.id.jfyeText, "field 'jfyeText'", TextView.class);
    target.jfNumLinear = Utils.findRequiredViewAsType(source, R.id.jfNumLinear, "field 'jfNumLinear'", LinearLayout.class);
    target.jfbzcText = Utils.findRequiredViewAsType(source, R.id.jfbzcText, "field 'jfbzcText'", TextView.class);
    target.jfzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.jfzfRadioLinear, "field 'jfzfRadioLinear'", LinearLayout.class);
    target.zfbzfImg = Utils.findRequiredViewAsType(source, R.id.zfbzfImg, "field 'zfbzfImg'", ImageView.class);
    target.zfbbzcText = Utils.findRequiredViewAsType(source, R.id.zfbbzcText, "field 'zfbbzcText'", TextView.class);
    // zfbzfLinear is bound after zfbbzcText, but the binding order has no effect on behaviour
    // because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.zfbzfLinear, "field 'zfbzfLinear' and method 'onViewClicked'");
    target.zfbzfLinear = Utils.castView(view, R.id.zfbzfLinear, "field 'zfbzfLinear'", LinearLayout.class);
    zfbzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.jydzfImg = Utils.findRequiredViewAsType(source, R.id.jydzfImg, "field 'jydzfImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jydzfLinear, "field 'jydzfLinear' and method 'onViewClicked'");
    target.jydzfLinear = Utils.castView(view, R.id.jydzfLinear, "field 'jydzfLinear'", LinearLayout.class);
    jydzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.jydyeText = Utils.findRequiredViewAsType(source, R.id.jydyeText, "field 'jydyeText'", TextView.class);
    target.jydzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.jydzfRadioLinear, "field 'jydzfRadioLinear'", LinearLayout.class);
    target.qianzhjText = Utils.findRequiredViewAsType(source, R.id.qianzhjText, "field 'qianzhjText'", TextView.class);
    target.qianzhjImg = Utils.findRequiredViewAsType(source, R.id.qianzhjImg, "field 'qianzhjImg'", ImageView.class);
    target.priceCurText = Utils.findRequiredViewAsType(source, R.id.priceCurText, "field 'priceCurText'", TextView.class);
    target.priceCurReplaceText = Utils.findRequiredViewAsType(source, R.id.priceCurReplaceText, "field 'priceCurReplaceText'", TextView.class);
    // submitText is a TextView, yet it is clickable; its clicks go through the same debounced
    // handler as the other rows.
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zffpointText = Utils.findRequiredViewAsType(source, R.id.zffpointText, "field 'zffpointText'", TextView.class);
    // wenhaoLinear is the eighth click source; wxzfLinear below is the ninth and last, matching
    // the nine view fields kept for unbind.
    view = Utils.findRequiredView(source, R.id.wenhaoLinear, "field 'wenhaoLinear' and method 'onViewClicked'");
    target.wenhaoLinear = Utils.castView(view, R.id.wenhaoLinear, "field 'wenhaoLinear'", LinearLayout.class);
    wenhaoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wxzfImg = Utils.findRequiredViewAsType(source, R.id.wxzfImg, "field 'wxzfImg'", ImageView.class);
    target.wxbzcText = Utils.findRequiredViewAsType(source, R.id.wxbzcText, "field 'wxbzcText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wxzfLinear, "field 'wxzfLinear' and method 'onViewClicked'");
    target.wxzfLinear = Utils.castView(view, R.id.wxzfLinear, "field 'wxzfLinear'", LinearLayout.class);
    wxzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this; otherwise the activity fields and
   * listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared up front while the rest of the method still
    // reaches the activity.
    BuyCarPayActivity target = this.target;
    // A second call sees null and throws, so unbind is not idempotent; callers must call it only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a retry reports the bindings
    // as already cleared instead of running again.
    this.target = null;

    // Nulling each field drops the activity's references to the views; activity code that runs
    // after unbind and touches these fields gets a NullPointerException.
    target.titleBar = null;
    target.toolBar = null;
    target.qxzdzText = null;
    target.addressSelectImg = null;
    target.selectLinear = null;
    target.nameText = null;
    target.phoneText = null;
    target.morenText = null;
    target.wholeAddressText = null;
    target.wholeLinear = null;
    target.toArrowImg = null;
    target.modifyImg = null;
    target.modifyLinear = null;
    target.wholeRela = null;
    target.goodsImg = null;
    target.goodsTitleText = null;
    target.goodsNumText = null;
    target.qianyjText = null;
    target.qianyjImg = null;
    target.yjPriceCurText = null;
    target.hbyhqDetailText = null;
    target.selecthbyhqLinear = null;
    target.tjbzEditText = null;
    target.yfmanText = null;
    target.yunfeiPriceText = null;
    target.yunFeiLinear = null;
    target.tishiText = null;
    target.xjzfImg = null;
    target.xjzfLinear = null;
    target.dqyestrqstrText = null;
    target.xjyeText = null;
    target.xjNumLinear = null;
    target.xjbzcText = null;
    target.xjzfRadioLinear = null;
    target.jfzfImg = null;
    target.jfzfLinear = null;
    target.dqsyqstrText = null;
    target.jfyeText = null;
    target.jfNumLinear = null;
    target.jfbzcText = null;
    target.jfzfRadioLinear = null;
    target.zfbzfImg = null;
    target.zfbbzcText = null;
    target.zfbzfLinear = null;
    target.jydzfImg = null;
    target.jydzfLinear = null;
    target.jydyeText = null;
    target.jydzfRadioLinear = null;
    target.qianzhjText = null;
    target.qianzhjImg = null;
    target.priceCurText = null;
    target.priceCurReplaceText = null;
    target.submitText = null;
    target.zffpointText = null;
    target.wenhaoLinear = null;
    target.wxzfImg = null;
    target.wxbzcText = null;
    target.wxzfLinear = null;

    // Each anonymous listener captures target, so removing it breaks the chain from view to
    // listener to activity; the field is then nulled to release the view itself.
    wholeRelaView.setOnClickListener(null);
    wholeRelaView = null;
    selecthbyhqLinearView.setOnClickListener(null);
    selecthbyhqLinearView = null;
    xjzfLinearView.setOnClickListener(null);
    xjzfLinearView = null;
    jfzfLinearView.setOnClickListener(null);
    jfzfLinearView = null;
    zfbzfLinearView.setOnClickListener(null);
    zfbzfLinearView = null;
    jydzfLinearView.setOnClickListener(null);
    jydzfLinearView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
    wenhaoLinearView.setOnClickListener(null);
    wenhaoLinearView = null;
    // The last of the nine; the removal order does not matter because each listener is independent
    // of the others.
    wxzfLinearView.setOnClickListener(null);
    wxzfLinearView = null;
  }
}
