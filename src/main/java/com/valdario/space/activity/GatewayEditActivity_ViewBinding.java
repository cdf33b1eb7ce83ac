/*
 * Connects each view field of GatewayEditActivity, including the hint text, to its view in the
 * layout and later releases them. The one-argument constructor searches from the activity window's
 * decor view. The two-argument constructor finds each id under the given root and casts the view
 * to the field's type; Utils.findRequiredViewAsType throws if an id is missing or the type doesn't
 * match, naming the field.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.space.R;

public class GatewayEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that the bindings were cleared.
   */
  private GatewayEditActivity target;

  public GatewayEditActivity_ViewBinding(GatewayEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayEditActivity_ViewBinding(GatewayEditActivity target, View source) {
    this.target = target;

    target.mTvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mTvGatewayName'", TextView.class);
    target.mTvGatewayId = Utils.findRequiredViewAsType(source, R.id.tv_gateway_id, "field 'mTvGatewayId'", TextView.class);
    target.mTvGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mTvGatewayStatus'", LittleCircleTextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.signal_view, "field 'mSignalView'", SignalView.class);
    target.mTvAntennaCounts = Utils.findRequiredViewAsType(source, R.id.tv_antenna_counts, "field 'mTvAntennaCounts'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    target.mRlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'mRlEditName'", RelativeLayout.class);
    target.mRvAntenna = Utils.findRequiredViewAsType(source, R.id.rv_antenna, "field 'mRvAntenna'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GatewayEditActivity target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the activity no longer holds its views.
    target.mTvGatewayName = null;
    target.mTvGatewayId = null;
    target.mTvGatewayStatus = null;
    target.mSignalView = null;
    target.mTvAntennaCounts = null;
    target.mTvHint = null;
    target.mEtName = null;
    target.mRlClear = null;
    target.mRlEditName = null;
    target.mRvAntenna = null;
  }
}
