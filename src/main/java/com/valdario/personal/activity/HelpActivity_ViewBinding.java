/*
 * Binds the help screen's four row layouts into the activity's fields and clears them on unbind.
 * The one-argument constructor looks the views up from the window's decor view. Each required
 * lookup throws, naming the field, if the id is absent or the view is not a LinearLayout. unbind
 * nulls the target before the fields, so a second call finds it null and throws.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;
        target.llUpdateLog = Utils.findRequiredViewAsType(source, R.id.ll_update_log, "field 'llUpdateLog'", LinearLayout.class);
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        target.llIssue = Utils.findRequiredViewAsType(source, R.id.ll_issue, "field 'llIssue'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llUpdateLog = null;
            target.llOperation = null;
            target.llIssue = null;
            target.llFeedback = null;
        }
    }
}
