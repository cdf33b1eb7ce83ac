/*
 * Binds SpaceInventoryListActivity's two filter containers, their type and subarea labels, the
 * list and its refresh layout to the fields the activity declares with @BindView. Without a source
 * view it searches the activity's decor view. No listeners are attached here, since the activity
 * sets them in initEvent, and unbind nulls every field.
 */
package com.valdario.inventory.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.inventory.R;

/**
 * Binds SpaceInventoryListActivity's filter bar, list and refresh layout.
 */
public class SpaceInventoryListActivity_ViewBinding implements Unbinder {
  private SpaceInventoryListActivity target;

  public SpaceInventoryListActivity_ViewBinding(SpaceInventoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceInventoryListActivity_ViewBinding(SpaceInventoryListActivity target, View source) {
    this.target = target;

    // Any id missing from activity_space_inventory_list makes this lookup throw at bind time,
    // before initView reads the fields.
    target.mllLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mllLeft'", LinearLayout.class);
    target.mllRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mllRight'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpaceInventoryListActivity target = this.target;
    // Unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllLeft = null;
    target.mllRight = null;
    target.mTvType = null;
    target.mTvSubarea = null;
    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
