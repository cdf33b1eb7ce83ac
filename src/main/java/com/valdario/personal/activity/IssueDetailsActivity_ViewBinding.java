/*
 * Binds the title and content text views to the activity's fields by id and clears them on unbind.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class IssueDetailsActivity_ViewBinding implements Unbinder {
    private IssueDetailsActivity target;

    public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target) {
        // Without an explicit root, the decor view of the activity's window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target, View source) {
        this.target = target;
        // Each id must resolve to a TextView, or the lookup fails naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        IssueDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // A second unbind throws, as target is already null.
            this.target = null;
            target.tvTitle = null;
            target.tvContent = null;
        }
    }
}
