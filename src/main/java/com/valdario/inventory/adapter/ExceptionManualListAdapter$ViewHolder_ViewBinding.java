/*
 * Binds each view field of ExceptionManualListAdapter.ViewHolder to its child view inside one
 * inflated row, and clears those fields again on unbind. The constructor looks up every field by
 * resource id under the source view, and checks the view's type wherever a concrete class is
 * named. unbind may be called only once after construction: a second call finds the target already
 * cleared and throws.
 */
package com.valdario.inventory.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

public class ExceptionManualListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; unbind sets it to null so that a repeated unbind is
   * detected.
   */
  private ExceptionManualListAdapter.ViewHolder target;

  @UiThread
  public ExceptionManualListAdapter$ViewHolder_ViewBinding(
      ExceptionManualListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the call throws if the id is absent from the row layout or the
    // found view is not of the named class; the description string names the field in that error.
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mIvEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'mIvEquipPic'", CircularBeadImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.tvProper = Utils.findRequiredViewAsType(source, R.id.tv_proper, "field 'tvProper'", TextView.class);
    target.tvStickful = Utils.findRequiredViewAsType(source, R.id.tv_stickful, "field 'tvStickful'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    target.tvRemoveNum = Utils.findRequiredViewAsType(source, R.id.tv_remove_num, "field 'tvRemoveNum'", TextView.class);
    // The id tv_count resolves to an EditText, not a TextView, so the holder field must keep that
    // type for the cast check to pass.
    target.mTvInventoryCounts = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvInventoryCounts'", EditText.class);
    target.tvAddNum = Utils.findRequiredViewAsType(source, R.id.tv_add_num, "field 'tvAddNum'", TextView.class);
    target.btnStatue = Utils.findRequiredViewAsType(source, R.id.btn_statue, "field 'btnStatue'", TextView.class);
    // Field rlException is bound under id ll_exception as a LinearLayout, and the holder declares
    // it with the same type.
    target.rlException = Utils.findRequiredViewAsType(source, R.id.ll_exception, "field 'rlException'", LinearLayout.class);
    target.rlThis = Utils.findRequiredViewAsType(source, R.id.rl_this, "field 'rlThis'", RelativeLayout.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", TextView.class);
    target.tvPersonThis = Utils.findRequiredViewAsType(source, R.id.tv_person_this, "field 'tvPersonThis'", TextView.class);
    // These two are plain View lookups with no type check, because the holder declares both fields
    // as View.
    target.viewRemoveLeft = Utils.findRequiredView(source, R.id.view_remove_left, "field 'viewRemoveLeft'");
    target.viewAddLeft = Utils.findRequiredView(source, R.id.view_add_left, "field 'viewAddLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionManualListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; the target is read into a local first so the field can be
    // cleared before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to this row's views.
    target.mCb = null;
    target.mIvEquipPic = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.tvPerson = null;
    target.tvLook = null;
    target.mTvModel = null;
    target.tvProper = null;
    target.tvStickful = null;
    target.tvException = null;
    target.tvRemoveNum = null;
    target.mTvInventoryCounts = null;
    target.tvAddNum = null;
    target.btnStatue = null;
    target.rlException = null;
    target.rlThis = null;
    target.tvCounts = null;
    target.tvPersonThis = null;
    target.viewRemoveLeft = null;
    target.viewAddLeft = null;
  }
}
