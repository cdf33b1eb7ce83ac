/*
 * Binds the equipment-info screen's views from a root view onto the fields of a
 * BindEquipInfoActivity, and sends clicks on the two bottom buttons and the multi row to its
 * single onClick handler. The one-argument constructor uses the window's decor view as the root,
 * and the two-argument constructor does the lookups. Each required lookup throws if its id is
 * missing or has the wrong type, so the layout must contain every listed id. unbind may be called
 * only once; after it, the activity's view fields are null and the three click listeners are
 * detached.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class BindEquipInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields. unbind sets it to null, which also
     * marks this binding as used up.
     */
    private BindEquipInfoActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners without looking
     * them up again.
     */
    private View tvLeftBtnView;
    private View tvRightBtnView;
    private View llMultiView;

    public BindEquipInfoActivity_ViewBinding(BindEquipInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindEquipInfoActivity_ViewBinding(final BindEquipInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
        target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
        target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
        target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
        // One lookup serves both the field and the click listener. If the id is absent, the
        // description string names both in the error.
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
        target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", Button.class);
        tvLeftBtnView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
        // quick double tap reaches onClick once. The tapped view is passed on so that onClick can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
        target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", Button.class);
        tvRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_multi, "field 'llMulti' and method 'onClick'");
        target.llMulti = Utils.castView(view, R.id.ll_multi, "field 'llMulti'", LinearLayout.class);
        llMultiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A display-only hint gets a typed lookup and no listener.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        BindEquipInfoActivity target = this.target;
        // A second unbind throws instead of running again on an activity that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvEquipPic = null;
        target.mTvEquipName = null;
        target.mTvModel = null;
        target.mTvSpaceSubarea = null;
        target.mTvEquipCounts = null;
        target.mTvLabelCounts = null;
        target.mRvScanInfoLabel = null;
        target.mTvLeftBtn = null;
        target.mTvRightBtn = null;
        target.llMulti = null;
        target.tvHint = null;

        // Detaching removes each view's reference to an anonymous listener that holds the
        // activity.
        tvLeftBtnView.setOnClickListener(null);
        tvLeftBtnView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
        llMultiView.setOnClickListener(null);
        llMultiView = null;
    }
}
