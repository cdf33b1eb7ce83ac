/*
 * Connects AddEquipThreeActivity's annotated view fields to the views found by id under a root
 * view. Clicks on the minus, plus, left and right buttons all go to the activity's single onClick.
 * The constructor fills the fields and installs the listeners, and unbind undoes both and may run
 * only once. Each clickable view is also kept in its own field, so unbind can still detach its
 * listener after the activity's references have been cleared.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

public class AddEquipThreeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private AddEquipThreeActivity target;

    private View ivSubtractView;
    private View ivAddView;
    private View tvRightBtnView;
    private View tvLeftBtnView;

    public AddEquipThreeActivity_ViewBinding(AddEquipThreeActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipThreeActivity_ViewBinding(final AddEquipThreeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error that names the field when the id is absent or
        // the view has another type.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvSpaceSubarea = Utils.findRequiredViewAsType(source, R.id.tv_space_subarea, "field 'mTvSpaceSubarea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onClick'");
        target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
        ivSubtractView = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so one tap cannot fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtEquipCounts = Utils.findRequiredViewAsType(source, R.id.et_equip_counts, "field 'mEtEquipCounts'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'mTvLeftBtn' and method 'onClick'");
        target.mTvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'mTvLeftBtn'", TextView.class);
        tvLeftBtnView = view;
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
    }

    @Override
    public void unbind() {
        AddEquipThreeActivity target = this.target;
        // A second call throws, because target was nulled on the first.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mIvEquipPic = null;
        target.mTvEquipName = null;
        target.mTvModel = null;
        target.mTvSpaceSubarea = null;
        target.mIvSubtract = null;
        target.mEtEquipCounts = null;
        target.mIvAdd = null;
        target.mTvLeftBtn = null;
        target.mTvRightBtn = null;

        // Listeners are removed and the views dropped, so the views no longer hold callbacks into
        // the activity once it is gone.
        ivSubtractView.setOnClickListener(null);
        ivSubtractView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        tvLeftBtnView.setOnClickListener(null);
        tvLeftBtnView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
    }
}
