/*
 * Finds the checkbox image, picture, name and model views of a SelectEquipAdapter row holder and
 * stores them in its fields, then clears them on unbind. A missing id or wrong view type throws in
 * the constructor, and a second unbind throws IllegalStateException.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class SelectEquipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as already cleared.
   */
  private SelectEquipAdapter.ViewHolder target;

  @UiThread
  public SelectEquipAdapter$ViewHolder_ViewBinding(SelectEquipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEquipAdapter.ViewHolder target = this.target;
    // Guards against clearing twice, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mIvEquipPic = null;
    target.mTvEquipName = null;
    target.mTvEquipModel = null;
  }
}
