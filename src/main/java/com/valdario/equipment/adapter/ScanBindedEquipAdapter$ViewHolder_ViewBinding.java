/*
 * Looks up each view that a ScanBindedEquipAdapter row holder needs inside the inflated row and
 * stores it in that holder's fields, then clears those fields on unbind. The constructor does
 * every lookup at once, and Utils.findRequiredViewAsType throws if an id is missing or the view
 * has another type, so a layout change that drops or retypes one of these ids fails as soon as a
 * row is bound. unbind works once per instance; a second call throws.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.equipment.R;

public class ScanBindedEquipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ScanBindedEquipAdapter.ViewHolder target;

  @UiThread
  public ScanBindedEquipAdapter$ViewHolder_ViewBinding(ScanBindedEquipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when this id is missing or has
    // the wrong view type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCk'", ImageView.class);
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipState = Utils.findRequiredViewAsType(source, R.id.tv_equip_state, "field 'mTvEquipState'", LittleCircleTextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvEquipSubarea = Utils.findRequiredViewAsType(source, R.id.tv_equip_subarea, "field 'mTvEquipSubarea'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvLabelNum = Utils.findRequiredViewAsType(source, R.id.tv_label_num, "field 'mTvLabelNum'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and this.target is cleared before the fields, so a second
    // unbind hits the null check and throws IllegalStateException.
    ScanBindedEquipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its row without keeping the views
    // reachable.
    target.llContent = null;
    target.mCk = null;
    target.mIvEquipPic = null;
    target.mTvEquipState = null;
    target.mRl = null;
    target.mTvEquipName = null;
    target.mTvEquipSubarea = null;
    target.mTvEquipModel = null;
    target.mTvLabelNum = null;
    target.mTvSpace = null;
    target.mIvDelete = null;
  }
}
