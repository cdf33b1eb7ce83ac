/*
 * Binds NotResponseTeamActivity's mRv to the id_recycler view found in a layout, and releases it
 * on unbind.
 */
package com.valdario.police.activity.now;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.police.R;

public class NotResponseTeamActivity_ViewBinding implements Unbinder {
  private NotResponseTeamActivity target;

  public NotResponseTeamActivity_ViewBinding(NotResponseTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotResponseTeamActivity_ViewBinding(NotResponseTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming "field 'mRv'" if the view is missing or is
    // not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotResponseTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the field a second
    // time.
    this.target = null;

    target.mRv = null;
  }
}
