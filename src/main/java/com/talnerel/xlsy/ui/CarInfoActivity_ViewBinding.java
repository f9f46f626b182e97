/*
 * Gives CarInfoActivity its four views by finding each one by id under the source view and storing
 * it in the matching activity field; unbind later sets the same fields back to null. A missing id,
 * or a view of another class, makes the constructor throw, and the message names the field from
 * its description string.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;

public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    // The window's decor view is the root of the whole layout set by setContentView, so that call
    // must come before this one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.dataNumText = Utils.findRequiredViewAsType(source, R.id.dataNumText, "field 'dataNumText'", TextView.class);
    target.carItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.carItemRecyclerView, "field 'carItemRecyclerView'", RecyclerView.class);
    target.carTwink = Utils.findRequiredViewAsType(source, R.id.carTwink, "field 'carTwink'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.dataNumText = null;
    target.carItemRecyclerView = null;
    target.carTwink = null;
  }
}
