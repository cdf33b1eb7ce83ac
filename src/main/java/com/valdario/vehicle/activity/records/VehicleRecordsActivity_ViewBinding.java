/*
 * Binds the activity's RecyclerView and selection text by id and clears both in unbind, which
 * throws if called twice.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class VehicleRecordsActivity_ViewBinding implements Unbinder {
  private VehicleRecordsActivity target;

  public VehicleRecordsActivity_ViewBinding(VehicleRecordsActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleRecordsActivity_ViewBinding(VehicleRecordsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException quoting the field
    // text.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mtvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mtvSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mtvSelected = null;
  }
}
