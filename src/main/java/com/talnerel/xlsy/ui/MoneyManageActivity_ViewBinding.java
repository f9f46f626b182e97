/*
 * Binds five MoneyManageActivity views: the title bar, the toolbar, the balance text, the header
 * layout and the list. The one-argument constructor searches the window's decor view, and the
 * two-argument form searches any given root. Each findRequiredViewAsType call matches one id to
 * one activity field and checks the type. unbind nulls all five fields and clears target, so the
 * bindings can be cleared once per instance, and a second call throws IllegalStateException.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

public class MoneyManageActivity_ViewBinding implements Unbinder {
  private MoneyManageActivity target;

  @UiThread
  public MoneyManageActivity_ViewBinding(MoneyManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyManageActivity_ViewBinding(MoneyManageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.sumJFText = Utils.findRequiredViewAsType(source, R.id.sumJFText, "field 'sumJFText'", TextView.class);
    target.xianjintopLinear = Utils.findRequiredViewAsType(source, R.id.xianjintopLinear, "field 'xianjintopLinear'", LinearLayout.class);
    // recyclerView must be a WrapRecyclerView in the layout, because initSetView sets its layout
    // manager and adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.sumJFText = null;
    target.xianjintopLinear = null;
    target.recyclerView = null;
  }
}
