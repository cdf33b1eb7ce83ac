/*
 * Wires the equipment type row holder's name text and check image to the views with ids
 * tv_equip_name and iv_checked in the row. It throws if either is missing or of another type.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;
import com.valdario.inventory.adapter.SelectInventoryEquipTypeAdapter.ViewHolder;

public class SelectInventoryEquipTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public SelectInventoryEquipTypeAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mImageView'", ImageView.class);
  }

  /**
   * Clears the holder's view fields so the row views are no longer referenced. A second call
   * throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEquipName = null;
    target.mImageView = null;
  }
}
