/*
 * Binds EquipStoreActivity's six view fields by looking up each required id in a root view and
 * casting it to the field's type, and later clears them. Construct it once per activity after the
 * layout is set; unbind then nulls the fields and may be called only once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.equipment.R;

public class EquipStoreActivity_ViewBinding implements Unbinder {
  private EquipStoreActivity target;

  /**
   * Uses the window's decor view as the root, so all six ids must be in the activity's inflated
   * layout.
   */
  public EquipStoreActivity_ViewBinding(EquipStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipStoreActivity_ViewBinding(EquipStoreActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.tvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.tv_selected_org, "field 'tvSelectedOrg'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.mllSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mllSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EquipStoreActivity target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.rlSelect = null;
    target.tvSelectedOrg = null;
    target.tvSelected = null;
    target.mllSearch = null;
  }
}
