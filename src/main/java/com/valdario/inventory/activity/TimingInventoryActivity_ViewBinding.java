/*
 * Looks up the activity's required RecyclerView under the id rv and assigns it to mRv; unbind
 * clears that field again. The one-argument constructor searches the window's decor view, so it
 * needs the content view already set, while the two-argument one searches any given root.
 */
package com.valdario.inventory.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds TimingInventoryActivity's list of plans.
 */
public class TimingInventoryActivity_ViewBinding implements Unbinder {
  private TimingInventoryActivity target;

  public TimingInventoryActivity_ViewBinding(TimingInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimingInventoryActivity_ViewBinding(TimingInventoryActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimingInventoryActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws instead
    // of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
