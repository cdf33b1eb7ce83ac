/*
 * Hosts a two-tab equipment screen: the first tab shows all equipment records and the second shows
 * stock. Both fragments get the same spaceId bundle. The activity loads a category list once in
 * initData and keeps it in data. Its two drop-down popups, one for category and one for
 * organisation, write filter values such as type, selectName and orgId straight into the fields of
 * whichever fragment's tab is selected, then call that fragment's refreshData. Page and tab
 * listeners restyle the tab labels and filter buttons to match each fragment's saved filter state.
 */
package com.valdario.equipment.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.EquipOrgAdapter;
import com.valdario.equipment.adapter.EquipSelectedOrgAdapter;
import com.valdario.equipment.adapter.SelectEquipScreenAdapter;
import com.valdario.equipment.fragment.EquipWarehouseAllFragment;
import com.valdario.equipment.fragment.EquipWarehouseStoreFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.EquipStoreActivity)
public class EquipStoreActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    @BindView(R2.id.ll_search)
    LinearLayout mllSearch;
    @BindView(R2.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R2.id.tv_selected_org)
    TextView tvSelectedOrg;
    @BindView(R2.id.tv_selected)
    TextView tvSelected;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;

    /**
     * Category id chosen in the filter popup, or "" when none is chosen; a single value shared by
     * both tabs and copied into whichever fragment is active when a category is tapped.
     */
    private String type = "";

    /**
     * Organisation popup; kept as a field because the org list's item click in initRvOrg dismisses
     * it, while the category popup uses its own local variable.
     */
    private PopupWindow popupWindow;
    private RecyclerView rvTop;
    private RecyclerView rvBot;
    private EquipOrgAdapter mOrgAdapter;
    private EquipSelectedOrgAdapter mSelectedOrgAdapter;
    /**
     * Rows currently listed in the organisation popup; getOrgList replaces its contents in place
     * so the adapter keeps the same list reference.
     */
    private List<OrgListBean> mOrgList;
    /**
     * Breadcrumb path of organisations drilled into; position 0 is the first level opened.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;

    private String mSpaceId;
    private EquipWarehouseAllFragment mEquipWarehouseAllFragment;
    private EquipWarehouseStoreFragment mEquipWarehouseStoreFragment;
    /**
     * Category list from the server; a name's index in the popup list equals its index here, so a
     * tapped position maps straight back to an id.
     */
    private List<EquipTypeListBean> data;
    /**
     * Read once when the activity is created, so a change to the stored flag takes effect only in
     * a new instance.
     */
    private boolean mHasEquipEditPermission = ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false);

    /**
     * Copy of the active fragment's selectName taken when the category popup opens, used to decide
     * whether a tap selects or clears.
     */
    private String selectName = "";
    /**
     * An empty bean means no organisation is chosen; a tap on the row whose id matches this bean
     * clears the choice instead.
     */
    private OrgListBean selectBean = new OrgListBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_warehouse;
    }

    @Override
    protected void initView() {
        // getExtras() must return a bundle here, so the screen has to be opened with extras that
        // include spaceId.
        mSpaceId = getIntent().getExtras().getString("spaceId");
        setToolBarTitle("装备信息");
        setTBRightFirstIv(R.drawable.ic_common_tb_add);
        initVp();
    }

    /**
     * Builds the two pages in tab order, so tab index 0 is the all-equipment fragment and index 1
     * is the stock fragment; other handlers rely on this order.
     */
    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        data = new ArrayList<>();
        mTabTitles.add("装备档案");
        mTabTitles.add("装备库存");
        Bundle bundle = new Bundle();
        bundle.putString("spaceId", mSpaceId);
        mEquipWarehouseAllFragment = new EquipWarehouseAllFragment();
        mEquipWarehouseAllFragment.setArguments(bundle);
        mEquipWarehouseStoreFragment = new EquipWarehouseStoreFragment();
        mEquipWarehouseStoreFragment.setArguments(bundle);
        mPageList.add(mEquipWarehouseAllFragment);
        mPageList.add(mEquipWarehouseStoreFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
        // Custom views must be set after setupWithViewPager creates the tabs; initData and the tab
        // listener later look up R.id.tv_tab inside them.
        for (int i = 0; i < mTabTitles.size(); i++) {
            mTb.getTabAt(i).setCustomView(R.layout.view_tab_equip);
        }
    }

    @Override
    protected void initData() {
        // Depends on initVp having filled mTabTitles and set the custom views; the selected tab
        // gets white text on the blue background, every other tab gets dark text on the white one.
        for (int i = 0; i < mTabTitles.size(); i++) {
            View tabView = mTb.getTabAt(i).getCustomView();
            TextView tv_tab = tabView.findViewById(R.id.tv_tab);
            if (i != mTb.getSelectedTabPosition()) {
                tv_tab.setText(mTabTitles.get(i));
                tv_tab.setTextColor(Color.parseColor("#333333"));
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab.setBackgroundResource(R.drawable.common_white_solid4_bg);
            } else {
                tv_tab.setText(mTabTitles.get(i));
                tv_tab.setTextColor(Color.parseColor("#FFFFFF"));
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab.setBackgroundResource(R.drawable.blue_circle_50);
            }
        }
        // The empty map requests every category.
        Map<String, Object> map = new HashMap<>();
        ReqUtils.getService().getAllEquipClassifyList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> resultEntity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(resultEntity.getStatus())) {
                            // data changes only on a success status; on any other status or on
                            // failure it stays the empty list from initVp, and the filter button
                            // then shows a notice instead of a popup.
                            data = resultEntity.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Loads the child organisations of departmentId with an empty name filter and replaces the
     * popup list with the result; "0" is passed when the popup first opens.
     */
    private void getOrgList(String departmentId) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("departmentId", departmentId);
        map1.put("name", "");
        String json = JsonUtil.beanToJson(map1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> resultEntity) {
                        if (CodeUtils.isSuccess(resultEntity.getStatus())) {
                            List<OrgListBean> orgListBeanList = resultEntity.getData();
                            // Cleared and refilled only on success, so a failed request leaves the
                            // previous level on screen.
                            mOrgList.clear();
                            mOrgList.addAll(orgListBeanList);
                            mOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Called every time the organisation popup opens, so the breadcrumb starts empty on each open.
     */
    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new EquipSelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping a breadcrumb entry cuts the path back to that entry and reloads its children.
        // With entries [A,B,C,D] and a tap on 1, the loop removes indexes 3 and 2, leaves [A,B],
        // and loads B's children.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mSelectedOrgList.get(position).getId());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * Also rebuilt on each popup open; mOrgList must exist before getOrgList's callback uses it.
     */
    private void initRvOrg() {
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new EquipOrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(new EquipOrgAdapter.OnItemClickListener() {
            // Tapping a row selects that organisation as the filter and closes the popup; tapping
            // the row that is already selected clears the filter.
            @Override
            public void onItemClick(int position) {
                OrgListBean orgListBean = mOrgList.get(position);
                // Comparing with getId() on the tapped row requires that row's id to be non-null;
                // an empty selectBean has no matching id.
                if (orgListBean.getId().equals(selectBean.getId())) {
                    selectBean = new OrgListBean();
                    tvSelectedOrg.setText("选择部门");
                    tvSelectedOrg.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvSelectedOrg, R.drawable.ic_down, 2);
                    // The chosen org id is pushed only to the fragment on the current tab; the
                    // other fragment keeps its own orgId.
                    if (mTb.getSelectedTabPosition() == 0) {
                        mEquipWarehouseAllFragment.orgId = "";
                        mEquipWarehouseAllFragment.refreshData();
                    } else if (mTb.getSelectedTabPosition() == 1) {
                        mEquipWarehouseStoreFragment.orgId = "";
                        mEquipWarehouseStoreFragment.refreshData();
                    }
                } else {
                    selectBean = orgListBean;
                    tvSelectedOrg.setText(selectBean.getLabel());
                    tvSelectedOrg.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvSelectedOrg, R.drawable.ic_down_pre, 2);
                    if (mTb.getSelectedTabPosition() == 0) {
                        mEquipWarehouseAllFragment.orgId = selectBean.getId();
                        mEquipWarehouseAllFragment.refreshData();
                    } else if (mTb.getSelectedTabPosition() == 1) {
                        mEquipWarehouseStoreFragment.orgId = selectBean.getId();
                        mEquipWarehouseStoreFragment.refreshData();
                    }
                }
                // Dismisses the org popup held in the field, so this relies on tvSelectedOrg's
                // handler having created it.
                popupWindow.dismiss();
            }

            // Drilling into a row's children: the row is appended to the breadcrumb unless it is
            // already there, found with contains and so with OrgListBean's equals, and its
            // children are then loaded in either case.
            @Override
            public void onChildClick(int position) {
                OrgListBean bean = mOrgList.get(position);
                if (!mSelectedOrgList.contains(bean)) {
                    mSelectedOrgList.add(bean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    // Scrolls the horizontal breadcrumb so the newly added last entry is visible.
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(bean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }

    @Override
    protected void initEvent() {
        tvSelected.setOnClickListener(v -> {
            // The category popup opens only after categories have loaded.
            if (data.size() > 0) {
                View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select, null);
                ImageView image = popupView.findViewById(R.id.image);
                int watermarkStatus = ShareUtils.getInt("watermarkStatus");//0开启
                // A watermark is drawn only when the stored watermarkStatus is 0.
                if (watermarkStatus == 0) {
                    String userName = ShareUtils.getString("userName") + " ";
                    String phone = ShareUtils.getString("userPhone");
                    // substring(7) keeps the stored phone from index 7 onward, so this path needs
                    // a stored phone of at least seven characters.
                    Drawable drawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + phone.substring(7),
                            300, 500);
                    image.setImageDrawable(drawable);
                }
                RecyclerView recyclerView = popupView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                View kong = popupView.findViewById(R.id.ll_view);
                popupView.setFocusable(false);
                popupView.setFocusableInTouchMode(true);
                // Local popup, separate from the popupWindow field; it is sized to the pager's
                // measured height and anchored under rlSelect.
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        mVp.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(rlSelect, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                    lp1.alpha = 1f;
                    getWindow().setAttributes(lp1);
                });
                kong.setOnClickListener(v12 -> popupWindow.dismiss());
                // Names are added in the same order as data, so a popup position indexes data
                // directly.
                List<String> dataList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    dataList.add(data.get(i).getName());
                }
                // The current tab decides whose saved category is shown as selected in the popup.
                if (mTb.getSelectedTabPosition() == 0) {
                    selectName = mEquipWarehouseAllFragment.selectName;
                } else if (mTb.getSelectedTabPosition() == 1) {
                    selectName = mEquipWarehouseStoreFragment.selectName;
                }
                SelectEquipScreenAdapter screenAdapter = new SelectEquipScreenAdapter(R.layout.item_screen, dataList,
                        selectName);
                recyclerView.setAdapter(screenAdapter);
                screenAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Tapping the already selected name clears the category filter and resets the
                    // button style; any other name selects it and turns the button blue.
                    if (selectName.equals(data.get(position).getName())) {
                        if (mTb.getSelectedTabPosition() == 0) {
                            mEquipWarehouseAllFragment.selectName = "";
                        } else if (mTb.getSelectedTabPosition() == 1) {
                            mEquipWarehouseStoreFragment.selectName = "";
                        }
                        tvSelected.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                        type = "";
                    } else {
                        if (mTb.getSelectedTabPosition() == 0) {
                            mEquipWarehouseAllFragment.selectName = data.get(position).getName();
                        } else if (mTb.getSelectedTabPosition() == 1) {
                            mEquipWarehouseStoreFragment.selectName = data.get(position).getName();
                        }
                        tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                        type = data.get(position).getId();
                    }
                    // Only the fragment on the current tab gets the new type and is refreshed.
                    if (mTb.getSelectedTabPosition() == 0) {
                        mEquipWarehouseAllFragment.type = type;
                        mEquipWarehouseAllFragment.refreshData();
                    } else if (mTb.getSelectedTabPosition() == 1) {
                        mEquipWarehouseStoreFragment.type = type;
                        mEquipWarehouseStoreFragment.refreshData();
                    }
                    popupWindow.dismiss();
                });
            } else {
                showInfo("没有获取到筛选分类！");
            }
        });
        // Each open inflates a fresh view and recreates both lists, so only selectBean survives
        // between opens.
        tvSelectedOrg.setOnClickListener(v1 -> {
            @SuppressLint("InflateParams") View popupView = mLayoutInflater.inflate(R.layout.view_select_org, null);
            rvTop = popupView.findViewById(R.id.rv_selected_org);
            rvBot = popupView.findViewById(R.id.rv_org);
            initRvSelectOrg();
            initRvOrg();
            getOrgList("0");
            View kong = popupView.findViewById(R.id.ll_count);
            popupView.setFocusable(false);
            popupView.setFocusableInTouchMode(true);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    mVp.getMeasuredHeight());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(rlSelect, 0, 0);
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            kong.setOnClickListener(v13 -> popupWindow.dismiss());
        });
        // On page change the org button is hidden on page 0 and shown on page 1, and both buttons
        // are recoloured from the new page's fragment state.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        tvSelectedOrg.setVisibility(View.GONE);
                        // selectName on each fragment must be non-null for these equals checks.
                        if (!mEquipWarehouseAllFragment.selectName.equals("")) {
                            tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                        } else {
                            tvSelected.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                        }
                        break;
                    case 1:
                        tvSelectedOrg.setVisibility(View.VISIBLE);
                        if (!mEquipWarehouseStoreFragment.selectName.equals("")) {
                            tvSelected.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select_blue, 2);
                        } else {
                            tvSelected.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(tvSelected, R.drawable.ic_select, 2);
                        }
                        // Org highlighting is restored only for the stock page, the only page
                        // where the org button is visible.
                        if (!mEquipWarehouseStoreFragment.orgId.equals("")) {
                            tvSelectedOrg.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(tvSelectedOrg, R.drawable.ic_down_pre, 2);
                        } else {
                            tvSelectedOrg.setTextColor(Color.parseColor("#333333"));
                            YJUtils.setTextViewDrawable(tvSelectedOrg, R.drawable.ic_down, 2);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        /*搜索*/
        mllSearch.setOnClickListener(v -> {
            Bundle bundle;
            // Page 0 sends type 0 and any other page sends type 2, along with that page's fragment
            // orgId.
            int vpPageIndex = mVp.getCurrentItem();
            bundle = new Bundle();
            if (vpPageIndex == 0) {
                bundle.putInt("type", 0);
                bundle.putString("orgId", mEquipWarehouseAllFragment.orgId);
            } else {
                bundle.putInt("type", 2);
                bundle.putString("orgId", mEquipWarehouseStoreFragment.orgId);
            }
            skipActivity("/equipment/EquipStoreSearchActivity", bundle);
        });

        mTb.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Same restyling as initData, repeated on each selection so that only the newly
                // selected tab looks active.
                for (int i = 0; i < mTabTitles.size(); i++) {
                    View tabView = mTb.getTabAt(i).getCustomView();
                    TextView tv_tab = tabView.findViewById(R.id.tv_tab);
                    if (i != mTb.getSelectedTabPosition()) {
                        tv_tab.setText(mTabTitles.get(i));
                        tv_tab.setTextColor(Color.parseColor("#333333"));
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_tab.setBackgroundResource(R.drawable.common_white_solid4_bg);
                    } else {
                        tv_tab.setText(mTabTitles.get(i));
                        tv_tab.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_tab.setBackgroundResource(R.drawable.blue_circle_50);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // The add button opens a two-option menu only when the permission flag read at creation is
        // true; otherwise it shows a notice.
        if (mHasEquipEditPermission) {
            List<TbPopOption> list = new ArrayList<>();
            list.add(new TbPopOption(R.drawable.ic_pop_win_add, "创建装备档案"));
            list.add(new TbPopOption(R.drawable.ic_pop_win_manage, "分类管理"));
            showTbPop(list);
        } else {
            showInfo("您暂无此权限");
        }
    }

    @Override
    protected void onTbMenuClick(int position) {
        // Position 0 is the first menu entry added in onTBRightFirstBtnClick; every other position
        // opens the category screen with isBack set to true.
        if (position == 0) {
            skipActivity("/equipment/CreateEquipInfoActivity");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBack", true);
            skipActivity("/equipment/EquipClassifyActivity", bundle);
        }
    }
}
