/*
 * Connects SpaceEquipSearchActivity's view fields to the views of a root view, looking each one up
 * by id and expected type. Clicks on the search text are routed to the activity's onClick through
 * a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.view.SearchEditText;
import com.valdario.space.R;

public class SpaceEquipSearchActivity_ViewBinding implements Unbinder {
  private SpaceEquipSearchActivity target;

  private View tvSearchView;

  public SpaceEquipSearchActivity_ViewBinding(SpaceEquipSearchActivity target) {
    // With only the activity given, the window's decor view is the root that is searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceEquipSearchActivity_ViewBinding(final SpaceEquipSearchActivity target,
      View source) {
    this.target = target;

    // The Required lookups throw if an id is missing or its view is of another type, and the
    // quoted field name appears in the message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", SearchEditText.class);
    // Kept in a field so that unbind can remove the click listener later.
    tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(tvSearchView, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRvUnbind = Utils.findRequiredViewAsType(source, R.id.rv_unbind, "field 'mRvUnbind'", RecyclerView.class);
    target.mRvBinded = Utils.findRequiredViewAsType(source, R.id.rv_binded, "field 'mRvBinded'", RecyclerView.class);
    target.mLlUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLlUnbind'", LinearLayout.class);
    target.mLlBinded = Utils.findRequiredViewAsType(source, R.id.ll_binded, "field 'mLlBinded'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpaceEquipSearchActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mRvUnbind = null;
    target.mRvBinded = null;
    target.mLlUnbind = null;
    target.mLlBinded = null;
    target.mRefreshLayout = null;

    // The listener holds the target, so it is removed along with the field references.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
