/*
 * Assigns the activity's five annotated view fields by looking each id up in a source view. unbind
 * clears those fields and refuses to run twice.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class SelectVisibleOrgActivity_ViewBinding implements Unbinder {
  private SelectVisibleOrgActivity target;

  @UiThread
  public SelectVisibleOrgActivity_ViewBinding(SelectVisibleOrgActivity target) {
    // Without an explicit source, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVisibleOrgActivity_ViewBinding(SelectVisibleOrgActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent or the
    // view has another type.
    target.mFmOrgSelectedStatus = Utils.findRequiredViewAsType(source, R.id.fm_org_selected_status, "field 'mFmOrgSelectedStatus'", FrameLayout.class);
    target.mRvOrgSelectedStatus = Utils.findRequiredViewAsType(source, R.id.rv_org_selected_status, "field 'mRvOrgSelectedStatus'", RecyclerView.class);
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvSelectOrg = Utils.findRequiredViewAsType(source, R.id.rv_select_org, "field 'mRvSelectOrg'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVisibleOrgActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmOrgSelectedStatus = null;
    target.mRvOrgSelectedStatus = null;
    target.mRvSelectedOrg = null;
    target.mRvSelectOrg = null;
    target.rlTitle = null;
  }
}
