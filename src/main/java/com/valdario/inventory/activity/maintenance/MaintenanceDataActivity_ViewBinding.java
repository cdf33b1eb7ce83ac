/*
 * Fills MaintenanceDataActivity's XTabLayout and ViewPager fields from a root view and nulls both
 * again on unbind. Both lookups are required, so a layout without either id, or with another view
 * type under it, throws at construction instead of leaving a null field.
 */
package com.valdario.inventory.activity.maintenance;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.inventory.R;

/**
 * Binds MaintenanceDataActivity's tabs and pager.
 */
public class MaintenanceDataActivity_ViewBinding implements Unbinder {
  private MaintenanceDataActivity target;

  public MaintenanceDataActivity_ViewBinding(MaintenanceDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceDataActivity_ViewBinding(MaintenanceDataActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.mTb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MaintenanceDataActivity target = this.target;
    // A repeated unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
  }
}
