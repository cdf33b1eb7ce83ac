/*
 * Finds the label text and the next-level container of an organisation row by id and assigns them
 * to the holder, failing if either is absent or of another type.
 */
package com.valdario.equipment.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class EquipOrgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipOrgAdapter.ViewHolder target;

  @UiThread
  public EquipOrgAdapter$ViewHolder_ViewBinding(EquipOrgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.rlNextLevel = Utils.findRequiredViewAsType(source, R.id.rl_next_level, "field 'rlNextLevel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipOrgAdapter.ViewHolder target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding counts as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.rlNextLevel = null;
  }
}
