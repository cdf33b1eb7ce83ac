/*
 * Binds and releases the five views that RfidInventoryActivity declares with @BindView. The
 * constructor looks up each view by id in the given root and assigns it to the matching activity
 * field, and unbind sets the same fields back to null. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, naming the field in its message.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class RfidInventoryActivity_ViewBinding implements Unbinder {
  private RfidInventoryActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public RfidInventoryActivity_ViewBinding(RfidInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RfidInventoryActivity_ViewBinding(RfidInventoryActivity target, View source) {
    this.target = target;

    target.mTvInventorySpace = Utils.findRequiredViewAsType(source, R.id.tv_inventory_space, "field 'mTvInventorySpace'", TextView.class);
    target.mTvInventorySubarea = Utils.findRequiredViewAsType(source, R.id.tv_inventory_subarea, "field 'mTvInventorySubarea'", TextView.class);
    target.mTvInventoryType = Utils.findRequiredViewAsType(source, R.id.tv_inventory_type, "field 'mTvInventoryType'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    RfidInventoryActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInventorySpace = null;
    target.mTvInventorySubarea = null;
    target.mTvInventoryType = null;
    target.tvCounts = null;
    target.mBtnSure = null;
  }
}
