/*
 * Binds 13 views of the manual inventory list screen to fields of ManualInventoryListActivity,
 * each by id and with a type check, failing at bind time if any is missing. No click listeners are
 * attached here, so the activity must wire its own handlers. unbind nulls every bound field and
 * may run only once; a second call throws.
 */
package com.valdario.inventory.activity.manual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;

public class ManualInventoryListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to reject a repeated call.
   */
  private ManualInventoryListActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public ManualInventoryListActivity_ViewBinding(ManualInventoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualInventoryListActivity_ViewBinding(ManualInventoryListActivity target, View source) {
    this.target = target;

    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.ckAllSelect = Utils.findRequiredViewAsType(source, R.id.ck_all_select, "field 'ckAllSelect'", TextView.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.llSubarea = Utils.findRequiredViewAsType(source, R.id.ll_subarea, "field 'llSubarea'", LinearLayout.class);
    target.tvSubarea = Utils.findRequiredViewAsType(source, R.id.tv_subarea, "field 'tvSubarea'", TextView.class);
    // The recycler comes from id rv, while the field is named mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.btnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btnCount'", Button.class);
    // Cast to the project's CommonButton, unlike btnCount, which is bound as a plain Button.
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btnSub'", CommonButton.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mCd = Utils.findRequiredViewAsType(source, R.id.cd, "field 'mCd'", CardView.class);
  }

  @Override
  public void unbind() {
    ManualInventoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOperation = null;
    target.rlOperation = null;
    target.btnBack = null;
    target.ckAllSelect = null;
    target.llClassify = null;
    target.tvClassify = null;
    target.llSubarea = null;
    target.tvSubarea = null;
    target.mRecyclerView = null;
    target.btnCount = null;
    target.btnSub = null;
    target.tvHint = null;
    target.mCd = null;
  }
}
