/*
 * Looks up the seven views that ManualRecordAdapter.ViewHolder declares, including the result row
 * layout and the operator and submitter name fields, and stores each one into the holder. unbind
 * nulls all of them and may run only once per binding.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

public class ManualRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManualRecordAdapter.ViewHolder target;

  public ManualRecordAdapter$ViewHolder_ViewBinding(ManualRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the row lacks the id or the view has
    // another class. The item_manual_record layout must therefore keep all seven ids with these
    // view types.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvInventoryState = Utils.findRequiredViewAsType(source, R.id.tv_inventory_state, "field 'mTvInventoryState'", TextView.class);
    target.mIvInventoryCheckState = Utils.findRequiredViewAsType(source, R.id.iv_inventory_check_state, "field 'mIvInventoryCheckState'", ImageView.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'tvOperatorName'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualRecordAdapter.ViewHolder target = this.target;
    // Clearing target before the fields marks the binding as used, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvSpaceName = null;
    target.mTvInventoryState = null;
    target.mIvInventoryCheckState = null;
    target.mLlResult = null;
    target.tvSubName = null;
    target.tvOperatorName = null;
  }
}
