/*
 * Links MsgOrgManageAdapter.MsgViewHolder's three text fields to the views with the matching ids
 * in a row layout, and unlinks them again. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so a layout change that drops one of the ids fails at bind time.
 */
package com.valdario.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.home.R;

public class MsgOrgManageAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  private MsgOrgManageAdapter.MsgViewHolder target;

  public MsgOrgManageAdapter$MsgViewHolder_ViewBinding(MsgOrgManageAdapter.MsgViewHolder target,
      View source) {
    this.target = target;

    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
    target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTvMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgOrgManageAdapter.MsgViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvMsgTitle = null;
    target.mTvMsgContent = null;
  }
}
