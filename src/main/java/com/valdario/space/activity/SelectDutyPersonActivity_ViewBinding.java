/*
 * A Butter Knife binder that finds the search box, the RecyclerView and the rl_info layout by id
 * and assigns them to the activity's fields. unbind nulls those fields and can run only once.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.space.R;

public class SelectDutyPersonActivity_ViewBinding implements Unbinder {
  private SelectDutyPersonActivity target;

  public SelectDutyPersonActivity_ViewBinding(SelectDutyPersonActivity target) {
    // With no root given, the activity window's decor view is searched, so the binder must be
    // created after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDutyPersonActivity_ViewBinding(SelectDutyPersonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // that drops one of these ids fails at bind time.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", SearchEditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectDutyPersonActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mRv = null;
    target.mLayout = null;
  }
}
