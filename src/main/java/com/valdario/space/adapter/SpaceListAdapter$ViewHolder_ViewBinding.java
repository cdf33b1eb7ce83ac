/*
 * Connects a SpaceListAdapter.ViewHolder to its item views. The constructor looks up each image,
 * text view and row container by id in the source view and assigns it to the matching holder
 * field. findRequiredViewAsType throws when a view is missing or has a different type, so the item
 * layout must contain every id listed here. unbind drops the stored target before clearing the
 * fields, so a second call finds null and throws instead of clearing twice.
 */
package com.valdario.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SpaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceListAdapter.ViewHolder target;

  @UiThread
  public SpaceListAdapter$ViewHolder_ViewBinding(SpaceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each value text view is paired with its surrounding LinearLayout: the adapter writes values
    // into the text views and switches the containers' visibility to pick which rows appear.
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
    target.mTvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'mTvSpaceType'", TextView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
    target.llCounts = Utils.findRequiredViewAsType(source, R.id.ll_counts, "field 'llCounts'", LinearLayout.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.llEquipCounts = Utils.findRequiredViewAsType(source, R.id.ll_equip_counts, "field 'llEquipCounts'", LinearLayout.class);
    target.mTvCoverageRate = Utils.findRequiredViewAsType(source, R.id.tv_coverage_rate, "field 'mTvCoverageRate'", TextView.class);
    target.llCoverageRate = Utils.findRequiredViewAsType(source, R.id.ll_coverage_rate, "field 'llCoverageRate'", LinearLayout.class);
    target.mTvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mTvDuty'", TextView.class);
    target.llDuty = Utils.findRequiredViewAsType(source, R.id.ll_duty, "field 'llDuty'", LinearLayout.class);
    target.mTvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    target.llOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'llOrg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any later use of them through this holder
    // must wait for a new bind.
    target.mIvSpacePic = null;
    target.imageCheck = null;
    target.mTvSpaceType = null;
    target.mTvSpaceName = null;
    target.mTvCounts = null;
    target.llCounts = null;
    target.mTvEquipCounts = null;
    target.llEquipCounts = null;
    target.mTvCoverageRate = null;
    target.llCoverageRate = null;
    target.mTvDuty = null;
    target.llDuty = null;
    target.mTvOrg = null;
    target.llOrg = null;
  }
}
