/*
 * Wires DoAutoInventoryActivity's space row, hint and start button to its fields and nulls them on
 * unbind. The one-argument constructor searches the activity's decor view; a missing or mistyped
 * view makes the lookup throw at bind time.
 */
package com.valdario.inventory.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

/**
 * Binds DoAutoInventoryActivity's space row, hint and start button.
 */
public class DoAutoInventoryActivity_ViewBinding implements Unbinder {
  private DoAutoInventoryActivity target;

  public DoAutoInventoryActivity_ViewBinding(DoAutoInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoAutoInventoryActivity_ViewBinding(DoAutoInventoryActivity target, View source) {
    this.target = target;

    target.mTvInventorySpace = Utils.findRequiredViewAsType(source, R.id.tv_inventory_space, "field 'mTvInventorySpace'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    DoAutoInventoryActivity target = this.target;
    // Unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInventorySpace = null;
    target.mTvHint = null;
    target.mBtnSure = null;
  }
}
