/*
 * Connects EditAddressActivity's annotated fields to the views with matching ids and routes taps
 * on szdText and saveText to onViewClicked. The two View fields keep the clickable views so unbind
 * can later remove their listeners, and unbind also clears every bound field.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View view2131297115;

  private View view2131296987;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing or of the wrong type, an error naming the field in the given
    // description is raised.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    // szdText is both bound to a field and clicked through onViewClicked, so its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.szdText, "field 'szdText' and method 'onViewClicked'");
    target.szdText = Utils.castView(view, R.id.szdText, "field 'szdText'", TextView.class);
    view2131297115 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xxdiEditText = Utils.findRequiredViewAsType(source, R.id.xxdiEditText, "field 'xxdiEditText'", EditText.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.saveText, "field 'saveText' and method 'onViewClicked'");
    target.saveText = Utils.castView(view, R.id.saveText, "field 'saveText'", TextView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toggleLinear = Utils.findRequiredViewAsType(source, R.id.toggleLinear, "field 'toggleLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second call throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.toolBar = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.szdText = null;
    target.xxdiEditText = null;
    target.toggleButton = null;
    target.saveText = null;
    target.toggleLinear = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
