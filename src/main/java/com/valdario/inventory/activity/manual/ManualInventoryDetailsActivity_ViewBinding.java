/*
 * Binds the views of the manual inventory details screen to fields of
 * ManualInventoryDetailsActivity and sends clicks on four of them to the activity's single onClick
 * method. The two-argument constructor looks up each required view by id under a root view, casts
 * it to the field's type and stores it on the target. For the clickable views it also keeps the
 * raw view in a private field and attaches a debounced listener. unbind reverses all of this once,
 * nulling the activity's fields and detaching the listeners; a second call throws because target
 * is already null.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class ManualInventoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ManualInventoryDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the three fields below
   * serve the same purpose for their views.
   */
  private View rlBackReturnView;

  private View llCommentView;

  private View llCommentInView;

  private View btnSureView;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  public ManualInventoryDetailsActivity_ViewBinding(ManualInventoryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception that quotes the description string if the id is missing
   * from source, so a layout change that drops a view surfaces here at bind time rather than as a
   * later null.
   */
  public ManualInventoryDetailsActivity_ViewBinding(final ManualInventoryDetailsActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because the same reference both fills the field, after
    // castView checks it is a RelativeLayout, and receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_back_return, "field 'mRlBackReturn' and method 'onClick'");
    target.mRlBackReturn = Utils.castView(view, R.id.rl_back_return, "field 'mRlBackReturn'", RelativeLayout.class);
    rlBackReturnView = view;
    // The debouncing listener suppresses a second tap that arrives before the first has been
    // dispatched, so a quick double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onClick, so the activity has to tell them apart
        // by the passed view's id.
        target.onClick(p0);
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
    target.mTvStatueHint = Utils.findRequiredViewAsType(source, R.id.tv_statue_hint, "field 'mTvStatueHint'", TextView.class);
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
    // Bound as a plain View, so no cast check is done for this one.
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    // Both the ll_comment and ll_comment_in containers are clickable and route to the same onClick
    // as back and the confirm button.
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
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.rlException = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    // The layout id is id_recycler, not a name matching the field, so renaming the id in the
    // layout must be mirrored here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'tvColl'", TextView.class);
    target.tvExceptionText = Utils.findRequiredViewAsType(source, R.id.tv_exception_text, "field 'tvExceptionText'", TextView.class);
    target.tvExceptionStatue = Utils.findRequiredViewAsType(source, R.id.tv_exception_statue, "field 'tvExceptionStatue'", TextView.class);
    target.tvNormalText = Utils.findRequiredViewAsType(source, R.id.tv_normal_text, "field 'tvNormalText'", TextView.class);
    target.tvNormalStatue = Utils.findRequiredViewAsType(source, R.id.tv_normal_statue, "field 'tvNormalStatue'", TextView.class);
    target.llExceptionHint = Utils.findRequiredViewAsType(source, R.id.ll_exception_hint, "field 'llExceptionHint'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInventoryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field on the activity is null, so any code that touches these views
    // after unbind will throw.
    target.mRlBackReturn = null;
    target.mRlTitleBar = null;
    target.mTvInventoryState = null;
    target.mTvStatueHint = null;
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
    target.mVBottomLine = null;
    target.rlComment = null;
    target.mLlComment = null;
    target.mLlCommentIn = null;
    target.mBtnSure = null;
    target.tvResultTitle = null;
    target.llResult = null;
    target.tvSubName = null;
    target.rlException = null;
    target.rlNormal = null;
    target.mRecyclerView = null;
    target.tvPl = null;
    target.tvColl = null;
    target.tvExceptionText = null;
    target.tvExceptionStatue = null;
    target.tvNormalText = null;
    target.tvNormalStatue = null;
    target.llExceptionHint = null;
    target.tvHint = null;
    target.tvResult = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer keep the activity reachable through them.
    rlBackReturnView.setOnClickListener(null);
    rlBackReturnView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llCommentInView.setOnClickListener(null);
    llCommentInView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
