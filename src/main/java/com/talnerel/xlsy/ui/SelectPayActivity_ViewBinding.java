/*
 * Binds a SelectPayActivity to the views of its layout, then releases them. The two-argument
 * constructor looks up each required view by resource id under a source view, casts it to the
 * widget type of the matching activity field, and stores it there. For eleven clickable views it
 * also keeps its own reference and attaches a debouncing listener that forwards every click to
 * target.onViewClicked. unbind later nulls every activity field, detaches those listeners and
 * drops its own references, and it may run only once per binding.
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
 * Implements ButterKnife's Unbinder, so the activity can keep this object as an Unbinder and call
 * unbind without knowing the concrete binding class.
 */
public class SelectPayActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. unbind also uses it as the already-unbound flag:
     * null means the bindings were cleared and a further call must fail.
     */
    private SelectPayActivity target;
    /**
     * These fields keep the clickable views as plain View references, separate from the activity's
     * typed fields. unbind nulls the activity's fields before it detaches listeners, so it needs
     * these to reach the views afterwards.
     */
    private View wholeRelaView;
    private View reduceLinearView;
    private View addLinearView;
    private View selecthbyhqLinearView;
    private View xjzfLinearView;
    private View jfzfLinearView;
    private View zfbzfLinearView;
    private View jydzfLinearView;
    private View submitTextView;
    private View wenhaoLinearView;
    private View wxzfLinearView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise the first required lookup finds no title_bar and throws.
     */
    @UiThread
    public SelectPayActivity_ViewBinding(SelectPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view can be any root that contains all the ids below. Each one is required, so if
     * any id is missing or has the wrong widget type, the constructor throws partway, after
     * earlier activity fields are already assigned.
     */
    @UiThread
    public SelectPayActivity_ViewBinding(final SelectPayActivity target, View source) {
        // The target is stored first so unbind can reach the same activity whose fields are filled
        // in below.
        this.target = target;

        // One scratch variable is reused for every clickable view. Each value is copied into its
        // own field before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType finds and casts in one call. If the view is absent or of another
        // class it throws, and the quoted description names the field in the error message.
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
        // Clickable views are bound in two steps: findRequiredView gets the raw View and castView
        // types it for the field. The raw View is kept for the listener, and the description names
        // both the field and the click method so a failure points at either.
        view = Utils.findRequiredView(source, R.id.wholeRela, "field 'wholeRela' and method 'onViewClicked'");
        target.wholeRela = Utils.castView(view, R.id.wholeRela, "field 'wholeRela'", RelativeLayout.class);
        wholeRelaView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it through a posted runnable. Two taps that land before that runnable runs,
        // even on different bound views, reach doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same handler with the clicked view.
                // onViewClicked therefore has to tell the sources apart, typically by v.getId().
                target.onViewClicked(v);
            }
        });
        // The views from here to reduceImg are field bindings only. None of them gets a listener.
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
        // Only the enclosing reduceLinear carries a click listener. The reduceImg bound just above
        // is stored as a field and has no handler of its own.
        view = Utils.findRequiredView(source, R.id.reduceLinear, "field 'reduceLinear' and method 'onViewClicked'");
        target.reduceLinear = Utils.castView(view, R.id.reduceLinear, "field 'reduceLinear'", LinearLayout.class);
        reduceLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // numText sits between the reduce and add controls and is bound as a plain TextView. Any
        // count shown there is set by the activity, not by this class.
        target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
        target.addImg = Utils.findRequiredViewAsType(source, R.id.addImg, "field 'addImg'", ImageView.class);
        // addLinear mirrors reduceLinear: the container is clickable and addImg is only a field.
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
        // selecthbyhqLinear is clickable, while hbyhqDetailText, bound just before it, is
        // display-only.
        view = Utils.findRequiredView(source, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear' and method 'onViewClicked'");
        target.selecthbyhqLinear = Utils.castView(view, R.id.selecthbyhqLinear, "field 'selecthbyhqLinear'", LinearLayout.class);
        selecthbyhqLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The EditText is bound without listeners. Reading or watching its input is left to the
        // activity.
        target.tjbzEditText = Utils.findRequiredViewAsType(source, R.id.tjbzEditText, "field 'tjbzEditText'", EditText.class);
        target.yfmanText = Utils.findRequiredViewAsType(source, R.id.yfmanText, "field 'yfmanText'", TextView.class);
        target.yunfeiPriceText = Utils.findRequiredViewAsType(source, R.id.yunfeiPriceText, "field 'yunfeiPriceText'", TextView.class);
        target.yunFeiLinear = Utils.findRequiredViewAsType(source, R.id.yunFeiLinear, "field 'yunFeiLinear'", LinearLayout.class);
        target.tishiText = Utils.findRequiredViewAsType(source, R.id.tishiText, "field 'tishiText'", TextView.class);
        target.zffpointText = Utils.findRequiredViewAsType(source, R.id.zffpointText, "field 'zffpointText'", TextView.class);
        target.xjzfImg = Utils.findRequiredViewAsType(source, R.id.xjzfImg, "field 'xjzfImg'", ImageView.class);
        // xjzfLinear is the clickable row of this group. Its image, balance texts and radio
        // container are bound as fields so the activity can update them.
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
        // jfzfLinear follows the same pattern as xjzfLinear: one clickable row plus field-only
        // image, text and radio-container views.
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
        // In the zfbzf group, zfbzfImg and zfbzfLinear are bound, and zfbbzcText is bound just
        // before the row.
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
        // jydzfLinear is clickable. jydyeText and jydzfRadioLinear, bound after it, are
        // field-only.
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
        // submitText is a TextView but is bound with a click listener like the container rows. Its
        // clicks share the one debounce flag with them.
        view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
        target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
        submitTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // wenhaoLinear is bound with a click listener but without any companion image or text
        // field.
        view = Utils.findRequiredView(source, R.id.wenhaoLinear, "field 'wenhaoLinear' and method 'onViewClicked'");
        target.wenhaoLinear = Utils.castView(view, R.id.wenhaoLinear, "field 'wenhaoLinear'", LinearLayout.class);
        wenhaoLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.goodsWholeLinear = Utils.findRequiredViewAsType(source, R.id.goodsWholeLinear, "field 'goodsWholeLinear'", LinearLayout.class);
        target.gmslWholeLinear = Utils.findRequiredViewAsType(source, R.id.gmslWholeLinear, "field 'gmslWholeLinear'", LinearLayout.class);
        target.yuanJiaLinear = Utils.findRequiredViewAsType(source, R.id.yuanJiaLinear, "field 'yuanJiaLinear'", LinearLayout.class);
        target.toLinear = Utils.findRequiredViewAsType(source, R.id.toLinear, "field 'toLinear'", LinearLayout.class);
        target.wxzfImg = Utils.findRequiredViewAsType(source, R.id.wxzfImg, "field 'wxzfImg'", ImageView.class);
        target.wxbzcText = Utils.findRequiredViewAsType(source, R.id.wxbzcText, "field 'wxbzcText'", TextView.class);
        // wxzfLinear is the last clickable binding. Its image and text were bound just above as
        // plain fields.
        view = Utils.findRequiredView(source, R.id.wxzfLinear, "field 'wxzfLinear' and method 'onViewClicked'");
        target.wxzfLinear = Utils.castView(view, R.id.wxzfLinear, "field 'wxzfLinear'", LinearLayout.class);
        wxzfLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so this.target can be cleared at once while the
        // local is still used to null the activity's fields.
        SelectPayActivity target = this.target;
        // A second call, or a call after the first has cleared target, throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references. Any later use of these
        // fields in the activity sees null.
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
        target.zffpointText = null;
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
        target.wenhaoLinear = null;
        target.goodsWholeLinear = null;
        target.gmslWholeLinear = null;
        target.yuanJiaLinear = null;
        target.toLinear = null;
        target.wxzfImg = null;
        target.wxbzcText = null;
        target.wxzfLinear = null;

        // Each anonymous listener captures the final target parameter. Clearing the listener stops
        // a view from keeping the activity reachable and stops later clicks from reaching
        // onViewClicked.
        wholeRelaView.setOnClickListener(null);
        // Dropping the view reference after removing its listener leaves the binding holding no
        // views.
        wholeRelaView = null;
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
        wenhaoLinearView.setOnClickListener(null);
        wenhaoLinearView = null;
        wxzfLinearView.setOnClickListener(null);
        // By this point the target, every activity field and every stored view have been released.
        wxzfLinearView = null;
    }
}
