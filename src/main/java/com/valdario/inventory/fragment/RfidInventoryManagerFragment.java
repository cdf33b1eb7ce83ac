/*
 * Shows a paged list of RFID inventory records that the user filters by department, by an
 * exception toggle and, for the "childFragment" tag, by drilling down an organisation tree. The
 * fragment tag sets listType to 1 for "myFragment", 3 for "childFragment" and 2 otherwise, and
 * that value is sent with every page request. Each filter change goes through refreshData, which
 * restarts at page 1, while load-more calls getData for the next page. A request sequence number
 * drops replies that a newer request has overtaken. In child mode a breadcrumb list and a child
 * list share the selected path, and onBack walks that path back one step.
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
import com.valdario.common.bean.RfidRecordBean;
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

public class RfidInventoryManagerFragment extends BaseFragment {
    @BindView(R2.id.rv)
    RecyclerView mRv;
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
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.ll_no_data)
    LinearLayout llNoData;

    private ManualInventoryRecordAdapter mRecordAdapter;
    /**
     * Record rows shown by mRecordAdapter. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ManualRecordBean> mList;
    /**
     * Departments the user may pick, loaded by getDepartments. It stays null until that request
     * succeeds with data, and while it is null the selector click does nothing. Each bean's select
     * flag carries the dialog's checked state.
     */
    private List<ChooseTermBean> mListTerm;
    /**
     * Children of the organisation at the end of the breadcrumb path. Like mList, it is shared
     * with its adapter and refilled in place.
     */
    private List<OrgListBean> mOrgList;
    private OrgChildAdapter mOrgAdapter;
    private SelectedChildOrgAdapter mSelectedOrgAdapter;
    /**
     * Breadcrumb path in child mode, root first. Index 0 is the root set by initRvSelectedOrg, and
     * neither the click handler nor onBack ever removes it.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;
    /**
     * Id and label of the department committed with OK in the dialog. An empty value means nothing
     * is chosen, which restores the default "选择部门" label.
     */
    private String selectId = "";
    private String selectName = "";
    private String spaceId;
    /**
     * Exception filter sent with each page request: 0 normally, 2 while the exception toggle is
     * highlighted.
     */
    private int result;
    /**
     * Department filter for the list. When it is null, departmentId is left out of the request
     * entirely.
     */
    private String departmentId;

    SmartRefreshLayout mRefreshLayout;
    /**
     * Set to 1, 2 or 3 from the fragment tag. The value 3 enables the organisation drill-down, the
     * back handling and rlSelect in getDepartments.
     */
    private int listType;
    private String tag;
    /**
     * Root of the breadcrumb path: the stored department by default, or the one picked in the
     * dialog.
     */
    private String selectOrgId = "";
    private String selectOrgName = "";
    /**
     * Fragment argument. "car" adds spaceType 1 and "warehouse" adds spaceType 2 to the request;
     * any other value adds nothing.
     */
    private String type;
    //最近一次列表请求序号
    private int mReqSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_inventory_manager;
    }

    @Override
    protected void initView(View view) {
        // The refresh layout is looked up here rather than bound, and initEvent and getData use
        // it, so the layout must contain refresh_layout.
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        tag = getTag();
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("listType");
            type = bundle.getString("type");
        }
        // The tag branch always overwrites any listType read from the arguments just above.
        // getTag() must be non-null here, since equals is called on it.
        if (tag.equals("myFragment")) {
            rlSelect.setVisibility(View.VISIBLE);
            listType = 1;
            getDepartments("1");
        } else if (tag.equals("childFragment")) {
            listType = 3;
            mTvException.setVisibility(View.GONE);
            mLlOrg.setVisibility(View.VISIBLE);
            // Child mode starts from the user's stored department, which becomes both the
            // breadcrumb root and the list filter before the first request.
            selectOrgId = ShareUtils.getString("departmentId");
            selectOrgName = ShareUtils.getString("departmentName");
            departmentId = selectOrgId;
            mTvSelect.setText(selectOrgName);
            mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
            YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down_pre, 2);

            // initRvSelectedOrg and initRvOrg must run before getOrgList, whose reply writes into
            // mOrgList and mOrgAdapter.
            getDepartments("3");
            initRvSelectedOrg();
            initRvOrg();
            getOrgList(selectOrgId);
        } else {
            listType = 2;
        }

        // initRv runs in every mode, because it creates mList, which each getData reply fills.
        initRv();
    }

    /**
     * 初始化列表
     */
    private void initRv() {
        // Vertical scrolling is turned off for the record list. More rows arrive only through the
        // refresh layout's load-more.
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
        // A status 0 record opens the RFID scanning list and needs a scanner device. Any other
        // status opens the details screen, keyed by the record id as a string.
        mRecordAdapter.setOnItemClickListener(position -> {
            if (mList.get(position).getStatus() == 0) {
                if (!YJUtils.isScanner()) {
                    showInfo("请用扫码枪进行盘点！");
                    return;
                }
                // The scanning screen receives the record's space as a SpaceListBean, plus the
                // subarea, the equipment type and the record id as a long.
                SpaceListBean bean = new SpaceListBean();
                bean.setSpaceName(mList.get(position).getSpaceName());
                bean.setId(mList.get(position).getSpaceId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectSpace", bean);
                bundle.putString("subareaId", mList.get(position).getSpacePartId());
                bundle.putString("typeId", mList.get(position).getEquipTypeId());
                bundle.putLong("recordId", mList.get(position).getId());
                skipActivity("/inventory/RfidInventoryListActivity", bundle);
            } else {
                String id = String.valueOf(mList.get(position).getId());
                Bundle bundle = new Bundle();
                bundle.putString("inventoryId", id);
                skipActivity("/inventory/RfidInventoryDetailsActivity", bundle);
            }
        });
        mRv.setAdapter(mRecordAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * 初始化已选组织列表
     */
    private void initRvSelectedOrg() {
        // Horizontal breadcrumb row seeded with a single entry, the current root org. Calling this
        // again discards any earlier path.
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setId(selectOrgId);
        orgListBean.setLabel(selectOrgName);
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedChildOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping a breadcrumb trims every entry after it, then lists that org's children and
        // filters by it. Example: with path [A, B, C], tapping B (position 1) removes index 2,
        // leaving [A, B], and reloads B.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Removing from the end keeps the indexes still to be visited valid.
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean data = mSelectedOrgList.get(position);
            getOrgList(data.getId());
            departmentId = data.getId();
            refreshData();
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * 初始化组织列表
     */
    private void initRvOrg() {
        // Scrolling is off for the child list; getOrgList sets its height instead.
        mRvOrg.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgChildAdapter(getActivity());
        mOrgAdapter.setData(mOrgList);
        // A tapped child is appended to the path unless contains already finds it, and the path
        // scrolls to its new end. The child then becomes both the parent whose children are listed
        // and the list filter.
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean data = mOrgList.get(position);
            if (!mSelectedOrgList.contains(data)) {
                mSelectedOrgList.add(data);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            getOrgList(data.getId());
            departmentId = data.getId();
            refreshData();
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    /**
     * 获取组织列表
     */
    private void getOrgList(String departmentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", departmentId);
        map.put("name", "");
        String jsonStr = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ReqUtils.getService().getOrgLists(body).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {

            @Override
            public void onSuccess(EntityObject<List<OrgListBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    List<OrgListBean> data = response.getData();
                    if (data != null && data.size() > 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                        // More than four children cap the list at 200dp and show the expand toggle
                        // in its collapsed state; four or fewer wrap their content and hide the
                        // toggle. Example: 6 children give 200dp plus the toggle, while 3 give
                        // wrap_content.
                        if (data.size() > 4) {
                            params.height = DisplayUtil.dip2px(getActivity(), 200);
                            mLlMore.setVisibility(View.VISIBLE);
                            tvMore.setText("展开更多");
                            YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                        } else {
                            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            mLlMore.setVisibility(View.GONE);
                        }
                        mRvOrg.setLayoutParams(params);
                        // Clearing and refilling keeps the adapter's list reference intact.
                        mOrgList.clear();
                        mOrgList.addAll(data);
                    } else {
                        mLlMore.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mRvOrg.setLayoutParams(params);
                        mOrgList.clear();
                    }
                    mOrgAdapter.setData(mOrgList);
                    mOrgAdapter.notifyDataSetChanged();
                } else {
                    // An error status keeps the previously shown children.
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure empties the child list, unlike an error status.
                mOrgList.clear();
                mOrgAdapter.notifyDataSetChanged();
                showInfo("加载失败");
            }
        });
    }

    /**
     * 获取可选部门
     */
    private void getDepartments(String type) {
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().selectChooseTerm(userId, type).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                // An error status or null data leaves mListTerm as it was, so if it was never
                // loaded the selector click still does nothing.
                if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                    mListTerm = response.getData();
                    if (mListTerm != null && mListTerm.size() > 1) {
                        llSelect.setVisibility(View.VISIBLE);
                        // Only child mode reveals rlSelect here; for "myFragment", initView made
                        // it visible already.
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
     * 获取详情
     */
    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService().getRfidInventoryDetails(mInventoryId).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<RfidRecordBean>>() {
            @Override
            public void onSuccess(EntityObject<RfidRecordBean> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    RfidRecordBean data = response.getData();
                    Bundle bundle = new Bundle();
                    SpaceListBean bean = new SpaceListBean();
                    bean.setId(data.getSpaceId());
                    bean.setSpaceName(data.getSpaceName());
                    bean.setEquipCount(data.getEquipCount());
                    if (data.getStatus() == 0) {
                        // getCreateBy() must be non-null, since equals is called on it.
                        if (data.getCreateBy().equals(ShareUtils.getString("userId"))) {
                            bundle.putSerializable("spaceData", bean);
                            bundle.putString("recordId", mInventoryId);
                            skipActivity("/inventory/ManualInventoryListActivity", bundle);
                        } else {
                            bundle.putString("recordId", mInventoryId);
                            bundle.putSerializable("data", data);
                            bundle.putSerializable("spaceData", bean);
                            skipActivity("/inventory/ManualInventoryActivity", bundle);
                        }
                    } else {
                        bundle.putString("inventoryId", mInventoryId);
                        bundle.putSerializable("data", data);
                        skipActivity("/inventory/RfidInventoryDetailsActivity", bundle);
                    }
                } else {
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mPage = 0;
        getData();
    }

    /**
     * 获取 列表
     */
    private void getData() {
        // The counter is incremented before the request, so mPage already names the page in
        // flight; a failure undoes this.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("spaceId", spaceId);
        map.put("result", result);
        map.put("listType", listType);
        // A null department means no department filter at all, not an empty one.
        if (departmentId != null)
            map.put("departmentId", departmentId);
        if (type != null) {
            if (type.equals("car")) {
                map.put("spaceType", 1);
            } else if (type.equals("warehouse")) {
                map.put("spaceType", 2);
            }
        }
        String jsonStr = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Each request takes a new number, and a reply whose number is no longer the newest is
        // ignored, so a slow earlier page cannot overwrite results after a filter change. Example:
        // a refresh sends 5 and a tap then sends 6; when reply 5 lands, mReqSeq is 6, so reply 5
        // is dropped.
        final int reqSeq = ++mReqSeq;
        ReqUtils.getService().getRfidRecord(body).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<PageBean<ManualRecordBean>>>() {
            @Override
            public void onSuccess(EntityObject<PageBean<ManualRecordBean>> response) {
                if (reqSeq != mReqSeq) {
                    return;
                }
                // The loading view and the refresh and load-more animations are stopped before the
                // status check, so they also end on an error status.
                setCentreViewDismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData() != null) {
                        List<ManualRecordBean> list = response.getData().getRecords();
                        // Page 1 replaces the list and decides whether the empty view shows; later
                        // pages only append.
                        if (mPage == 1) {
                            mList.clear();
                            if (list.isEmpty()) {
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                        mList.addAll(list);
                        mRecordAdapter.notifyDataSetChanged();
                    } else if (mPage == 1) {
                        mList.clear();
                        mRecordAdapter.notifyDataSetChanged();
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    showError(response.getMessage());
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
                // Rolling the counter back lets the next load-more retry the same page. For
                // example, if page 3 fails, mPage returns to 2, so the next call asks for page 3
                // again.
                mPage--;
                showError("网络请求失败");
            }
        });
    }

    /**
     * 注册监听
     */
    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts at page 1; load-more asks for the next page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        mTvSelect.setOnClickListener(v -> {
            // 部门列表尚未加载
            if (mListTerm == null) {
                return;
            }
            // Each click builds a fresh bottom dialog over the shared mListTerm.
            View bottomView = mLayoutInflater.inflate(R.layout.dialog_select_org, null);
            ImageView close = bottomView.findViewById(R.id.close);
            RecyclerView rvOrgDialog = bottomView.findViewById(R.id.rv_org);
            CommonButton tvOk = bottomView.findViewById(R.id.tv_ok);

            // Checked marks are reset to the committed choice, so taps made in a dialog closed
            // without OK are forgotten.
            for (int i = 0; i < mListTerm.size(); i++) {
                mListTerm.get(i).setSelect(selectId.equals(mListTerm.get(i).getId()));
            }

            rvOrgDialog.setLayoutManager(new LinearLayoutManager(getActivity()));
            SelectMyOrgAdapter selectMyOrgAdapter = new SelectMyOrgAdapter(R.layout.item_select_my_org, mListTerm);
            rvOrgDialog.setAdapter(selectMyOrgAdapter);
            selectMyOrgAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Single choice: tapping the checked item unchecks it, tapping another item checks it
                // and unchecks the rest. This only marks the items; the fields, the label and the
                // list change on OK.
                for (int i = 0; i < mListTerm.size(); i++) {
                    if (position == i) {
                        mListTerm.get(i).setSelect(!mListTerm.get(i).isSelect());
                    } else {
                        mListTerm.get(i).setSelect(false);
                    }
                }
                selectMyOrgAdapter.setNewData(mListTerm);
            });

            close.setOnClickListener(view -> dismissBottomDialog());
            tvOk.setOnClickListener(view -> {
                // Nothing checked falls back to the user's own department, with no department
                // filter outside child mode.
                selectId = "";
                selectName = "";
                departmentId = null;
                selectOrgId = ShareUtils.getString("departmentId");
                selectOrgName = ShareUtils.getString("departmentName");
                // The single-choice rule leaves at most one item checked, so this loop either
                // picks it or keeps the defaults set just above.
                for (int i = 0; i < mListTerm.size(); i++) {
                    if (mListTerm.get(i).isSelect()) {
                        selectId = mListTerm.get(i).getId();
                        selectName = mListTerm.get(i).getLabel();
                        departmentId = mListTerm.get(i).getId();
                        selectOrgId = mListTerm.get(i).getId();
                        selectOrgName = mListTerm.get(i).getLabel();
                    }
                }
                if (selectName.equals("")) {
                    mTvSelect.setText("选择部门");
                    mTvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down, 2);
                } else {
                    mTvSelect.setText(selectName);
                    mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down_pre, 2);
                }
                // Child mode rebuilds the drill-down with the chosen department, or the stored
                // one, as the only breadcrumb, reloads its children and filters by it. In other
                // modes departmentId stays as set above: null if nothing was picked.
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

            showBottomDialog(bottomView);
        });
        // Toggles the exception filter between 0 and 2, swaps its colour and icon, and restarts
        // the list.
        mTvException.setOnClickListener(view -> {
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
        // The toggle's own text records its state. Expanding sizes the list at 50dp per child, so
        // 7 children give 350dp; collapsing returns it to the 200dp cap.
        mLlMore.setOnClickListener(view -> {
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
    }

    /**
     * In child mode this steps one level up the breadcrumb path, or closes the activity when only
     * the root is left. In the other modes it does nothing.
     */
    public void onBack() {
        if (listType == 3) {
            if (mSelectedOrgList.size() == 1) {
                closeActivity();
            } else {
                // After the last entry is removed, position - 1 is the new last index. Example: a
                // path of 3 removes index 2 and reloads index 1.
                int position = mSelectedOrgList.size() - 1;
                mSelectedOrgList.remove(position);
                mSelectedOrgAdapter.notifyDataSetChanged();
                OrgListBean data = mSelectedOrgList.get(position - 1);
                getOrgList(data.getId());
                departmentId = data.getId();
                refreshData();
            }
        }
    }
}
