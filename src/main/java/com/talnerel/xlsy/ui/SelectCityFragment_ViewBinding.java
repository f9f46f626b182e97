/*
 * Looks up seven views under a given root view by resource id and stores them in fields of a
 * SelectCityFragment; unbind later nulls the same fields. No click listeners are attached. All
 * lookups happen in the constructor, and unbind may run only once.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class SelectCityFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which is how a second unbind call is detected.
   */
  private SelectCityFragment target;

  @UiThread
  public SelectCityFragment_ViewBinding(SelectCityFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has a different
    // type, so a failure here leaves every later field unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
    target.leftAndRightLinear = Utils.findRequiredViewAsType(source, R.id.leftAndRightLinear, "field 'leftAndRightLinear'", LinearLayout.class);
    target.selectcitytopImg = Utils.findRequiredViewAsType(source, R.id.selectcitytopImg, "field 'selectcitytopImg'", ImageView.class);
    target.selectcitybottnImg = Utils.findRequiredViewAsType(source, R.id.selectcitybottnImg, "field 'selectcitybottnImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFragment target = this.target;
    // A second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.leftListView = null;
    target.rightListView = null;
    target.leftAndRightLinear = null;
    target.selectcitytopImg = null;
    target.selectcitybottnImg = null;
  }
}
