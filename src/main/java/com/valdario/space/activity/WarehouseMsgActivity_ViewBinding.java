/*
 * Finds the SmartRefreshLayout and the RecyclerView of WarehouseMsgActivity and stores them in its
 * fields; unbind clears both and throws if called twice.
 */
package com.valdario.space.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.space.R;

/**
 * Binds the views of WarehouseMsgActivity by their ids. unbind releases them.
 */
public class WarehouseMsgActivity_ViewBinding implements Unbinder {
  private WarehouseMsgActivity target;

  /**
   * Searches the window's decor view, so the activity must have set its layout first.
   */
  public WarehouseMsgActivity_ViewBinding(WarehouseMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both ids are required: a missing one, or a view of another class, throws with the quoted field
   * name.
   */
  public WarehouseMsgActivity_ViewBinding(WarehouseMsgActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarehouseMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRv = null;
  }
}
