/*
 * A Butter Knife binder that finds the picture, type label, card, name and two count views by id
 * and assigns them to the activity's fields. unbind nulls them again and can run only once.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SettingScanningActivity_ViewBinding implements Unbinder {
  private SettingScanningActivity target;

  public SettingScanningActivity_ViewBinding(SettingScanningActivity target) {
    // With no root given, lookups run against the window's decor view, so the layout must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SettingScanningActivity_ViewBinding(SettingScanningActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type, so bad layout
    // edits fail here instead of at first use.
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
    target.mTvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'mTvSpaceType'", TextView.class);
    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CardView.class);
    target.mTvSpaceName = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.mTvCoverageRate = Utils.findRequiredViewAsType(source, R.id.tv_coverage_rate, "field 'mTvCoverageRate'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingScanningActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSpacePic = null;
    target.mTvSpaceType = null;
    target.mCv = null;
    target.mTvSpaceName = null;
    target.mTvEquipCounts = null;
    target.mTvCoverageRate = null;
  }
}
