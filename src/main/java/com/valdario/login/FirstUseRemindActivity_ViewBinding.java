/*
 * Assigns four views from FirstUseRemindActivity's layout to its fields, throwing if any is
 * missing or of the wrong type. This binding sets no listeners, because the activity wires its own
 * clicks. unbind clears the fields and fails if called twice.
 */
package com.valdario.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class FirstUseRemindActivity_ViewBinding implements Unbinder {
  private FirstUseRemindActivity target;

  public FirstUseRemindActivity_ViewBinding(FirstUseRemindActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FirstUseRemindActivity_ViewBinding(FirstUseRemindActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mDisagree = Utils.findRequiredViewAsType(source, R.id.disagree, "field 'mDisagree'", TextView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", TextView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", XUILinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstUseRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mDisagree = null;
    target.mAgree = null;
    target.mBottomBar = null;
  }
}
