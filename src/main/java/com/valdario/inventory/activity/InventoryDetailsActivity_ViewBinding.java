/*
 * Connects an InventoryDetailsActivity to its layout. The constructor looks up each required view
 * by resource id and stores it in the activity's fields. It also attaches a debouncing click
 * listener to eight of those views, and each listener forwards the click to the activity's single
 * onClick method. unbind reverses this: it nulls the activity's fields and detaches the listeners,
 * and it may run only once per binding. The activity's fields are filled only once the constructor
 * has run, and they are null again after unbind.
 */
package com.valdario.inventory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

/**
 * Implements Unbinder, whose single unbind method is the only way to release the view and activity
 * references held by this object.
 */
public class InventoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, so a null value
   * marks a binding that has already been released.
   */
  private InventoryDetailsActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still reach this view to detach
   * its listener after it has nulled the activity's field. The seven View fields below do the same
   * for the other clickable views.
   */
  private View rlBackReturnView;

  private View llMySpaceExceptionView;

  private View llOtherSpaceExceptionView;

  private View llMySpaceNormalView;

  private View llSpaceNormalView;

  private View llCommentView;

  private View llCommentInView;

  private View btnSureView;

  @UiThread
  public InventoryDetailsActivity_ViewBinding(InventoryDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole window hierarchy. The activity's content layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryDetailsActivity_ViewBinding(final InventoryDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent. A layout without this view therefore fails at bind time rather than later with a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.rl_back_return, "field 'mRlBackReturn' and method 'onClick'");
    // castView checks the type and throws if the view is not a RelativeLayout, again quoting the
    // description.
    target.mRlBackReturn = Utils.castView(view, R.id.rl_back_return, "field 'mRlBackReturn'", RelativeLayout.class);
    rlBackReturnView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs its posted reset, so a quick double tap reaches onClick once. All eight clickable views
    // share the one onClick, so the activity has to tell them apart by the view it is passed, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call, and no reference is kept here
    // because nothing needs detaching later.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
    target.tvStatueHint = Utils.findRequiredViewAsType(source, R.id.tv_statue_hint, "field 'tvStatueHint'", TextView.class);
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
    target.tvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'tvSpaceType'", TextView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvAutoCoverage = Utils.findRequiredViewAsType(source, R.id.tv_auto_coverage, "field 'mTvAutoCoverage'", TextView.class);
    target.mTvAutoEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_auto_equip_counts, "field 'mTvAutoEquipCounts'", TextView.class);
    target.mIvInventoryResultState = Utils.findRequiredViewAsType(source, R.id.iv_inventory_result_state, "field 'mIvInventoryResultState'", ImageView.class);
    target.mTvInventoryResult = Utils.findRequiredViewAsType(source, R.id.tv_inventory_result, "field 'mTvInventoryResult'", TextView.class);
    target.mTvInventoryTime = Utils.findRequiredViewAsType(source, R.id.tv_inventory_time, "field 'mTvInventoryTime'", TextView.class);
    target.mTvInventoryType = Utils.findRequiredViewAsType(source, R.id.tv_inventory_type, "field 'mTvInventoryType'", TextView.class);
    target.mTvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'mTvOperatorName'", TextView.class);
    target.llException = Utils.findRequiredViewAsType(source, R.id.ll_exception, "field 'llException'", LinearLayout.class);
    // Same pattern as the back button: look up the view, cast it, keep a reference for unbind,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_my_space_exception, "field 'llMySpaceException' and method 'onClick'");
    target.llMySpaceException = Utils.castView(view, R.id.ll_my_space_exception, "field 'llMySpaceException'", LinearLayout.class);
    llMySpaceExceptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMySpaceException = Utils.findRequiredViewAsType(source, R.id.tv_my_space_exception, "field 'tvMySpaceException'", TextView.class);
    target.tvMySpaceExceptionStatue = Utils.findRequiredViewAsType(source, R.id.tv_my_space_exception_statue, "field 'tvMySpaceExceptionStatue'", TextView.class);
    // Fetched as a plain View with no cast, so any view class in the layout is accepted under this
    // id. The same holds for lineSpaceNormal and mVBottomLine.
    target.lineOtherSpaceException = Utils.findRequiredView(source, R.id.line_other_space_exception, "field 'lineOtherSpaceException'");
    view = Utils.findRequiredView(source, R.id.ll_other_space_exception, "field 'llOtherSpaceException' and method 'onClick'");
    target.llOtherSpaceException = Utils.castView(view, R.id.ll_other_space_exception, "field 'llOtherSpaceException'", LinearLayout.class);
    llOtherSpaceExceptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOtherSpaceException = Utils.findRequiredViewAsType(source, R.id.tv_other_space_exception, "field 'tvOtherSpaceException'", TextView.class);
    target.tvOtherSpaceExceptionStatue = Utils.findRequiredViewAsType(source, R.id.tv_other_space_exception_statue, "field 'tvOtherSpaceExceptionStatue'", TextView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_space_normal, "field 'llMySpaceNormal' and method 'onClick'");
    target.llMySpaceNormal = Utils.castView(view, R.id.ll_my_space_normal, "field 'llMySpaceNormal'", LinearLayout.class);
    llMySpaceNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMySpaceNormal = Utils.findRequiredViewAsType(source, R.id.tv_my_space_normal, "field 'tvMySpaceNormal'", TextView.class);
    target.tvMySpaceNormalStatue = Utils.findRequiredViewAsType(source, R.id.tv_my_space_normal_statue, "field 'tvMySpaceNormalStatue'", TextView.class);
    target.lineSpaceNormal = Utils.findRequiredView(source, R.id.line_space_normal, "field 'lineSpaceNormal'");
    view = Utils.findRequiredView(source, R.id.ll_space_normal, "field 'llSpaceNormal' and method 'onClick'");
    target.llSpaceNormal = Utils.castView(view, R.id.ll_space_normal, "field 'llSpaceNormal'", LinearLayout.class);
    llSpaceNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpaceNormal = Utils.findRequiredViewAsType(source, R.id.tv_space_normal, "field 'tvSpaceNormal'", TextView.class);
    target.tvSpaceNormalStatue = Utils.findRequiredViewAsType(source, R.id.tv_space_normal_statue, "field 'tvSpaceNormalStatue'", TextView.class);
    target.llExceptionHint = Utils.findRequiredViewAsType(source, R.id.ll_exception_hint, "field 'llExceptionHint'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The layout must declare this id as the androidx RecyclerView or a subclass of it, or
    // castView throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'tvColl'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClick'");
    target.mLlComment = Utils.castView(view, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_in, "field 'mLlCommentIn' and method 'onClick'");
    target.mLlCommentIn = Utils.castView(view, R.id.ll_comment_in, "field 'mLlCommentIn'", LinearLayout.class);
    llCommentInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    // The layout must declare this id as a CommonButton or a subclass of it for the cast to pass.
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything. A second call then
    // finds null and throws instead of clearing twice.
    InventoryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree. Any activity code
    // that reads these fields afterwards gets null.
    target.mRlBackReturn = null;
    target.mRlTitleBar = null;
    target.mTvInventoryState = null;
    target.tvStatueHint = null;
    target.mIvSpacePic = null;
    target.tvSpaceType = null;
    target.mTvSpaceName = null;
    target.mTvAutoCoverage = null;
    target.mTvAutoEquipCounts = null;
    target.mIvInventoryResultState = null;
    target.mTvInventoryResult = null;
    target.mTvInventoryTime = null;
    target.mTvInventoryType = null;
    target.mTvOperatorName = null;
    target.llException = null;
    target.llMySpaceException = null;
    target.tvMySpaceException = null;
    target.tvMySpaceExceptionStatue = null;
    target.lineOtherSpaceException = null;
    target.llOtherSpaceException = null;
    target.tvOtherSpaceException = null;
    target.tvOtherSpaceExceptionStatue = null;
    target.llNormal = null;
    target.llMySpaceNormal = null;
    target.tvMySpaceNormal = null;
    target.tvMySpaceNormalStatue = null;
    target.lineSpaceNormal = null;
    target.llSpaceNormal = null;
    target.tvSpaceNormal = null;
    target.tvSpaceNormalStatue = null;
    target.llExceptionHint = null;
    target.tvHint = null;
    target.mRecyclerView = null;
    target.tvPl = null;
    target.tvColl = null;
    target.tvResult = null;
    target.mVBottomLine = null;
    target.rlComment = null;
    target.mLlComment = null;
    target.mLlCommentIn = null;
    target.mBtnSure = null;

    // Listeners are removed through the references kept here, because the activity's own fields
    // were nulled above. Each anonymous listener holds the activity, so leaving them attached
    // would keep it reachable from the views.
    rlBackReturnView.setOnClickListener(null);
    rlBackReturnView = null;
    llMySpaceExceptionView.setOnClickListener(null);
    llMySpaceExceptionView = null;
    llOtherSpaceExceptionView.setOnClickListener(null);
    llOtherSpaceExceptionView = null;
    llMySpaceNormalView.setOnClickListener(null);
    llMySpaceNormalView = null;
    llSpaceNormalView.setOnClickListener(null);
    llSpaceNormalView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llCommentInView.setOnClickListener(null);
    llCommentInView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
