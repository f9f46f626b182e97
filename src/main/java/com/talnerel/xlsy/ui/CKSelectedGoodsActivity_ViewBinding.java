/*
 * Connects a CKSelectedGoodsActivity to its layout. The constructor looks up each required view by
 * id, assigns it to the activity's field with a class check, and wires ghspText and
 * pjStoreWholeLinear to the activity's onViewClicked through debouncing listeners. Those two views
 * are also kept here so that unbind can remove their listeners after clearing every activity field
 * the constructor set. unbind succeeds only once, because it nulls target and a second call
 * throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CKSelectedGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null only between construction and unbind.
   */
  private CKSelectedGoodsActivity target;

  /**
   * The two clickable views, held so their listeners can be removed in unbind.
   */
  private View ghspTextView;
  private View pjStoreWholeLinearView;

  /**
   * Searches from the window's decor view, so it needs the activity's content view to be set
   * first.
   */
  @UiThread
  public CKSelectedGoodsActivity_ViewBinding(CKSelectedGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listeners can capture it and call onViewClicked.
   */
  @UiThread
  public CKSelectedGoodsActivity_ViewBinding(final CKSelectedGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    // Fetched as a raw View first, so one lookup both fills the field and receives the listener.
    // The message names both uses for a clearer error if the id is absent.
    view = Utils.findRequiredView(source, R.id.ghspText, "field 'ghspText' and method 'onViewClicked'");
    target.ghspText = Utils.castView(view, R.id.ghspText, "field 'ghspText'", TextView.class);
    ghspTextView = view;
    // Repeated taps are suppressed until the debouncer resets, so one quick double tap usually
    // starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ckRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ckRefreshLayout, "field 'ckRefreshLayout'", SmartRefreshLayout.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.selectImg, "field 'selectImg'", ImageView.class);
    target.selectLinear = Utils.findRequiredViewAsType(source, R.id.selectLinear, "field 'selectLinear'", LinearLayout.class);
    target.pjStoreImg = Utils.findRequiredViewAsType(source, R.id.pjStoreImg, "field 'pjStoreImg'", ImageView.class);
    target.pFImg = Utils.findRequiredViewAsType(source, R.id.pFImg, "field 'pFImg'", ImageView.class);
    target.pjStoreTitle = Utils.findRequiredViewAsType(source, R.id.pjStoreTitle, "field 'pjStoreTitle'", TextView.class);
    target.pjStoreBQRecyc = Utils.findRequiredViewAsType(source, R.id.pjStoreBQRecyc, "field 'pjStoreBQRecyc'", RecyclerView.class);
    target.qianText = Utils.findRequiredViewAsType(source, R.id.qianText, "field 'qianText'", TextView.class);
    target.qianImg = Utils.findRequiredViewAsType(source, R.id.qianImg, "field 'qianImg'", ImageView.class);
    target.pjStorePriceText = Utils.findRequiredViewAsType(source, R.id.pjStorePriceText, "field 'pjStorePriceText'", TextView.class);
    target.xstxPriceNumText = Utils.findRequiredViewAsType(source, R.id.xstxPriceNumText, "field 'xstxPriceNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pjStoreWholeLinear, "field 'pjStoreWholeLinear' and method 'onViewClicked'");
    target.pjStoreWholeLinear = Utils.castView(view, R.id.pjStoreWholeLinear, "field 'pjStoreWholeLinear'", LinearLayout.class);
    pjStoreWholeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CKSelectedGoodsActivity target = this.target;
    // A repeated unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.ghspText = null;
    target.ckRefreshLayout = null;
    target.selectImg = null;
    target.selectLinear = null;
    target.pjStoreImg = null;
    target.pFImg = null;
    target.pjStoreTitle = null;
    target.pjStoreBQRecyc = null;
    target.qianText = null;
    target.qianImg = null;
    target.pjStorePriceText = null;
    target.xstxPriceNumText = null;
    target.pjStoreWholeLinear = null;

    // Detaching the listeners drops the references they hold to the activity through the captured
    // target.
    ghspTextView.setOnClickListener(null);
    ghspTextView = null;
    pjStoreWholeLinearView.setOnClickListener(null);
    pjStoreWholeLinearView = null;
  }
}
