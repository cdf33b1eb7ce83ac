/*
 * Looks up the two views of a classify-list row by id and assigns them to the holder's fields,
 * failing if either is missing or of the wrong type.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class EquipClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipClassifyAdapter.ViewHolder target;

  @UiThread
  public EquipClassifyAdapter$ViewHolder_ViewBinding(EquipClassifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipClassifyAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once and a second call throws; target is cleared first, so the binding
    // counts as released before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEquipName = null;
    target.mIvEdit = null;
  }
}
