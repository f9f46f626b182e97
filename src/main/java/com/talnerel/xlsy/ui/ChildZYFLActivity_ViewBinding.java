/*
 * Connects ChildZYFLActivity to its layout: seven views are found by id under the source view and
 * stored in the activity's fields. The back and search views also get click listeners that call
 * onViewClicked. unbind nulls those fields and removes both listeners; a second call throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ChildZYFLActivity_ViewBinding implements Unbinder {
  private ChildZYFLActivity target;

  /**
   * These references are kept apart from the activity's fields so that unbind can still reach the
   * views to remove their listeners after it has nulled those fields.
   */
  private View btnReturnLinearView;
  private View souSuoLinearView;

  @UiThread
  public ChildZYFLActivity_ViewBinding(ChildZYFLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildZYFLActivity_ViewBinding(final ChildZYFLActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // The description names both the field and the method, so the exception for a missing view
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.btnReturnLinear, "field 'btnReturnLinear' and method 'onViewClicked'");
    target.btnReturnLinear = Utils.castView(view, R.id.btnReturnLinear, "field 'btnReturnLinear'", LinearLayout.class);
    btnReturnLinearView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run finish or
    // open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.souSuoLinear, "field 'souSuoLinear' and method 'onViewClicked'");
    target.souSuoLinear = Utils.castView(view, R.id.souSuoLinear, "field 'souSuoLinear'", LinearLayout.class);
    souSuoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.searchLinear, "field 'searchLinear'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildZYFLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleBar = null;
    target.btnReturnLinear = null;
    target.souSuoLinear = null;
    target.searchLinear = null;
    target.leftListView = null;
    target.rightListView = null;

    // The listeners are removed from the views themselves, which can outlive this binding.
    btnReturnLinearView.setOnClickListener(null);
    btnReturnLinearView = null;
    souSuoLinearView.setOnClickListener(null);
    souSuoLinearView = null;
  }
}
