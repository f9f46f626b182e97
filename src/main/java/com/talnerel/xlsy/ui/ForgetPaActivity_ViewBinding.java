/*
 * Binds six views of ForgetPaActivity's layout into the activity's fields and sends clicks on
 * regetCodeTextView to its onViewClicked method. unbind undoes both. The one-argument constructor
 * searches the window's decor view, so it must run after the layout has been set.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ForgetPaActivity_ViewBinding implements Unbinder {
  private ForgetPaActivity target;

  /**
   * Kept so unbind can still reach the clickable view after the activity's own field has been
   * nulled.
   */
  private View view2131296960;

  @UiThread
  public ForgetPaActivity_ViewBinding(ForgetPaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPaActivity_ViewBinding(final ForgetPaActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.inputCodeEdiText = Utils.findRequiredViewAsType(source, R.id.inputCodeEdiText, "field 'inputCodeEdiText'", EditText.class);
    // Found untyped because the same view is both cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.regetCodeTextView, "field 'regetCodeTextView' and method 'onViewClicked'");
    target.regetCodeTextView = Utils.castView(view, R.id.regetCodeTextView, "field 'regetCodeTextView'", TextView.class);
    view2131296960 = view;
    // Debouncing ignores a click that arrives before the re-enable step, posted to the main thread
    // after the previous click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPaActivity target = this.target;
    // A second unbind throws here because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.phoneEditText = null;
    target.inputCodeEdiText = null;
    target.regetCodeTextView = null;
    target.linear2 = null;

    view2131296960.setOnClickListener(null);
    view2131296960 = null;
  }
}
