/*
 * Assigns ManualRecordActivity's RecyclerView (id rv) and Button (id btn_sub) and clears both on
 * unbind; a second unbind throws because the target has already been set to null.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds ManualRecordActivity's list and its start button.
 */
public class ManualRecordActivity_ViewBinding implements Unbinder {
  private ManualRecordActivity target;

  public ManualRecordActivity_ViewBinding(ManualRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualRecordActivity_ViewBinding(ManualRecordActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // btnSub needs a Button, or a subclass, under btn_sub; a plain TextView there would fail the
    // typed lookup.
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btnSub'", Button.class);
  }

  @Override
  public void unbind() {
    ManualRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.btnSub = null;
  }
}
