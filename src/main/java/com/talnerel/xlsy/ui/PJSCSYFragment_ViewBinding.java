/*
 * Connects a PJSCSYFragment to the views inside a root view. The constructor looks up nine
 * required views by id, stores them in the fragment's fields, and puts debounced click listeners
 * on two of them that forward to the fragment's onViewClicked. unbind undoes this by nulling the
 * fields and detaching those listeners, and it can succeed only once.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

public class PJSCSYFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PJSCSYFragment target;

  /**
   * Keeps the souSuoLinear view so unbind can remove the click listener placed on it.
   */
  private View view2131297067;

  /**
   * Keeps the buyCarLinear view for the same reason.
   */
  private View view2131296367;

  @UiThread
  public PJSCSYFragment_ViewBinding(final PJSCSYFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.souSuoLinear, "field 'souSuoLinear' and method 'onViewClicked'");
    target.souSuoLinear = Utils.castView(view, R.id.souSuoLinear, "field 'souSuoLinear'", LinearLayout.class);
    view2131297067 = view;
    // The listener is debounced, so a rapid second tap does not reach the handler twice. Both
    // clickable views share onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.searchLinear, "field 'searchLinear'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.rxspRecycle = Utils.findRequiredViewAsType(source, R.id.rxspRecycle, "field 'rxspRecycle'", WrapRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.newGoodsPointView = Utils.findRequiredViewAsType(source, R.id.newGoodsPointView, "field 'newGoodsPointView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyCarLinear, "field 'buyCarLinear' and method 'onViewClicked'");
    target.buyCarLinear = Utils.castView(view, R.id.buyCarLinear, "field 'buyCarLinear'", RelativeLayout.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storeHouseHeader = Utils.findRequiredViewAsType(source, R.id.storeHouseHeader, "field 'storeHouseHeader'", StoreHouseHeader.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // this.target is cleared before the fields, so any later unbind call throws instead of
    // repeating the work.
    PJSCSYFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.souSuoLinear = null;
    target.searchLinear = null;
    target.toolBar = null;
    target.rxspRecycle = null;
    target.refreshLayout = null;
    target.newGoodsPointView = null;
    target.buyCarLinear = null;
    target.storeHouseHeader = null;
    target.nestedScrollView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the kept
    // views no longer reference it.
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
