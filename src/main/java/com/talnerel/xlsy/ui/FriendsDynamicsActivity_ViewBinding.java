/*
 * Binds six views of FriendsDynamicsActivity into the activity's fields and nulls them again in
 * unbind. These include its list, the SmartRefreshLayout around it and a RelativeLayout named
 * problemView. No click listeners are attached, so unbinding needs no stored views.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsDynamicsActivity_ViewBinding implements Unbinder {
  private FriendsDynamicsActivity target;

  @UiThread
  public FriendsDynamicsActivity_ViewBinding(FriendsDynamicsActivity target) {
    // The decor view is the search root, so this must run after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsDynamicsActivity_ViewBinding(FriendsDynamicsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.fiendDyItemRec = Utils.findRequiredViewAsType(source, R.id.fiendDyItemRec, "field 'fiendDyItemRec'", RecyclerView.class);
    // The declared type is SmartRefreshLayout, so a layout that uses another class makes this
    // lookup throw.
    target.fiendDyTwink = Utils.findRequiredViewAsType(source, R.id.fiendDyTwink, "field 'fiendDyTwink'", SmartRefreshLayout.class);
    target.rePlaceImgView = Utils.findRequiredViewAsType(source, R.id.rePlaceImgView, "field 'rePlaceImgView'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsDynamicsActivity target = this.target;
    // Throws on a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.fiendDyItemRec = null;
    target.fiendDyTwink = null;
    target.rePlaceImgView = null;
    target.toolBar = null;
    target.problemView = null;
  }
}
