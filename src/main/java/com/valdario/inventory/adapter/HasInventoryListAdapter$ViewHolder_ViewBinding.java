/*
 * Fills each view field of HasInventoryListAdapter.ViewHolder from the inflated row by resource
 * id, and clears the fields again on unbind. Every lookup is required and type-checked, so a
 * missing id or a view of another class throws during construction. unbind throws if it is called
 * a second time.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

public class HasInventoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HasInventoryListAdapter.ViewHolder target;

  @UiThread
  public HasInventoryListAdapter$ViewHolder_ViewBinding(
      HasInventoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.tvProper = Utils.findRequiredViewAsType(source, R.id.tv_proper, "field 'tvProper'", TextView.class);
    target.tvStickful = Utils.findRequiredViewAsType(source, R.id.tv_stickful, "field 'tvStickful'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    target.mTvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'mTvOperatorName'", TextView.class);
    // The count view under tv_inventory_counts is bound as a TextView, which matches the type the
    // holder declares.
    target.mTvInventoryCounts = Utils.findRequiredViewAsType(source, R.id.tv_inventory_counts, "field 'mTvInventoryCounts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasInventoryListAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are, so a repeated unbind fails at this check instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference keeps the holder from holding this row's views after unbind.
    target.mIvEquipPic = null;
    target.mTvName = null;
    target.mTvModel = null;
    target.tvProper = null;
    target.tvStickful = null;
    target.tvException = null;
    target.mTvOperatorName = null;
    target.mTvInventoryCounts = null;
  }
}
