/*
 * Binds the three TextView fields of QuitOrgActivity to their layout views and clears them again
 * on unbind.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class QuitOrgActivity_ViewBinding implements Unbinder {
  private QuitOrgActivity target;

  public QuitOrgActivity_ViewBinding(QuitOrgActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public QuitOrgActivity_ViewBinding(QuitOrgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.mTvQuitOrg = Utils.findRequiredViewAsType(source, R.id.tv_quit_org, "field 'mTvQuitOrg'", TextView.class);
    target.mTvDoNotQuit = Utils.findRequiredViewAsType(source, R.id.tv_do_not_quit, "field 'mTvDoNotQuit'", TextView.class);
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
  }

  @Override
  public void unbind() {
    QuitOrgActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuitOrg = null;
    target.mTvDoNotQuit = null;
    target.mTvProject = null;
  }
}
