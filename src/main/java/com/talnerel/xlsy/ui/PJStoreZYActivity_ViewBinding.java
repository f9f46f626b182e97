/*
 * Binds four groups of image, label and clickable container, plus a bottom bar and a fragment
 * container, from a root view onto the activity's fields, and sends clicks on the four containers
 * to the activity's one onViewClicked handler. Binding must happen after the activity's layout is
 * in place, because every lookup is by id and is required. Unbind later nulls each field and
 * detaches the four listeners through the saved view refs.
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

public class PJStoreZYActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields it clears; unbind sets it to null, and that null is
   * what tells a second unbind call the work is done.
   */
  private PJStoreZYActivity target;

  /**
   * The four container views are stored only so unbind can detach their click listeners, which
   * each capture the activity.
   */
  private View indefraLinearViewRef;
  private View fenleiLinearViewRef;
  private View orderLinearViewRef;
  private View wangdianLinearViewRef;

  @UiThread
  public PJStoreZYActivity_ViewBinding(PJStoreZYActivity target) {
    // Uses the window's decor view as the lookup root, so it works only once the content view is
    // set; before that the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PJStoreZYActivity_ViewBinding(final PJStoreZYActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with this description when the id is missing
    // below source, and the typed form also fails if the view is of another class.
    target.indefraImg = Utils.findRequiredViewAsType(source, R.id.indefraImg, "field 'indefraImg'", ImageView.class);
    target.indefraText = Utils.findRequiredViewAsType(source, R.id.indefraText, "field 'indefraText'", TextView.class);
    // Each clickable container is fetched once as a plain View, then cast for the field and kept
    // in the ref, so the field, the listener and unbind all act on the same instance.
    view = Utils.findRequiredView(source, R.id.indefraLinear, "field 'indefraLinear' and method 'onViewClicked'");
    target.indefraLinear = Utils.castView(view, R.id.indefraLinear, "field 'indefraLinear'", LinearLayout.class);
    indefraLinearViewRef = view;
    // The debouncing listener suppresses repeat clicks until it re-enables itself; all four
    // containers share one handler, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fenleiImg = Utils.findRequiredViewAsType(source, R.id.fenleiImg, "field 'fenleiImg'", ImageView.class);
    target.fenleiText = Utils.findRequiredViewAsType(source, R.id.fenleiText, "field 'fenleiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fenleiLinear, "field 'fenleiLinear' and method 'onViewClicked'");
    target.fenleiLinear = Utils.castView(view, R.id.fenleiLinear, "field 'fenleiLinear'", LinearLayout.class);
    fenleiLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.orderImg, "field 'orderImg'", ImageView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.orderText, "field 'orderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderLinear, "field 'orderLinear' and method 'onViewClicked'");
    target.orderLinear = Utils.castView(view, R.id.orderLinear, "field 'orderLinear'", LinearLayout.class);
    orderLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wangdianImg = Utils.findRequiredViewAsType(source, R.id.wangdianImg, "field 'wangdianImg'", ImageView.class);
    target.wangdianText = Utils.findRequiredViewAsType(source, R.id.wangdianText, "field 'wangdianText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wangdianLinear, "field 'wangdianLinear' and method 'onViewClicked'");
    target.wangdianLinear = Utils.castView(view, R.id.wangdianLinear, "field 'wangdianLinear'", LinearLayout.class);
    wangdianLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.mainBottomLinearLayout, "field 'mainBottomLinearLayout'", LinearLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PJStoreZYActivity target = this.target;
    // The check runs before any field is touched, so a repeated call throws without changing the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indefraImg = null;
    target.indefraText = null;
    target.indefraLinear = null;
    target.fenleiImg = null;
    target.fenleiText = null;
    target.fenleiLinear = null;
    target.orderImg = null;
    target.orderText = null;
    target.orderLinear = null;
    target.wangdianImg = null;
    target.wangdianText = null;
    target.wangdianLinear = null;
    target.mainBottomLinearLayout = null;
    target.fragmentContainer = null;

    // Clearing the listeners breaks the view-to-activity link made by the anonymous classes, and
    // nulling the refs stops this binding from holding the views.
    indefraLinearViewRef.setOnClickListener(null);
    indefraLinearViewRef = null;
    fenleiLinearViewRef.setOnClickListener(null);
    fenleiLinearViewRef = null;
    orderLinearViewRef.setOnClickListener(null);
    orderLinearViewRef = null;
    wangdianLinearViewRef.setOnClickListener(null);
    wangdianLinearViewRef = null;
  }
}
