/*
 * Binds the activity's recycler view, time text and title text by id and clears them in unbind,
 * which throws on a second call.
 */
package com.valdario.vehicle.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class TerminalMsgDetailActivity_ViewBinding implements Unbinder {
  private TerminalMsgDetailActivity target;

  public TerminalMsgDetailActivity_ViewBinding(TerminalMsgDetailActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalMsgDetailActivity_ViewBinding(TerminalMsgDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field text if its id is missing or the
    // view has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TerminalMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTime = null;
    target.tvTitle = null;
  }
}
