/*
 * Connects SelectSuperiorOrgActivity's breadcrumb list and organization list to their views by ID,
 * and nulls both fields on unbind.
 */
package com.valdario.person.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class SelectSuperiorOrgActivity_ViewBinding implements Unbinder {

    private SelectSuperiorOrgActivity target;

    /**
     * Searches from the window's decor view, which holds the activity's content once it is set.
     */
    public SelectSuperiorOrgActivity_ViewBinding(SelectSuperiorOrgActivity target) {
       this(target,target.getWindow().getDecorView());
    }

    public SelectSuperiorOrgActivity_ViewBinding(SelectSuperiorOrgActivity target, View source) {
        this.target = target;
        // Both lookups fail if either ID is missing from the layout or belongs to another view
        // type.
        target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
        target.mRvSelectOrg = Utils.findRequiredViewAsType(source, R.id.rv_select_org, "field 'mRvSelectOrg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectSuperiorOrgActivity target = this.target;
        // Only the first unbind succeeds; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvSelectedOrg = null;
        target.mRvSelectOrg = null;
    }
}
