/*
 * Connects SelectOrgActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup uses findRequiredViewAsType, which fails when a view is missing or has another
 * type. unbind can run only once: it drops the activity reference first and throws on a second
 * call.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
    private SelectOrgActivity target;

    public SelectOrgActivity_ViewBinding(SelectOrgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectOrgActivity_ViewBinding(SelectOrgActivity target, View source) {
        this.target = target;

        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
        target.mFmOrgSelectedStatus = Utils.findRequiredViewAsType(source, R.id.fm_org_selected_status, "field 'mFmOrgSelectedStatus'", FrameLayout.class);
        target.mRvOrgSelectedStatus = Utils.findRequiredViewAsType(source, R.id.rv_org_selected_status, "field 'mRvOrgSelectedStatus'", RecyclerView.class);
        target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
        target.mRvSelectOrg = Utils.findRequiredViewAsType(source, R.id.rv_select_org, "field 'mRvSelectOrg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run.
        SelectOrgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound view field so the activity holds none of these views after unbind.
        target.ibClose = null;
        target.tvSure = null;
        target.mFmOrgSelectedStatus = null;
        target.mRvOrgSelectedStatus = null;
        target.mRvSelectedOrg = null;
        target.mRvSelectOrg = null;
    }
}
