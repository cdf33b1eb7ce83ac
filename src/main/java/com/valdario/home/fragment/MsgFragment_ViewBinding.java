/*
 * Binds a fragment's message-screen views by resource id into the fragment's fields and routes
 * taps on ten rows to the fragment's onClick. The constructor looks up each view in the given
 * root, casts it where a concrete type is needed and stores it on the target; for clickable rows
 * it also keeps the raw view in a private field. unbind reverses all of this: it clears every
 * field it set and detaches the listeners through those saved views. The constructor must run once
 * before unbind, and unbind may run only once per instance.
 */
package com.valdario.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.home.R;

/**
 * Holds the only links between the bound fragment and the listeners installed here, so calling
 * unbind is what releases the fragment from the view tree's listeners.
 */
public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first and uses that null to reject a
   * second call.
   */
  private MsgFragment target;

  /**
   * These ten views are kept only so unbind can remove their listeners, since the target's own
   * fields are cleared before that step.
   */
  private View flAddressBookClickView;
  private View rlOrgManageClickView;
  private View rlAutoInventoryClickView;
  private View rlPersonApplyClickView;
  private View rlPoliceClickView;
  private View rlCourseClickView;
  private View rlWorkClickView;
  private View rlExceptionClickView;
  private View rlMaintenanceClickView;
  private View rlWarehouseClickView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids, or holding one with an
   * incompatible type, fails here with an exception naming the quoted field rather than leaving a
   * null field behind.
   */
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    // No cast is done because the field is filled as a plain View.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    // One local is reused for each clickable row: it carries the raw view from lookup to the cast,
    // the saved field and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fl_address_book, "field 'mFlAddressBook' and method 'onClick'");
    // The view is looked up untyped and then cast, instead of using findRequiredViewAsType,
    // because the same uncast view is also needed for the saved field and the listener.
    target.mFlAddressBook = Utils.castView(view, R.id.fl_address_book, "field 'mFlAddressBook'", FrameLayout.class);
    flAddressBookClickView = view;
    // The debouncing listener drops a click that comes right after another debounced click, until
    // a reset posted to the main thread runs, so a double tap across these rows calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows call this same method, so the passed view is the only thing that tells them
        // apart; the anonymous class also keeps a reference to target, which is why unbind must
        // clear the listener.
        target.onClick(p0);
      }
    });
    // Display-only views such as this icon get no listener and no saved copy, so unbind only has
    // to null their field on the target.
    target.mIvOrgManage = Utils.findRequiredViewAsType(source, R.id.iv_org_manage, "field 'mIvOrgManage'", ImageView.class);
    target.mFmOrgManage = Utils.findRequiredViewAsType(source, R.id.fm_org_manage, "field 'mFmOrgManage'", FrameLayout.class);
    target.mTvNewestOrgManageMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_org_manage_msg_time, "field 'mTvNewestOrgManageMsgTime'", TextView.class);
    target.mTvNewestOrgManageMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_org_manage_msg, "field 'mTvNewestOrgManageMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_org_manage, "field 'mRlOrgManage' and method 'onClick'");
    target.mRlOrgManage = Utils.castView(view, R.id.rl_org_manage, "field 'mRlOrgManage'", RelativeLayout.class);
    rlOrgManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has one more text view than its neighbours, the status field, and it is cleared
    // with the rest in unbind.
    target.mIvAutoInventory = Utils.findRequiredViewAsType(source, R.id.iv_auto_inventory, "field 'mIvAutoInventory'", ImageView.class);
    target.mFmAutoInventory = Utils.findRequiredViewAsType(source, R.id.fm_auto_inventory, "field 'mFmAutoInventory'", FrameLayout.class);
    target.mTvNewestInventoryMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_inventory_msg_time, "field 'mTvNewestInventoryMsgTime'", TextView.class);
    target.mTvNewestInventoryMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_inventory_msg, "field 'mTvNewestInventoryMsg'", TextView.class);
    target.mTvAutoInventoryStatus = Utils.findRequiredViewAsType(source, R.id.tv_auto_inventory_status, "field 'mTvAutoInventoryStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_inventory, "field 'mRlAutoInventory' and method 'onClick'");
    target.mRlAutoInventory = Utils.castView(view, R.id.rl_auto_inventory, "field 'mRlAutoInventory'", RelativeLayout.class);
    rlAutoInventoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPersonApply = Utils.findRequiredViewAsType(source, R.id.iv_person_apply, "field 'mIvPersonApply'", ImageView.class);
    target.mFmPersonApply = Utils.findRequiredViewAsType(source, R.id.fm_person_apply, "field 'mFmPersonApply'", FrameLayout.class);
    target.mTvNewestPersonApplyMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_person_apply_msg_time, "field 'mTvNewestPersonApplyMsgTime'", TextView.class);
    target.mTvNewestPersonApplyMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_person_apply_msg, "field 'mTvNewestPersonApplyMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person_apply, "field 'mRlPersonApply' and method 'onClick'");
    target.mRlPersonApply = Utils.castView(view, R.id.rl_person_apply, "field 'mRlPersonApply'", RelativeLayout.class);
    rlPersonApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the clickable row is bound before its icon and texts, unlike most rows above; the order
    // has no effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.rl_police, "field 'mRlPolice' and method 'onClick'");
    target.mRlPolice = Utils.castView(view, R.id.rl_police, "field 'mRlPolice'", RelativeLayout.class);
    rlPoliceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPolice = Utils.findRequiredViewAsType(source, R.id.iv_police_manage, "field 'mIvPolice'", ImageView.class);
    target.mTvNewPoliceMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_police_manage_msg_time, "field 'mTvNewPoliceMsgTime'", TextView.class);
    // The field name differs from the id pattern of its neighbours; the binding goes strictly by
    // the id given, so renaming either side means changing this line and its clearing line in
    // unbind.
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.mTvNewPoliceContent = Utils.findRequiredViewAsType(source, R.id.tv_newest_police_manage_msg, "field 'mTvNewPoliceContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_course, "field 'mRlCourse' and method 'onClick'");
    target.mRlCourse = Utils.castView(view, R.id.rl_course, "field 'mRlCourse'", RelativeLayout.class);
    rlCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_police_course, "field 'mIvCourse'", ImageView.class);
    target.mTvNewCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_police_course_msg_time, "field 'mTvNewCourseTime'", TextView.class);
    target.mTvNewPoliceCourse = Utils.findRequiredViewAsType(source, R.id.tv_newest_police_course_msg, "field 'mTvNewPoliceCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onClick'");
    target.rlWork = Utils.castView(view, R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    rlWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'mIvWork'", ImageView.class);
    target.tvNewestWorkMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_work_msg_time, "field 'tvNewestWorkMsgTime'", TextView.class);
    target.tvNewestWorkMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_work_msg, "field 'tvNewestWorkMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exception, "field 'rlException' and method 'onClick'");
    target.rlException = Utils.castView(view, R.id.rl_exception, "field 'rlException'", RelativeLayout.class);
    rlExceptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvException = Utils.findRequiredViewAsType(source, R.id.iv_exception, "field 'mIvException'", ImageView.class);
    target.tvNewestExceptionMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_exception_msg_time, "field 'tvNewestExceptionMsgTime'", TextView.class);
    target.tvNewestExceptionMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_exception_msg, "field 'tvNewestExceptionMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_maintenance, "field 'rlMaintenance' and method 'onClick'");
    target.rlMaintenance = Utils.castView(view, R.id.rl_maintenance, "field 'rlMaintenance'", RelativeLayout.class);
    rlMaintenanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMaintenance = Utils.findRequiredViewAsType(source, R.id.iv_maintenance, "field 'mIvMaintenance'", ImageView.class);
    target.tvNewestMaintenanceMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_maintenance_msg_time, "field 'tvNewestMaintenanceMsgTime'", TextView.class);
    target.tvNewestMaintenanceMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_maintenance_msg, "field 'tvNewestMaintenanceMsg'", TextView.class);
    // This is the last of the ten clickable rows; any new clickable row needs a saved-view field,
    // a listener here and the matching two lines at the end of unbind.
    view = Utils.findRequiredView(source, R.id.rl_warehouse, "field 'rlWarehouse' and method 'onClick'");
    target.rlWarehouse = Utils.castView(view, R.id.rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
    rlWarehouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'mIvWarehouse'", ImageView.class);
    target.tvNewestWarehouseMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_warehouse_msg_time, "field 'tvNewestWarehouseMsgTime'", TextView.class);
    target.tvNewestWarehouseMsg = Utils.findRequiredViewAsType(source, R.id.tv_newest_warehouse_msg, "field 'tvNewestWarehouseMsg'", TextView.class);
  }

  /**
   * Clears everything the constructor set: first the target's view fields, then the listeners on
   * the saved click views.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the instance field can be nulled at once while the fields below are
    // still reached through the copy.
    MsgFragment target = this.target;
    // A second call finds target already null and throws, before any saved click view, which is
    // already null by then, can be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the rest of the work means a failure later in this method still
    // leaves the binding marked as cleared.
    this.target = null;

    // Each field the constructor assigned is set back to null, so the fragment keeps no view
    // references once its view is gone.
    target.mVStatusBar = null;
    target.mFlAddressBook = null;
    target.mIvOrgManage = null;
    target.mFmOrgManage = null;
    target.mTvNewestOrgManageMsgTime = null;
    target.mTvNewestOrgManageMsg = null;
    target.mRlOrgManage = null;
    target.mIvAutoInventory = null;
    target.mFmAutoInventory = null;
    target.mTvNewestInventoryMsgTime = null;
    target.mTvNewestInventoryMsg = null;
    target.mTvAutoInventoryStatus = null;
    target.mRlAutoInventory = null;
    target.mIvPersonApply = null;
    target.mFmPersonApply = null;
    target.mTvNewestPersonApplyMsgTime = null;
    target.mTvNewestPersonApplyMsg = null;
    target.mRlPersonApply = null;
    target.mRlPolice = null;
    target.mIvPolice = null;
    target.mTvNewPoliceMsgTime = null;
    target.tvGo = null;
    target.mTvNewPoliceContent = null;
    target.mRlCourse = null;
    target.mIvCourse = null;
    target.mTvNewCourseTime = null;
    target.mTvNewPoliceCourse = null;
    target.rlWork = null;
    target.mIvWork = null;
    target.tvNewestWorkMsgTime = null;
    target.tvNewestWorkMsg = null;
    target.rlException = null;
    target.mIvException = null;
    target.tvNewestExceptionMsgTime = null;
    target.tvNewestExceptionMsg = null;
    target.rlMaintenance = null;
    target.mIvMaintenance = null;
    target.tvNewestMaintenanceMsgTime = null;
    target.tvNewestMaintenanceMsg = null;
    target.rlWarehouse = null;
    target.mIvWarehouse = null;
    target.tvNewestWarehouseMsgTime = null;
    target.tvNewestWarehouseMsg = null;

    // Setting the listener to null drops the anonymous listener and its hold on the fragment; the
    // saved field is then nulled so this binding holds no view either.
    flAddressBookClickView.setOnClickListener(null);
    flAddressBookClickView = null;
    rlOrgManageClickView.setOnClickListener(null);
    rlOrgManageClickView = null;
    rlAutoInventoryClickView.setOnClickListener(null);
    rlAutoInventoryClickView = null;
    rlPersonApplyClickView.setOnClickListener(null);
    rlPersonApplyClickView = null;
    rlPoliceClickView.setOnClickListener(null);
    rlPoliceClickView = null;
    rlCourseClickView.setOnClickListener(null);
    rlCourseClickView = null;
    rlWorkClickView.setOnClickListener(null);
    rlWorkClickView = null;
    rlExceptionClickView.setOnClickListener(null);
    rlExceptionClickView = null;
    rlMaintenanceClickView.setOnClickListener(null);
    rlMaintenanceClickView = null;
    // The last saved view is handled like the others; the listener pairs here must match the ten
    // click fields, or a row keeps its listener or the call hits a null field.
    rlWarehouseClickView.setOnClickListener(null);
    rlWarehouseClickView = null;
  }
}
