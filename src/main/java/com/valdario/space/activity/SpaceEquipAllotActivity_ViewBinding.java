/*
 * Connects SpaceEquipAllotActivity to its layout: the constructor looks up each annotated view by
 * id, casts it to the field's type and stores it on the target. Four views, the new-space row, the
 * state row and the two stepper buttons, get click listeners that forward to target.onClick, which
 * tells them apart by view id. unbind reverses this once, clearing the fields and the listeners so
 * the binding no longer holds the activity's views.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

public class SpaceEquipAllotActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means already unbound.
     */
    private SpaceEquipAllotActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View llNewSpaceView;
    private View llStateView;
    private View ivSubtractView;
    private View ivAddView;

    /**
     * Activity form: searches the whole window through its decor view, so the content view must
     * already be set.
     */
    public SpaceEquipAllotActivity_ViewBinding(SpaceEquipAllotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpaceEquipAllotActivity_ViewBinding(final SpaceEquipAllotActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view
        // has another type.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'",
                CircularBeadImageView.class);
        target.mTvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'mTvEquipName'",
                TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
        target.mTvOriginalSpace = Utils.findRequiredViewAsType(source, R.id.tv_original_space,
                "field 'mTvOriginalSpace'", TextView.class);
        target.mTvNewSpace = Utils.findRequiredViewAsType(source, R.id.tv_new_space, "field 'mTvNewSpace'",
                TextView.class);
        // Looked up once and then cast, so the same view both fills mLlNewSpace and receives the
        // listener.
        View view = Utils.findRequiredView(source, R.id.ll_new_space, "field 'mLlNewSpace' and method 'onClick'");
        target.mLlNewSpace = Utils.castView(view, R.id.ll_new_space, "field 'mLlNewSpace'", LinearLayout.class);
        llNewSpaceView = view;
        // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
        // double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
        target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
        llStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlEquipCounts = Utils.findRequiredViewAsType(source, R.id.rl_equip_counts, "field 'mRlEquipCounts'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onClick'");
        target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
        ivSubtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtEquipCounts = Utils.findRequiredViewAsType(source, R.id.et_equip_counts, "field 'mEtEquipCounts'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
        target.mEtOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'mEtOutRecord'",
                PLEditText.class);
        target.mLlOutRecord = Utils.findRequiredViewAsType(source, R.id.ll_out_record, "field 'mLlOutRecord'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpaceEquipAllotActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a null target marks this binding as already used.
        this.target = null;

        target.mIvEquipPic = null;
        target.mTvEquipName = null;
        target.mTvModel = null;
        target.mTvCounts = null;
        target.mTvOriginalSpace = null;
        target.mTvNewSpace = null;
        target.mLlNewSpace = null;
        target.mTvState = null;
        target.mLlState = null;
        target.mRlEquipCounts = null;
        target.mIvSubtract = null;
        target.mEtEquipCounts = null;
        target.mIvAdd = null;
        target.mCb = null;
        target.mEtOutRecord = null;
        target.mLlOutRecord = null;

        // Removes the listeners, whose inner classes hold target, before dropping the view
        // references.
        llNewSpaceView.setOnClickListener(null);
        llNewSpaceView = null;
        llStateView.setOnClickListener(null);
        llStateView = null;
        ivSubtractView.setOnClickListener(null);
        ivSubtractView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
    }
}
