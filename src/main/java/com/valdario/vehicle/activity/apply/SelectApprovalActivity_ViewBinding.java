/*
 * Connects SelectApprovalActivity's four view fields to the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches from the activity window's decor
 * view. Each lookup requires the view to exist with the given type, and the quoted field name
 * appears in the failure message.
 */
package com.valdario.vehicle.activity.apply;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;

public class SelectApprovalActivity_ViewBinding implements Unbinder {
    private SelectApprovalActivity target;

    public SelectApprovalActivity_ViewBinding(SelectApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectApprovalActivity_ViewBinding(SelectApprovalActivity target, View source) {
        this.target = target;

        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", ClearEditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectApprovalActivity target = this.target;
        // A second unbind throws, because the first one set target to null; nulling the fields
        // afterwards drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibClose = null;
        target.edtClearText = null;
        target.tvSure = null;
        target.mRecyclerView = null;
    }
}
