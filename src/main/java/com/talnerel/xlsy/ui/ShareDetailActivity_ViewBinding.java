/*
 * Connects ShareDetailActivity's annotated fields to views in its layout and wires the two row
 * click listeners to onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * searches the activity window's decor view, so setContentView must already have run. Every lookup
 * is required: a missing id or a wrong view type fails at bind time with a message naming the
 * field. The binding keeps the activity and both clickable views so that unbind can clear the
 * fields and listeners; unbind may run only once.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  private ShareDetailActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's own fields are cleared.
   */
  private View lookPtLinearView;
  private View lookcarinfoLinearView;

  @UiThread
  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.userNameHeadImg = Utils.findRequiredViewAsType(source, R.id.userNameHeadImg, "field 'userNameHeadImg'", ImageView.class);
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.usernameText, "field 'usernameText'", TextView.class);
    target.currentstateText = Utils.findRequiredViewAsType(source, R.id.currentstateText, "field 'currentstateText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.sharepersonnumText = Utils.findRequiredViewAsType(source, R.id.sharepersonnumText, "field 'sharepersonnumText'", TextView.class);
    target.sharepersonsumnumText = Utils.findRequiredViewAsType(source, R.id.sharepersonsumnumText, "field 'sharepersonsumnumText'", TextView.class);
    target.registertimeText = Utils.findRequiredViewAsType(source, R.id.registertimeText, "field 'registertimeText'", TextView.class);
    // Found as a plain View first, so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.lookPtLinear, "field 'lookPtLinear' and method 'onViewClicked'");
    target.lookPtLinear = Utils.castView(view, R.id.lookPtLinear, "field 'lookPtLinear'", LinearLayout.class);
    lookPtLinearView = view;
    // The clicked view is handed to onViewClicked, where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lookcarinfoLinear, "field 'lookcarinfoLinear' and method 'onViewClicked'");
    target.lookcarinfoLinear = Utils.castView(view, R.id.lookcarinfoLinear, "field 'lookcarinfoLinear'", LinearLayout.class);
    lookcarinfoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lookcarinfoText = Utils.findRequiredViewAsType(source, R.id.lookcarinfoText, "field 'lookcarinfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userNameHeadImg = null;
    target.usernameText = null;
    target.currentstateText = null;
    target.nameText = null;
    target.phoneText = null;
    target.sharepersonnumText = null;
    target.sharepersonsumnumText = null;
    target.registertimeText = null;
    target.lookPtLinear = null;
    target.lookcarinfoLinear = null;
    target.lookcarinfoText = null;

    // Detaching the listeners drops their captured references to the activity.
    lookPtLinearView.setOnClickListener(null);
    lookPtLinearView = null;
    lookcarinfoLinearView.setOnClickListener(null);
    lookcarinfoLinearView = null;
  }
}
