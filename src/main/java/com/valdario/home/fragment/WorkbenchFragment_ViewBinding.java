/*
 * Connects a WorkbenchFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id and stores it in the fragment's fields. For the eleven clickable views (ten
 * LinearLayouts and one TextView) it also attaches a debouncing click listener that forwards to
 * the fragment's single onClick method. Those clickable views are also kept in this object's own
 * fields so that unbind can later detach their listeners. Construction must come before any use of
 * the fragment's view fields, and unbind reverses it once, nulling every field it set.
 */
package com.valdario.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.RadarView;
import com.valdario.home.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private WorkbenchFragment target;

  /**
   * Each of these View fields holds one clickable view so unbind can remove its listener; the
   * fragment's own typed field for the same view is nulled separately.
   */
  private View llSiteView;

  private View llScanView;

  private View llRfidView;

  private View llAutoInventoryView;

  private View llAddEquipmentView;

  private View llAddNavigationView;

  private View llManualCountView;

  private View llScanLoginView;

  private View llMoreView;

  private View llLookEquipmentView;

  private View tvLookScanningView;

  /**
   * source must be the root of the inflated workbench layout. Every lookup is required, so a
   * layout lacking any of these ids makes construction fail instead of leaving a field null.
   */
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result long enough to cast it,
    // keep it for unbind and attach the listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted text only names the field
    // in the error raised when the id is missing or the view has another type.
    target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mTvSite'", TextView.class);
    target.mIvSite = Utils.findRequiredViewAsType(source, R.id.iv_site, "field 'mIvSite'", ImageView.class);
    // Clickable views are first looked up untyped, because the same View is needed both as the
    // cast field value and as the listener holder stored below.
    view = Utils.findRequiredView(source, R.id.ll_site, "field 'mLlSite' and method 'onClick'");
    target.mLlSite = Utils.castView(view, R.id.ll_site, "field 'mLlSite'", LinearLayout.class);
    llSiteView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick and passes the clicked view, so
        // telling the views apart is left to onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rfid, "field 'llRfid' and method 'onClick'");
    target.llRfid = Utils.castView(view, R.id.ll_rfid, "field 'llRfid'", LinearLayout.class);
    llRfidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_inventory, "field 'mLlAutoInventory' and method 'onClick'");
    target.mLlAutoInventory = Utils.castView(view, R.id.ll_auto_inventory, "field 'mLlAutoInventory'", LinearLayout.class);
    llAutoInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_equipment, "field 'mLlAddEquipment' and method 'onClick'");
    target.mLlAddEquipment = Utils.castView(view, R.id.ll_add_equipment, "field 'mLlAddEquipment'", LinearLayout.class);
    llAddEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_navigation, "field 'mLlAddNavigation' and method 'onClick'");
    target.mLlAddNavigation = Utils.castView(view, R.id.ll_add_navigation, "field 'mLlAddNavigation'", LinearLayout.class);
    llAddNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain views such as the two lists and their titles get no listener and are not kept here,
    // since unbind only has to null the fragment's field.
    target.mRvWorkbenchFuc = Utils.findRequiredViewAsType(source, R.id.rv_workbench_fuc, "field 'mRvWorkbenchFuc'", RecyclerView.class);
    target.mTvFuc = Utils.findRequiredViewAsType(source, R.id.tv_fuc, "field 'mTvFuc'", TextView.class);
    target.mRvWorkbenchCar = Utils.findRequiredViewAsType(source, R.id.rv_workbench_car, "field 'mRvWorkbenchCar'", RecyclerView.class);
    target.mTvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_manual_count, "field 'llManualCount' and method 'onClick'");
    target.llManualCount = Utils.castView(view, R.id.ll_manual_count, "field 'llManualCount'", LinearLayout.class);
    llManualCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_login, "field 'llScanLogin' and method 'onClick'");
    target.llScanLogin = Utils.castView(view, R.id.ll_scan_login, "field 'llScanLogin'", LinearLayout.class);
    llScanLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_equipment, "field 'llLookEquipment' and method 'onClick'");
    target.llLookEquipment = Utils.castView(view, R.id.ll_look_equipment, "field 'llLookEquipment'", LinearLayout.class);
    llLookEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFuc = Utils.findRequiredViewAsType(source, R.id.ll_fuc, "field 'llFuc'", LinearLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llRadarView = Utils.findRequiredViewAsType(source, R.id.ll_radarView, "field 'llRadarView'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // The one clickable TextView; it follows the same pattern as the containers but is cast to
    // TextView instead of LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_look_scanning, "field 'tvLookScanning' and method 'onClick'");
    target.tvLookScanning = Utils.castView(view, R.id.tv_look_scanning, "field 'tvLookScanning'", TextView.class);
    tvLookScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // RadarView and ExpandableLayout are custom view classes, so the layout must declare these
    // exact types for the cast to succeed.
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
  }

  /**
   * Call once, when the fragment's view is torn down; afterwards all of the fragment's bound
   * fields are null and must not be touched.
   */
  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A second call finds target already null and throws, so the binding cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object stops holding the fragment.
    this.target = null;

    target.mTvSite = null;
    target.mIvSite = null;
    target.mLlSite = null;
    target.mLlScan = null;
    target.llRfid = null;
    target.mLlAutoInventory = null;
    target.mLlAddEquipment = null;
    target.mLlAddNavigation = null;
    target.mRvWorkbenchFuc = null;
    target.mTvFuc = null;
    target.mRvWorkbenchCar = null;
    target.mTvCar = null;
    target.llManualCount = null;
    target.llScanLogin = null;
    target.llMore = null;
    target.llLookEquipment = null;
    target.llFuc = null;
    target.llCar = null;
    target.llRadarView = null;
    target.tvResult = null;
    target.tvLookScanning = null;
    target.radarView = null;
    target.expandableLayout = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so views
    // that outlive the binding no longer call into it; the holder field is then nulled.
    llSiteView.setOnClickListener(null);
    llSiteView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    llRfidView.setOnClickListener(null);
    llRfidView = null;
    llAutoInventoryView.setOnClickListener(null);
    llAutoInventoryView = null;
    llAddEquipmentView.setOnClickListener(null);
    llAddEquipmentView = null;
    llAddNavigationView.setOnClickListener(null);
    llAddNavigationView = null;
    llManualCountView.setOnClickListener(null);
    llManualCountView = null;
    llScanLoginView.setOnClickListener(null);
    llScanLoginView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llLookEquipmentView.setOnClickListener(null);
    llLookEquipmentView = null;
    tvLookScanningView.setOnClickListener(null);
    tvLookScanningView = null;
  }
}
