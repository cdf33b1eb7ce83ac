/*
 * Assigns six view fields of RfidOtherSpaceInventoryListActivity from a root view and nulls them
 * on unbind. The ids are snake_case (refresh_layout, rv, tv_type, tv_subarea, ll_left, ll_right)
 * while the fields use the m-prefix style. RfidExceptionListActivity binds the same field names to
 * the ids mRefreshLayout, mRv, mTvType, mTvSubarea, mllLeft and mllRight, so a layout used with
 * both bindings would not satisfy both.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.inventory.R;

/**
 * Binds RfidOtherSpaceInventoryListActivity's views in activity_other_space_inventory_list.
 */
public class RfidOtherSpaceInventoryListActivity_ViewBinding implements Unbinder {
  private RfidOtherSpaceInventoryListActivity target;

  public RfidOtherSpaceInventoryListActivity_ViewBinding(RfidOtherSpaceInventoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidOtherSpaceInventoryListActivity_ViewBinding(RfidOtherSpaceInventoryListActivity target, View source) {
    this.target = target;

    // Each field name differs from its id; when the layout changes, check the id in the first
    // argument, not the field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);
    target.mllLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mllLeft'", LinearLayout.class);
    target.mllRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mllRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RfidOtherSpaceInventoryListActivity target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
    target.mTvType = null;
    target.mTvSubarea = null;
    target.mllLeft = null;
    target.mllRight = null;
  }
}
