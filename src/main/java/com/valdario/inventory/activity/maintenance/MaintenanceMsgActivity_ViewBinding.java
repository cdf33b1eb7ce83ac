/*
 * Assigns MaintenanceMsgActivity's SmartRefreshLayout and RecyclerView from a root view and nulls
 * them on unbind. The decor-view constructor suits an activity whose content view is already set;
 * called earlier, the required lookups find no views and throw.
 */
package com.valdario.inventory.activity.maintenance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.inventory.R;

/**
 * Binds MaintenanceMsgActivity's refresh layout and list.
 */
public class MaintenanceMsgActivity_ViewBinding implements Unbinder {
  private MaintenanceMsgActivity target;

  public MaintenanceMsgActivity_ViewBinding(MaintenanceMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceMsgActivity_ViewBinding(MaintenanceMsgActivity target, View source) {
    this.target = target;

    // Both ids match their field names here, mRefreshLayout and mRv, unlike the other list
    // bindings that use rv or refresh_layout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaintenanceMsgActivity target = this.target;
    // A repeated unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
