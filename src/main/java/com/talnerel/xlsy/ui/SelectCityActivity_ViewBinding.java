/*
 * Finds nine views of the city picker layout under a root view and stores them in
 * SelectCityActivity's fields. unbind sets them back to null and throws if called a second time.
 * No listeners are attached here, so unbind has only fields to clear.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * Binds the city picker's views. The one-argument form uses the window's decor view as the root.
 */
public class SelectCityActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard there checks.
   */
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if its id is missing under
    // source or holds a view of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
    // Search results use a RecyclerView while both side lists are ListViews, so the activity's
    // field types must match these classes.
    target.searchCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchCityRecyclerView, "field 'searchCityRecyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.leftAndRightLinear = Utils.findRequiredViewAsType(source, R.id.leftAndRightLinear, "field 'leftAndRightLinear'", LinearLayout.class);
    target.searchCityRelativeLayout = Utils.findRequiredViewAsType(source, R.id.searchCityRelativeLayout, "field 'searchCityRelativeLayout'", RelativeLayout.class);
    // problemView is checked as a RelativeLayout here, so the layout's view with that id must be
    // one.
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the guard.
    this.target = null;

    target.titleBar = null;
    target.leftListView = null;
    target.rightListView = null;
    target.searchCityRecyclerView = null;
    target.searchEditText = null;
    target.leftAndRightLinear = null;
    target.searchCityRelativeLayout = null;
    target.problemView = null;
    target.toolBar = null;
  }
}
