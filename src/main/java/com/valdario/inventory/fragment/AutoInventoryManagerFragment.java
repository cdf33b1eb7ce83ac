/*
 * Shows a pageable list of inventory records in one of three modes, chosen by the fragment tag:
 * the user's own records, all records, or records of a child department reached by drilling
 * through an organization tree. initView sets the mode and starts lookups, initRv prepares the
 * record list, and initData loads the first page. getData builds its query from shared filter
 * fields (result, listType, departmentId, type), which the exception toggle, the department
 * dialog, the breadcrumb and the child list each change before calling refreshData. In child mode
 * a breadcrumb list and a child list stay in step with departmentId through getOrgList, and onBack
 * walks the breadcrumb upward. A request counter lets only the latest list request update the
 * screen.
 */
package com.valdario.inventory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdario.common.bean.InventoryRecordBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.net.EntityObject;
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
import com.valdario.inventory.adapter.InventoryRecordAdapter;
import com.valdario.inventory.adapter.OrgChildAdapter;
import com.valdario.inventory.adapter.SelectMyOrgAdapter;
import com.valdario.inventory.adapter.SelectedChildOrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AutoInventoryManagerFragment extends BaseFragment {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Not bound by annotation; initView looks it up by id before initEvent attaches its listeners.
     */
    SmartRefreshLayout mRefreshLayout;
    /**
     * Exception filter state: 0 until the first toggle, then 2 when highlighted and 1 when
     * switched off; getData sends 1 as a null result.
     */
    private int result;
    //类型  1-我的盘点，2-全部权限，3-全部子级
    private int listType;
    //盘点仓储/车辆类型
    private String type;
    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.tv_select)
    TextView mTvSelect;
    @BindView(R2.id.tv_exception)
    TextView mTvException;
    @BindView(R2.id.rl_select)
    RelativeLayout rlSelect;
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

    private InventoryRecordAdapter mInventoryRecordAdapter;
    private List<InventoryRecordBean.RecordsBeanX.RecordsBean> mList;
    private SelectedChildOrgAdapter mSelectedOrgAdapter;
    /**
     * Breadcrumb of departments in child mode, root first; its last entry is the department whose
     * children fill mOrgList.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;
    private OrgChildAdapter mOrgAdapter;
    /**
     * Children of the breadcrumb's last department, replaced on each successful getOrgList.
     */
    private List<OrgListBean> mOrgList;
    //选择的部门
    private String selectId = "";
    /**
     * Label of the confirmed dialog choice; empty puts the placeholder text back on mTvSelect.
     */
    private String selectName = "";
    //子级所属机构
    private String selectOrgId = "";
    private String selectOrgName = "";
    private String tag;
    /**
     * Department sent as the record filter; null leaves it out of the query.
     */
    private String departmentId;
    /**
     * Terms offered in the department dialog, filled by getDepartments; each carries its own
     * selected flag, which the dialog edits in place.
     */
    private List<ChooseTermBean> mListTerm;
    //最近一次列表请求序号
    private int mReqSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_inventory_manager;
    }

    @Override
    protected void initView(View v) {
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        // The tag decides the mode, and each branch below sets listType, so the value read from
        // the arguments is replaced.
        tag = getTag();
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getInt("listType");
            type = arguments.getString("type");
        }
        if (tag.equals("myFragment")) {
            listType = 1;
            getDepartments("1");
            rlSelect.setVisibility(View.VISIBLE);
        } else if (tag.equals("childFragment")) {
            listType = 3;
            mTvException.setVisibility(View.GONE);
            mLlOrg.setVisibility(View.VISIBLE);
            // Child mode starts at the department stored for the signed-in user, which becomes
            // both the breadcrumb root and the record filter.
            selectOrgId = ShareUtils.getString("departmentId");
            selectOrgName = ShareUtils.getString("departmentName");
            departmentId = selectOrgId;
            mTvSelect.setText(selectOrgName);
            mTvSelect.setTextColor(Color.parseColor("#2B55A2"));
            YJUtils.setTextViewDrawable(mTvSelect, R.drawable.ic_down_pre, 2);
            getDepartments("3");
            // The breadcrumb must exist before initRvOrg, whose click handler appends to
            // mSelectedOrgList.
            initRvSelectedOrg();
            initRvOrg();
            getOrgList(selectOrgId);
        } else {
            listType = 2;
        }
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // The record list does not scroll on its own; further pages come from the refresh
                // layout's load-more listener.
                return false;
            }
        });
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mInventoryRecordAdapter = new InventoryRecordAdapter(getActivity());
        mList = new ArrayList<>();
        mInventoryRecordAdapter.setData(mList);
        // Opens the inventory list screen for the tapped record, passing its id as inventoryId;
        // position indexes mList, the list the adapter shows.
        mInventoryRecordAdapter.setOnItemClickListener(position -> {
            String recordId = mList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putString("inventoryId", recordId);
            skipActivity("/inventory/InventoryListActivity", bundle);
        });
        mRv.setAdapter(mInventoryRecordAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // getData increments before sending, so resetting to 0 makes the next request page 1,
        // which replaces the old list on success.
        mPage = 0;
        getData();
    }

    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // The root crumb comes from selectOrgId and selectOrgName, so calling this again after the
        // dialog's OK starts a fresh breadcrumb.
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setId(selectOrgId);
        orgListBean.setLabel(selectOrgName);
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedChildOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Trims every crumb after the tapped one: for [A, B, C, D] and position 1, the loop
            // removes indexes 3 and 2, leaving [A, B], and then B's children and records load.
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
            // A child the breadcrumb already contains is not added again, but its children and
            // records still load.
            if (!mSelectedOrgList.contains(bean)) {
                mSelectedOrgList.add(bean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // Keeps the newest crumb in view in the horizontal strip.
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            getOrgList(bean.getId());
            departmentId = bean.getId();
            refreshData();
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    private void getData() {
        // Incremented before the request; onFailure undoes it, so a retried load-more asks for the
        // same page again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        // result 1 means the exception filter was switched off and is sent as a null value; 0
        // (never toggled) and 2 (highlighted) are sent as numbers.
        if (result == 1) {
            map.put("result", null);
        } else {
            map.put("result", result);
        }
        map.put("listType", listType);
        // A null departmentId means the key is left out. Confirming no department outside child
        // mode leads here.
        if (departmentId != null) {
            map.put("departmentId", departmentId);
        }
        // Only "car" (1) and "warehouse" (2) set spaceType; any other type, or null, sends no
        // spaceType.
        if (type != null) {
            if (type.equals("car")) {
                map.put("spaceType", 1);
            } else if (type.equals("warehouse")) {
                map.put("spaceType", 2);
            }
        }
        map.put("status", 0);
        // Each list request takes a new number, and callbacks whose number is no longer the latest
        // return early. Example: a refresh sends request 5, then a department tap sends 6; if 5
        // answers last it is dropped, so stale records and page state cannot overwrite the new
        // filter's results.
        final int reqSeq = ++mReqSeq;
        ReqUtils.getService().getInventoryRecord(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<InventoryRecordBean>>() {
            @Override
            public void onSuccess(EntityObject<InventoryRecordBean> response) {
                if (reqSeq != mReqSeq) {
                    return;
                }
                setCentreViewDismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On page 1 the list is replaced and the empty view follows the record count;
                // later pages append.
                if (CodeUtils.isSuccess(response.getStatus()) && response.getData() != null) {
                    List<InventoryRecordBean.RecordsBeanX.RecordsBean> records = response.getData().getRecords().getRecords();
                    if (mPage == 1) {
                        mList.clear();
                        if (records.isEmpty()) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                    mList.addAll(records);
                    mInventoryRecordAdapter.notifyDataSetChanged();
                } else {
                    // A rejected status on page 1 empties the list and shows the empty view; on
                    // later pages the loaded list stays.
                    if (mPage == 1) {
                        mList.clear();
                        mInventoryRecordAdapter.notifyDataSetChanged();
                        llNoData.setVisibility(View.VISIBLE);
                    }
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
                mPage--;
            }
        });
    }

    /**
     * 获取组织机构列表
     */
    private void getOrgList(String departmentId) {
        // The parameter shadows the field: this loads only children and leaves the record filter
        // alone. The body is JSON holding the department id and an empty name.
        Map map = new HashMap();
        map.put("departmentId", departmentId);
        map.put("name", "");
        String strEntity = JsonUtil.beanToJson(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, strEntity);
        ReqUtils.getService().getOrgLists(requestBody).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<OrgListBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    List<OrgListBean> data = response.getData();
                    if (data != null && data.size() > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                        // More than four children caps the list at 200 dp and shows the expand
                        // row, whose label is reset to the expand text on each load.
                        if (data.size() > 4) {
                            layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                            mLlMore.setVisibility(View.VISIBLE);
                            tvMore.setText("展开更多");
                            YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                        } else {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            mLlMore.setVisibility(View.GONE);
                        }
                        mRvOrg.setLayoutParams(layoutParams);
                        mOrgList.clear();
                        mOrgList.addAll(data);
                        mOrgAdapter.setData(mOrgList);
                        mOrgAdapter.notifyDataSetChanged();
                    } else {
                        mLlMore.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mRvOrg.setLayoutParams(layoutParams);
                        mOrgList.clear();
                        mOrgAdapter.setData(mOrgList);
                        mOrgAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the old children are cleared and the breadcrumb is left as it is.
                mOrgList.clear();
                mOrgAdapter.notifyDataSetChanged();
                showInfo("加载失败");
            }
        });
    }

    /**
     * 获取组织机构、部门
     */
    private void getDepartments(String type) {
        // Fetches department terms for the stored user; type is "1" in my-records mode and "3" in
        // child mode.
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().selectChooseTerm(userId, type).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData() != null) {
                        mListTerm = response.getData();
                        // The department selector shows only when there is more than one term to
                        // choose from; in child mode its container rlSelect is shown too.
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
            }

            // Failures are ignored, leaving mListTerm as it was.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        // Load-more calls getData without resetting mPage, so it requests the next page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        mTvSelect.setOnClickListener(v -> {
            View view = mLayoutInflater.inflate(R.layout.dialog_select_org, null);
            ImageView imgClose = view.findViewById(R.id.close);
            RecyclerView rvOrg = view.findViewById(R.id.rv_org);
            CommonButton mTvOk = view.findViewById(R.id.tv_ok);
            // Marks each term whose id matches the last confirmed selectId, so the dialog reopens
            // with the previous choice.
            for (int i = 0; i < mListTerm.size(); i++) {
                mListTerm.get(i).setSelect(selectId.equals(mListTerm.get(i).getId()));
            }
            rvOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            SelectMyOrgAdapter mSelectTermAdapter = new SelectMyOrgAdapter(R.layout.item_select_my_org, mListTerm);
            rvOrg.setAdapter(mSelectTermAdapter);
            mSelectTermAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // Single choice: tapping the selected term clears its mark, and tapping another marks
                // it and unmarks the rest. The filters change only when OK is pressed.
                for (int i = 0; i < mListTerm.size(); i++) {
                    if (position == i) {
                        mListTerm.get(i).setSelect(!mListTerm.get(i).isSelect());
                    } else {
                        mListTerm.get(i).setSelect(false);
                    }
                }
                mSelectTermAdapter.setNewData(mListTerm);
            });
            imgClose.setOnClickListener(v1 -> dismissBottomDialog());
            mTvOk.setOnClickListener(v2 -> {
                // Nothing marked drops the department filter and resets the child-mode root to the
                // user's own department.
                selectId = "";
                selectName = "";
                departmentId = null;
                selectOrgId = ShareUtils.getString("departmentId");
                selectOrgName = ShareUtils.getString("departmentName");
                // If more than one term were marked the last would win; the tap handler keeps at
                // most one marked.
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
                // In child mode the breadcrumb and child list are rebuilt from the chosen
                // department, or from the user's stored department when nothing is marked, and
                // that department becomes the record filter.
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
        mTvException.setOnClickListener(v -> {
            // Cycles the filter 0 → 2 → 1 → 2: any value other than 2 turns highlighting on, and
            // each change reloads from page 1.
            if (result == 2) {
                //普通
                mTvException.setTextColor(Color.parseColor("#666666"));
                YJUtils.setTextViewDrawable(mTvException, R.drawable.ic_exception, 2);
                result = 1;
            } else {
                //高亮
                mTvException.setTextColor(Color.parseColor("#2B55A2"));
                YJUtils.setTextViewDrawable(mTvException, R.drawable.ic_exception_pre, 2);
                result = 2;
            }
            refreshData();
        });
        mLlMore.setOnClickListener(v -> {
            // The label text doubles as the expanded or collapsed state.
            if (tvMore.getText().equals("展开更多")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                // Expanded height is 50 dp per child, so 7 children give 350 dp; collapsing
                // returns to the 200 dp cap set in getOrgList.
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
     * Handles back in child mode. With only the root crumb left it closes the activity; otherwise
     * it drops the last crumb and reloads children and records for the new last one, so [A, B, C]
     * becomes [A, B] and B is loaded. Other modes do nothing here.
     */
    public void onBack() {
        if (listType == 3) {
            if (mSelectedOrgList.size() == 1) {
                closeActivity();
            } else {
                int position = mSelectedOrgList.size() - 1;
                mSelectedOrgList.remove(position);
                mSelectedOrgAdapter.notifyDataSetChanged();
                //父级初始化children
                OrgListBean bean = mSelectedOrgList.get(position - 1);
                getOrgList(bean.getId());
                departmentId = bean.getId();
                refreshData();
            }
        }
    }
}
