/*
 * Binds 22 views of BillDetailActivity's layout to the activity's fields and later releases them.
 * One of the two constructors looks up each listed id under a root view, casts the match to the
 * declared type and stores it on the activity. unbind() then sets the same fields back to null and
 * drops the activity. Calls must come in order: construct once, after the layout exists, then
 * unbind exactly once, because a second unbind throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private BillDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window; the
   * content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails fast: ButterKnife's Utils throws an IllegalStateException that names the
   * quoted field when the id is absent under source or the view has another type. So a layout edit
   * that drops or retypes one of these ids breaks at construction rather than at first use.
   */
  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.billMoneyNumText = Utils.findRequiredViewAsType(source, R.id.billMoneyNumText, "field 'billMoneyNumText'", TextView.class);
    target.billMoneyStatusText = Utils.findRequiredViewAsType(source, R.id.billMoneyStatusText, "field 'billMoneyStatusText'", TextView.class);
    target.billYhkNumText = Utils.findRequiredViewAsType(source, R.id.billYhkNumText, "field 'billYhkNumText'", TextView.class);
    target.billYhkNameText = Utils.findRequiredViewAsType(source, R.id.billYhkNameText, "field 'billYhkNameText'", TextView.class);
    target.billSqtxText = Utils.findRequiredViewAsType(source, R.id.billSqtxText, "field 'billSqtxText'", TextView.class);
    target.billSqtxTimeText = Utils.findRequiredViewAsType(source, R.id.billSqtxTimeText, "field 'billSqtxTimeText'", TextView.class);
    target.billyhclzText = Utils.findRequiredViewAsType(source, R.id.billyhclzText, "field 'billyhclzText'", TextView.class);
    target.billyhclzTimeText = Utils.findRequiredViewAsType(source, R.id.billyhclzTimeText, "field 'billyhclzTimeText'", TextView.class);
    target.billdzcgText = Utils.findRequiredViewAsType(source, R.id.billdzcgText, "field 'billdzcgText'", TextView.class);
    target.billdzcgTimeText = Utils.findRequiredViewAsType(source, R.id.billdzcgTimeText, "field 'billdzcgTimeText'", TextView.class);
    target.billCreatTimeText = Utils.findRequiredViewAsType(source, R.id.billCreatTimeText, "field 'billCreatTimeText'", TextView.class);
    target.billOrderNumText = Utils.findRequiredViewAsType(source, R.id.billOrderNumText, "field 'billOrderNumText'", TextView.class);
    target.wclgouImg = Utils.findRequiredViewAsType(source, R.id.wclgouImg, "field 'wclgouImg'", ImageView.class);
    target.wclTopBarImg = Utils.findRequiredViewAsType(source, R.id.wclTopBarImg, "field 'wclTopBarImg'", ImageView.class);
    target.wclButtonBarImg = Utils.findRequiredViewAsType(source, R.id.wclButtonBarImg, "field 'wclButtonBarImg'", ImageView.class);
    target.yclwfkGouImg = Utils.findRequiredViewAsType(source, R.id.yclwfkGouImg, "field 'yclwfkGouImg'", ImageView.class);
    target.yclwfkTopBarImg = Utils.findRequiredViewAsType(source, R.id.yclwfkTopBarImg, "field 'yclwfkTopBarImg'", ImageView.class);
    target.yclwfkButtonBarImg = Utils.findRequiredViewAsType(source, R.id.yclwfkButtonBarImg, "field 'yclwfkButtonBarImg'", ImageView.class);
    target.yclyfkGouImg = Utils.findRequiredViewAsType(source, R.id.yclyfkGouImg, "field 'yclyfkGouImg'", ImageView.class);
    target.cljdReplaceText = Utils.findRequiredViewAsType(source, R.id.cljdReplaceText, "field 'cljdReplaceText'", TextView.class);
    target.cljdWholeLinear = Utils.findRequiredViewAsType(source, R.id.cljdWholeLinear, "field 'cljdWholeLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binder must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree so it can be freed;
    // the activity must not read these fields after unbinding.
    target.titleBar = null;
    target.billMoneyNumText = null;
    target.billMoneyStatusText = null;
    target.billYhkNumText = null;
    target.billYhkNameText = null;
    target.billSqtxText = null;
    target.billSqtxTimeText = null;
    target.billyhclzText = null;
    target.billyhclzTimeText = null;
    target.billdzcgText = null;
    target.billdzcgTimeText = null;
    target.billCreatTimeText = null;
    target.billOrderNumText = null;
    target.wclgouImg = null;
    target.wclTopBarImg = null;
    target.wclButtonBarImg = null;
    target.yclwfkGouImg = null;
    target.yclwfkTopBarImg = null;
    target.yclwfkButtonBarImg = null;
    target.yclyfkGouImg = null;
    target.cljdReplaceText = null;
    target.cljdWholeLinear = null;
  }
}
