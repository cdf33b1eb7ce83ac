/*
 * Fills the ten view fields of CarGatewayDetailsActivity by looking up each layout id under a root
 * view, and sets them back to null in unbind. The one-argument constructor uses the window's decor
 * view as the root, so it only works after the activity's layout is set. Each lookup fails at once
 * if its view is missing or has another type. A binding can be cleared only once.
 */
package com.valdario.vehicle.activity.records.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.vehicle.R;

/**
 * 车辆记录--网关--编辑-Activity_ViewBinding
 */
public class CarGatewayDetailsActivity_ViewBinding implements Unbinder {
    private CarGatewayDetailsActivity target;

    public CarGatewayDetailsActivity_ViewBinding(CarGatewayDetailsActivity target) {
        // Searches the whole window, so the layout must already be inflated for the lookups below
        // to find their ids.
        this(target, target.getWindow().getDecorView());
    }

    public CarGatewayDetailsActivity_ViewBinding(CarGatewayDetailsActivity target,
                                                 View source) {
        this.target = target;

        // The quoted field name is used in the error message when the id is not found or the view
        // has the wrong type.
        target.mTvGatewayName = Utils.findRequiredViewAsType(source,
                R.id.tv_gateway_name, "field 'mTvGatewayName'",
                TextView.class);
        target.mTvGatewayId = Utils.findRequiredViewAsType(source,
                R.id.tv_gateway_id, "field 'mTvGatewayId'",
                TextView.class);
        target.mTvGatewayStatus = Utils.findRequiredViewAsType(source,
                R.id.tv_gateway_status, "field 'mTvGatewayStatus'",
                LittleCircleTextView.class);
        target.mSignalView = Utils.findRequiredViewAsType(source,
                R.id.signal_view, "field 'mSignalView'",
                SignalView.class);
        target.mTvAntennaCounts = Utils.findRequiredViewAsType(source,
                R.id.tv_antenna_counts, "field 'mTvAntennaCounts'",
                TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source,
                R.id.tv_hint, "field 'mTvHint'",
                TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source,
                R.id.et_name, "field 'mEtName'",
                EditText.class);
        target.mRlClear = Utils.findRequiredViewAsType(source,
                R.id.rl_clear, "field 'mRlClear'",
                RelativeLayout.class);
        target.mRlEditName = Utils.findRequiredViewAsType(source,
                R.id.rl_edit_name, "field 'mRlEditName'",
                RelativeLayout.class);
        target.mRvAntenna = Utils.findRequiredViewAsType(source,
                R.id.rv_antenna, "field 'mRvAntenna'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        CarGatewayDetailsActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the binding
        // is released.
        target.mTvGatewayName = null;
        target.mTvGatewayId = null;
        target.mTvGatewayStatus = null;
        target.mSignalView = null;
        target.mTvAntennaCounts = null;
        target.mTvHint = null;
        target.mEtName = null;
        target.mRlClear = null;
        target.mRlEditName = null;
        target.mRvAntenna = null;
    }
}
