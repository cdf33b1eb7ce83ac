/*
 * Binds the classify list's RecyclerView to the activity's field. No listeners are set, so
 * unbind() only clears that field and the stored target, and a second unbind() throws.
 */
package com.valdario.equipment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

public class EquipClassifyActivity_ViewBinding implements Unbinder {

    private EquipClassifyActivity target;

    /**
     * Uses the window's decor view as the search root for the activity's layout.
     */
    public EquipClassifyActivity_ViewBinding(EquipClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipClassifyActivity_ViewBinding(EquipClassifyActivity target, View source) {
        this.target = target;

        // Binding throws here if the layout has no view with this id, or if that view is not a
        // RecyclerView.
        target.mRvEquipClassify = Utils.findRequiredViewAsType(source, R.id.rv_equip_classify, "field 'mRvEquipClassify'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipClassifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvEquipClassify = null;
    }
}
