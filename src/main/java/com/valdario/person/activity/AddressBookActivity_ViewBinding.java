/*
 * Binds views from AddressBookActivity's layout into its fields, sends clicks from four of them to
 * its single onClick(View) method, and undoes both in unbind. The one-argument constructor
 * searches the window's decor view, so it only works after the activity's content view is set; the
 * two-argument one lets the caller choose the root. Each required lookup throws if the id is
 * absent or the view has the wrong type, so the layout and these fields must stay in step. A
 * binding can be unbound once; a second call throws.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private AddressBookActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View ibBackView;

  private View tvSearchView;

  private View flAddressBookView;

  private View llAddUserView;

  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the clicked view to onClick. All four listeners call the same method, so onClick
    // has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and they get no saved reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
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
    // The field is named mFrameLayout but is bound to fl_address_book, so code that uses the field
    // reaches this id.
    view = Utils.findRequiredView(source, R.id.fl_address_book, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.fl_address_book, "field 'mFrameLayout'", FrameLayout.class);
    flAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_user, "field 'llAddUser' and method 'onClick'");
    target.llAddUser = Utils.castView(view, R.id.ll_add_user, "field 'llAddUser'", LinearLayout.class);
    llAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // A second unbind on the same binding fails here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.mEtSearch = null;
    target.tvSearch = null;
    target.mFmTop = null;
    target.mRvSelectedOrg = null;
    target.mRvOrg = null;
    target.mRvOrgPerson = null;
    target.mTvPermissionHint = null;
    target.mFrameLayout = null;
    target.llAddUser = null;
    target.tvSetting = null;

    // Removing the listeners stops a late click from calling onClick on an activity whose view
    // fields are already null.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    flAddressBookView.setOnClickListener(null);
    flAddressBookView = null;
    llAddUserView.setOnClickListener(null);
    llAddUserView = null;
  }
}
