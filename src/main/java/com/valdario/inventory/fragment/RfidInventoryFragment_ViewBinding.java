/*
 * Assigns the fragment's single list view from its layout and clears it again on unbind, which
 * throws if called a second time.
 */
package com.valdario.inventory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds RfidInventoryFragment's list.
 */
public class RfidInventoryFragment_ViewBinding implements Unbinder {
  private RfidInventoryFragment target;

  public RfidInventoryFragment_ViewBinding(RfidInventoryFragment target, View source) {
    this.target = target;

    // Fails immediately if the layout has no view with this id or that view is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RfidInventoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
