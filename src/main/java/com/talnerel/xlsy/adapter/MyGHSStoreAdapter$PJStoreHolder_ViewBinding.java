/*
 * Looks up each view of a PJStoreHolder row in its inflated layout by id, stores it in the
 * holder's fields, and clears those fields again on unbind. The constructor fills the holder.
 * Unbind may succeed only once, because it nulls its own target and a second call then throws.
 */
package com.talnerel.xlsy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;

public class MyGHSStoreAdapter$PJStoreHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MyGHSStoreAdapter.PJStoreHolder target;

  @UiThread
  public MyGHSStoreAdapter$PJStoreHolder_ViewBinding(MyGHSStoreAdapter.PJStoreHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and of the given class, and the quoted
    // field name appears in the error raised when it is not.
    target.pjStoreImg = Utils.findRequiredViewAsType(source, R.id.pjStoreImg, "field 'pjStoreImg'", ImageView.class);
    target.pjStoreTitle = Utils.findRequiredViewAsType(source, R.id.pjStoreTitle, "field 'pjStoreTitle'", TextView.class);
    target.jsjText = Utils.findRequiredViewAsType(source, R.id.jsjText, "field 'jsjText'", TextView.class);
    target.pjStoreBQRecyc = Utils.findRequiredViewAsType(source, R.id.pjStoreBQRecyc, "field 'pjStoreBQRecyc'", RecyclerView.class);
    target.qianText = Utils.findRequiredViewAsType(source, R.id.qianText, "field 'qianText'", TextView.class);
    target.qianImg = Utils.findRequiredViewAsType(source, R.id.qianImg, "field 'qianImg'", ImageView.class);
    target.pjStorePriceText = Utils.findRequiredViewAsType(source, R.id.pjStorePriceText, "field 'pjStorePriceText'", TextView.class);
    target.pjStoreWholeLinear = Utils.findRequiredViewAsType(source, R.id.pjStoreWholeLinear, "field 'pjStoreWholeLinear'", LinearLayout.class);
    target.jsjLinear = Utils.findRequiredViewAsType(source, R.id.jsjLinear, "field 'jsjLinear'", LinearLayout.class);
    target.pFImg = Utils.findRequiredViewAsType(source, R.id.pFImg, "field 'pFImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGHSStoreAdapter.PJStoreHolder target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the row's views.
    target.pjStoreImg = null;
    target.pjStoreTitle = null;
    target.jsjText = null;
    target.pjStoreBQRecyc = null;
    target.qianText = null;
    target.qianImg = null;
    target.pjStorePriceText = null;
    target.pjStoreWholeLinear = null;
    target.jsjLinear = null;
    target.pFImg = null;
  }
}
