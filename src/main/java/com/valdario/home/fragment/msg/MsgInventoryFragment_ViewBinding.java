/*
 * Binds MsgInventoryFragment's message list: the constructor looks up rv_msg_inventory in the
 * inflated layout and assigns it, failing if the view is missing or is not a RecyclerView, and
 * unbind nulls that field once, throwing if called again.
 */
package com.valdario.home.fragment.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.home.R;

public class MsgInventoryFragment_ViewBinding implements Unbinder {
  private MsgInventoryFragment target;

  public MsgInventoryFragment_ViewBinding(MsgInventoryFragment target, View source) {
    this.target = target;

    target.mRvMsgInventory = Utils.findRequiredViewAsType(source, R.id.rv_msg_inventory, "field 'mRvMsgInventory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgInventoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMsgInventory = null;
  }
}
