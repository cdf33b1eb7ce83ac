/*
 * Looks up DepartureDetailActivity's bottom sheet, map switch and refresh controls, overlay and
 * list by id and assigns them to its fields, then nulls those fields on unbind. With no root
 * given, the search starts at the activity window's decor view. Each view must exist with the
 * expected type, or the lookup fails naming the field. The map view is not bound here; the
 * activity finds it itself in initView.
 */
package com.valdario.vehicle.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class DepartureDetailActivity_ViewBinding implements Unbinder {
    private DepartureDetailActivity target;

    public DepartureDetailActivity_ViewBinding(DepartureDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DepartureDetailActivity_ViewBinding(DepartureDetailActivity target, View source) {
        this.target = target;

        target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", LinearLayout.class);
        target.llMapSwitch = Utils.findRequiredViewAsType(source, R.id.ll_map_switch, "field 'llMapSwitch'", LinearLayout.class);
        target.tvMapSwitch = Utils.findRequiredViewAsType(source, R.id.tv_map_switch, "field 'tvMapSwitch'", TextView.class);
        target.llMapRefresh = Utils.findRequiredViewAsType(source, R.id.ll_map_refresh, "field 'llMapRefresh'", LinearLayout.class);
        target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
        target.mRlMapOverlay = Utils.findRequiredViewAsType(source, R.id.rl_map_overlay, "field 'mRlMapOverlay'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DepartureDetailActivity target = this.target;
        // The reference is cleared before the fields, so a repeated unbind throws instead of
        // running twice; afterwards the activity holds no bound views, and any use of them meets
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomSheet = null;
        target.llMapSwitch = null;
        target.tvMapSwitch = null;
        target.llMapRefresh = null;
        target.mIvRefresh = null;
        target.mRlMapOverlay = null;
        target.mRecyclerView = null;
    }
}
