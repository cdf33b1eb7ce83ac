/*
 * Attaches the space inventory row holder's six views (picture, name, model, expected count,
 * counted count and exception count) to their ids in the row. It fails fast with an exception when
 * one is missing or of the wrong class.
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
import com.valdario.inventory.adapter.SpaceInventoryListAdapter.ViewHolder;

public class SpaceInventoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public SpaceInventoryListAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // The picture view is looked up as CircularBeadImageView, matching the holder field's type.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.tvProper = Utils.findRequiredViewAsType(source, R.id.tv_proper, "field 'tvProper'", TextView.class);
    target.tvStickful = Utils.findRequiredViewAsType(source, R.id.tv_stickful, "field 'tvStickful'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
  }

  /**
   * Nulls every bound field and the target so the holder no longer holds the row's views. Since
   * target is cleared first, a second unbind throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEquipPic = null;
    target.mTvName = null;
    target.mTvModel = null;
    target.tvProper = null;
    target.tvStickful = null;
    target.tvException = null;
  }
}
