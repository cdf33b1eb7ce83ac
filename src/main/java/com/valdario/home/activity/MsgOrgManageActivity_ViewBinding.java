/*
 * Looks up the list and the refresh layout in the given root and assigns them to the activity;
 * either lookup throws when its id is absent or the view has another class. unbind releases both
 * views and may run only once, because a second call finds target null and throws.
 */
package com.valdario.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.home.R;

public class MsgOrgManageActivity_ViewBinding implements Unbinder {
  private MsgOrgManageActivity target;

  public MsgOrgManageActivity_ViewBinding(MsgOrgManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgOrgManageActivity_ViewBinding(MsgOrgManageActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgOrgManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
