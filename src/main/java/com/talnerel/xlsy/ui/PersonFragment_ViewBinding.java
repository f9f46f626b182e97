/*
 * Wires twenty-one views from a given root onto PersonFragment fields, sending seven of them
 * through a debounced listener to the fragment's onViewClicked. Construction needs the full layout
 * under source and must finish before the fragment reads those fields. Unbind undoes it in two
 * passes: it nulls the fields, then detaches each saved view's listener and drops the ref.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the same ids to the same fields as PersonFragment2_ViewBinding, so layout changes need
 * both kept in step. Clicks from seven views go to onViewClicked, and unbind may run only once.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Cleared as unbind's first step, so its null value is the marker for bindings already released.
   */
  private PersonFragment target;

  /**
   * These seven refs exist only so unbind can remove the click listeners, each of which captures the
   * fragment.
   */
  private View modifyNickNameImgViewRef;
  private View personHeadViewRef;
  private View selectAddressLinearViewRef;
  private View personAddressDetailLinearViewRef;
  private View jjLinearViewRef;
  private View myDyLinearViewRef;
  private View idCardLinearViewRef;

  /**
   * Stops at the first id that is absent below source, throwing IllegalStateException, and keeps
   * whatever it assigned before that point.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the title_bar element is not an EaseTitleBar, with the field named in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.personTopBg = Utils.findRequiredViewAsType(source, R.id.personTopBg, "field 'personTopBg'", ImageView.class);
    target.personUserNameText = Utils.findRequiredViewAsType(source, R.id.personUserNameText, "field 'personUserNameText'", TextView.class);
    // Clickable views go through findRequiredView and then castView, not the one-step typed
    // lookup, so the untyped View can be kept in a ref for unbind.
    view = Utils.findRequiredView(source, R.id.modifyNickNameImg, "field 'modifyNickNameImg' and method 'onViewClicked'");
    target.modifyNickNameImg = Utils.castView(view, R.id.modifyNickNameImg, "field 'modifyNickNameImg'", ImageView.class);
    modifyNickNameImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personIdText = Utils.findRequiredViewAsType(source, R.id.personIdText, "field 'personIdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personHeadView, "field 'personHeadView' and method 'onViewClicked'");
    // The layout element for personHeadView must be a CircleImageView for this cast to pass.
    target.personHeadView = Utils.castView(view, R.id.personHeadView, "field 'personHeadView'", CircleImageView.class);
    personHeadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    // phoneLinear has no listener here, so clicks on it reach no handler.
    target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phoneLinear, "field 'phoneLinear'", LinearLayout.class);
    target.selectaddressLinear = Utils.findRequiredViewAsType(source, R.id.selectaddressLinear, "field 'selectaddressLinear'", LinearLayout.class);
    target.personAddressText = Utils.findRequiredViewAsType(source, R.id.personAddressText, "field 'personAddressText'", TextView.class);
    // This is the camel-cased selectAddressLinear id, distinct from the selectaddressLinear bound
    // above; only this one forwards clicks.
    view = Utils.findRequiredView(source, R.id.selectAddressLinear, "field 'selectAddressLinear' and method 'onViewClicked'");
    target.selectAddressLinear = Utils.castView(view, R.id.selectAddressLinear, "field 'selectAddressLinear'", LinearLayout.class);
    selectAddressLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personAddressDetailText = Utils.findRequiredViewAsType(source, R.id.personAddressDetailText, "field 'personAddressDetailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personAddressDetailLinear, "field 'personAddressDetailLinear' and method 'onViewClicked'");
    target.personAddressDetailLinear = Utils.castView(view, R.id.personAddressDetailLinear, "field 'personAddressDetailLinear'", LinearLayout.class);
    personAddressDetailLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personJJText = Utils.findRequiredViewAsType(source, R.id.personJJText, "field 'personJJText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jjLinear, "field 'jjLinear' and method 'onViewClicked'");
    target.jjLinear = Utils.castView(view, R.id.jjLinear, "field 'jjLinear'", LinearLayout.class);
    jjLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginaccountText = Utils.findRequiredViewAsType(source, R.id.loginaccountText, "field 'loginaccountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idCardLinear, "field 'idCardLinear' and method 'onViewClicked'");
    target.idCardLinear = Utils.castView(view, R.id.idCardLinear, "field 'idCardLinear'", LinearLayout.class);
    idCardLinearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personRegTimeText = Utils.findRequiredViewAsType(source, R.id.personRegTimeText, "field 'personRegTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myDyLinear, "field 'myDyLinear' and method 'onViewClicked'");
    target.myDyLinear = Utils.castView(view, R.id.myDyLinear, "field 'myDyLinear'", LinearLayout.class);
    myDyLinearViewRef = view;
    // All seven listeners call the same method with the clicked view, so onViewClicked must branch
    // on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and given no listener.
    target.dyRecyclerView = Utils.findRequiredViewAsType(source, R.id.dyRecyclerView, "field 'dyRecyclerView'", ScroolRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // Checked before any clearing, so a failed call leaves the fragment unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the view tree.
    target.titleBar = null;
    target.toolBar = null;
    target.personTopBg = null;
    target.personUserNameText = null;
    target.modifyNickNameImg = null;
    target.personIdText = null;
    target.personHeadView = null;
    target.phoneText = null;
    target.phoneLinear = null;
    target.selectaddressLinear = null;
    target.personAddressText = null;
    target.selectAddressLinear = null;
    target.personAddressDetailText = null;
    target.personAddressDetailLinear = null;
    target.personJJText = null;
    target.jjLinear = null;
    target.loginaccountText = null;
    target.idCardLinear = null;
    target.personRegTimeText = null;
    target.myDyLinear = null;
    target.dyRecyclerView = null;

    // Listeners are cleared after the fields, through the refs kept for that purpose, and each ref
    // is then dropped.
    modifyNickNameImgViewRef.setOnClickListener(null);
    modifyNickNameImgViewRef = null;
    personHeadViewRef.setOnClickListener(null);
    personHeadViewRef = null;
    selectAddressLinearViewRef.setOnClickListener(null);
    selectAddressLinearViewRef = null;
    personAddressDetailLinearViewRef.setOnClickListener(null);
    personAddressDetailLinearViewRef = null;
    jjLinearViewRef.setOnClickListener(null);
    jjLinearViewRef = null;
    myDyLinearViewRef.setOnClickListener(null);
    myDyLinearViewRef = null;
    idCardLinearViewRef.setOnClickListener(null);
    idCardLinearViewRef = null;
  }
}
