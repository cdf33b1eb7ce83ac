/*
 * Binds the eleven view fields of UnBindChangeSubareaActivity to their layout views and clears
 * them again. One constructor searches the window's decor view. The other looks up each id under a
 * given root and fails when a view is missing or has the wrong type. unbind() works only once: it
 * nulls every field and then refuses further calls.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

public class UnBindChangeSubareaActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks bindings as already cleared.
     */
    private UnBindChangeSubareaActivity target;

    public UnBindChangeSubareaActivity_ViewBinding(UnBindChangeSubareaActivity target) {
        // Uses the decor view as root so that every view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public UnBindChangeSubareaActivity_ViewBinding(UnBindChangeSubareaActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error message if the view is missing or has the
        // wrong type.
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'mTvEquipModel'", TextView.class);
        target.mTvEquipCount = Utils.findRequiredViewAsType(source, R.id.tv_equip_count, "field 'mTvEquipCount'", TextView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
        target.llSubarea = Utils.findRequiredViewAsType(source, R.id.ll_subarea, "field 'llSubarea'", LinearLayout.class);
        target.tvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'tvSubarea'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        UnBindChangeSubareaActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call reaches the
        // check above.
        this.target = null;

        target.mIvEquipPic = null;
        target.llEquipName = null;
        target.tvEquipName = null;
        target.mTvName = null;
        target.mTvEquipModel = null;
        target.mTvEquipCount = null;
        target.llHint = null;
        target.llSubarea = null;
        target.tvSubarea = null;
        target.mRv = null;
        target.btnSure = null;
    }
}
