/*
 * Wires the seven views of one inventory record row into the matching fields of
 * InventoryRecordAdapter.ViewHolder, and later releases them. The constructor looks up each view
 * by id under the given source view and stores it on the target. unbind clears the same fields and
 * can succeed only once per binding object.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

public class InventoryRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null target means the bindings have already been
   * cleared.
   */
  private InventoryRecordAdapter.ViewHolder target;

  public InventoryRecordAdapter$ViewHolder_ViewBinding(InventoryRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name is put into that error message.
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", CircularBeadImageView.class);
    target.mTvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'mTvSpaceType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
    target.mTvInventoryType = Utils.findRequiredViewAsType(source, R.id.tv_inventory_type, "field 'mTvInventoryType'", TextView.class);
    target.mIvInventoryCheckState = Utils.findRequiredViewAsType(source, R.id.iv_inventory_check_state, "field 'mIvInventoryCheckState'", ImageView.class);
  }

  @Override
  public void unbind() {
    InventoryRecordAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of clearing nothing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSpacePic = null;
    target.mTvSpaceType = null;
    target.mTvTime = null;
    target.mTvSpaceName = null;
    target.mTvInventoryState = null;
    target.mTvInventoryType = null;
    target.mIvInventoryCheckState = null;
  }
}
