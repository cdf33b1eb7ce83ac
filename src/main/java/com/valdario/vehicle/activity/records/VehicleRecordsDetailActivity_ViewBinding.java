/*
 * Looks up the twenty views of VehicleRecordsDetailActivity by id and assigns them to its fields;
 * unbind sets the same fields back to null. The binding keeps a reference to the activity until
 * unbind, which can run only once.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.vehicle.R;

public class VehicleRecordsDetailActivity_ViewBinding implements Unbinder {
  private VehicleRecordsDetailActivity target;

  public VehicleRecordsDetailActivity_ViewBinding(VehicleRecordsDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so every id must exist somewhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every listed id. The first missing one throws, and the fields
   * assigned before it keep their views.
   */
  public VehicleRecordsDetailActivity_ViewBinding(VehicleRecordsDetailActivity target, View source) {
    this.target = target;

    // Typed lookup: throws if the view is absent or is not a CircularBeadImageView.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", CircularBeadImageView.class);
    target.llVehicleName = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_name, "field 'llVehicleName'", LinearLayout.class);
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.mTvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'mTvStatue'", TextView.class);
    target.llGateway = Utils.findRequiredViewAsType(source, R.id.ll_gateway, "field 'llGateway'", LinearLayout.class);
    target.mTvGateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'mTvGateway'", TextView.class);
    target.mTvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'mTvRemake'", TextView.class);
    // viewGateway is the only field bound as a plain View, so its lookup checks presence but not
    // type.
    target.viewGateway = Utils.findRequiredView(source, R.id.view_gateway, "field 'viewGateway'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.llBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'llBot'", LinearLayout.class);
    target.btnBackWork = Utils.findRequiredViewAsType(source, R.id.btn_back_work, "field 'btnBackWork'", Button.class);
    target.btnBindingGateway = Utils.findRequiredViewAsType(source, R.id.btn_binding_gateway, "field 'btnBindingGateway'", Button.class);
    target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.llVisibility = Utils.findRequiredViewAsType(source, R.id.ll_visibility, "field 'llVisibility'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehicleRecordsDetailActivity target = this.target;
    // Guards against a second unbind; the first call clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the activity.
    this.target = null;

    // After these assignments the activity no longer holds its views, so any use of these fields
    // after unbind meets null.
    target.ivPic = null;
    target.llVehicleName = null;
    target.tvVehicleName = null;
    target.mTvName = null;
    target.tvModel = null;
    target.mTvStatue = null;
    target.llGateway = null;
    target.mTvGateway = null;
    target.mTvRemake = null;
    target.viewGateway = null;
    target.mGridView = null;
    target.mTvPreview = null;
    target.mTvDownload = null;
    target.llBot = null;
    target.btnBackWork = null;
    target.btnBindingGateway = null;
    target.tvVisibility = null;
    target.tvClass = null;
    target.llClass = null;
    target.llVisibility = null;
  }
}
