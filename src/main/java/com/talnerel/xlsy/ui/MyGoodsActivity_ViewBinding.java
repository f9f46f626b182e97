/*
 * Binds the annotated view fields of MyGoodsActivity and its two tab click handlers, and undoes
 * both in unbind. Each view is looked up by id in the source view and cast to the type of its
 * field; a missing or wrongly typed view makes the lookup throw, with the quoted field description
 * in the message. The two tab views are also kept in private fields so unbind can detach their
 * listeners.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class MyGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyGoodsActivity target;

  private View dlLinearClick;
  private View ghLinearClick;

  @UiThread
  public MyGoodsActivity_ViewBinding(MyGoodsActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoodsActivity_ViewBinding(final MyGoodsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.dlText = Utils.findRequiredViewAsType(source, R.id.dlText, "field 'dlText'", TextView.class);
    target.dlBar = Utils.findRequiredView(source, R.id.dlBar, "field 'dlBar'");
    View view;
    // Found once and used both as the bound field and as the click source; the message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.dlLinear, "field 'dlLinear' and method 'onViewClicked'");
    target.dlLinear = Utils.castView(view, R.id.dlLinear, "field 'dlLinear'", LinearLayout.class);
    dlLinearClick = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ghText = Utils.findRequiredViewAsType(source, R.id.ghText, "field 'ghText'", TextView.class);
    target.ghBar = Utils.findRequiredView(source, R.id.ghBar, "field 'ghBar'");
    view = Utils.findRequiredView(source, R.id.ghLinear, "field 'ghLinear' and method 'onViewClicked'");
    target.ghLinear = Utils.castView(view, R.id.ghLinear, "field 'ghLinear'", LinearLayout.class);
    ghLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.dlText = null;
    target.dlBar = null;
    target.dlLinear = null;
    target.ghText = null;
    target.ghBar = null;
    target.ghLinear = null;
    target.fragmentContainer = null;

    // Detaching the listeners drops the references they hold to the activity.
    dlLinearClick.setOnClickListener(null);
    dlLinearClick = null;
    ghLinearClick.setOnClickListener(null);
    ghLinearClick = null;
  }
}
