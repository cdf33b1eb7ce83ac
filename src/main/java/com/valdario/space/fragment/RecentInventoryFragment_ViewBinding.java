/*
 * Binds RecentInventoryFragment's four view fields to views found by id in the given root, and
 * clears them again on unbind. Each lookup is required, so a missing or wrongly typed view fails
 * in the constructor.
 */
package com.valdario.space.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class RecentInventoryFragment_ViewBinding implements Unbinder {
  private RecentInventoryFragment target;

  public RecentInventoryFragment_ViewBinding(RecentInventoryFragment target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvRecentInventoryTime = Utils.findRequiredViewAsType(source, R.id.tv_recent_inventory_time, "field 'mTvRecentInventoryTime'", TextView.class);
    target.mTvInventoryGateway = Utils.findRequiredViewAsType(source, R.id.tv_inventory_gateway, "field 'mTvInventoryGateway'", TextView.class);
    target.mTvInventoryResult = Utils.findRequiredViewAsType(source, R.id.tv_inventory_result, "field 'mTvInventoryResult'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentInventoryFragment target = this.target;
    // target is set to null on the first unbind, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mTvRecentInventoryTime = null;
    target.mTvInventoryGateway = null;
    target.mTvInventoryResult = null;
  }
}
