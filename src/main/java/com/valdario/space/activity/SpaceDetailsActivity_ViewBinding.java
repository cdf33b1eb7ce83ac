/*
 * Binds the views of a space-details screen to fields of SpaceDetailsActivity and sends taps on
 * ten of them to the activity's single onClick method. The constructor resolves 27 views by id
 * under a root view, checks each against its field's type and assigns it; the ten clickable ones
 * also receive a debouncing listener and are remembered in private View fields. unbind reverses
 * this exactly once: it clears all 27 activity fields, then detaches the ten listeners, and a
 * second call throws. The activity's layout must be in place before binding, since every lookup
 * here is required and throws when its id is absent.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.space.R;

public class SpaceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; a null value marks the binding as already released.
   */
  private SpaceDetailsActivity target;

  /**
   * This and the nine View fields below hold the clickable views only so unbind can clear their
   * listeners; views without a listener are not retained by the binding.
   */
  private View tvSpaceNameView;

  private View ivEditView;

  private View llDutyPersonView;

  private View llSubareaView;

  private View llGatewayView;

  private View llCreateTimingInventoryView;

  private View llCheckSpaceEquipView;

  private View llSettingScanningView;

  private View llVisibilityView;

  private View llOrgView;

  /**
   * Searches from the window's decor view, which contains the whole content set on the activity.
   */
  public SpaceDetailsActivity_ViewBinding(SpaceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceDetailsActivity_ViewBinding(final SpaceDetailsActivity target, View source) {
    this.target = target;

    // Shared holder for views that need both a field assignment and a listener; each such view is
    // looked up once with findRequiredView, then cast and stored.
    View view;
    // findRequiredViewAsType combines lookup and cast; a missing id or a view of another class
    // throws IllegalStateException carrying the quoted description.
    target.mIvSpacePic = Utils.findRequiredViewAsType(source, R.id.iv_space_pic, "field 'mIvSpacePic'", ImageView.class);
    target.mTvSpaceType = Utils.findRequiredViewAsType(source, R.id.tv_space_type, "field 'mTvSpaceType'", TextView.class);
    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_space_name, "field 'mTvSpaceName' and method 'onClick'");
    target.mTvSpaceName = Utils.castView(view, R.id.tv_space_name, "field 'mTvSpaceName'", TextView.class);
    tvSpaceNameView = view;
    // Each listener passes the clicked view itself, so one onClick handler receives taps from the
    // name text, the edit icon and the eight rows below. Debouncing drops a tap that arrives
    // before the listener is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEquipCounts = Utils.findRequiredViewAsType(source, R.id.tv_equip_counts, "field 'mTvEquipCounts'", TextView.class);
    target.mTvCoverageRate = Utils.findRequiredViewAsType(source, R.id.tv_coverage_rate, "field 'mTvCoverageRate'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvDutyPerson = Utils.findRequiredViewAsType(source, R.id.tv_duty_person, "field 'mTvDutyPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_duty_person, "field 'mLlDutyPerson' and method 'onClick'");
    target.mLlDutyPerson = Utils.castView(view, R.id.ll_duty_person, "field 'mLlDutyPerson'", LinearLayout.class);
    llDutyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The subarea list and its row are bound separately: the RecyclerView only as a field, the row
    // as a field plus a click target; the gateway pair below follows the same split.
    target.mRvSubarea = Utils.findRequiredViewAsType(source, R.id.rv_subarea, "field 'mRvSubarea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_subarea, "field 'mLlSubarea' and method 'onClick'");
    target.mLlSubarea = Utils.castView(view, R.id.ll_subarea, "field 'mLlSubarea'", LinearLayout.class);
    llSubareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvGateway = Utils.findRequiredViewAsType(source, R.id.rv_gateway, "field 'mRvGateway'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_gateway, "field 'mLlGateway' and method 'onClick'");
    target.mLlGateway = Utils.castView(view, R.id.ll_gateway, "field 'mLlGateway'", LinearLayout.class);
    llGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTimingInventory = Utils.findRequiredViewAsType(source, R.id.tv_timing_inventory, "field 'mTvTimingInventory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_timing_inventory, "field 'mLlCreateTimingInventory' and method 'onClick'");
    target.mLlCreateTimingInventory = Utils.castView(view, R.id.ll_create_timing_inventory, "field 'mLlCreateTimingInventory'", LinearLayout.class);
    llCreateTimingInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_space_equip, "field 'mLlCheckSpaceEquip' and method 'onClick'");
    target.mLlCheckSpaceEquip = Utils.castView(view, R.id.ll_check_space_equip, "field 'mLlCheckSpaceEquip'", LinearLayout.class);
    llCheckSpaceEquipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_scanning, "field 'llSettingScanning' and method 'onClick'");
    target.mLlSettingScanning = Utils.castView(view, R.id.ll_setting_scanning, "field 'llSettingScanning'", LinearLayout.class);
    llSettingScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; unlike the clickable rows around it, this container is only
    // assigned to a field.
    target.mLlHasBindedGateway = Utils.findRequiredViewAsType(source, R.id.ll_has_binded_gateway, "field 'mLlHasBindedGateway'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_visibility, "field 'llVisibility' and method 'onClick'");
    target.llVisibility = Utils.castView(view, R.id.ll_visibility, "field 'llVisibility'", LinearLayout.class);
    llVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvVisibility = Utils.findRequiredViewAsType(source, R.id.rv_visibility, "field 'rvVisibility'", RecyclerView.class);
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
    // Bound as a plain View, so no type check is made for this id.
    target.lineCarNumber = Utils.findRequiredView(source, R.id.line_car_number, "field 'lineCarNumber'");
    target.llCarNumber = Utils.findRequiredViewAsType(source, R.id.ll_car_number, "field 'llCarNumber'", LinearLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the remaining lines still reach the activity after the field is nulled,
    // while any later call sees null and throws rather than dereferencing view fields that are
    // already cleared.
    SpaceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity with no references to views from this layout.
    target.mIvSpacePic = null;
    target.mTvSpaceType = null;
    target.mCv = null;
    target.mTvSpaceName = null;
    target.mIvEdit = null;
    target.mTvEquipCounts = null;
    target.mTvCoverageRate = null;
    target.mTvRemark = null;
    target.mTvDutyPerson = null;
    target.mLlDutyPerson = null;
    target.mRvSubarea = null;
    target.mLlSubarea = null;
    target.mRvGateway = null;
    target.mLlGateway = null;
    target.mTvTimingInventory = null;
    target.mLlCreateTimingInventory = null;
    target.mLlCheckSpaceEquip = null;
    target.mLlSettingScanning = null;
    target.mLlHasBindedGateway = null;
    target.llVisibility = null;
    target.rvVisibility = null;
    target.llOrg = null;
    target.tvOrg = null;
    target.lineCarNumber = null;
    target.llCarNumber = null;
    target.tvCarNumber = null;
    target.tvCarNum = null;

    // Setting the listener to null removes the path from each view back to the activity that the
    // listener's captured target creates; nulling the field then lets this binding release the
    // view as well.
    tvSpaceNameView.setOnClickListener(null);
    tvSpaceNameView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llDutyPersonView.setOnClickListener(null);
    llDutyPersonView = null;
    llSubareaView.setOnClickListener(null);
    llSubareaView = null;
    llGatewayView.setOnClickListener(null);
    llGatewayView = null;
    llCreateTimingInventoryView.setOnClickListener(null);
    llCreateTimingInventoryView = null;
    llCheckSpaceEquipView.setOnClickListener(null);
    llCheckSpaceEquipView = null;
    llSettingScanningView.setOnClickListener(null);
    llSettingScanningView = null;
    llVisibilityView.setOnClickListener(null);
    llVisibilityView = null;
    llOrgView.setOnClickListener(null);
    llOrgView = null;
  }
}
