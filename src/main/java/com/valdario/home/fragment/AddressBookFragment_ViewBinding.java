/*
 * Connects an AddressBookFragment to the views of its inflated layout. The constructor looks up
 * each required view by id in source, casts it to the field's type and stores it on the target.
 * For five of them it also installs a debouncing click listener that forwards to target.onClick.
 * Those five views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind clears the target reference first, then nulls every bound field on the fragment, then
 * removes the listeners, and may run only once per binding.
 */
package com.valdario.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.home.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared and makes any later unbind
   * call throw.
   */
  private AddressBookFragment target;

  /**
   * Held only so unbind can remove the click listener set on the search view; the four view fields
   * below serve the same purpose for the other clickable views.
   */
  private View mTvSearchView;

  private View mFlAddressBookView;

  private View mLlAddUserView;

  private View mLlOrganizationView;

  private View mTvMyOrgView;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong class throws during
   * construction instead of leaving a null field on the fragment; the quoted strings name the
   * field and method in that error.
   */
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
    View view;
    // For a view that is both a field and a click target, it is found once, then cast and stored
    // on the fragment, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    mTvSearchView = view;
    // The debouncing listener filters out repeated taps in quick succession; all five clickable
    // views share the single target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFmTop = Utils.findRequiredViewAsType(source, R.id.fm_top, "field 'mFmTop'", FrameLayout.class);
    target.mRvSelectedOrg = Utils.findRequiredViewAsType(source, R.id.rv_selected_org, "field 'mRvSelectedOrg'", RecyclerView.class);
    target.mRvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'mRvOrg'", RecyclerView.class);
    target.mRvOrgPerson = Utils.findRequiredViewAsType(source, R.id.rv_org_person, "field 'mRvOrgPerson'", RecyclerView.class);
    target.mTvPermissionHint = Utils.findRequiredViewAsType(source, R.id.tv_permission_hint, "field 'mTvPermissionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_address_book, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.fl_address_book, "field 'mFrameLayout'", FrameLayout.class);
    mFlAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_user, "field 'llAddUser' and method 'onClick'");
    target.llAddUser = Utils.castView(view, R.id.ll_add_user, "field 'llAddUser'", LinearLayout.class);
    mLlAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMyOrg = Utils.findRequiredViewAsType(source, R.id.ll_my_org, "field 'llMyOrg'", LinearLayout.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_organization, "field 'llOrganization' and method 'onClick'");
    target.llOrganization = Utils.castView(view, R.id.ll_organization, "field 'llOrganization'", LinearLayout.class);
    mLlOrganizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOrgMy = Utils.findRequiredViewAsType(source, R.id.ll_org_my, "field 'llOrgMy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_org, "field 'tvMyOrg' and method 'onClick'");
    target.tvMyOrg = Utils.castView(view, R.id.tv_my_org, "field 'tvMyOrg'", TextView.class);
    mTvMyOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied locally so this object's reference can be cleared before the fragment's fields are
    // reset.
    AddressBookFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mEtSearch = null;
    target.tvSearch = null;
    target.mFmTop = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mRvOrgPerson = null;
    target.mTvPermissionHint = null;
    target.mFrameLayout = null;
    target.llAddUser = null;
    target.llMyOrg = null;
    target.tvOrg = null;
    target.llOrganization = null;
    target.llOrgMy = null;
    target.tvMyOrg = null;
    target.llMore = null;
    target.tvSetting = null;

    // The anonymous listeners capture target, so removing them from the held views drops the
    // views' last link back to the fragment.
    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
    mFlAddressBookView.setOnClickListener(null);
    mFlAddressBookView = null;
    mLlAddUserView.setOnClickListener(null);
    mLlAddUserView = null;
    mLlOrganizationView.setOnClickListener(null);
    mLlOrganizationView = null;
    mTvMyOrgView.setOnClickListener(null);
    mTvMyOrgView = null;
  }
}
