/*
 * Looks up the nine views of an EditVehicleRecordsActivity layout, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given root view. unbind works only once per
 * binding, because it nulls the stored target before clearing the fields.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class EditVehicleRecordsActivity_ViewBinding implements Unbinder {
  private EditVehicleRecordsActivity target;

  public EditVehicleRecordsActivity_ViewBinding(EditVehicleRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * so the layout must hold all nine ids.
   */
  public EditVehicleRecordsActivity_ViewBinding(EditVehicleRecordsActivity target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPlate = Utils.findRequiredViewAsType(source, R.id.edt_plate, "field 'edtPlate'", EditText.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPdf = Utils.findRequiredViewAsType(source, R.id.tv_pdf, "field 'tvPdf'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
  }

  @Override
  public void unbind() {
    EditVehicleRecordsActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtPlate = null;
    target.tvClass = null;
    target.tvStatue = null;
    target.edtRemark = null;
    target.mRecyclerView = null;
    target.tvPdf = null;
    target.tvHint = null;
    target.tvVisibility = null;
  }
}
