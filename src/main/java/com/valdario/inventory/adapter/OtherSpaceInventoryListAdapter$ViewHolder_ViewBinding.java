/*
 * Binds the six views of an OtherSpaceInventoryListAdapter row (picture, name, model, label, space
 * name and counted amount) into the holder's fields, and releases them on unbind, which may run
 * only once.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

public class OtherSpaceInventoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherSpaceInventoryListAdapter.ViewHolder target;

  public OtherSpaceInventoryListAdapter$ViewHolder_ViewBinding(
      OtherSpaceInventoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name.
    // The row layout must therefore carry all six ids with these types.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvLabelNum = Utils.findRequiredViewAsType(source, R.id.tv_label_num, "field 'mTvLabelNum'", TextView.class);
    target.mTvOtherSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_other_space_name, "field 'mTvOtherSpaceName'", TextView.class);
    target.tvOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_other_count, "field 'tvOtherCount'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherSpaceInventoryListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEquipPic = null;
    target.mTvName = null;
    target.mTvModel = null;
    target.mTvLabelNum = null;
    target.mTvOtherSpaceName = null;
    target.tvOtherCount = null;
  }
}
