/*
 * Fills OrderDetailActivity2's ButterKnife fields from a root view and wires one click, and unbind
 * undoes both. Each field is found by id as a required view of its declared type, so a layout that
 * lacks any of these ids fails while this object is being constructed. The submit view is also
 * kept in this object, because unbind has to remove its listener after the activity's field has
 * been cleared.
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
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;

/**
 * Binds the order detail screen's views and sends submitText clicks to onViewClicked. The
 * one-argument form uses the window's decor view as the root.
 */
public class OrderDetailActivity2_ViewBinding implements Unbinder {
  private OrderDetailActivity2 target;

  /**
   * Kept apart from target.submitText so unbind can still reach the view to clear its listener
   * after the target's fields are nulled.
   */
  private View submitTextView;

  @UiThread
  public OrderDetailActivity2_ViewBinding(OrderDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity2_ViewBinding(final OrderDetailActivity2 target, View source) {
    this.target = target;

    // Holds only the submit view, which is needed both as a raw View for the listener and as the
    // cast field.
    View view;
    // Each lookup throws IllegalStateException if the id is missing under source or the view has a
    // different type; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.modifyLinear = Utils.findRequiredViewAsType(source, R.id.modifyLinear, "field 'modifyLinear'", RelativeLayout.class);
    target.selectLinear = Utils.findRequiredViewAsType(source, R.id.selectLinear, "field 'selectLinear'", LinearLayout.class);
    target.toArrowImg = Utils.findRequiredViewAsType(source, R.id.toArrowImg, "field 'toArrowImg'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.wholeLinear = Utils.findRequiredViewAsType(source, R.id.wholeLinear, "field 'wholeLinear'", LinearLayout.class);
    target.wholeAddressText = Utils.findRequiredViewAsType(source, R.id.wholeAddressText, "field 'wholeAddressText'", TextView.class);
    target.qianzhjImg = Utils.findRequiredViewAsType(source, R.id.qianzhjImg, "field 'qianzhjImg'", ImageView.class);
    target.qianzhjText = Utils.findRequiredViewAsType(source, R.id.qianzhjText, "field 'qianzhjText'", TextView.class);
    target.qianyjImg = Utils.findRequiredViewAsType(source, R.id.qianyjImg, "field 'qianyjImg'", ImageView.class);
    target.qianyjText = Utils.findRequiredViewAsType(source, R.id.qianyjText, "field 'qianyjText'", TextView.class);
    target.priceCurText = Utils.findRequiredViewAsType(source, R.id.priceCurText, "field 'priceCurText'", TextView.class);
    target.hbyhqDetailText = Utils.findRequiredViewAsType(source, R.id.hbyhqDetailText, "field 'hbyhqDetailText'", TextView.class);
    target.yjPriceCurText = Utils.findRequiredViewAsType(source, R.id.yjPriceCurText, "field 'yjPriceCurText'", TextView.class);
    target.addressSelectImg = Utils.findRequiredViewAsType(source, R.id.addressSelectImg, "field 'addressSelectImg'", ImageView.class);
    target.oderDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.oderDetailRecyclerView, "field 'oderDetailRecyclerView'", ScroolRecyclerView.class);
    target.morenText = Utils.findRequiredViewAsType(source, R.id.morenText, "field 'morenText'", TextView.class);
    target.zffsDetailText = Utils.findRequiredViewAsType(source, R.id.zffsDetailText, "field 'zffsDetailText'", TextView.class);
    target.yunfeiPriceText = Utils.findRequiredViewAsType(source, R.id.yunfeiPriceText, "field 'yunfeiPriceText'", TextView.class);
    target.yfmanText = Utils.findRequiredViewAsType(source, R.id.yfmanText, "field 'yfmanText'", TextView.class);
    target.xiadatimeText = Utils.findRequiredViewAsType(source, R.id.xiadatimeText, "field 'xiadatimeText'", TextView.class);
    target.buttonLinear = Utils.findRequiredViewAsType(source, R.id.buttonLinear, "field 'buttonLinear'", LinearLayout.class);
    target.qxzdzText = Utils.findRequiredViewAsType(source, R.id.qxzdzText, "field 'qxzdzText'", TextView.class);
    target.tjbzEditText = Utils.findRequiredViewAsType(source, R.id.tjbzEditText, "field 'tjbzEditText'", EditText.class);
    // Looked up once and then cast, so one view serves both the field and the click binding; the
    // message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextView = view;
    // DebouncingOnClickListener ignores further debounced clicks until a reset it posts to the
    // main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.wholeRela = Utils.findRequiredViewAsType(source, R.id.wholeRela, "field 'wholeRela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity2 target = this.target;
    // Unbinding twice throws, because the first call nulls target here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.modifyLinear = null;
    target.selectLinear = null;
    target.toArrowImg = null;
    target.nameText = null;
    target.phoneText = null;
    target.wholeLinear = null;
    target.wholeAddressText = null;
    target.qianzhjImg = null;
    target.qianzhjText = null;
    target.qianyjImg = null;
    target.qianyjText = null;
    target.priceCurText = null;
    target.hbyhqDetailText = null;
    target.yjPriceCurText = null;
    target.addressSelectImg = null;
    target.oderDetailRecyclerView = null;
    target.morenText = null;
    target.zffsDetailText = null;
    target.yunfeiPriceText = null;
    target.yfmanText = null;
    target.xiadatimeText = null;
    target.buttonLinear = null;
    target.qxzdzText = null;
    target.tjbzEditText = null;
    target.submitText = null;
    target.toolBar = null;
    target.wholeRela = null;

    // Removing the listener drops the anonymous listener's reference to the activity; the saved
    // view reference is then released too.
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
