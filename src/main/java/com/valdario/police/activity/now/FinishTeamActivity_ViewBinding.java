/*
 * Links FinishTeamActivity's mRv field to the id_recycler view in a layout, and clears that link
 * again on unbind.
 */
package com.valdario.police.activity.now;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.police.R;

public class FinishTeamActivity_ViewBinding implements Unbinder {
  private FinishTeamActivity target;

  public FinishTeamActivity_ViewBinding(FinishTeamActivity target) {
    // When no root view is given, the lookup runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FinishTeamActivity_ViewBinding(FinishTeamActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FinishTeamActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
