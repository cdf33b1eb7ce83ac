/*
 * Assigns RfidUnSweptInventoryListActivity's SmartRefreshLayout (id refreshLayout) and
 * RecyclerView (id rv) and clears them on unbind. The refresh layout id is camelCase here, while
 * the other-space list uses refresh_layout and the exception list mRefreshLayout, so each binding
 * needs its own layout's id.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.inventory.R;

/**
 * Binds RfidUnSweptInventoryListActivity's refresh layout and list.
 */
public class RfidUnSweptInventoryListActivity_ViewBinding implements Unbinder {
  private RfidUnSweptInventoryListActivity target;

  public RfidUnSweptInventoryListActivity_ViewBinding(RfidUnSweptInventoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidUnSweptInventoryListActivity_ViewBinding(RfidUnSweptInventoryListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RfidUnSweptInventoryListActivity target = this.target;
    // A second unbind throws here, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
