/*
 * Binds the activity's five annotated view fields to views looked up by id, and clears them again
 * on unbind.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.person.R;

public class SearchOrgActivity_ViewBinding implements Unbinder {
  private SearchOrgActivity target;

  public SearchOrgActivity_ViewBinding(SearchOrgActivity target) {
    // Without an explicit source view, the window's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchOrgActivity_ViewBinding(SearchOrgActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or has the wrong
    // type.
    target.edtClearText = Utils.findRequiredViewAsType(source, R.id.edt_clear_text, "field 'edtClearText'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
    target.mRvOrgPerson = Utils.findRequiredViewAsType(source, R.id.rv_org_person, "field 'mRvOrgPerson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchOrgActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClearText = null;
    target.tvCancel = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mRvOrgPerson = null;
  }
}
