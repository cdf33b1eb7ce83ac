/*
 * Connects the views of a space-editing screen to fields of SpaceEditActivity and forwards taps on
 * five of them to its onClick. The constructor looks up views by id under a root view, casts and
 * stores 14 of them, and attaches a debouncing listener to the five clickable ones, remembering
 * those in private fields. unbind, allowed once, clears the 14 fields and then the five listeners.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

public class SpaceEditActivity_ViewBinding implements Unbinder {
  private SpaceEditActivity target;

  private View ivSelectPicView;

  private View llSelectDutyPersonView;

  private View btnSureView;

  /**
   * llOrgView and llVisibilityView are both clickable, but only the org row is also assigned to an
   * activity field.
   */
  private View llOrgView;

  private View llVisibilityView;

  /**
   * Binds against the decor view, so the activity's layout must already be set or the first
   * required lookup throws.
   */
  public SpaceEditActivity_ViewBinding(SpaceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceEditActivity_ViewBinding(final SpaceEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a CircularBeadImageView throws IllegalStateException here
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'mIvSelectPic' and method 'onClick'");
    target.mIvSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'mIvSelectPic'", CircularBeadImageView.class);
    ivSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSpaceName = Utils.findRequiredViewAsType(source, R.id.et_space_name, "field 'mEtSpaceName'", EditText.class);
    target.mTvDutyPerson = Utils.findRequiredViewAsType(source, R.id.tv_duty_person, "field 'mTvDutyPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson' and method 'onClick'");
    target.mLlSelectDutyPerson = Utils.castView(view, R.id.ll_select_duty_person, "field 'mLlSelectDutyPerson'", LinearLayout.class);
    llSelectDutyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSpaceInfo = Utils.findRequiredViewAsType(source, R.id.et_space_info, "field 'mEtSpaceInfo'", PLEditText.class);
    target.mTvWordsCounts = Utils.findRequiredViewAsType(source, R.id.tv_words_counts, "field 'mTvWordsCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPlate = Utils.findRequiredViewAsType(source, R.id.ll_plate, "field 'llPlate'", LinearLayout.class);
    // Stored as a plain View, so whatever view type the layout uses for this id is accepted.
    target.linePlate = Utils.findRequiredView(source, R.id.line_plate, "field 'linePlate'");
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_org, "field 'llOrg' and method 'onClick'");
    target.llOrg = Utils.castView(view, R.id.ll_org, "field 'llOrg'", LinearLayout.class);
    llOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
    target.rvVisible = Utils.findRequiredViewAsType(source, R.id.rv_visible, "field 'rvVisible'", RecyclerView.class);
    // Looked up only for its click listener: the description names the method alone and no
    // activity field receives this view, so unbind has nothing to clear on the activity for it.
    view = Utils.findRequiredView(source, R.id.ll_visibility, "method 'onClick'");
    llVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the field first makes a repeated unbind throw here instead of calling
    // setOnClickListener on view fields that are already null.
    SpaceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSelectPic = null;
    target.mEtSpaceName = null;
    target.mTvDutyPerson = null;
    target.mLlSelectDutyPerson = null;
    target.mEtSpaceInfo = null;
    target.mTvWordsCounts = null;
    target.mBtnSure = null;
    target.llPlate = null;
    target.linePlate = null;
    target.etPlate = null;
    target.llOrg = null;
    target.tvOrg = null;
    target.tvVisibility = null;
    target.rvVisible = null;

    // Detaching each listener removes the reference from the view to the activity held by the
    // captured target; the field is then nulled so the binding drops the view too.
    ivSelectPicView.setOnClickListener(null);
    ivSelectPicView = null;
    llSelectDutyPersonView.setOnClickListener(null);
    llSelectDutyPersonView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    llOrgView.setOnClickListener(null);
    llOrgView = null;
    llVisibilityView.setOnClickListener(null);
    llVisibilityView = null;
  }
}
