/*
 * Assigns InventoryResultActivity's back and look buttons and its content text from a root view
 * and nulls them on unbind; a repeated unbind throws.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds InventoryResultActivity's text and its two buttons.
 */
public class InventoryResultActivity_ViewBinding implements Unbinder {
  private InventoryResultActivity target;

  public InventoryResultActivity_ViewBinding(InventoryResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InventoryResultActivity_ViewBinding(InventoryResultActivity target, View source) {
    this.target = target;

    // btnBack and btnLook are typed as TextView, so the layout may use any TextView subclass, such
    // as Button, under these ids; no click listener is attached here.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnLook = Utils.findRequiredViewAsType(source, R.id.btn_look, "field 'btnLook'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnLook = null;
    target.tvContent = null;
  }
}
