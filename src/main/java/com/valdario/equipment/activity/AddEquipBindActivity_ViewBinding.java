/*
 * Connects an AddEquipBindActivity to its layout. The constructor finds each view by id in the
 * source view, casts it and stores it in the activity's fields. Four clickable views get a
 * debouncing listener, and every listener forwards to the activity's single onClick(View), which
 * tells them apart by view id. All lookups happen in the constructor, so a missing id or a wrong
 * view type fails at bind time. unbind clears the fields and detaches the listeners, and a second
 * call throws.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class AddEquipBindActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks that unbind has already run.
     */
    private AddEquipBindActivity target;

    /**
     * The activity's fields do not cover every clickable view, so these references are kept to
     * remove the listeners in unbind; the label-input and change-range views have no activity
     * field at all.
     */
    private View tvLeftBtnView;
    private View tvRightBtnView;
    private View tvLabelInputView;
    private View tvChangeRangeView;

    public AddEquipBindActivity_ViewBinding(AddEquipBindActivity target) {
        // Uses the window's decor view as the root, so any id inside the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipBindActivity_ViewBinding(final AddEquipBindActivity target, View source) {
        this.target = target;

        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
        target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
        target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
        target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
        // One lookup serves both the field and the click handler, so the cast and the listener act
        // on the same view; the description string is only used in the error message when the id
        // is missing.
        View view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
        target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
        tvLeftBtnView = view;
        // DebouncingOnClickListener ignores further taps until the current one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
        target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
        tvRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is only needed for its click, so it is found but not cast or assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_label_input, "method 'onClick'");
        tvLabelInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_range, "method 'onClick'");
        tvChangeRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddEquipBindActivity target = this.target;
        // The target is nulled before anything else is cleared, so a repeated call throws here
        // instead of dereferencing nulled views further down.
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

        // Each listener holds the activity through the captured target, so removing them stops the
        // views from keeping the activity alive after unbind.
        tvLeftBtnView.setOnClickListener(null);
        tvLeftBtnView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
        tvLabelInputView.setOnClickListener(null);
        tvLabelInputView = null;
        tvChangeRangeView.setOnClickListener(null);
        tvChangeRangeView = null;
    }
}
