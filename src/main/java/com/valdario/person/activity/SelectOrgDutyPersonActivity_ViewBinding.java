/*
 * Binds SelectOrgDutyPersonActivity's search field, person list, refresh layout and list container
 * to views looked up by id, and nulls them again on unbind. Without a root view, the constructor
 * searches the activity window's decor view. A missing or wrongly typed view makes
 * findRequiredViewAsType fail. A second unbind throws, because the first one clears the activity
 * reference.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;

public class SelectOrgDutyPersonActivity_ViewBinding implements Unbinder {
    private SelectOrgDutyPersonActivity target;

    public SelectOrgDutyPersonActivity_ViewBinding(SelectOrgDutyPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectOrgDutyPersonActivity_ViewBinding(SelectOrgDutyPersonActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
        target.mRvOrgPerson = Utils.findRequiredViewAsType(source, R.id.rv_org_person, "field 'mRvOrgPerson'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLlOrgPerson = Utils.findRequiredViewAsType(source, R.id.ll_org_person, "field 'mLlOrgPerson'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The captured target is checked and cleared before the view fields are nulled on it.
        SelectOrgDutyPersonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each bound view so the activity keeps none of them after unbind.
        target.mEtSearch = null;
        target.mRvOrgPerson = null;
        target.mRefreshLayout = null;
        target.mLlOrgPerson = null;
    }
}
