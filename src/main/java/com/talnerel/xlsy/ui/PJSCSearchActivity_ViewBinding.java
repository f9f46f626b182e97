/*
 * Butter Knife binding for PJSCSearchActivity. The constructor looks up each required view under
 * the given root and stores it in the activity's fields. It keeps the clear icon and the cancel
 * text in its own fields so that unbind can still remove their click listeners after the
 * activity's fields are nulled. unbind must run once, after the constructor; a second call throws.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;

/**
 * Binds PJSCSearchActivity's fields and sends clicks on the clear icon and the cancel text to
 * onViewClicked.
 */
public class PJSCSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private PJSCSearchActivity target;

  /**
   * Held here rather than read back from target, because unbind nulls target.clearImg before it
   * detaches this view's listener.
   */
  private View clearImgView;
  private View cancelTextView;

  @UiThread
  public PJSCSearchActivity_ViewBinding(PJSCSearchActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PJSCSearchActivity_ViewBinding(final PJSCSearchActivity target, View source) {
    this.target = target;

    View view;
    target.carscSearchEditText = Utils.findRequiredViewAsType(source, R.id.carscSearchEditText, "field 'carscSearchEditText'", EditText.class);
    // findRequiredView throws if the layout has no view with this id; the message names the field
    // and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.clearImg, "field 'clearImg' and method 'onViewClicked'");
    target.clearImg = Utils.castView(view, R.id.clearImg, "field 'clearImg'", ImageView.class);
    clearImgView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "field 'cancelText' and method 'onViewClicked'");
    target.cancelText = Utils.castView(view, R.id.cancelText, "field 'cancelText'", TextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carscTopSearchLinear = Utils.findRequiredViewAsType(source, R.id.carscTopSearchLinear, "field 'carscTopSearchLinear'", LinearLayout.class);
    target.carscSearchCJItemRec = Utils.findRequiredViewAsType(source, R.id.carscSearchCJItemRec, "field 'carscSearchCJItemRec'", RecyclerView.class);
    target.carscSearchCJTwink = Utils.findRequiredViewAsType(source, R.id.carscSearchCJTwink, "field 'carscSearchCJTwink'", RefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PJSCSearchActivity target = this.target;
    // Fails fast on a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carscSearchEditText = null;
    target.clearImg = null;
    target.cancelText = null;
    target.carscTopSearchLinear = null;
    target.carscSearchCJItemRec = null;
    target.carscSearchCJTwink = null;
    target.titleBar = null;
    target.problemView = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    clearImgView.setOnClickListener(null);
    clearImgView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
  }
}
