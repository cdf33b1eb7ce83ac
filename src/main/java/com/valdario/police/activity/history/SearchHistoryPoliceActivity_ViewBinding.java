/*
 * Looks up, by id in a source view, the search field, cancel text and result list, assigns them to
 * the activity's fields, and sets them back to null on unbind.
 */
package com.valdario.police.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;

public class SearchHistoryPoliceActivity_ViewBinding implements Unbinder {
    private SearchHistoryPoliceActivity target;

    public SearchHistoryPoliceActivity_ViewBinding(SearchHistoryPoliceActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchHistoryPoliceActivity_ViewBinding(SearchHistoryPoliceActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail, and the quoted field name
        // identifies it in the error.
        target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mClearEditText'", ClearEditText.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryPoliceActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClearEditText = null;
        target.mTvCancel = null;
        target.mRecyclerView = null;
    }
}
