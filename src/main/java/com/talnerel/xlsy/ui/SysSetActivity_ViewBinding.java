/*
 * Connects SysSetActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id in source and assigns it to the target's field, and the
 * lookup fails if a required view is missing or has the wrong type. The four row views share one
 * handler: each gets a listener that forwards to onViewClicked and is kept in a field so unbind
 * can remove that listener later. unbind nulls every bound field and listener and may run only
 * once.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class SysSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SysSetActivity target;

  private View aboutmeClickView;
  private View complasuggesClickView;
  private View verssionUpdateClickView;
  private View logoutClickView;

  @UiThread
  public SysSetActivity_ViewBinding(SysSetActivity target) {
    // With no source view given, the search runs in the activity window's decor view, which holds
    // its whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSetActivity_ViewBinding(final SysSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.idToggleButton = Utils.findRequiredViewAsType(source, R.id.idToggleButton, "field 'idToggleButton'", ToggleButton.class);
    target.phoneToggleButton = Utils.findRequiredViewAsType(source, R.id.phoneToggleButton, "field 'phoneToggleButton'", ToggleButton.class);
    target.nameToggleButton = Utils.findRequiredViewAsType(source, R.id.nameToggleButton, "field 'nameToggleButton'", ToggleButton.class);
    // Each row view is looked up once and used both for the target's field and for the click
    // listener kept here.
    view = Utils.findRequiredView(source, R.id.aboutmeLinear, "field 'aboutmeLinear' and method 'onViewClicked'");
    target.aboutmeLinear = Utils.castView(view, R.id.aboutmeLinear, "field 'aboutmeLinear'", LinearLayout.class);
    aboutmeClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on a previous one, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complasuggesLinear, "field 'complasuggesLinear' and method 'onViewClicked'");
    target.complasuggesLinear = Utils.castView(view, R.id.complasuggesLinear, "field 'complasuggesLinear'", LinearLayout.class);
    complasuggesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verssionUpdateText = Utils.findRequiredViewAsType(source, R.id.verssionUpdateText, "field 'verssionUpdateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verssionUpdateLinear, "field 'verssionUpdateLinear' and method 'onViewClicked'");
    target.verssionUpdateLinear = Utils.castView(view, R.id.verssionUpdateLinear, "field 'verssionUpdateLinear'", LinearLayout.class);
    verssionUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutLinear, "field 'logoutLinear' and method 'onViewClicked'");
    target.logoutLinear = Utils.castView(view, R.id.logoutLinear, "field 'logoutLinear'", LinearLayout.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SysSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching
    // released views.
    this.target = null;

    target.titleBar = null;
    target.idToggleButton = null;
    target.phoneToggleButton = null;
    target.nameToggleButton = null;
    target.aboutmeLinear = null;
    target.complasuggesLinear = null;
    target.verssionUpdateText = null;
    target.verssionUpdateLinear = null;
    target.logoutLinear = null;

    // Removing the listeners stops the rows from calling back into the activity after unbinding.
    aboutmeClickView.setOnClickListener(null);
    aboutmeClickView = null;
    complasuggesClickView.setOnClickListener(null);
    complasuggesClickView = null;
    verssionUpdateClickView.setOnClickListener(null);
    verssionUpdateClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
