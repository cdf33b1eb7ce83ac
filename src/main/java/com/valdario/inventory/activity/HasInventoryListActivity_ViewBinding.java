/*
 * Binds HasInventoryListActivity's two filter containers, their type and subarea labels, the list
 * and its refresh layout to the activity's fields. Without a source view it searches the
 * activity's decor view, and unbind nulls every field. No click listeners are attached here.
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
 * Binds HasInventoryListActivity's filter bar, list and refresh layout.
 */
public class HasInventoryListActivity_ViewBinding implements Unbinder {
  private HasInventoryListActivity target;

  public HasInventoryListActivity_ViewBinding(HasInventoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HasInventoryListActivity_ViewBinding(HasInventoryListActivity target, View source) {
    this.target = target;

    // These ids are mll_left, mll_right, tv_type, tv_subarea, rv and refreshLayout, unlike the
    // ll_left, ll_right and refresh_layout used by the space and other-space list bindings, so a
    // layout must match this set exactly.
    target.mllLeft = Utils.findRequiredViewAsType(source, R.id.mll_left, "field 'mllLeft'", LinearLayout.class);
    target.mllRight = Utils.findRequiredViewAsType(source, R.id.mll_right, "field 'mllRight'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'mTvSubarea'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HasInventoryListActivity target = this.target;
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
