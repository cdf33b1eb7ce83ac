/*
 * Binds the change-partition screen's views to the activity's fields and releases them again. The
 * one-argument constructor uses the activity's window decor view as the lookup root. The
 * two-argument constructor resolves each field by id, and unbind clears them all.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

public class BindChangeSubareaActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which marks the binding as released.
   */
  private BindChangeSubareaActivity target;

  public BindChangeSubareaActivity_ViewBinding(BindChangeSubareaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist and to have the field's type. The quoted field name is
   * used in the error raised when either check fails. The tv_sure id supplies btnSure.
   */
  public BindChangeSubareaActivity_ViewBinding(BindChangeSubareaActivity target, View source) {
    this.target = target;

    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvEquipCount = Utils.findRequiredViewAsType(source, R.id.tv_equip_count, "field 'mTvEquipCount'", TextView.class);
    target.llSubarea = Utils.findRequiredViewAsType(source, R.id.ll_subarea, "field 'llSubarea'", LinearLayout.class);
    target.tvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'tvSubarea'", TextView.class);
    target.tvHintOne = Utils.findRequiredViewAsType(source, R.id.tv_hint_one, "field 'tvHintOne'", TextView.class);
    target.tvHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_hint_two, "field 'tvHintTwo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'btnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    BindChangeSubareaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbind.
    target.mIvEquipPic = null;
    target.llEquipName = null;
    target.tvEquipName = null;
    target.mTvName = null;
    target.mTvEquipModel = null;
    target.mTvEquipCount = null;
    target.llSubarea = null;
    target.tvSubarea = null;
    target.tvHintOne = null;
    target.tvHintTwo = null;
    target.tvTitle = null;
    target.mRv = null;
    target.btnSure = null;
  }
}
