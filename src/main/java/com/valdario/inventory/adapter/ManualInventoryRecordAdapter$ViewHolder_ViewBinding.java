/*
 * Looks up each of the holder's seven annotated views in an inflated row and stores it into the
 * matching field, then clears those fields again on unbind. The constructor needs a row view that
 * holds every listed id, and unbind may be called only once per binding object.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

public class ManualInventoryRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManualInventoryRecordAdapter.ViewHolder target;

  public ManualInventoryRecordAdapter$ViewHolder_ViewBinding(
      ManualInventoryRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from the row or the view is not of the given class. A layout change that drops or retypes
    // any of these ids therefore breaks row creation, not just this field.
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", CircularBeadImageView.class);
    target.tvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'tvSpaceType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
    target.mTvInventoryType = Utils.findRequiredViewAsType(source, R.id.tv_inventory_type, "field 'mTvInventoryType'", TextView.class);
    target.mIvInventoryCheckState = Utils.findRequiredViewAsType(source, R.id.iv_inventory_check_state, "field 'mIvInventoryCheckState'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManualInventoryRecordAdapter.ViewHolder target = this.target;
    // The target reference doubles as the bound flag. A second unbind finds it null and throws
    // here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSpacePic = null;
    target.tvSpaceType = null;
    target.mTvTime = null;
    target.mTvSpaceName = null;
    target.mTvInventoryState = null;
    target.mTvInventoryType = null;
    target.mIvInventoryCheckState = null;
  }
}
