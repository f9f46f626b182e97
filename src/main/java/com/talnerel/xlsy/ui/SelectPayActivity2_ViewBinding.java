/*
 * Looks up the views of a SelectPayActivity2 screen by resource id and stores them in the
 * activity's fields. Clicks on nine of those views are routed to the activity's single
 * onViewClicked method, and unbind reverses both steps. Every lookup runs inside the constructor,
 * so either all fields are set when it returns or construction fails partway through. The binding
 * keeps its own references to the nine clickable views because unbind nulls the activity's fields
 * before it detaches their listeners. unbind may be called only once.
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

public class SelectPayActivity2_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled by unbind, and a null value marks
   * the bindings as already cleared.
   */
  private SelectPayActivity2 target;

  /**
   * Private copies of the nine views that get click listeners, kept apart from the activity's
   * fields so unbind can still reach them after those fields are nulled. Each is assigned right
   * after its lookup and cleared in unbind.
   */
  private View reduceLinearView;
  private View addLinearView;
  private View selecthbyhqLinearView;
  private View xjzfLinearView;
  private View jfzfLinearView;
  private View zfbzfLinearView;
  private View jydzfLinearView;
  private View submitTextView;
  private View wholeRelaView;

  @UiThread
  public SelectPayActivity2_ViewBinding(SelectPayActivity2 target) {
    // Binds against the window's decor view, which holds the whole content hierarchy, so the
    // activity's layout must already be set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayActivity2_ViewBinding(final SelectPayActivity2 target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: the raw View is found first, then cast into
    // the typed field, then saved into its private copy, and finally given a listener.
    View view;
    // Each required lookup fails with an exception if the id is absent from source or the view has
    // another type. A layout change that drops or retypes any of these ids therefore stops
    // construction at that line and leaves the later fields unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.morenText = Utils.findRequiredViewAsType(source, R.id.morenText, "field 'morenText'", TextView.class);
    target.wholeAddressText = Utils.findRequiredViewAsType(source, R.id.wholeAddressText, "field 'wholeAddressText'", TextView.class);
    target.modifyImg = Utils.findRequiredViewAsType(source, R.id.modifyImg, "field 'modifyImg'", ImageView.class);
    // modifyLinear is bound as a RelativeLayout despite its name, so the layout must declare this
    // id with that type.
    target.modifyLinear = Utils.findRequiredViewAsType(source, R.id.modifyLinear, "field 'modifyLinear'", RelativeLayout.class);
    target.wholeLinear = Utils.findRequiredViewAsType(source, R.id.wholeLinear, "field 'wholeLinear'", LinearLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", ImageView.class);
    target.pFImg = Utils.findRequiredViewAsType(source, R.id.pFImg, "field 'pFImg'", ImageView.class);
    target.indexFragShuiGuoItemRela = Utils.findRequiredViewAsType(source, R.id.indexFragShuiGuoItemRela, "field 'indexFragShuiGuoItemRela'", RelativeLayout.class);
    target.goodsTitleText = Utils.findRequiredViewAsType(source, R.id.goodsTitleText, "field 'goodsTitleText'", TextView.class);
    target.qianText = Utils.findRequiredViewAsType(source, R.id.qianText, "field 'qianText'", TextView.class);
    target.qianImg = Utils.findRequiredViewAsType(source, R.id.qianImg, "field 'qianImg'", ImageView.class);
    target.goodsPriceText = Utils.findRequiredViewAsType(source, R.id.goodsPriceText, "field 'goodsPriceText'", TextView.class);
    target.priceLinear = Utils.findRequiredViewAsType(source, R.id.priceLinear, "field 'priceLinear'", LinearLayout.class);
    target.pfNumText = Utils.findRequiredViewAsType(source, R.id.pfNumText, "field 'pfNumText'", TextView.class);
    target.pfMoneyText = Utils.findRequiredViewAsType(source, R.id.pfMoneyText, "field 'pfMoneyText'", TextView.class);
    target.pfLinear = Utils.findRequiredViewAsType(source, R.id.pfLinear, "field 'pfLinear'", LinearLayout.class);
    target.reduceImg = Utils.findRequiredViewAsType(source, R.id.reduceImg, "field 'reduceImg'", ImageView.class);
    // Found as a plain View instead of with findRequiredViewAsType, so the same reference can be
    // cast into the field and also kept untyped for listener removal. The description string names
    // both the field and the method, so a failure message points at both uses.
    view = Utils.findRequiredView(source, R.id.reduceLinear, "field 'reduceLinear' and method 'onViewClicked'");
    target.reduceLinear = Utils.castView(view, R.id.reduceLinear, "field 'reduceLinear'", LinearLayout.class);
    reduceLinearView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view, and all nine listeners call this same method, so
        // any difference in behaviour between the nine views has to come from v.
        target.onViewClicked(v);
      }
    });
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.addImg, "field 'addImg'", ImageView.class);
    // Same find, cast, store and listen sequence as reduceLinear; only the id, the field and the
    // private copy differ.
    view = Utils.findRequiredView(source, R.id.addLinear, "field 'addLinear' and method 'onViewClicked'");
    target.addLinear = Utils.castView(view, R.id.addLinear, "field 'addLinear'", LinearLayout.class);
    addLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addAndReduceLinear = Utils.findRequiredViewAsType(source, R.id.addAndReduceLinear, "field 'addAndReduceLinear'", LinearLayout.class);
    target.hbyhqDetailText = Utils.findRequiredViewAsType(source, R.id.hbyhqDetailText, "field 'hbyhqDetailText'", TextView.class);
    // selecthbyhqLinear is clickable, but hbyhqDetailText beside it is bound as a plain field with
    // no listener.
    view = Utils.findRequiredView(source, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear' and method 'onViewClicked'");
    target.selecthbyhqLinear = Utils.castView(view, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear'", LinearLayout.class);
    selecthbyhqLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as an EditText, so the layout must give this id an EditText or a subclass of it.
    target.tjbzEditText = Utils.findRequiredViewAsType(source, R.id.tjbzEditText, "field 'tjbzEditText'", EditText.class);
    target.yfmanText = Utils.findRequiredViewAsType(source, R.id.yfmanText, "field 'yfmanText'", TextView.class);
    target.yunfeiPriceText = Utils.findRequiredViewAsType(source, R.id.yunfeiPriceText, "field 'yunfeiPriceText'", TextView.class);
    target.yunFeiLinear = Utils.findRequiredViewAsType(source, R.id.yunFeiLinear, "field 'yunFeiLinear'", LinearLayout.class);
    target.tishiText = Utils.findRequiredViewAsType(source, R.id.tishiText, "field 'tishiText'", TextView.class);
    target.xjzfImg = Utils.findRequiredViewAsType(source, R.id.xjzfImg, "field 'xjzfImg'", ImageView.class);
    // The four rows xjzfLinear, jfzfLinear, zfbzfLinear and jydzfLinear each get a listener, while
    // their images, texts and radio containers are plain fields. Within each group, only the row
    // itself reacts to taps here.
    view = Utils.findRequiredView(source, R.id.xjzfLinear, "field 'xjzfLinear' and method 'onViewClicked'");
    target.xjzfLinear = Utils.castView(view, R.id.xjzfLinear, "field 'xjzfLinear'", LinearLayout.class);
    xjzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dqyestrqstrText = Utils.findRequiredViewAsType(source, R.id.dqyestrqstrText, "field 'dqyestrqstrText'", TextView.class);
    target.xjyeText = Utils.findRequiredViewAsType(source, R.id.xjyeText, "field 'xjyeText'", TextView.class);
    target.xjNumLinear = Utils.findRequiredViewAsType(source, R.id.xjNumLinear, "field 'xjNumLinear'", LinearLayout.class);
    target.xjbzcText = Utils.findRequiredViewAsType(source, R.id.xjbzcText, "field 'xjbzcText'", TextView.class);
    target.xjzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.xjzfRadioLinear, "field 'xjzfRadioLinear'", LinearLayout.class);
    target.jfzfImg = Utils.findRequiredViewAsType(source, R.id.jfzfImg, "field 'jfzfImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jfzfLinear, "field 'jfzfLinear' and method 'onViewClicked'");
    target.jfzfLinear = Utils.castView(view, R.id.jfzfLinear, "field 'jfzfLinear'", LinearLayout.class);
    jfzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dqsyqstrText = Utils.findRequiredViewAsType(source, R.id.dqsyqstrText, "field 'dqsyqstrText'", TextView.class);
    target.jfyeText = Utils.findRequiredViewAsType(source, R.id.jfyeText, "field 'jfyeText'", TextView.class);
    target.jfNumLinear = Utils.findRequiredViewAsType(source, R.id.jfNumLinear, "field 'jfNumLinear'", LinearLayout.class);
    target.jfbzcText = Utils.findRequiredViewAsType(source, R.id.jfbzcText, "field 'jfbzcText'", TextView.class);
    target.jfzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.jfzfRadioLinear, "field 'jfzfRadioLinear'", LinearLayout.class);
    target.zfbzfImg = Utils.findRequiredViewAsType(source, R.id.zfbzfImg, "field 'zfbzfImg'", ImageView.class);
    target.zfbbzcText = Utils.findRequiredViewAsType(source, R.id.zfbbzcText, "field 'zfbbzcText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zfbzfLinear, "field 'zfbzfLinear' and method 'onViewClicked'");
    target.zfbzfLinear = Utils.castView(view, R.id.zfbzfLinear, "field 'zfbzfLinear'", LinearLayout.class);
    zfbzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jydzfImg = Utils.findRequiredViewAsType(source, R.id.jydzfImg, "field 'jydzfImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jydzfLinear, "field 'jydzfLinear' and method 'onViewClicked'");
    target.jydzfLinear = Utils.castView(view, R.id.jydzfLinear, "field 'jydzfLinear'", LinearLayout.class);
    jydzfLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jydyeText = Utils.findRequiredViewAsType(source, R.id.jydyeText, "field 'jydyeText'", TextView.class);
    target.jydzfRadioLinear = Utils.findRequiredViewAsType(source, R.id.jydzfRadioLinear, "field 'jydzfRadioLinear'", LinearLayout.class);
    target.qianzhjText = Utils.findRequiredViewAsType(source, R.id.qianzhjText, "field 'qianzhjText'", TextView.class);
    target.qianzhjImg = Utils.findRequiredViewAsType(source, R.id.qianzhjImg, "field 'qianzhjImg'", ImageView.class);
    target.priceCurReplaceText = Utils.findRequiredViewAsType(source, R.id.priceCurReplaceText, "field 'priceCurReplaceText'", TextView.class);
    target.priceCurText = Utils.findRequiredViewAsType(source, R.id.priceCurText, "field 'priceCurText'", TextView.class);
    target.qianyjText = Utils.findRequiredViewAsType(source, R.id.qianyjText, "field 'qianyjText'", TextView.class);
    target.qianyjImg = Utils.findRequiredViewAsType(source, R.id.qianyjImg, "field 'qianyjImg'", ImageView.class);
    target.yjPriceCurText = Utils.findRequiredViewAsType(source, R.id.yjPriceCurText, "field 'yjPriceCurText'", TextView.class);
    // submitText is cast to TextView, unlike the other eight clickable views, which are layouts.
    // Its listener still goes to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qxzdzText = Utils.findRequiredViewAsType(source, R.id.qxzdzText, "field 'qxzdzText'", TextView.class);
    // wholeRela is the ninth and last clickable view; only two plain fields follow it.
    view = Utils.findRequiredView(source, R.id.wholeRela, "field 'wholeRela' and method 'onViewClicked'");
    target.wholeRela = Utils.castView(view, R.id.wholeRela, "field 'wholeRela'", RelativeLayout.class);
    wholeRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two lookups. A failure here happens after all nine listeners are already attached,
    // so those listeners stay on their views.
    target.selectLinear = Utils.findRequiredViewAsType(source, R.id.selectLinear, "field 'selectLinear'", LinearLayout.class);
    target.toArrowImg = Utils.findRequiredViewAsType(source, R.id.toArrowImg, "field 'toArrowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayActivity2 target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared on the binding before the fields are, so the guard above trips on any
    // later call even though the local copy is still used below.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no view
    // references after unbind. A field added to the constructor needs a matching line here.
    target.titleBar = null;
    target.toolBar = null;
    target.nameText = null;
    target.phoneText = null;
    target.morenText = null;
    target.wholeAddressText = null;
    target.modifyImg = null;
    target.modifyLinear = null;
    target.wholeLinear = null;
    target.goodsImg = null;
    target.pFImg = null;
    target.indexFragShuiGuoItemRela = null;
    target.goodsTitleText = null;
    target.qianText = null;
    target.qianImg = null;
    target.goodsPriceText = null;
    target.priceLinear = null;
    target.pfNumText = null;
    target.pfMoneyText = null;
    target.pfLinear = null;
    target.reduceImg = null;
    target.reduceLinear = null;
    target.numText = null;
    target.addImg = null;
    target.addLinear = null;
    target.addAndReduceLinear = null;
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
    target.priceCurReplaceText = null;
    target.priceCurText = null;
    target.qianyjText = null;
    target.qianyjImg = null;
    target.yjPriceCurText = null;
    target.submitText = null;
    target.qxzdzText = null;
    target.wholeRela = null;
    target.selectLinear = null;
    target.toArrowImg = null;

    // Listeners are removed through the private copies because the matching activity fields were
    // nulled just above. Each listener captures the activity, so a listener left on its view would
    // keep the activity reachable from that view.
    reduceLinearView.setOnClickListener(null);
    reduceLinearView = null;
    addLinearView.setOnClickListener(null);
    addLinearView = null;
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
    // Last of the nine remove-and-null pairs. Any new clickable view added in the constructor
    // needs its own pair here, or its listener keeps pointing at the activity.
    wholeRelaView.setOnClickListener(null);
    wholeRelaView = null;
  }
}
