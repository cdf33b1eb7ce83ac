/*
 * Binds DepartureActivity's filter bar, two text views and list to the views with matching ids,
 * and clears those fields on unbind. The one-argument constructor searches from the window's decor
 * view. Each lookup fails, naming the quoted field, if the view is absent or of another type.
 */
package com.valdario.vehicle.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.valdario.vehicle.R;

public class DepartureActivity_ViewBinding implements Unbinder {
    private DepartureActivity target;

    public DepartureActivity_ViewBinding(DepartureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DepartureActivity_ViewBinding(DepartureActivity target, View source) {
        this.target = target;

        target.mRlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'mRlScreen'", XUIRelativeLayout.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
        target.mTvPolice = Utils.findRequiredViewAsType(source, R.id.tv_police, "field 'mTvPolice'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DepartureActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlScreen = null;
        target.mTvSelect = null;
        target.mTvPolice = null;
        target.mRecyclerView = null;
    }
}
