/*
 * Lists the spaces of a department and lets the user walk down its sub-departments to filter that
 * list. A horizontal breadcrumb row holds the chosen path, and a second list shows the children of
 * the path's last entry. Every move along either list reloads the child list and the first page of
 * spaces for the chosen department id. A dialog filled by a department request replaces the root
 * of the path. Flags on the host activity decide whether tapping a space opens it, hands it to an
 * equipment picker, or marks it for return through the confirm button.
 */
package com.valdario.space.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.activity.SpaceEquipSelectActivity;
import com.valdario.space.adapter.OrgChildAdapter;
import com.valdario.space.adapter.SelectedChildOrgAdapter;
import com.valdario.space.adapter.SpaceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Space subdepartment item management interface
 */
public class SpaceEquipChildManagerFragment extends BaseFragment {

    @BindView(R2.id.mFmTop)
    FrameLayout mFmTop;
    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.tv_select)
    TextView tvSelect;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.mRv_selectedOrg)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.mRv_org)
    RecyclerView mRvOrg;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.mLl_org)
    LinearLayout mLlOrg;
    /**
     * Has no binding annotation, so it is looked up by hand in initView and stays null until then.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mCd)
    CardView mCd;
    @BindView(R2.id.rl_equip)
    RelativeLayout rlEquip;
    /**
     * Also looked up by hand in initView rather than bound by annotation.
     */
    RecyclerView mRvSpace;
    @BindView(R2.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R2.id.btn_sure)
    public CommonButton btnSure;

    /**
     * Sent as listType on every space request; initView sets it to 3 and nothing here changes it.
     */
    private int listType;

    private LinearLayoutManager mSelectedOrgManager;
    private List<OrgListBean> mOrgList;
    private OrgChildAdapter mOrgAdapter;
    private List<OrgListBean> mSelectedOrgList;
    private SelectedChildOrgAdapter mSelectedOrgAdapter;
    /**
     * Department id that filters the space list; when it is empty, the department is left out of
     * the request.
     */
    public String selectId = "";
    private String selectName = "";
    /**
     * Id of the root of the breadcrumb path, seeded from the stored department and replaced by the
     * dialog choice.
     */
    private String selectOrgId = "";
    private String selectOrgName = "";
    private SpaceListAdapter mAdapter;
    private List<SpaceListBean> mListSpace;
    /**
     * Space last tapped. In select mode the confirm button returns it, and it is reset to null
     * whenever page 1 reloads in that mode.
     */
    private SpaceListBean spaceListBean;
    /**
     * Dialog entries built from the department response; mList holds the raw response items.
     */
    private List<CommonSelectBean> mListSelect;
    private List<ChooseTermBean> mList;
    /**
     * Guards onResume so the first space page loads once per view, not on every resume.
     */
    private boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip_child_manager;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvSpace = view.findViewById(R.id.rv_space);

        listType = 3;
        selectOrgId = ShareUtils.getString("departmentId");
        selectOrgName = ShareUtils.getString("departmentName");
        // The space filter starts on the same stored department as the path root, so the first
        // load shows that department's spaces.
        selectId = selectOrgId;
        selectName = selectOrgName;
        tvSelect.setText(selectOrgName);
        tvSelect.setTextColor(Color.parseColor("#2B55A2"));
        YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
        mLlOrg.setVisibility(View.VISIBLE);
        rlEquip.setVisibility(View.VISIBLE);

        // Must run after selectOrgId is set, because the path's first entry is built from it; the
        // child list's click handler also uses the path list and manager created here.
        initRvSelectedOrg();

        initRvOrg();
        getOrgList(selectOrgId);

        initRvSpace();
    }

    private void initRvSpace() {
        // Assumes the host is a SpaceEquipSelectActivity; its isSelectSpace and isSelectEquip
        // flags choose the click behaviour below.
        SpaceEquipSelectActivity activity = (SpaceEquipSelectActivity)getActivity();
        if (activity.isSelectSpace) {
            mCd.setVisibility(View.VISIBLE);
            // In select mode, confirm stays disabled until a space is marked.
            btnSure.setEnable(false);
        }
        // Vertical scrolling is turned off, so the list does not scroll by itself and grows with
        // its items.
        mRvSpace.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvSpace.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mAdapter = new SpaceListAdapter(getActivity());
        mListSpace = new ArrayList<>();
        mAdapter.setData(mListSpace);
        if (activity.isSelectSpace) {
            mAdapter.enableSelectSpace();
        }
        // Three cases. Equipment-pick mode stores the space on the activity and opens the
        // equipment picker for a result with code 100 and multi-select on. Space-pick mode marks
        // only the tapped row and enables confirm. Otherwise the space detail screen opens with
        // the space's id, name and bean.
        mAdapter.setOnItemClickListener(position -> {
            spaceListBean = mListSpace.get(position);
            if (activity.isSelectEquip) {
                activity.selectSpace = spaceListBean;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelectMore", true);
                skipActivityForResult("/equipment/SelectEquipActivity", bundle, 100);
            } else if (activity.isSelectSpace) {
                // Clearing every row first keeps a single mark; for example, tapping row 2 after
                // row 0 leaves only row 2 marked.
                for (int i = 0; i < mListSpace.size(); i++) {
                    mListSpace.get(i).setSelect(false);
                }
                mListSpace.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                btnSure.setEnable(true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", spaceListBean.getId());
                bundle.putString("spaceName", spaceListBean.getSpaceName());
                bundle.putSerializable("spaceListBean", spaceListBean);
                skipActivity("/space/SpaceEquipActivity", bundle);
            }
        });
        mRvSpace.setAdapter(mAdapter);
    }

    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // The path begins with one entry, the root department, which the back handling relies on.
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setId(selectOrgId);
        orgListBean.setLabel(selectOrgName);
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedChildOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping an entry cuts the path back to it. For example, tapping B (index 1) in [A, B, C]
        // removes index 2 and leaves [A, B]. Removing from the end downward keeps the remaining
        // indexes valid during the loop. B's children are then fetched, and mPage is reset so page
        // 1 of B's spaces is requested.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean listBean = mSelectedOrgList.get(position);
            getOrgList(listBean.getId());
            mPage = 0;
            selectId = listBean.getId();
            getAllSpaceList();
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        // Scrolling is off here too; the list's height is set explicitly from the child count.
        mRvOrg.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgChildAdapter(getActivity());
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean listBean = mOrgList.get(position);

            // A child already in the path, as judged by the bean's equals, is not appended again,
            // but its children and spaces are still reloaded.
            if (!mSelectedOrgList.contains(listBean)) {
                mSelectedOrgList.add(listBean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // Scrolls so the newly added last entry of the path is visible.
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            getOrgList(listBean.getId());
            mPage = 0;
            selectId = listBean.getId();
            getAllSpaceList();
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mList = new ArrayList<>();
        mListSelect = new ArrayList<>();

        getDepartments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoad is cleared in onDestroyView, so a recreated view loads again while plain resumes
        // do not.
        if (!isLoad) {
            getAllSpaceList();
            isLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
    }

    private void getOrgList(String departmentId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("departmentId", departmentId);
        // The name key is always sent as an empty string alongside the parent id.
        paramsMap.put("name", "");

        String json = JsonUtil.beanToJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getOrgLists(body)
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<OrgListBean>> response) {
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        List<OrgListBean> list = response.getData();
                        if (list != null && list.size() > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                            // More than four children caps the list at 200dp and shows the expand
                            // toggle with its collapsed label. Four or fewer let the list wrap its
                            // content and hide the toggle.
                            if (list.size() > 4) {
                                params.height = DisplayUtil.dip2px(getActivity(), 200);
                                mLlMore.setVisibility(View.VISIBLE);
                                tvMore.setText("展开更多");
                                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                            } else {
                                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                mLlMore.setVisibility(View.GONE);
                            }
                            mRvOrg.setLayoutParams(params);
                            mOrgList.clear();
                            mOrgList.addAll(list);
                        } else {
                            mLlMore.setVisibility(View.GONE);
                            tvMore.setText("展开更多");
                            YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            mRvOrg.setLayoutParams(params);
                            mOrgList.clear();
                        }
                        // Only a success status reaches this refresh; any other status leaves the
                        // previous children shown.
                        mOrgAdapter.setData(mOrgList);
                        mOrgAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failed request empties the child list and shows a message.
                    mOrgList.clear();
                    mOrgAdapter.notifyDataSetChanged();
                    showInfo("加载失败");
                }
            });
    }

    private void getDepartments() {
        final String userId = ShareUtils.getString("userId");
        // The user id and the fixed value "3" select which entries the dialog offers.
        ReqUtils.getService().selectChooseTerm(userId, "3")
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                @Override
                public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        if (response.getData() != null) {
                            mList = response.getData();
                            // The selector and its divider appear only when there are at least two
                            // departments to choose from. Each success appends to mListSelect
                            // without clearing it.
                            if (mList != null && mList.size() > 1) {
                                llSelect.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);
                                for (int i = 0; i < mList.size(); i++) {
                                    mListSelect.add(new CommonSelectBean(mList.get(i).getId(), mList.get(i).getLabel()));
                                }
                            } else {
                                llSelect.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {

                }
            });
    }

    private void getAllSpaceList() {
        // mPage is advanced before the request and stepped back on failure; callers set it to 0 to
        // start over. For example, from 0 this requests page 1, and a failure returns it to 0 so
        // the next call asks for page 1 again.
        mPage += 1;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", "" + mPage);
        paramsMap.put("pageSize", "10");
        // The loading dialog is shown only for page 1; both callbacks also finish the refresh
        // layout's own pull and load-more indicators.
        if (mPage == 1) {
            loading.show();
        }
        // After a dialog OK with nothing marked, selectId is empty and the request carries no
        // department.
        if (!selectId.equals("")) {
            paramsMap.put("departmentId", selectId);
        }
        paramsMap.put("listType", listType);
        paramsMap.put("spaceType", 0);
        paramsMap.put("portType", 2);

        ReqUtils.getService().getOtherSpaceList(paramsMap)
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {
                @Override
                public void onSuccess(EntityObject<PageBean<SpaceListBean>> response) {
                    loading.dismiss();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Reloading page 1 replaces the rows, so any marked space is dropped and
                    // confirm is disabled again.
                    if (mPage == 1 && ((SpaceEquipSelectActivity) getActivity()).isSelectSpace) {
                        spaceListBean = null;
                        btnSure.setEnable(false);
                    }
                    if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                        List<SpaceListBean> records = response.getData().getRecords();
                        // Page 1 replaces the list and switches between the list area and the
                        // empty view; later pages append. getRecords must return a list here,
                        // since isEmpty and addAll are called on it.
                        if (mPage == 1) {
                            if (records.isEmpty()) {
                                rlEquip.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                rlEquip.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            }
                            mListSpace.clear();
                        }
                        mListSpace.addAll(records);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A failed status on page 1 shows the empty view. On later pages the
                        // message is shown and the rows already loaded remain; mPage is not
                        // stepped back in this branch.
                        if (mPage == 1) {
                            rlEquip.setVisibility(View.GONE);
                            mListSpace.clear();
                            mAdapter.notifyDataSetChanged();
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            showError(response.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    loading.dismiss();
                    KLog.e(e.getMessage() + e.getCause());
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Stepping back makes the next load-more retry the same page.
                    mPage--;
                }
            });
    }

    @Override
    protected void initEvent() {
        tvSelect.setOnClickListener(v -> {
            View bottomView = mLayoutInflater.inflate(R.layout.dialog_select, null);
            ImageView mClose = bottomView.findViewById(R.id.close);
            RecyclerView rvOrg = bottomView.findViewById(R.id.rv_org);
            CommonButton mTvOk = bottomView.findViewById(R.id.tv_ok);
            ImageView mIv = bottomView.findViewById(R.id.iv);

            // When watermarkStatus is 0, the dialog image carries a watermark made of the user
            // name plus the phone number from its eighth character on.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String userName = ShareUtils.getString("userName") + " ";
                String phone = ShareUtils.getString("userPhone").substring(7);
                mIv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), userName + phone,
                    300, 500));
            }

            // The entry whose id equals the current filter starts marked; all others start
            // unmarked.
            for (int i = 0; i < mListSelect.size(); i++) {
                mListSelect.get(i).setSelect(false);
                if (selectId.equals(mListSelect.get(i).getId())) {
                    mListSelect.get(i).setSelect(true);
                }
            }

            rvOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_select_common,
                mListSelect);
            rvOrg.setAdapter(commonSelectAdapter);
            // Tapping the selected entry clears its mark. Tapping another entry marks it and clears
            // all the rest. The fields change only when OK is pressed.
            commonSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (int i = 0; i < mListSelect.size(); i++) {
                    if (position == i) {
                        mListSelect.get(i).setSelect(!mListSelect.get(i).isSelect());
                    } else {
                        mListSelect.get(i).setSelect(false);
                    }
                }
                commonSelectAdapter.setNewData(mListSelect);
            });

            mClose.setOnClickListener(c -> dismissBottomDialog());

            // When nothing is marked, selectId stays empty, so spaces then load without a
            // department while the path root and child list use the stored department.
            mTvOk.setOnClickListener(v1 -> {
                // Nothing marked falls back to the stored department.
                selectId = "";
                selectName = "";
                selectOrgId = ShareUtils.getString("departmentId");
                selectOrgName = ShareUtils.getString("departmentName");
                for (int i = 0; i < mListSelect.size(); i++) {
                    if (mListSelect.get(i).isSelect()) {
                        selectId = mListSelect.get(i).getId();
                        selectName = mListSelect.get(i).getName();
                        selectOrgId = mListSelect.get(i).getId();
                        selectOrgName = mListSelect.get(i).getName();
                    }
                }
                // Ids and names are set together, so an empty name means nothing was marked; the
                // selector then shows its placeholder text and the unselected style.
                if (selectName.equals("")) {
                    tvSelect.setText("选择部门");
                    tvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                } else {
                    tvSelect.setText(selectName);
                    tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                }

                dismissBottomDialog();

                // Rebuilding both lists replaces the path with a single root entry and new
                // adapters; the root's children and page 1 of spaces for selectId then load.
                initRvSelectedOrg();

                initRvOrg();
                getOrgList(selectOrgId);
                mPage = 0;
                getAllSpaceList();
            });

            showBottomDialog(bottomView);
        });

        mLlMore.setOnClickListener(v -> {
            // The toggle's own text holds its state, so this comparison must match the collapsed
            // label set elsewhere exactly. Expanding gives 50dp per child, for example 300dp for 6
            // children; collapsing returns to 200dp.
            if (tvMore.getText().equals("展开更多")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                params.height = DisplayUtil.dip2px(getActivity(), mOrgList.size() * 50);
                mRvOrg.setLayoutParams(params);
                tvMore.setText("折叠收起");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_up, 2);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                params.height = DisplayUtil.dip2px(getActivity(), 200);
                mRvOrg.setLayoutParams(params);
                tvMore.setText("展开更多");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
            }
        });

        // Refresh restarts at page 1; load-more leaves mPage unchanged so the following page is
        // requested.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            getAllSpaceList();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getAllSpaceList());

        // Returns spaceListBean under "selectSpace" with RESULT_OK and closes the screen.
        btnSure.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectSpace", spaceListBean);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);

            closeActivity();
        });
    }

    /**
     * Back navigation along the path. With only the root left, the screen closes. Otherwise the
     * last entry is dropped and its parent reloads: for [A, B, C], C at index 2 is removed, then
     * index 1 (B) supplies the id for its children and page 1 of its spaces.
     */
    public void onBack() {
        if (mSelectedOrgList.size() == 1) {
            closeActivity();
        } else {
            int position = mSelectedOrgList.size() - 1;
            mSelectedOrgList.remove(position);
            mSelectedOrgAdapter.notifyDataSetChanged();

            OrgListBean listBean = mSelectedOrgList.get(position - 1);
            getOrgList(listBean.getId());
            mPage = 0;
            selectId = listBean.getId();
            getAllSpaceList();
        }
    }
}
