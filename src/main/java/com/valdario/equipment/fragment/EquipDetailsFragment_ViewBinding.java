/*
 * Binds the fragment's five text-view fields to views found by id under a given root view, and
 * sets them back to null on unbind.
 */
package com.valdario.equipment.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class EquipDetailsFragment_ViewBinding implements Unbinder {
  private EquipDetailsFragment target;

  public EquipDetailsFragment_ViewBinding(EquipDetailsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error that names the quoted field if the
    // id is missing or the view is not a TextView.
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.mTvParams = Utils.findRequiredViewAsType(source, R.id.tv_params, "field 'mTvParams'", TextView.class);
    target.mTvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'mTvMaintain'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipDetailsFragment target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mTvClassify = null;
    target.tvUse = null;
    target.mTvParams = null;
    target.mTvMaintain = null;
    target.mTvRemark = null;
  }
}
