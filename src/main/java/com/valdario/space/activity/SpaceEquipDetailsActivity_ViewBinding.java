/*
 * Connects the equipment details activity's view fields to views in its layout, and later clears
 * them. The one-argument constructor uses the window's decor view as the root and passes it to the
 * two-argument constructor. That constructor looks up each field by resource id and casts it to
 * its declared type right away, so it must run after the activity's content is in place. unbind()
 * nulls every field and drops the activity reference, so the binding can be cleared only once.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.space.R;

public class SpaceEquipDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. unbind() sets it to null, which both marks the
   * binding as cleared and releases the activity.
   */
  private SpaceEquipDetailsActivity target;

  /**
   * Searches the whole window, so any view in the activity's content hierarchy can be found
   * without the caller supplying a root.
   */
  public SpaceEquipDetailsActivity_ViewBinding(SpaceEquipDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must succeed: if an id is absent under source, or its view is not of the requested
   * class, construction stops with an exception and the fields after it stay unset.
   */
  public SpaceEquipDetailsActivity_ViewBinding(SpaceEquipDetailsActivity target, View source) {
    this.target = target;

    // The quoted field description is used only to name the field in the error message when the
    // lookup fails.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvLabelNum = Utils.findRequiredViewAsType(source, R.id.tv_label_num, "field 'mTvLabelNum'", TextView.class);
    // The status field is cast to the custom LittleCircleTextView, so the layout must declare that
    // exact view class for this id.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", LittleCircleTextView.class);
    target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
    // Both the bound and the unbound containers are looked up unconditionally. Which one is shown
    // is not decided here, so both ids must exist in the layout.
    target.mLlBinded = Utils.findRequiredViewAsType(source, R.id.ll_binded, "field 'mLlBinded'", LinearLayout.class);
    target.mTvTotalCounts = Utils.findRequiredViewAsType(source, R.id.tv_total_counts, "field 'mTvTotalCounts'", TextView.class);
    target.mTvNormalCounts = Utils.findRequiredViewAsType(source, R.id.tv_normal_counts, "field 'mTvNormalCounts'", TextView.class);
    target.mTvFaultCounts = Utils.findRequiredViewAsType(source, R.id.tv_fault_counts, "field 'mTvFaultCounts'", TextView.class);
    target.mTvBorrowCounts = Utils.findRequiredViewAsType(source, R.id.tv_borrow_counts, "field 'mTvBorrowCounts'", TextView.class);
    target.mLlUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLlUnbind'", LinearLayout.class);
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    target.tvToEquip = Utils.findRequiredViewAsType(source, R.id.tv_to_equip, "field 'tvToEquip'", TextView.class);
    // The row containers from here on are bound only as plain RelativeLayouts. No click listeners
    // are attached in this class, so any reaction to taps must be registered by the activity
    // itself.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.rlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    target.rlConsume = Utils.findRequiredViewAsType(source, R.id.rl_consume, "field 'rlConsume'", RelativeLayout.class);
    target.rlAllot = Utils.findRequiredViewAsType(source, R.id.rl_allot, "field 'rlAllot'", RelativeLayout.class);
    target.rlBind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
    target.rlLabelFault = Utils.findRequiredViewAsType(source, R.id.rl_label_fault, "field 'rlLabelFault'", RelativeLayout.class);
    target.rlAddLabel = Utils.findRequiredViewAsType(source, R.id.rl_add_label, "field 'rlAddLabel'", RelativeLayout.class);
    target.rlLabelOperation = Utils.findRequiredViewAsType(source, R.id.rl_label_operation, "field 'rlLabelOperation'", RelativeLayout.class);
    target.rlOut = Utils.findRequiredViewAsType(source, R.id.rl_out, "field 'rlOut'", RelativeLayout.class);
    target.rlChangeSubarea = Utils.findRequiredViewAsType(source, R.id.rl_change_subarea, "field 'rlChangeSubarea'", RelativeLayout.class);
  }

  /**
   * Clearing order matters: the activity is read into a local before the field is reset. This lets
   * the views still be nulled on it after the binding is marked cleared.
   */
  @Override
  public void unbind() {
    SpaceEquipDetailsActivity target = this.target;
    // A second unbind() finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity reads null. Any code touching these views
    // after unbind() will hit a NullPointerException.
    target.mIvEquipPic = null;
    target.mTvName = null;
    target.mTvEquipModel = null;
    target.mTvLabelNum = null;
    target.mTvStatus = null;
    target.mTvSpaceSubarea = null;
    target.mLlBinded = null;
    target.mTvTotalCounts = null;
    target.mTvNormalCounts = null;
    target.mTvFaultCounts = null;
    target.mTvBorrowCounts = null;
    target.mLlUnbind = null;
    target.mTb = null;
    target.mVp = null;
    target.llEquipName = null;
    target.tvEquipName = null;
    target.tvToEquip = null;
    target.rlAdd = null;
    target.rlChange = null;
    target.rlConsume = null;
    target.rlAllot = null;
    target.rlBind = null;
    target.rlLabelFault = null;
    target.rlAddLabel = null;
    target.rlLabelOperation = null;
    target.rlOut = null;
    target.rlChangeSubarea = null;
  }
}
