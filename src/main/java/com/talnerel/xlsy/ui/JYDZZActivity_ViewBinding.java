/*
 * Connects a JYDZZActivity to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the activity. Two of those views also get click handlers
 * that forward to the activity's onViewClicked. unbind reverses all of this: it nulls every view
 * field, detaches both click listeners and clears the target, so it can run only once per binding.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * Unbinder that holds the bound activity plus the two clickable views whose listeners it must
 * remove later.
 */
public class JYDZZActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private JYDZZActivity target;

  /**
   * Kept so unbind can remove this view's listener without reading it back from the activity,
   * whose field has already been cleared by then.
   */
  private View zzmustknowLinearView;
  private View submitTextView;

  @UiThread
  public JYDZZActivity_ViewBinding(JYDZZActivity target) {
    // Searches from the window's decor view, so every id must be present somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JYDZZActivity_ViewBinding(final JYDZZActivity target, View source) {
    this.target = target;

    // Scratch holder for the two views that need both a field and a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.sumJYDText = Utils.findRequiredViewAsType(source, R.id.sumJYDText, "field 'sumJYDText'", TextView.class);
    target.zzmustknowText = Utils.findRequiredViewAsType(source, R.id.zzmustknowText, "field 'zzmustknowText'", TextView.class);
    target.zzmustknowImg = Utils.findRequiredViewAsType(source, R.id.zzmustknowImg, "field 'zzmustknowImg'", ImageView.class);
    // Found untyped first so the same view can be cast for the field and also kept as the owner of
    // the listener.
    view = Utils.findRequiredView(source, R.id.zzmustknowLinear, "field 'zzmustknowLinear' and method 'onViewClicked'");
    target.zzmustknowLinear = Utils.castView(view, R.id.zzmustknowLinear, "field 'zzmustknowLinear'", LinearLayout.class);
    zzmustknowLinearView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has finished
    // with the current one, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views route here; the activity tells them apart by the view passed in.
        target.onViewClicked(clickedView);
      }
    });
    target.oneDayMaxMoneyText = Utils.findRequiredViewAsType(source, R.id.oneDayMaxMoneyText, "field 'oneDayMaxMoneyText'", TextView.class);
    target.zzOneDayMaxMoneyText = Utils.findRequiredViewAsType(source, R.id.zzOneDayMaxMoneyText, "field 'zzOneDayMaxMoneyText'", TextView.class);
    target.zzOneDayMinMoneyText = Utils.findRequiredViewAsType(source, R.id.zzOneDayMinMoneyText, "field 'zzOneDayMinMoneyText'", TextView.class);
    target.beiShuNumText = Utils.findRequiredViewAsType(source, R.id.beiShuNumText, "field 'beiShuNumText'", TextView.class);
    target.zzmust100bText = Utils.findRequiredViewAsType(source, R.id.zzmust100bText, "field 'zzmust100bText'", TextView.class);
    target.zzmustknowstrWholeLinear = Utils.findRequiredViewAsType(source, R.id.zzmustknowstrWholeLinear, "field 'zzmustknowstrWholeLinear'", LinearLayout.class);
    target.intoDlsText = Utils.findRequiredViewAsType(source, R.id.intoDlsText, "field 'intoDlsText'", TextView.class);
    target.intoDlsEditText = Utils.findRequiredViewAsType(source, R.id.intoDlsEditText, "field 'intoDlsEditText'", EditText.class);
    target.intoDlsLinear = Utils.findRequiredViewAsType(source, R.id.intoDlsLinear, "field 'intoDlsLinear'", LinearLayout.class);
    target.inputProxyNumberError = Utils.findRequiredViewAsType(source, R.id.inputProxyNumberError, "field 'inputProxyNumberError'", TextView.class);
    target.zzNumText = Utils.findRequiredViewAsType(source, R.id.zzNumText, "field 'zzNumText'", TextView.class);
    target.zzNumEditText = Utils.findRequiredViewAsType(source, R.id.zzNumEditText, "field 'zzNumEditText'", EditText.class);
    target.zzNumLinear = Utils.findRequiredViewAsType(source, R.id.zzNumLinear, "field 'zzNumLinear'", LinearLayout.class);
    // Same pattern as zzmustknowLinear: one lookup feeds both the typed field and the retained
    // listener owner.
    view = Utils.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submitText, "field 'submitText'", TextView.class);
    submitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.jiayoudouZZLinear = Utils.findRequiredViewAsType(source, R.id.jiayoudouZZLinear, "field 'jiayoudouZZLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JYDZZActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind reaches this check and throws
    // rather than nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.sumJYDText = null;
    target.zzmustknowText = null;
    target.zzmustknowImg = null;
    target.zzmustknowLinear = null;
    target.oneDayMaxMoneyText = null;
    target.zzOneDayMaxMoneyText = null;
    target.zzOneDayMinMoneyText = null;
    target.beiShuNumText = null;
    target.zzmust100bText = null;
    target.zzmustknowstrWholeLinear = null;
    target.intoDlsText = null;
    target.intoDlsEditText = null;
    target.intoDlsLinear = null;
    target.inputProxyNumberError = null;
    target.zzNumText = null;
    target.zzNumEditText = null;
    target.zzNumLinear = null;
    target.submitText = null;
    target.jiayoudouZZLinear = null;

    // Listeners are detached through the views held by this binding, because the activity's fields
    // were nulled just above.
    zzmustknowLinearView.setOnClickListener(null);
    zzmustknowLinearView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
