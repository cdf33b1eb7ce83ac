/*
 * Connects an antenna row holder to the views of its row: the constructor looks up each required
 * view in the row and stores it on the holder, and unbind clears those references. Unbind works
 * once; a second call finds the target already cleared and throws.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.space.R;

public class GatewayAntennaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GatewayAntennaListAdapter.ViewHolder target;

  public GatewayAntennaListAdapter$ViewHolder_ViewBinding(GatewayAntennaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the row has no view with that id, so the layout and the holder
    // fields must stay in step.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", LittleCircleTextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GatewayAntennaListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mEtName = null;
    target.mRlClear = null;
  }
}
