/*
 * Looks up the seven views of a warehouse equipment row by id and assigns them to the holder's
 * fields, failing at bind time if any is missing or of another type. unbind releases them once and
 * throws on a second call.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class EquipWarehouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipWarehouseAdapter.ViewHolder target;

  @UiThread
  public EquipWarehouseAdapter$ViewHolder_ViewBinding(EquipWarehouseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The picture view and the name block (llEquipName with tvEquipName) are both bound because
    // the adapter shows one or the other depending on whether a picture exists.
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
    target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
    target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipWarehouseAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEquipPic = null;
    target.mTvName = null;
    target.mTvClassify = null;
    target.mTvEquipModel = null;
    target.mTvCounts = null;
    target.llEquipName = null;
    target.tvEquipName = null;
  }
}
