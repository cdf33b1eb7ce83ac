/*
 * Connects the history activity's single RecyclerView field to its layout, and nulls it on unbind.
 * The window's decor view is used as the root when no view is given. A second unbind() throws
 * because the target reference is already cleared.
 */
package com.valdario.space.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SpaceEquipHistoryActivity_ViewBinding implements Unbinder {
  private SpaceEquipHistoryActivity target;

  public SpaceEquipHistoryActivity_ViewBinding(SpaceEquipHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceEquipHistoryActivity_ViewBinding(SpaceEquipHistoryActivity target, View source) {
    this.target = target;

    // Construction fails with an exception naming mRecyclerView if rl_recyclerview is missing
    // under source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpaceEquipHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
