/*
 * Fills the four view fields of NewVehicleActivity from its layout and clears them on unbind. The
 * constructors look the views up by id, and unbind nulls the target first, so a repeat call
 * throws.
 */
package com.valdario.vehicle.activity.records;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class NewVehicleActivity_ViewBinding implements Unbinder {
  private NewVehicleActivity target;

  public NewVehicleActivity_ViewBinding(NewVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The recycler view is found under the id rl. A missing id or a wrong view class makes the
   * lookup throw.
   */
  public NewVehicleActivity_ViewBinding(NewVehicleActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", Button.class);
  }

  @Override
  public void unbind() {
    NewVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llHint = null;
    target.tvSync = null;
    target.btnNew = null;
  }
}
