/*
 * Wires the close button, confirm button, label and two lists of SelectRoleActivity to the views
 * in its layout, and clears those references on unbind. Each lookup searches the given root view
 * by ID and casts to the field type, failing if the view is absent. The string names the field in
 * that failure.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {

    private SelectRoleActivity target;

    /**
     * Takes the window's decor view as the root, so call it after the activity's content view is
     * set.
     */
    public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoleActivity_ViewBinding(SelectRoleActivity target, View source) {
        this.target = target;

        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
        target.mRvPermissionGroup = Utils.findRequiredViewAsType(source, R.id.rv_permission_group, "field 'mRvPermissionGroup'", RecyclerView.class);
        target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
        target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRvPermission'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectRoleActivity target = this.target;
        // Clearing the target first makes any repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibClose = null;
        target.tvSure = null;
        target.mRvPermissionGroup = null;
        target.tvPermission = null;
        target.mRvPermission = null;
    }
}
