/*
 * Binds the search field, search button and result list of EquipStoreSearchActivity, and routes
 * button clicks to the activity's onClick. The button view is kept in viewTvSearch so unbind can
 * detach the click listener after nulling the fields. Construction must follow setContentView, and
 * unbind works once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.equipment.R;

/**
 * Binds the views and click handlers declared on EquipStoreSearchActivity. Each id must exist in
 * the layout with the listed type, or the lookup throws.
 */
public class EquipStoreSearchActivity_ViewBinding implements Unbinder {
    private EquipStoreSearchActivity target;

    /**
     * Kept apart from the activity's field because unbind nulls that field but still needs the
     * view to remove its listener.
     */
    private View viewTvSearch;

    public EquipStoreSearchActivity_ViewBinding(EquipStoreSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipStoreSearchActivity_ViewBinding(final EquipStoreSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
        // Looked up untyped first so the same reference serves the field, the listener and
        // viewTvSearch.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        // The debouncing listener ignores further clicks until the main thread resets it, so a
        // rapid double tap starts one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipStoreSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mTvSearch = null;
        target.mRv = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
