/*
 * Binds seven views from RfidInventoryListActivity's layout to fields on the activity, with no
 * click handling, and nulls them again in unbind(). Each lookup throws if its id is missing or the
 * view has a different type, so the layout must contain all seven.
 */
package com.valdario.inventory.activity.rfid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.RxRoundProgressBar;
import com.valdario.inventory.R;

public class RfidInventoryListActivity_ViewBinding implements Unbinder {
  private RfidInventoryListActivity target;

  public RfidInventoryListActivity_ViewBinding(RfidInventoryListActivity target) {
    // The decor view root means the activity's layout must already be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RfidInventoryListActivity_ViewBinding(RfidInventoryListActivity target, View source) {
    this.target = target;

    // Each call both finds the view and casts it, throwing at bind time on a missing id or a wrong
    // type.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", XTabLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RxRoundProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    RfidInventoryListActivity target = this.target;
    // unbind() works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's seven view fields are null and must not be used.
    target.mTb = null;
    target.llHint = null;
    target.rlProgress = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.mVp = null;
    target.tvSure = null;
  }
}
