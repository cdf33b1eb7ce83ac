/*
 * Butter Knife view binding for SpaceEquipActivity. The constructor looks up the tab layout, pager
 * and search row by id and assigns them to the activity's fields, failing if any is missing or of
 * the wrong type. unbind nulls those fields and throws on a second call.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.space.R;

public class SpaceEquipActivity_ViewBinding implements Unbinder {
  private SpaceEquipActivity target;

  public SpaceEquipActivity_ViewBinding(SpaceEquipActivity target) {
    // Without an explicit root view, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceEquipActivity_ViewBinding(SpaceEquipActivity target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mllSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mllSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpaceEquipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb = null;
    target.mVp = null;
    target.mllSearch = null;
  }
}
