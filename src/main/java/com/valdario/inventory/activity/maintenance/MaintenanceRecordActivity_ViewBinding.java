/*
 * Assigns MaintenanceRecordActivity's RecyclerView and status TextView from a root view, and
 * clears both on unbind after checking it has not already run.
 */
package com.valdario.inventory.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds MaintenanceRecordActivity's list and state filter by the ids its numeric R2 values stood
 * for.
 */
public class MaintenanceRecordActivity_ViewBinding implements Unbinder {
  private MaintenanceRecordActivity target;

  public MaintenanceRecordActivity_ViewBinding(MaintenanceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceRecordActivity_ViewBinding(MaintenanceRecordActivity target, View source) {
    this.target = target;

    // The field mRv is filled from the id rv, not mRv; a change on either side needs the other one
    // checked.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tvStatue is filled from tv_statue; both keep that spelling, so a rename must change the
    // field and the id together.
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.tvStatue = null;
  }
}
