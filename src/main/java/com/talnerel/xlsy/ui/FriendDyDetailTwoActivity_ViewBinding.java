/*
 * Binds sixteen views of FriendDyDetailTwoActivity into its fields and sends clicks on four of
 * them (detailHeadImg, deletText, writeImg and zanImg) to the single onViewClicked method, which
 * receives the clicked view. Each clickable view is also kept in a private field so that unbind
 * can clear the activity's fields and then remove the four listeners. The two constructors differ
 * only in the root they search. The one-argument form uses the window's decor view, so the
 * activity's layout must already be set.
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

public class FriendDyDetailTwoActivity_ViewBinding implements Unbinder {
  private FriendDyDetailTwoActivity target;

  /**
   * These four fields hold the clickable views in binding order. unbind needs them because the
   * activity's own fields are nulled first.
   */
  private View view2131296475;

  private View view2131296467;

  private View view2131297263;

  private View view2131297314;

  @UiThread
  public FriendDyDetailTwoActivity_ViewBinding(FriendDyDetailTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDyDetailTwoActivity_ViewBinding(final FriendDyDetailTwoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // Clickable views are found untyped, cast separately, then stored and given a listener. The
    // error text for a missing id names both the field and the method.
    view = Utils.findRequiredView(source, R.id.detailHeadImg, "field 'detailHeadImg' and method 'onViewClicked'");
    target.detailHeadImg = Utils.castView(view, R.id.detailHeadImg, "field 'detailHeadImg'", CircleImageView.class);
    view2131296475 = view;
    // All four listeners forward to the same onViewClicked, so that method must tell the views
    // apart from the view it receives. Debouncing ignores a click that comes before the previous
    // click's re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailNameText = Utils.findRequiredViewAsType(source, R.id.detailNameText, "field 'detailNameText'", TextView.class);
    target.detailContentText = Utils.findRequiredViewAsType(source, R.id.detailContentText, "field 'detailContentText'", TextView.class);
    // The three list views bound here and below are typed as ScroolRecyclerView, so the cast check
    // throws if the layout declares a different class.
    target.detailImgRec = Utils.findRequiredViewAsType(source, R.id.detailImgRec, "field 'detailImgRec'", ScroolRecyclerView.class);
    target.dyDetailTime = Utils.findRequiredViewAsType(source, R.id.dyDetailTime, "field 'dyDetailTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deletText, "field 'deletText' and method 'onViewClicked'");
    target.deletText = Utils.castView(view, R.id.deletText, "field 'deletText'", TextView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeImg, "field 'writeImg' and method 'onViewClicked'");
    target.writeImg = Utils.castView(view, R.id.writeImg, "field 'writeImg'", ImageView.class);
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zanImg, "field 'zanImg' and method 'onViewClicked'");
    target.zanImg = Utils.castView(view, R.id.zanImg, "field 'zanImg'", ImageView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // zanImgq is bound without a click listener, unlike zanImg above.
    target.zanImgq = Utils.findRequiredViewAsType(source, R.id.zanImgq, "field 'zanImgq'", ImageView.class);
    target.zanHeadImgRec = Utils.findRequiredViewAsType(source, R.id.zanHeadImgRec, "field 'zanHeadImgRec'", ScroolRecyclerView.class);
    target.dyZanWholeLinear = Utils.findRequiredViewAsType(source, R.id.dyZanWholeLinear, "field 'dyZanWholeLinear'", LinearLayout.class);
    target.xieImg = Utils.findRequiredViewAsType(source, R.id.xieImg, "field 'xieImg'", ImageView.class);
    target.dyDetailCommentRec = Utils.findRequiredViewAsType(source, R.id.dyDetailCommentRec, "field 'dyDetailCommentRec'", ScroolRecyclerView.class);
    target.dyComWholeLinear = Utils.findRequiredViewAsType(source, R.id.dyComWholeLinear, "field 'dyComWholeLinear'", LinearLayout.class);
    target.rePlaceImgView = Utils.findRequiredViewAsType(source, R.id.rePlaceImgView, "field 'rePlaceImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDyDetailTwoActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.detailHeadImg = null;
    target.detailNameText = null;
    target.detailContentText = null;
    target.detailImgRec = null;
    target.dyDetailTime = null;
    target.deletText = null;
    target.writeImg = null;
    target.zanImg = null;
    target.zanImgq = null;
    target.zanHeadImgRec = null;
    target.dyZanWholeLinear = null;
    target.xieImg = null;
    target.dyDetailCommentRec = null;
    target.dyComWholeLinear = null;
    target.rePlaceImgView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which each one
    // captured as target.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
  }
}
