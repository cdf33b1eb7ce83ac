/*
 * Connects each view field of the adapter's row holder to its view in an inflated row layout, and
 * clears those fields again when unbound. The constructor looks up every id in the given source
 * view and assigns the typed result to the matching holder field. unbind drops the holder
 * reference first and then nulls each view field, so the binding can be released only once. The
 * holder's own constructor reaches this class through ButterKnife.bind.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.space.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SpaceEquipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after the first unbind, which is how a repeated unbind is
   * detected.
   */
  private SpaceEquipAdapter.ViewHolder target;

  /**
   * source must be the row's root view after inflation, because every lookup searches beneath it.
   * The quoted text passed with each id names the field in the error findRequiredViewAsType raises
   * when the view is missing or has another type.
   */
  public SpaceEquipAdapter$ViewHolder_ViewBinding(SpaceEquipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSubareaName = Utils.findRequiredViewAsType(source, R.id.tv_subarea_name, "field 'tvSubareaName'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
    target.tvCountsTitle = Utils.findRequiredViewAsType(source, R.id.tv_counts_title, "field 'tvCountsTitle'", TextView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    target.mRlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'mRlChange'", RelativeLayout.class);
    target.mRlConsume = Utils.findRequiredViewAsType(source, R.id.rl_consume, "field 'mRlConsume'", RelativeLayout.class);
    target.mRlAllot = Utils.findRequiredViewAsType(source, R.id.rl_allot, "field 'mRlAllot'", RelativeLayout.class);
    target.mRlOut = Utils.findRequiredViewAsType(source, R.id.rl_out, "field 'mRlOut'", RelativeLayout.class);
    target.mRlBind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'mRlBind'", RelativeLayout.class);
    target.mRlChangeLabel = Utils.findRequiredViewAsType(source, R.id.rl_change_label, "field 'mRlChangeLabel'", RelativeLayout.class);
    target.mRlLabelFault = Utils.findRequiredViewAsType(source, R.id.rl_label_fault, "field 'mRlLabelFault'", RelativeLayout.class);
    target.mRlAddLabel = Utils.findRequiredViewAsType(source, R.id.rl_add_label, "field 'mRlAddLabel'", RelativeLayout.class);
    target.mRlLabelOperation = Utils.findRequiredViewAsType(source, R.id.rl_label_operation, "field 'mRlLabelOperation'", RelativeLayout.class);
    target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'mExpandableLayout'", ExpandableLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local and the field cleared before any view is nulled, so a
    // second unbind reaches the null check and throws instead of clearing again.
    SpaceEquipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.mIvEquipPic = null;
    target.mTvName = null;
    target.tvState = null;
    target.tvSubareaName = null;
    target.mTvEquipModel = null;
    target.mTvCounts = null;
    target.tvCountsTitle = null;
    target.mRlAdd = null;
    target.mRlChange = null;
    target.mRlConsume = null;
    target.mRlAllot = null;
    target.mRlOut = null;
    target.mRlBind = null;
    target.mRlChangeLabel = null;
    target.mRlLabelFault = null;
    target.mRlAddLabel = null;
    target.mRlLabelOperation = null;
    target.mExpandableLayout = null;
    target.tvChange = null;
    target.llEquipName = null;
    target.tvEquipName = null;
  }
}
