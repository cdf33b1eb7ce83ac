/*
 * Connects the views of one vehicle row to the fields of VehicleRecordsAdapter.ViewHolder, and
 * clears those fields again on unbind. The constructor looks up twelve ids in the source view and
 * stores each cast view on the holder. unbind drops the holder reference first and then nulls the
 * same twelve fields, so a second call throws.
 */
package com.valdario.vehicle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.vehicle.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class VehicleRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled in. unbind sets this to null, which is how a repeated
   * unbind is caught.
   */
  private VehicleRecordsAdapter.ViewHolder target;

  public VehicleRecordsAdapter$ViewHolder_ViewBinding(VehicleRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent from source or
    // the view has another class. The message names the field, so a layout that loses one of these
    // ids fails here at bind time.
    target.mllItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mllItem'", LinearLayout.class);
    target.llVehicleName = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_name, "field 'llVehicleName'", LinearLayout.class);
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", CircularBeadImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.mTvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'mTvStatue'", TextView.class);
    target.mRlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'mRlOperation'", RelativeLayout.class);
    target.imChange = Utils.findRequiredViewAsType(source, R.id.im_change, "field 'imChange'", ImageView.class);
    target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'mExpandableLayout'", ExpandableLayout.class);
    target.mRlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'mRlChange'", RelativeLayout.class);
    target.mRlDel = Utils.findRequiredViewAsType(source, R.id.rl_del, "field 'mRlDel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VehicleRecordsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor's assignments one for one, so a field added there needs a
    // matching line here.
    target.mllItem = null;
    target.llVehicleName = null;
    target.tvVehicleName = null;
    target.ivPic = null;
    target.mTvName = null;
    target.tvModel = null;
    target.mTvStatue = null;
    target.mRlOperation = null;
    target.imChange = null;
    target.mExpandableLayout = null;
    target.mRlChange = null;
    target.mRlDel = null;
  }
}
