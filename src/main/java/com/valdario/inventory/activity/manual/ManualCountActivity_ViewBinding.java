/*
 * Binds the space text, the count text and the confirm button of ManualCountActivity by id, under
 * either the window's decor view or a given root, and clears them again in unbind. Each lookup
 * throws if the id is missing or the view has another type. A second unbind throws
 * IllegalStateException.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class ManualCountActivity_ViewBinding implements Unbinder {
    private ManualCountActivity target;

    public ManualCountActivity_ViewBinding(ManualCountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManualCountActivity_ViewBinding(ManualCountActivity target, View source) {
        this.target = target;

        target.mTvInventorySpace = Utils.findRequiredViewAsType(source, R.id.tv_inventory_space, "field 'mTvInventorySpace'", TextView.class);
        target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    }

    @Override
    public void unbind() {
        // The target field is nulled before the views, so a repeated call hits the guard.
        ManualCountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInventorySpace = null;
        target.mTvCounts = null;
        target.mBtnSure = null;
    }
}
