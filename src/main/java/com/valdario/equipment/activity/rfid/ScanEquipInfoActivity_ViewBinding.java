/*
 * Connects the views in ScanEquipInfoActivity's layout to its fields by resource id, and routes
 * taps on the label-input and right-button views into its onClick. unbind reverses this by nulling
 * the fields and detaching both listeners.
 */
package com.valdario.equipment.activity.rfid;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class ScanEquipInfoActivity_ViewBinding implements Unbinder {
    private ScanEquipInfoActivity target;

    /**
     * The two clickable views are kept here only so unbind can detach their listeners.
     */
    private View tvLabelInputView;

    private View tvRightBtnView;

    public ScanEquipInfoActivity_ViewBinding(ScanEquipInfoActivity target) {
        // With no root given, views are searched for from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ScanEquipInfoActivity_ViewBinding(final ScanEquipInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mFlScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_container, "field 'mFlScanContainer'", FrameLayout.class);
        target.mTvLabelCounts = Utils.findRequiredViewAsType(source, R.id.tv_label_counts, "field 'mTvLabelCounts'", TextView.class);
        // findRequiredView throws, naming the field and method in this description, when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_label_input, "field 'mTvLabelInput' and method 'onClick'");
        target.mTvLabelInput = Utils.castView(view, R.id.tv_label_input, "field 'mTvLabelInput'", TextView.class);
        tvLabelInputView = view;
        // The debouncing listener drops a second tap that arrives too soon after the first, so
        // onClick does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvScanInfoLabel = Utils.findRequiredViewAsType(source, R.id.rv_scan_info_label, "field 'mRvScanInfoLabel'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn' and method 'onClick'");
        target.mTvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
        tvRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLayout'", LinearLayout.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.llEquipInfo = Utils.findRequiredViewAsType(source, R.id.ll_equip_info, "field 'llEquipInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScanEquipInfoActivity target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlScanContainer = null;
        target.mTvLabelCounts = null;
        target.mTvLabelInput = null;
        target.mRvScanInfoLabel = null;
        target.mTvRightBtn = null;
        target.mLayout = null;
        target.llHint = null;
        target.llBtn = null;
        target.llEquipInfo = null;

        // Detaching the listeners drops the views' references back to the activity.
        tvLabelInputView.setOnClickListener(null);
        tvLabelInputView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
    }
}
