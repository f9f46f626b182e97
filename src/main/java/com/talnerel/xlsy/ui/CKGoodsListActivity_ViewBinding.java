/*
 * Wires views from a CKGoodsListActivity layout into the activity's fields and sends clicks on two
 * of them to its onViewClicked handler. The constructor looks up each view by id under a source
 * view and keeps the two clickable views so unbind can later detach their listeners. unbind may
 * run only once after construction; it clears the activity's view fields and both listeners.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CKGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CKGoodsListActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewClearImg;

  private View viewSubmitText;

  @UiThread
  public CKGoodsListActivity_ViewBinding(CKGoodsListActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs or a required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CKGoodsListActivity_ViewBinding(final CKGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not the given class;
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.pjstoreSearchEditText = Utils.findRequiredViewAsType(source, R.id.pjstoreSearchEditText, "field 'pjstoreSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearImg, "field 'clearImg' and method 'onViewClicked'");
    target.clearImg = Utils.castView(view, R.id.clearImg, "field 'clearImg'", ImageView.class);
    viewClearImg = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is released,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pjstoreTopSearchLinear = Utils.findRequiredViewAsType(source, R.id.pjstoreTopSearchLinear, "field 'pjstoreTopSearchLinear'", LinearLayout.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelText'", TextView.class);
    target.pjstoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pjstoreRecyclerView, "field 'pjstoreRecyclerView'", RecyclerView.class);
    target.pjstoreTwink = Utils.findRequiredViewAsType(source, R.id.pjstoreTwink, "field 'pjstoreTwink'", SmartRefreshLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problemView, "field 'problemView'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.searchWholeLinear = Utils.findRequiredViewAsType(source, R.id.searchWholeLinear, "field 'searchWholeLinear'", LinearLayout.class);
    // submitText gets no activity field, only a listener; both views share onViewClicked, so the
    // clicked view is passed along to tell them apart.
    view = Utils.findRequiredView(source, R.id.submitText, "method 'onViewClicked'");
    viewSubmitText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CKGoodsListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pjstoreSearchEditText = null;
    target.clearImg = null;
    target.pjstoreTopSearchLinear = null;
    target.cancelText = null;
    target.pjstoreRecyclerView = null;
    target.pjstoreTwink = null;
    target.problemView = null;
    target.toolBar = null;
    target.searchWholeLinear = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer keep it reachable.
    viewClearImg.setOnClickListener(null);
    viewClearImg = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
  }
}
