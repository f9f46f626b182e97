/*
 * Looks up the views of the SQSJActivity layout and assigns them to the activity's fields, and for
 * three of them also installs click listeners that forward to onViewClicked. The clickable views
 * are kept in their own fields so unbind can remove those listeners after it nulls the activity's
 * fields. unbind may run once.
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
import com.talnerel.xlsy.utils.waterwave.WaveProgressBall;
import com.talnerel.xlsy.utils.waterwave.WaveView;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * Binds the upgrade screen's views and sends clicks on ghspText, jlxydjhxdLinear and wholeRela to
 * onViewClicked. The one-argument form uses the window's decor view as the root.
 */
public class SQSJActivity_ViewBinding implements Unbinder {
  private SQSJActivity target;

  /**
   * Kept apart from target.jlxydjhxdLinear so its listener can still be removed in unbind after
   * that activity field is set to null.
   */
  private View jlxydjhxdLinearView;

  private View ghspTextView;

  private View wholeRelaView;

  @UiThread
  public SQSJActivity_ViewBinding(SQSJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners below capture it and call onViewClicked on it.
   */
  @UiThread
  public SQSJActivity_ViewBinding(final SQSJActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WaveView.class);
    target.jxNumText = Utils.findRequiredViewAsType(source, R.id.jxNumText, "field 'jxNumText'", TextView.class);
    target.jlxydjhxdJLText = Utils.findRequiredViewAsType(source, R.id.jlxydjhxdJLText, "field 'jlxydjhxdJLText'", TextView.class);
    target.hxdNumText = Utils.findRequiredViewAsType(source, R.id.hxdNumText, "field 'hxdNumText'", TextView.class);
    target.jlxydjhxdHXText = Utils.findRequiredViewAsType(source, R.id.jlxydjhxdHXText, "field 'jlxydjhxdHXText'", TextView.class);
    // Fetched untyped first because the same view both fills the field and receives the listener;
    // castView then checks the type on its own and throws IllegalStateException if the view is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.jlxydjhxdLinear, "field 'jlxydjhxdLinear' and method 'onViewClicked'");
    target.jlxydjhxdLinear = Utils.castView(view, R.id.jlxydjhxdLinear, "field 'jlxydjhxdLinear'", LinearLayout.class);
    jlxydjhxdLinearView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onViewClicked once. Its flag is shared by all
    // such listeners, so a tap on one of these views also blocks the others for that moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view, so it has to tell the three sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ddsjButoomLinar = Utils.findRequiredViewAsType(source, R.id.ddsjButoomLinar, "field 'ddsjButoomLinar'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.ywcNumText = Utils.findRequiredViewAsType(source, R.id.ywcNumText, "field 'ywcNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ghspText, "field 'ghspText' and method 'onViewClicked'");
    target.ghspText = Utils.castView(view, R.id.ghspText, "field 'ghspText'", TextView.class);
    ghspTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id: mWave_progress is filled from R.id.wave_view.
    target.mWave_progress = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWave_progress'", WaveProgressBall.class);
    target.jlxydjhxdDText = Utils.findRequiredViewAsType(source, R.id.jlxydjhxdDText, "field 'jlxydjhxdDText'", TextView.class);
    target.sqsjckpintText = Utils.findRequiredViewAsType(source, R.id.sqsjckpintText, "field 'sqsjckpintText'", TextView.class);
    target.sqsjckpintRela = Utils.findRequiredViewAsType(source, R.id.sqsjckpintRela, "field 'sqsjckpintRela'", RelativeLayout.class);
    // wholeRela is the third clickable view and shares the same handler.
    view = Utils.findRequiredView(source, R.id.wholeRela, "field 'wholeRela' and method 'onViewClicked'");
    target.wholeRela = Utils.castView(view, R.id.wholeRela, "field 'wholeRela'", RelativeLayout.class);
    wholeRelaView = view;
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
    SQSJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wb = null;
    target.jxNumText = null;
    target.jlxydjhxdJLText = null;
    target.hxdNumText = null;
    target.jlxydjhxdHXText = null;
    target.jlxydjhxdLinear = null;
    target.ddsjButoomLinar = null;
    target.toolBar = null;
    target.ywcNumText = null;
    target.ghspText = null;
    target.mWave_progress = null;
    target.jlxydjhxdDText = null;
    target.sqsjckpintText = null;
    target.sqsjckpintRela = null;
    target.wholeRela = null;

    // Removing each listener means taps that arrive after unbind no longer call into the activity,
    // whose fields are now null.
    jlxydjhxdLinearView.setOnClickListener(null);
    jlxydjhxdLinearView = null;
    ghspTextView.setOnClickListener(null);
    ghspTextView = null;
    wholeRelaView.setOnClickListener(null);
    wholeRelaView = null;
  }
}
