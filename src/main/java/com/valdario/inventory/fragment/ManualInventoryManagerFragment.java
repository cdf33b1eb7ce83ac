/*
 * Shows a paged list of manual inventory records and lets the user filter them by department, by
 * an exception flag and, in the child mode, by moving through an organisation tree. The fragment
 * tag chooses the mode. The my-records tag shows the department picker. The child-records tag adds
 * a breadcrumb of chosen organisations above a list of the current one's children. Any other tag
 * shows the plain list. Every filter change goes through refreshData, which resets the page
 * counter and calls getData; getData posts the filters as JSON, and a sequence number lets only
 * the newest response update the list.
 */
package com.valdario.inventory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.ManualRecordBean;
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
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.ManualInventoryRecordAdapter;
import com.valdario.inventory.adapter.OrgChildAdapter;
import com.valdario.inventory.adapter.SelectMyOrgAdapter;
import com.valdario.inventory.adapter.SelectedChildOrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc   :手工盘点记录
 */
public class ManualInventoryManagerFragment extends BaseFragment {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Has no binding annotation, so initView looks it up with findViewById; it must be set before
     * initEvent attaches the refresh and load-more listeners.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_select)
    TextView mTvSelect;
    @BindView(R2.id.tv_exception)
    TextView mTvException;
    @BindView(R2.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.fm_top)
    FrameLayout mFmTop;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg;
    @BindView(R2.id.ll_org)
    LinearLayout mLlOrg;
    /**
     * Expand/collapse bar for the child organisation list; the text of tvMore doubles as its
     * expanded or collapsed state.
     */
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    /**
     * Shown only when the first page comes back empty or without data.
     */
    @BindView(R2.id.ll_no_data)
    LinearLayout llNoData;
    private ManualInventoryRecordAdapter mRecordAdapter;
    private List<ManualRecordBean> mList;
    /**
     * Id and label of the department term confirmed in the picker dialog, empty when none is
     * chosen; the dialog uses selectId to restore its marks each time it opens.
     */
    private String selectId = "", selectName = "";
    /**
     * Department terms from getDepartments; stays null until that request succeeds with data.
     */
    private List<ChooseTermBean> mListTerm;
    /**
     * departmentId is the department filter sent with the record request and is left out when
     * null; type comes from the arguments and decides spaceType.
     */
    private String spaceId, departmentId, type;
    /**
     * Exception filter sent as result; the exception button switches it between 0 and 2.
     */
    private int result;
    /**
     * Root organisation of the breadcrumb in child mode, first taken from the stored department
     * and later replaced by the picker's choice.
     */
    private String selectOrgId = "";
    private String selectOrgName = "";
    private SelectedChildOrgAdapter mSelectedOrgAdapter;
    /**
     * Breadcrumb path from the root organisation down to the one being viewed; its last entry is
     * the current organisation, and onBack relies on it holding at least the root.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;
    private OrgChildAdapter mOrgAdapter;
    /**
     * Children of the current organisation, refilled in place by getOrgList so the adapter keeps
     * the same list instance.
     */
    private List<OrgListBean> mOrgList;
    /**
     * Set to 1, 2 or 3 from the fragment tag and sent as listType; 3 also switches on the
     * organisation-tree behaviour in the callbacks and click handlers.
     */
    private int listType;
    private String tag;
    //最近一次列表请求序号
    private int mReqSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_inventory_manager;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        tag = getTag();
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("listType");
            type = bundle.getString("type");
        }

        // The tag decides listType in every branch, whatever value the arguments carried; getTag
        // must not return null here.
        if (tag.equals("myFragment")) {
            rlSelect.setVisibility(View.VISIBLE);
            listType = 1;
            getDepartments("1");

        } else if (tag.equals("childFragment")) {
            // Child mode starts at the stored department, shows it as the picker label and as the
            // root of the breadcrumb, then loads its children.
            listType = 3;
            mTvException.setVisibility(View.GONE);
            mLlOrg.setVisibility(View.VISIBLE);
            selectOrgId = ShareUtils.getString("departmentId");
            selectOrgName = ShareUtils.getString("departmentName");
            departmentId = selectOrgId;
            mTvSelect.setText(selectOrgName);
            mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
            YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down_pre, 2);

            // listType is already 3 here, so a successful response with several terms also reveals
            // rlSelect.
            getDepartments("3");

            initRvSelectedOrg();
            initRvOrg();
            getOrgList(selectOrgId);
        } else {
            listType = 2;
        }
        // mList is created here, and getData's callback writes into it.
        initRv();
    }

    private void initRv() {
        // The list's own vertical scrolling is switched off.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mRecordAdapter = new ManualInventoryRecordAdapter(getActivity());
        mList = new ArrayList<>();
        mRecordAdapter.setData(mList);
        // A tap fetches the full record by its id, and getDetailsData decides which screen opens.
        mRecordAdapter.setOnItemClickListener(position -> {
            String mInventoryId = String.valueOf(mList.get(position).getId());
            getDetailsData(mInventoryId);
        });
        mRv.setAdapter(mRecordAdapter);
    }

    @Override
    protected void initData() {
        // First load of the records, from page 1.
        refreshData();
    }

    /**
     * Builds a new breadcrumb whose only entry is selectOrgId and selectOrgName; the picker calls
     * it again to reset the path to a new root.
     */
    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();

        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setId(selectOrgId);
        orgListBean.setLabel(selectOrgName);
        mSelectedOrgList.add(orgListBean);

        mSelectedOrgAdapter = new SelectedChildOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping an entry cuts the path back to it: with [A, B, C, D] and a tap on position 1,
        // the loop removes indexes 3 and 2, leaving [A, B], and then B's children and records
        // load.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean bean = mSelectedOrgList.get(position);
            getOrgList(bean.getId());
            departmentId = bean.getId();
            refreshData();
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }


    /**
     * Lists the children of the current organisation; a tap moves one level down.
     */
    private void initRvOrg() {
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
            OrgListBean bean = mOrgList.get(position);
            // Appends the child to the breadcrumb only when contains finds no equal entry, then
            // scrolls the breadcrumb to its new last item.
            if (!mSelectedOrgList.contains(bean)) {
                mSelectedOrgList.add(bean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            // Reloads the child list for the tapped organisation and filters the records by it.
            getOrgList(bean.getId());
            departmentId = bean.getId();
            refreshData();
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    /**
     * Fetches the children of departmentId into mOrgList and sizes mRvOrg to match.
     */
    private void getOrgList(String departmentId) {
        Map<String, Object> params = new HashMap<>();
        // The request is sent with an empty name filter.
        params.put("departmentId", departmentId);
        params.put("name", "");
        String json = JsonUtil.beanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override

                    public void onSuccess(EntityObject<List<OrgListBean>> entityObject) {
                        // A non-success status leaves the current child list and layout unchanged.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            List<OrgListBean> orgListBeans = entityObject.getData();
                            if (orgListBeans != null && orgListBeans.size() > 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                                // With 6 children the height is capped at 200dp and the bar is
                                // shown with its collapsed label; with 3 the list wraps its
                                // content and the bar is hidden.
                                if (orgListBeans.size() > 4) {
                                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                                    mLlMore.setVisibility(View.VISIBLE);
                                    tvMore.setText("展开更多");
                                    YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                                } else {
                                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    mLlMore.setVisibility(View.GONE);
                                }
                                mRvOrg.setLayoutParams(layoutParams);
                                mOrgList.clear();
                                mOrgList.addAll(orgListBeans);
                                mOrgAdapter.setData(mOrgList);
                                mOrgAdapter.notifyDataSetChanged();
                            } else {
                                // A null or empty result clears the list and hides the bar.
                                mLlMore.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                mRvOrg.setLayoutParams(layoutParams);
                                mOrgList.clear();
                                mOrgAdapter.setData(mOrgList);
                                mOrgAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the previous organisation's children are cleared, so they do
                        // not stay on screen under the new one.
                        mOrgList.clear();
                        mOrgAdapter.notifyDataSetChanged();
                        showInfo("加载失败");
                    }
                });
    }

    /**
     * 获取所有部门
     */
    private void getDepartments(String type) {
        // Loads the department terms for the user id in storage; type is the mode's listType as a
        // string.
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().selectChooseTerm(userId, type)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            if (entityObject.getData() == null) return;
                            mListTerm = entityObject.getData();
                            // The picker row appears only when there is more than one term, and
                            // with one or none it is hidden; a null data field has already
                            // returned and leaves visibility as it was.
                            if (mListTerm != null && mListTerm.size() > 1) {
                                llSelect.setVisibility(View.VISIBLE);
                                if (listType == 3) {
                                    rlSelect.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llSelect.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }


    /**
     * Fetches one record and routes by its status and creator. Status 0 with createBy equal to the
     * stored user id goes to the list screen with the space and record id only. Status 0 from
     * anyone else also carries the full bean. Any other status opens the details screen, keyed as
     * inventoryId.
     */
    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService().getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            ManualRecordBean mData = entityObject.getData();
                            Bundle bundle = new Bundle();
                            // Space data is built from the record's space fields for the two
                            // status-0 screens; the details screen does not receive it.
                            SpaceListBean spaceListBean = new SpaceListBean();
                            spaceListBean.setId(mData.getSpaceId());
                            spaceListBean.setSpaceName(mData.getSpaceName());
                            spaceListBean.setEquipCount(mData.getEquipCount());
                            if (mData.getStatus() == 0) {
                                if (mData.getCreateBy().equals(ShareUtils.getString("userId"))) {
                                    //自己发起->可修改
                                    bundle.putSerializable("spaceData", spaceListBean);
                                    bundle.putString("recordId", mInventoryId);
                                    skipActivity("/inventory/ManualInventoryListActivity", bundle);
                                } else {
                                    //不是自己发起->不可修改
                                    bundle.putString("recordId", mInventoryId);
                                    bundle.putSerializable("data", mData);
                                    bundle.putSerializable("spaceData", spaceListBean);
                                    skipActivity("/inventory/ManualInventoryActivity", bundle);
                                }
                            } else {
                                bundle.putString("inventoryId", mInventoryId);
                                bundle.putSerializable("data", mData);
                                skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                            }
                        } else {
                            // A non-success status shows the server message and opens no screen;
                            // network failures are ignored.
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Resets to page 0; getData increments before it requests, so the request asks for page 1 and
     * the callback treats the result as a fresh list.
     */
    private void refreshData() {
        mPage = 0;
        getData();
    }

    private void getData() {
        // Each call asks for the next page; onFailure steps mPage back so the next load-more
        // retries the same page.
        mPage++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage);
        params.put("pageSize", mPageSize);
        params.put("spaceId", spaceId);
        params.put("result", result);
        params.put("listType", listType);
        // A null departmentId leaves the key out, so no department filter is sent.
        if (departmentId != null) {
            params.put("departmentId", departmentId);
        }

        // car maps to spaceType 1 and warehouse to 2; any other or null type sends no spaceType.
        if (type != null) {
            if (type.equals("car")) {
                params.put("spaceType", 1);
            } else if (type.equals("warehouse")) {
                params.put("spaceType", 2);
            }
        }
        String json = JsonUtil.beanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Each request takes a new sequence number, and its callbacks drop any reply that is no
        // longer the latest. For example, a refresh sends 4 and the exception toggle then sends 5;
        // when the reply to 4 arrives, mReqSeq is already 5, so it is ignored and only 5 updates
        // the list.
        final int reqSeq = ++mReqSeq;
        ReqUtils.getService().getManualRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<ManualRecordBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<ManualRecordBean>> entityObject) {
                        if (reqSeq != mReqSeq) {
                            return;
                        }
                        // Stops the loading indicators for either kind of request before the
                        // result is handled.
                        setCentreViewDismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            if (entityObject.getData() != null) {
                                List<ManualRecordBean> mBean = entityObject.getData().getRecords();
                                // Page 1 replaces the list and decides whether the empty view
                                // shows; later pages only append.
                                if (mPage == 1) {
                                    mList.clear();
                                    if (mBean.isEmpty()) {
                                        llNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        llNoData.setVisibility(View.GONE);
                                    }
                                }
                                mList.addAll(mBean);
                                mRecordAdapter.notifyDataSetChanged();
                            } else {
                                // Missing data on a later page leaves the loaded rows as they are.
                                if (mPage == 1) {
                                    mList.clear();
                                    mRecordAdapter.notifyDataSetChanged();
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success status keeps the list and mPage unchanged.
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (reqSeq != mReqSeq) {
                            return;
                        }
                        setCentreViewDismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment so the failed page is requested again.
                        mPage--;
                    }
                });
    }


    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());


        mTvSelect.setOnClickListener(v -> {

            // Builds a bottom-sheet dialog for choosing a department term; the local mRvOrg is the
            // dialog's list and shadows the child-organisation field.
            View view = mLayoutInflater.inflate(R.layout.dialog_select_org, null);
            ImageView close = view.findViewById(R.id.close);
            RecyclerView mRvOrg = view.findViewById(R.id.rv_org);
            CommonButton tvOk = view.findViewById(R.id.tv_ok);


            // Restores the marks from the last confirmed selectId, so marks changed in a dialog
            // closed without OK are not shown; mListTerm must have been loaded by getDepartments
            // before this click.
            for (int i = 0; i < mListTerm.size(); i++) {
                mListTerm.get(i).setSelect(selectId.equals(mListTerm.get(i).getId()));
            }

            mRvOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            SelectMyOrgAdapter mAdapter = new SelectMyOrgAdapter(R.layout.item_select_my_org, mListTerm);
            mRvOrg.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view1, position) -> {

                // Single selection: tapping the selected term clears its mark. Tapping another term
                // marks it and unmarks the rest. The filters change only when OK is pressed.
                for (int i = 0; i < mListTerm.size(); i++) {
                    if (position == i) {
                        mListTerm.get(i).setSelect(!mListTerm.get(i).isSelect());
                    } else {
                        mListTerm.get(i).setSelect(false);
                    }
                }
                mAdapter.setNewData(mListTerm);
            });

            close.setOnClickListener(v1 -> dismissBottomDialog());

            // OK resets every filter, then takes the marked term if there is one. With none
            // marked, selectId and selectName stay empty, departmentId stays null, and the
            // organisation root falls back to the stored department.
            tvOk.setOnClickListener(v2 -> {
                selectId = "";
                selectName = "";
                departmentId = null;
                selectOrgId = ShareUtils.getString("departmentId");
                selectOrgName = ShareUtils.getString("departmentName");
                for (int i = 0; i < mListTerm.size(); i++) {
                    if (mListTerm.get(i).isSelect()) {
                        selectId = mListTerm.get(i).getId();
                        selectName = mListTerm.get(i).getLabel();
                        departmentId = mListTerm.get(i).getId();
                        selectOrgId = mListTerm.get(i).getId();
                        selectOrgName = mListTerm.get(i).getLabel();
                    }
                }

                // With no selection the placeholder label and plain styling come back.
                if (selectName.equals("")) {
                    mTvSelect.setText("选择部门");
                    mTvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down, 2);
                } else {
                    mTvSelect.setText(selectName);
                    mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down_pre, 2);
                }
                // Child mode always filters by selectOrgId, so with no term chosen it uses the
                // stored department instead of null; the breadcrumb and child list are rebuilt
                // from that root.
                if (listType == 3) {
                    departmentId = selectOrgId;
                    initRvSelectedOrg();
                    initRvOrg();
                    getOrgList(selectOrgId);
                    refreshData();
                } else {

                    refreshData();
                }

                dismissBottomDialog();
            });

            showBottomDialog(view);
        });


        // Toggles the exception filter and reloads from page 1; the colour and icon mark the
        // active state.
        mTvException.setOnClickListener(v -> {
            if (result == 2) {
                mTvException.setTextColor(Color.parseColor("#666666"));
                YJUtils.setTextViewDrawable(mTvException, R.drawable.ic_exception, 2);
                result = 0;
            } else {
                mTvException.setTextColor(Color.parseColor("#2B55A2"));
                YJUtils.setTextViewDrawable(mTvException, R.drawable.ic_exception_pre, 2);
                result = 2;
            }
            refreshData();
        });

        // The label text decides the state. When collapsed, the list grows to 50dp per child, so 7
        // children give 350dp; otherwise it shrinks back to the 200dp cap.
        mLlMore.setOnClickListener(v -> {
            if (tvMore.getText().equals("展开更多")) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(getActivity(), mOrgList.size() * 50);
                mRvOrg.setLayoutParams(layoutParams);

                tvMore.setText("折叠收起");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_up, 2);


            } else {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                mRvOrg.setLayoutParams(layoutParams);

                tvMore.setText("展开更多");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);

            }
        });
    }


    /**
     * In child mode, Back pops one breadcrumb level: [A, B, C] becomes [A, B], and B's children
     * and records load. With only the root left it closes the activity, and in other modes it does
     * nothing.
     */
    public void onBack() {
        if (listType == 3) {
            if (mSelectedOrgList.size() == 1) {
                closeActivity();
            } else {
                int index = mSelectedOrgList.size() - 1;
                mSelectedOrgList.remove(index);
                mSelectedOrgAdapter.notifyDataSetChanged();
                OrgListBean bean = mSelectedOrgList.get(index - 1);
                getOrgList(bean.getId());
                departmentId = bean.getId();
                refreshData();
            }
        }
    }
}
