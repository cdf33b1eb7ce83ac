/*
 * Binds the activity's single RecyclerView to R.id.rv, searching the decor view when no root is
 * given, and clears it in unbind.
 */
package com.valdario.vehicle.activity.records.gateway;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class CarGatewayActivity_ViewBinding implements Unbinder {
  private CarGatewayActivity target;

  public CarGatewayActivity_ViewBinding(CarGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarGatewayActivity_ViewBinding(CarGatewayActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarGatewayActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
