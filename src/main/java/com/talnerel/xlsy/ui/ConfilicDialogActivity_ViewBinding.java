/*
 * Connects ConfilicDialogActivity's six text views to views in its layout. It gives the cancel and
 * OK buttons debouncing click listeners that both call onViewClicked with the clicked view. The
 * one-argument constructor searches from the window's decor view. unbind nulls every field,
 * detaches both listeners and throws if called a second time.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;

public class ConfilicDialogActivity_ViewBinding implements Unbinder {
  private ConfilicDialogActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach this button and remove its
   * listener.
   */
  private View view2131296353;

  private View view2131296356;

  @UiThread
  public ConfilicDialogActivity_ViewBinding(ConfilicDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfilicDialogActivity_ViewBinding(final ConfilicDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tishiTextView = Utils.findRequiredViewAsType(source, R.id.tishiTextView, "field 'tishiTextView'", TextView.class);
    target.baseContentText = Utils.findRequiredViewAsType(source, R.id.baseContentText, "field 'baseContentText'", TextView.class);
    target.hengxian = Utils.findRequiredViewAsType(source, R.id.hengxian, "field 'hengxian'", TextView.class);
    // The button is looked up as a plain View first because it serves both as the btnCacelbase
    // field and as the click target. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnCacelbase, "field 'btnCacelbase' and method 'onViewClicked'");
    target.btnCacelbase = Utils.castView(view, R.id.btnCacelbase, "field 'btnCacelbase'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.shuxian = Utils.findRequiredViewAsType(source, R.id.shuxian, "field 'shuxian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOKbase, "field 'btnOKbase' and method 'onViewClicked'");
    target.btnOKbase = Utils.castView(view, R.id.btnOKbase, "field 'btnOKbase'", TextView.class);
    view2131296356 = view;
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
    ConfilicDialogActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tishiTextView = null;
    target.baseContentText = null;
    target.hengxian = null;
    target.btnCacelbase = null;
    target.shuxian = null;
    target.btnOKbase = null;

    // Both listeners are detached through the held views after the fields are nulled, so the
    // activity is no longer called from these buttons.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
