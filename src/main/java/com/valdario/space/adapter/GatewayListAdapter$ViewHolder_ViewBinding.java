/*
 * Connects a gateway row holder to its views: the constructor finds each required view by id in
 * the row and stores it on the holder, and unbind clears every stored reference. Unbind can run
 * only once, because a second call finds the target cleared and throws.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.space.R;

public class GatewayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GatewayListAdapter.ViewHolder target;

  public GatewayListAdapter$ViewHolder_ViewBinding(GatewayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws when the row lacks the id or the view found has another type.
    target.mTvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mTvGatewayName'", TextView.class);
    target.mTvGatewayId = Utils.findRequiredViewAsType(source, R.id.tv_gateway_id, "field 'mTvGatewayId'", TextView.class);
    target.mTvGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mTvGatewayStatus'", LittleCircleTextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.signal_view, "field 'mSignalView'", SignalView.class);
    target.mTvAntennaCounts = Utils.findRequiredViewAsType(source, R.id.tv_antenna_counts, "field 'mTvAntennaCounts'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the null check.
    this.target = null;

    target.mTvGatewayName = null;
    target.mTvGatewayId = null;
    target.mTvGatewayStatus = null;
    target.mSignalView = null;
    target.mTvAntennaCounts = null;
  }
}
