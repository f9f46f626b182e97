/*
 * Connects a CKMainActivity instance to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields, and seven of those views get debouncing
 * click listeners that all forward to the activity's onViewClicked. Those seven views are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind clears
 * the activity's view fields and those listeners and can succeed only once, because it sets target
 * to null and a second call then throws. Every lookup is required and throws if its id is absent,
 * so the activity's content view must already be set when binding runs.
 */
package com.talnerel.xlsy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnerel.xlsy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CKMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its nullness is the
   * only guard against unbinding twice.
   */
  private CKMainActivity target;

  /**
   * Views that carry forwarded click listeners, kept so unbind can call setOnClickListener(null)
   * on them. wdsrLinear and gyckLinear are held only here, because the activity has no field for
   * them.
   */
  private View goFXEWMLinearView;
  private View bangzhuzuceImgView;
  private View shenqingshengjiImgView;
  private View shenheshengjiImgView;
  private View wodetuanduiImgView;
  private View wdsrLinearView;
  private View gyckLinearView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be in place. Otherwise the required lookups throw.
   */
  @UiThread
  public CKMainActivity_ViewBinding(CKMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. target is final so that the anonymous listeners below can capture
   * it.
   */
  @UiThread
  public CKMainActivity_ViewBinding(final CKMainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener. It holds the raw View
    // before the cast, so the same object can also be stored and given a listener.
    View view;
    target.btnReturnImage = Utils.findRequiredViewAsType(source, R.id.btnReturnImage, "field 'btnReturnImage'", ImageView.class);
    target.btnReturnLinear = Utils.findRequiredViewAsType(source, R.id.btnReturnLinear, "field 'btnReturnLinear'", LinearLayout.class);
    target.zgTitleText = Utils.findRequiredViewAsType(source, R.id.zgTitleText, "field 'zgTitleText'", TextView.class);
    target.souSuoLinear = Utils.findRequiredViewAsType(source, R.id.souSuoLinear, "field 'souSuoLinear'", LinearLayout.class);
    target.lxwmImg = Utils.findRequiredViewAsType(source, R.id.lxwmImg, "field 'lxwmImg'", ImageView.class);
    target.lxwmLinear = Utils.findRequiredViewAsType(source, R.id.lxwmLinear, "field 'lxwmLinear'", RelativeLayout.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.searchLinear, "field 'searchLinear'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personTopBg = Utils.findRequiredViewAsType(source, R.id.personTopBg, "field 'personTopBg'", ImageView.class);
    target.personUserNameText = Utils.findRequiredViewAsType(source, R.id.personUserNameText, "field 'personUserNameText'", TextView.class);
    target.personIdText = Utils.findRequiredViewAsType(source, R.id.personIdText, "field 'personIdText'", TextView.class);
    target.personHeadView = Utils.findRequiredViewAsType(source, R.id.personHeadView, "field 'personHeadView'", CircleImageView.class);
    target.personTopRela = Utils.findRequiredViewAsType(source, R.id.personTopRela, "field 'personTopRela'", RelativeLayout.class);
    // barOne, barTwo and barThree are bound as plain View, so no class check is applied to them.
    target.barOne = Utils.findRequiredView(source, R.id.barOne, "field 'barOne'");
    target.barTwo = Utils.findRequiredView(source, R.id.barTwo, "field 'barTwo'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScroolRecyclerView.class);
    target.barThree = Utils.findRequiredView(source, R.id.barThree, "field 'barThree'");
    target.wdsrNumText = Utils.findRequiredViewAsType(source, R.id.wdsrNumText, "field 'wdsrNumText'", TextView.class);
    target.bangzhuzuceLinear = Utils.findRequiredViewAsType(source, R.id.bangzhuzuceLinear, "field 'bangzhuzuceLinear'", LinearLayout.class);
    target.shenqingshengjiLinear = Utils.findRequiredViewAsType(source, R.id.shenqingshengjiLinear, "field 'shenqingshengjiLinear'", LinearLayout.class);
    target.shenheshengjiLinear = Utils.findRequiredViewAsType(source, R.id.shenheshengjiLinear, "field 'shenheshengjiLinear'", LinearLayout.class);
    target.wodetuanduiLinear = Utils.findRequiredViewAsType(source, R.id.wodetuanduiLinear, "field 'wodetuanduiLinear'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.goFXEWMLinear, "field 'goFXEWMLinear' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws if the layout declares an
    // incompatible class.
    target.goFXEWMLinear = Utils.castView(view, R.id.goFXEWMLinear, "field 'goFXEWMLinear'", LinearLayout.class);
    goFXEWMLinearView = view;
    // The debouncing listener ignores further clicks until its reset runs, so a quick double tap
    // normally reaches onViewClicked once. Every listener here calls the same method, and the
    // activity tells the sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangzhuzuceImg, "field 'bangzhuzuceImg' and method 'onViewClicked'");
    target.bangzhuzuceImg = Utils.castView(view, R.id.bangzhuzuceImg, "field 'bangzhuzuceImg'", ImageView.class);
    bangzhuzuceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenqingshengjiImg, "field 'shenqingshengjiImg' and method 'onViewClicked'");
    target.shenqingshengjiImg = Utils.castView(view, R.id.shenqingshengjiImg, "field 'shenqingshengjiImg'", ImageView.class);
    shenqingshengjiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenheshengjiImg, "field 'shenheshengjiImg' and method 'onViewClicked'");
    target.shenheshengjiImg = Utils.castView(view, R.id.shenheshengjiImg, "field 'shenheshengjiImg'", ImageView.class);
    shenheshengjiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wodetuanduiImg, "field 'wodetuanduiImg' and method 'onViewClicked'");
    target.wodetuanduiImg = Utils.castView(view, R.id.wodetuanduiImg, "field 'wodetuanduiImg'", ImageView.class);
    wodetuanduiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ratingBarLinear = Utils.findRequiredViewAsType(source, R.id.ratingBarLinear, "field 'ratingBarLinear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.shengjiPointText = Utils.findRequiredViewAsType(source, R.id.shengjiPointText, "field 'shengjiPointText'", TextView.class);
    // wdsrLinear is looked up only for its click listener. The description therefore names just
    // the method, and no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.wdsrLinear, "method 'onViewClicked'");
    wdsrLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same as wdsrLinear: gyckLinear is bound for its click only and is reachable later only
    // through gyckLinearView.
    view = Utils.findRequiredView(source, R.id.gyckLinear, "method 'onViewClicked'");
    gyckLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * After this returns, every field the constructor assigned on the activity is null, so activity
   * code that touches them afterwards throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CKMainActivity target = this.target;
    // A second unbind ends here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the activity's fields are nulled, so the guard above already holds
    // for any later call.
    this.target = null;

    target.btnReturnImage = null;
    target.btnReturnLinear = null;
    target.zgTitleText = null;
    target.souSuoLinear = null;
    target.lxwmImg = null;
    target.lxwmLinear = null;
    target.searchLinear = null;
    target.toolBar = null;
    target.toolbar = null;
    target.personTopBg = null;
    target.personUserNameText = null;
    target.personIdText = null;
    target.personHeadView = null;
    target.personTopRela = null;
    target.barOne = null;
    target.barTwo = null;
    target.recyclerView = null;
    target.barThree = null;
    target.wdsrNumText = null;
    target.bangzhuzuceLinear = null;
    target.shenqingshengjiLinear = null;
    target.shenheshengjiLinear = null;
    target.wodetuanduiLinear = null;
    target.goFXEWMLinear = null;
    target.bangzhuzuceImg = null;
    target.shenqingshengjiImg = null;
    target.shenheshengjiImg = null;
    target.wodetuanduiImg = null;
    target.ratingBarLinear = null;
    target.refreshLayout = null;
    target.shengjiPointText = null;

    // Removes the listeners because the anonymous objects capture the activity. Without this, a
    // view that outlives the activity would keep it reachable.
    goFXEWMLinearView.setOnClickListener(null);
    goFXEWMLinearView = null;
    bangzhuzuceImgView.setOnClickListener(null);
    bangzhuzuceImgView = null;
    shenqingshengjiImgView.setOnClickListener(null);
    shenqingshengjiImgView = null;
    shenheshengjiImgView.setOnClickListener(null);
    shenheshengjiImgView = null;
    wodetuanduiImgView.setOnClickListener(null);
    wodetuanduiImgView = null;
    wdsrLinearView.setOnClickListener(null);
    wdsrLinearView = null;
    gyckLinearView.setOnClickListener(null);
    gyckLinearView = null;
  }
}
