/*
 * Binds sixteen views of the nearby-address screen to the activity's fields. Clicks on five of
 * them (back, search, address detail, save and update) go to the activity's single onClick, which
 * must tell them apart by view id. Each clickable view is kept in a field of its own so unbind can
 * remove its listener. unbind first nulls all the activity's fields, then detaches and forgets
 * those five listeners.
 */
package com.valdario.home.activity.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdario.home.R;

public class NearAddressActivity_ViewBinding implements Unbinder {
  private NearAddressActivity target;

  /**
   * These are the only references left to the clickable views once unbind has nulled the
   * activity's typed fields, which is why unbind can still reach them to remove the listeners.
   */
  private View btnBackView;
  private View btnSearchView;
  private View llAddressDetailView;
  private View btnSaveView;
  private View btnUpdateView;

  public NearAddressActivity_ViewBinding(NearAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NearAddressActivity_ViewBinding(final NearAddressActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is first looked up as a plain View, so the same reference can be stored and
    // given a listener, and only then cast to the field's type. The message names both the field
    // and the method for error reports.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are plain typed lookups and need no stored View.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llUpdateAddress = Utils.findRequiredViewAsType(source, R.id.ll_update_address, "field 'llUpdateAddress'", LinearLayout.class);
    // The address-detail row is a LinearLayout, but it is bound for clicks like the buttons and
    // reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_address_detail, "field 'llAddressDetail' and method 'onClick'");
    target.llAddressDetail = Utils.castView(view, R.id.ll_address_detail, "field 'llAddressDetail'", LinearLayout.class);
    llAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtUpdate = Utils.findRequiredViewAsType(source, R.id.edt_update, "field 'edtUpdate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mImageSearch'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    NearAddressActivity target = this.target;
    // Throws on a second call, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mMapView = null;
    target.btnSearch = null;
    target.mTvCity = null;
    target.recyclerView = null;
    target.llUpdateAddress = null;
    target.llAddressDetail = null;
    target.edtUpdate = null;
    target.btnSave = null;
    target.mImageSearch = null;
    target.llLoading = null;
    target.btnUpdate = null;
    target.llAddress = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
    target.tvAddress = null;

    // Removing the listeners drops the anonymous classes that hold the activity as target, so the
    // views no longer keep the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    llAddressDetailView.setOnClickListener(null);
    llAddressDetailView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
