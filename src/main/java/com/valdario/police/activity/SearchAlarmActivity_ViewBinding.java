/*
 * Looks up the search screen's search box, cancel text and result list by id under a root view and
 * stores them in the activity's fields. unbind() later nulls those fields. No listeners are
 * attached here, so the activity wires its own events after binding.
 */
package com.valdario.police.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;

public class SearchAlarmActivity_ViewBinding implements Unbinder {
  private SearchAlarmActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   * Otherwise each lookup finds nothing and throws.
   */
  public SearchAlarmActivity_ViewBinding(SearchAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAlarmActivity_ViewBinding(SearchAlarmActivity target, View source) {
    this.target = target;

    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mClearEditText'", ClearEditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAlarmActivity target = this.target;
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearEditText = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;
  }
}
