/*
 * Connects SelectEquipActivity's annotated fields to views found by id in the given root and
 * routes clicks on the search icon to its onClick method. The constructor fills every field and
 * attaches the click listener, and unbind clears the fields and detaches that listener. One
 * instance binds one activity, and unbind may be called only once.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SelectEquipActivity_ViewBinding implements Unbinder {
    private SelectEquipActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's own field has been cleared.
     */
    private View ivSearchView;

    public SelectEquipActivity_ViewBinding(SelectEquipActivity target) {
        // Uses the window's decor view as the search root, so all views in the activity's layout
        // are reachable.
        this(target, target.getWindow().getDecorView());
    }

    public SelectEquipActivity_ViewBinding(final SelectEquipActivity target, View source) {
        this.target = target;

        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        target.mIvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
        target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        // Looked up untyped first because the same view serves both the field and the click
        // binding; castView then checks its type.
        View view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        ivSearchView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the category
        // popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mRvEquipType = Utils.findRequiredViewAsType(source, R.id.rv_equip_type, "field 'mRvEquipType'", RecyclerView.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'mExpandableLayout'", ExpandableLayout.class);
        target.mTvEquipSelectedType = Utils.findRequiredViewAsType(source, R.id.tv_equip_selected_type, "field 'mTvEquipSelectedType'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvSelectEquip = Utils.findRequiredViewAsType(source, R.id.rv_select_equip, "field 'mRvSelectEquip'", RecyclerView.class);
        target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
    }

    /**
     * Nulls each bound field so the activity no longer holds the views; a second call throws
     * because target is already null.
     */
    @Override
    public void unbind() {
        SelectEquipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFilter = null;
        target.mIvFilter = null;
        target.mLlFilter = null;
        target.mEtSearch = null;
        target.mIvSearch = null;
        target.mRvEquipType = null;
        target.mExpandableLayout = null;
        target.mTvEquipSelectedType = null;
        target.mRefreshLayout = null;
        target.mRvSelectEquip = null;
        target.llClassify = null;
        target.tvSure = null;

        // Removing the listener drops the reference it holds to the activity.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
