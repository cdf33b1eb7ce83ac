/*
 * Finds the fragment's list and refresh layout by id under the root view it is given, stores them
 * in the fragment's fields and clears them on unbind(). There is no one-argument form, so the
 * caller passes the fragment's inflated view.
 */
package com.valdario.police.activity.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.police.R;

public class TeamInFragment_ViewBinding implements Unbinder {
  private TeamInFragment target;

  public TeamInFragment_ViewBinding(TeamInFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeamInFragment target = this.target;
    // Guards against a second unbind(), because target is null once the first has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;
  }
}
