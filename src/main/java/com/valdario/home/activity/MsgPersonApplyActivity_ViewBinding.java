/*
 * Wires the activity's RecyclerView and SmartRefreshLayout fields to the views with ids rv and
 * refresh_layout, then releases them in unbind.
 */
package com.valdario.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.home.R;

public class MsgPersonApplyActivity_ViewBinding implements Unbinder {
  private MsgPersonApplyActivity target;

  public MsgPersonApplyActivity_ViewBinding(MsgPersonApplyActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be inflated before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MsgPersonApplyActivity_ViewBinding(MsgPersonApplyActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgPersonApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
