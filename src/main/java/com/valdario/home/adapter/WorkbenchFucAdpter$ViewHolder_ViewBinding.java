/*
 * Connects a WorkbenchFucAdpter.ViewHolder to its row views. The constructor finds the icon and
 * label views in the source view by id, checks their types and stores them in the holder's fields.
 * unbind later clears both fields and may be called only once.
 */
package com.valdario.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.home.R;

public class WorkbenchFucAdpter$ViewHolder_ViewBinding implements Unbinder {
    private WorkbenchFucAdpter.ViewHolder target;

    public WorkbenchFucAdpter$ViewHolder_ViewBinding(WorkbenchFucAdpter.ViewHolder target, View source) {
        this.target = target;

        target.mIvWorkbenchFuc = Utils.findRequiredViewAsType(source, R.id.iv_workbench_fuc, "field 'mIvWorkbenchFuc'", ImageView.class);
        target.mTvWorkbenchFuc = Utils.findRequiredViewAsType(source, R.id.tv_workbench_fuc, "field 'mTvWorkbenchFuc'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkbenchFucAdpter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWorkbenchFuc = null;
        target.mTvWorkbenchFuc = null;
    }
}
