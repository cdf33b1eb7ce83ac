/*
 * Binds the number badge, the name field and the clear area of a
 * GatewayCarDetailAdapter.ViewHolder from the row view, and nulls them on unbind; it runs when
 * ButterKnife.bind is called in the holder's constructor.
 */
package com.valdario.vehicle.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.vehicle.R;

public class GatewayCarDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GatewayCarDetailAdapter.ViewHolder target;

    /**
     * Each lookup throws if its id is missing or the view has another type, so layout mismatches
     * surface when the row is created.
     */
    public GatewayCarDetailAdapter$ViewHolder_ViewBinding(GatewayCarDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", LittleCircleTextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    }

    /**
     * A second unbind throws, because target is nulled first and checked on entry.
     */
    @Override
    public void unbind() {
        GatewayCarDetailAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvNum = null;
        target.mEtName = null;
        target.mRlClear = null;
    }
}
