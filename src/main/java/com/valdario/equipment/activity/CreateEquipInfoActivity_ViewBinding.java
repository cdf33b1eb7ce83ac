/*
 * Binds the create/edit equipment screen's views to the activity's fields by resource id. The
 * picture view and the classify row both call the activity's onClick(View), which tells them apart
 * by id. Those two views are kept so unbind() can remove their listeners after nulling every
 * field.
 */
package com.valdario.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.equipment.R;

public class CreateEquipInfoActivity_ViewBinding implements Unbinder {

    private CreateEquipInfoActivity target;

    private View viewIvSelectPic;
    private View viewLlClassify;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity layout.
     */
    public CreateEquipInfoActivity_ViewBinding(CreateEquipInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateEquipInfoActivity_ViewBinding(final CreateEquipInfoActivity target, View source) {
        this.target = target;

        // findRequiredView throws with this description if the id is absent from the layout, so a
        // renamed id fails as soon as binding runs.
        View view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'mIvSelectPic' and method 'onClick'");
        target.mIvSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'mIvSelectPic'", CircularBeadImageView.class);
        viewIvSelectPic = view;
        // The clicked view is passed through because the shared onClick branches on its id.
        // Debouncing drops extra clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
        // The local variable is reused for the second clickable view. Its own field,
        // viewLlClassify, keeps it for unbind().
        view = Utils.findRequiredView(source, R.id.ll_classify, "field 'mLlClassify' and method 'onClick'");
        target.mLlClassify = Utils.castView(view, R.id.ll_classify, "field 'mLlClassify'", LinearLayout.class);
        viewLlClassify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'mEtModel'", EditText.class);
        target.mEtUse = Utils.findRequiredViewAsType(source, R.id.et_use, "field 'mEtUse'", PLEditText.class);
        target.mEtParams = Utils.findRequiredViewAsType(source, R.id.et_params, "field 'mEtParams'", PLEditText.class);
        target.mEtMaintaining = Utils.findRequiredViewAsType(source, R.id.et_maintaining, "field 'mEtMaintaining'", PLEditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", PLEditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        // The target is taken and cleared before the fields are, so a second unbind() throws.
        CreateEquipInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSelectPic = null;
        target.mEtName = null;
        target.mTvClassify = null;
        target.mLlClassify = null;
        target.mEtModel = null;
        target.mEtUse = null;
        target.mEtParams = null;
        target.mEtMaintaining = null;
        target.mEtRemark = null;
        target.tvSure = null;

        // Both listeners are removed so the detached views no longer hold a reference back to the
        // activity.
        viewIvSelectPic.setOnClickListener(null);
        viewIvSelectPic = null;
        viewLlClassify.setOnClickListener(null);
        viewLlClassify = null;
    }
}
