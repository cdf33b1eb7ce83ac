/*
 * Binds the five views of SelectPersonActivity's layout to its fields and clears them again. A
 * constructor looks each ID up under a root view and casts it to the field's type. unbind then
 * nulls the same fields and drops the target, so unbind can run only once per instance.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;

public class SelectPersonActivity_ViewBinding implements Unbinder {

    private SelectPersonActivity target;

    /**
     * Uses the activity window's decor view as the root, so the layout must already be set on the
     * activity.
     */
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectPersonActivity_ViewBinding(SelectPersonActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
        target.mFmTop = Utils.findRequiredViewAsType(source, R.id.fm_top, "field 'mFmTop'", FrameLayout.class);
        target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
        target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
        target.mRvOrgPerson = Utils.findRequiredViewAsType(source, R.id.rv_org_person, "field 'mRvOrgPerson'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectPersonActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mFmTop = null;
        target.mRvSelectedOrg = null;
        target.mRvOrg = null;
        target.mRvOrgPerson = null;
    }
}
