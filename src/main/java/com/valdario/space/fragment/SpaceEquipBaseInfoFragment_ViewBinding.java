/*
 * Binds the four text views of SpaceEquipBaseInfoFragment by resource id and clears them again on
 * unbind; the null check in the fragment's setData relies on that clearing.
 */
package com.valdario.space.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SpaceEquipBaseInfoFragment_ViewBinding implements Unbinder {
  private SpaceEquipBaseInfoFragment target;

  public SpaceEquipBaseInfoFragment_ViewBinding(SpaceEquipBaseInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    target.mTvParams = Utils.findRequiredViewAsType(source, R.id.tv_params, "field 'mTvParams'", TextView.class);
    target.mTvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_maintain, "field 'mTvMaintain'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    SpaceEquipBaseInfoFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClassify = null;
    target.mTvParams = null;
    target.mTvMaintain = null;
    target.mTvRemark = null;
  }
}
