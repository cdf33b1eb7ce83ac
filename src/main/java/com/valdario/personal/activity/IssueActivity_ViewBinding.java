/*
 * Binds three linear layouts, llOne to llThree, to the activity by id and clears them on unbind.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class IssueActivity_ViewBinding implements Unbinder {
    private IssueActivity target;

    public IssueActivity_ViewBinding(IssueActivity target) {
        // Views are searched for from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IssueActivity_ViewBinding(IssueActivity target, View source) {
        this.target = target;
        // A missing id, or a view that is not a LinearLayout, makes the lookup fail with the
        // quoted field name.
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IssueActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Only the first unbind gets past the null check; later calls throw.
            this.target = null;
            target.llOne = null;
            target.llTwo = null;
            target.llThree = null;
        }
    }
}
