/*
 * Attaches the list and the type-name label from the layout to EquipWarehouseStoreFragment's
 * fields, and clears them again in unbind. Those fields must not be private, because they are
 * written directly from here.
 */
package com.valdario.equipment.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.equipment.R;

/**
 * Binds the views declared on EquipWarehouseStoreFragment. Each id must exist in the layout with
 * the listed type, or the lookup throws.
 */
public class EquipWarehouseStoreFragment_ViewBinding implements Unbinder {
    private EquipWarehouseStoreFragment target;

    public EquipWarehouseStoreFragment_ViewBinding(final EquipWarehouseStoreFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipWarehouseStoreFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields, so the binding stops holding the fragment.
        this.target = null;

        target.mRv = null;
        target.tvTypeName = null;
    }
}
