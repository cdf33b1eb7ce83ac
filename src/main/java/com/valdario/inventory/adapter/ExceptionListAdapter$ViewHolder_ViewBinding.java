/*
 * Connects the exception list's row holder to its views. The constructor looks up each required
 * child of the row by id, casts it to the field's type and assigns it, and unbind later clears
 * every one of those fields. ButterKnife.bind in the holder's constructor finds this class by its
 * name, so the name must keep matching the nested holder class.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

/**
 * 异常
 */
public class ExceptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder currently bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ExceptionListAdapter.ViewHolder target;

    @UiThread
    public ExceptionListAdapter$ViewHolder_ViewBinding(ExceptionListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the row
        // layout or the view has another type, so the layout and the field types must stay in
        // step.
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
        target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.tvProper = Utils.findRequiredViewAsType(source, R.id.tv_proper, "field 'tvProper'", TextView.class);
        target.tvStickful = Utils.findRequiredViewAsType(source, R.id.tv_stickful, "field 'tvStickful'", TextView.class);
        target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
        target.tvRemoveNum = Utils.findRequiredViewAsType(source, R.id.tv_remove_num, "field 'tvRemoveNum'", TextView.class);
       target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_count is an editable field, so the holder's tvCount is typed as EditText, not
        // TextView, despite its name.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", EditText.class);
        target.tvAddNum = Utils.findRequiredViewAsType(source, R.id.tv_add_num, "field 'tvAddNum'", TextView.class);
        target.btnStatue = Utils.findRequiredViewAsType(source, R.id.btn_statue, "field 'btnStatue'", TextView.class);
        target.changeCount = Utils.findRequiredViewAsType(source, R.id.change_count, "field 'changeCount'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExceptionListAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because the first one already released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCb = null;
        target.mIvEquipPic = null;
        target.mTvName = null;
        target.mTvModel = null;
        target.tvProper = null;
        target.tvStickful = null;
        target.tvException = null;
        target.tvRemoveNum = null;
        target.tvPerson = null;
        target.tvTitle = null;
        target.tvCount = null;
        target.tvAddNum = null;
        target.btnStatue = null;
        target.changeCount = null;
    }
}
