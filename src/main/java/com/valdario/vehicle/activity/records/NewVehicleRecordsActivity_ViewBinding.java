/*
 * Binds NewVehicleRecordsActivity's seven annotated view fields to the views with matching ids,
 * and clears them again on unbind.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class NewVehicleRecordsActivity_ViewBinding implements Unbinder {
  private NewVehicleRecordsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public NewVehicleRecordsActivity_ViewBinding(NewVehicleRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVehicleRecordsActivity_ViewBinding(NewVehicleRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'edtName'", EditText.class);
    target.edtPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'edtPlate'", EditText.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
  }

  @Override
  public void unbind() {
    NewVehicleRecordsActivity target = this.target;
    // Unbinding works once: target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtPlate = null;
    target.tvClass = null;
    target.tvStatue = null;
    target.edtRemark = null;
    target.mRecyclerView = null;
    target.tvVisibility = null;
  }
}
