/*
 * Binds the six views that a GatewayCarAdapter.ViewHolder needs by looking up their ids in the row
 * view, and nulls them again on unbind. The constructor runs from ButterKnife.bind in the holder's
 * constructor, so the fields are set before onBindViewHolder ever reads them.
 */
package com.valdario.vehicle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.vehicle.R;

public class GatewayCarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GatewayCarAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view has another
     * type, so a layout change that drops or retypes any of these ids fails as soon as the row is
     * created.
     */
    public GatewayCarAdapter$ViewHolder_ViewBinding(GatewayCarAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mTvGatewayName'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.mTvGatewayId = Utils.findRequiredViewAsType(source, R.id.tv_gateway_id, "field 'mTvGatewayId'", TextView.class);
        target.mTvGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mTvGatewayStatus'", LittleCircleTextView.class);
        target.mSignalView = Utils.findRequiredViewAsType(source, R.id.signal_view, "field 'mSignalView'", SignalView.class);
        target.mTvAntennaCounts = Utils.findRequiredViewAsType(source, R.id.tv_antenna_counts, "field 'mTvAntennaCounts'", TextView.class);
    }

    /**
     * Unbinding is allowed once: target is cleared before the fields are, so a second call finds
     * null and throws IllegalStateException instead of silently clearing nothing.
     */
    @Override
    public void unbind() {
        GatewayCarAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvGatewayName = null;
        target.tvChange = null;
        target.mTvGatewayId = null;
        target.mTvGatewayStatus = null;
        target.mSignalView = null;
        target.mTvAntennaCounts = null;
    }
}
