/*
 * Lets the user search an organization tree by keyword and then browse it level by level, with the
 * sub-organizations and a paged member list of the current level. A horizontal path of chosen
 * organizations, mSelectedOrgList, drives both lists. Tapping an organization appends it, tapping
 * a path entry truncates to it, and the back key drops the last entry. Each of these reloads the
 * child organizations through getOrgList and the first member page through getOrgPersonList. A
 * keyword search bypasses the path and fills both lists from one request, while clearing the field
 * empties the path and every list. The centre empty view appears only when the org section and the
 * person section are both hidden.
 */
package com.valdario.person.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgAndPersonBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.view.ClearEditText;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.OrgAdapter;
import com.valdario.person.adapter.OrgPersonAdapter;
import com.valdario.person.adapter.SelectedOrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Opened through the router path. The optional serializable "selectedOrg" extra is read only for
 * its operation flag, which becomes the edit permission passed to the person detail screen.
 */
@Route(path = RoutePath.SearchOrgActivity)
public class SearchOrgActivity extends ToolbarBaseActivity {
    @BindView(R2.id.edt_clear_text)
    ClearEditText edtClearText;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg;
    @BindView(R2.id.rv_org_person)
    RecyclerView mRvOrgPerson;
    /**
     * These four views are looked up with findViewById in initView rather than bound, so they are
     * null until initView runs.
     */
    LinearLayout mLlOrgPerson;
    LinearLayout mLlOrg;
    FrameLayout mFmTop;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Taken from the launching intent; the person click handler reads its operation flag.
     */
    private OrgListBean orgListBean;
    private OrgAdapter mOrgAdapter;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private OrgPersonAdapter mOrgPersonAdapter;
    private List<OrgListBean> mOrgList;
    /**
     * Path from the root at index 0 to the current level at the last index. The adapter holds this
     * same list instance, so every mutation here must be followed by notifyDataSetChanged.
     */
    private List<OrgListBean> mSelectedOrgList;
    private List<OrgPersonListBean> mOrgPersonList;
    private LinearLayoutManager mSelectedOrgManager;


    /***
     * 当前所选组织架构id
     */
    private String mSelectedChildOrgId = "0";

    /** 最近一次人员列表请求的序号 */
    private int mPersonReqSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_org;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // Read before the lists are built so the person click handler can use it.
        orgListBean = (OrgListBean) getIntent().getSerializableExtra("selectedOrg");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mLlOrgPerson = findViewById(R.id.ll_org_person);
        mLlOrg = findViewById(R.id.ll_org);
        mFmTop = findViewById(R.id.fm_top);
        initRvSelectedOrg();
        initRvOrg();
        initRvOrgPerson();
    }


    @Override
    protected void initData() {

    }

    private void initRvSelectedOrg() {
        // Kept in a field so org clicks can scroll the path to its newest entry.
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping a path entry makes that entry the current level and discards everything after
        // it.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // 移除位置之后的组织机构数据
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            mSelectedChildOrgId = mSelectedOrgList.get(position).getId();
            getOrgList(mSelectedChildOrgId);
            // getOrgPersonList pre-increments mPage, so resetting it to 0 makes the request ask
            // for page 1, and the response replaces the member list instead of appending to it.
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });
        //显示成员数
        mSelectedOrgAdapter.setCountsVisible(true);
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        // Tapping a child organization descends into it: it is appended to the path unless already
        // present, and both lists are reloaded for its id.
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean orgListBean = mOrgList.get(position);
            if (!mSelectedOrgList.contains(orgListBean)) {
                mSelectedOrgList.add(orgListBean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // Scrolls so the newly appended, rightmost path entry is visible.
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            mSelectedChildOrgId = orgListBean.getId();
            getOrgList(mSelectedChildOrgId);
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    private void initRvOrgPerson() {
        mRvOrgPerson.setLayoutManager(new LinearLayoutManager(this));
        mOrgPersonList = new ArrayList<>();
        mOrgPersonAdapter = new OrgPersonAdapter(this);
        mOrgPersonAdapter.setData(mOrgPersonList);
        mOrgPersonAdapter.setOnItemClickListener(position -> {
            OrgPersonListBean bean = mOrgPersonList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userId", bean.getUserId());
            bundle.putString("title", bean.getDepartment());
            // 当前所选组织
            if (mSelectedOrgList.size()>0){
                bundle.putString("currentOrgId", mSelectedOrgList.get(mSelectedOrgList.size()-1).getId());
                bundle.putString("currentOrgName", mSelectedOrgList.get(mSelectedOrgList.size()-1).getLabel());
            }
            //人员在列表中的索引
            bundle.putInt("addressBookPersonPosition", position);
            // The flag is boxed and may be null; only the value 1 grants edit permission, and null
            // or any other value yields false.
            if (null != orgListBean.getIsOperation()) {
                bundle.putBoolean("hasEditPermission", orgListBean.getIsOperation() == 1);
            } else {
                bundle.putBoolean("hasEditPermission", false);
            }
            //判断是否是未使用平台人员
            bundle.putBoolean("isNewPerson", bean.getStatus().equals("未使用平台"));
            skipActivity("/person/PersonInfoActivity", bundle);
        });
        mRvOrgPerson.setAdapter(mOrgPersonAdapter);
    }

    /**
     * Reloads page 1 of members for the current level. When the path holds only the root,
     * departmentId is sent as null so the query is not limited to one organization.
     */
    public void refreshPersonList() {
        mPage = 0;
        if (mSelectedOrgList.size() == 1) {
            // “我”的组织：取消组织id检索条件，可查询所有人员
            getOrgPersonList(null);
        } else {
            getOrgPersonList(mSelectedChildOrgId);
        }
    }

    /**
     * Loads organizations for orgId. The id "0" resolves the root organization, and any other id
     * fills the child org list. Success responses with a non-success status are ignored, and
     * failures are only logged.
     */
    private void getOrgList(String orgId) {

         Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> data = response.getData();
                            // Root lookup: the first returned organization becomes the sole path
                            // entry. getOrgList then calls itself with that organization's id to
                            // load its children.
                            if ("0".equals(orgId)) {
                                // With no root, the empty view is shown, the top frame is hidden
                                // and the method returns without touching the lists.
                                if (data == null || data.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                                    mFmTop.setVisibility(View.GONE);
                                    return;
                                }
                                // 所属组织 默认选择第一条数据
                                OrgListBean orgListBean = data.get(0);
                                mSelectedOrgList.clear();
                                mSelectedOrgList.add(orgListBean);
                                mSelectedOrgAdapter.notifyDataSetChanged();
                                getOrgList(orgListBean.getId());
                            } else {
                                // The org section hides when the level has no children, and the
                                // member section's current visibility then decides whether the
                                // empty view shows.
                                if (data.isEmpty()) {
                                    mLlOrg.setVisibility(View.GONE);
                                } else {
                                    mLlOrg.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                                } else {
                                    setCentreViewDismiss();
                                }
                                mOrgList.clear();
                                mOrgList.addAll(data);
                                mOrgAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });

    }

    /**
     * Requests the next member page for orgId. Callers set mPage to 0 first for a fresh list. A
     * null orgId leaves the department filter empty.
     */
    private void getOrgPersonList(String orgId) {
        mPage++;
        // Each call takes a new sequence number. Only the response whose seq still equals
        // mPersonReqSeq is applied. For example, if a path tap sends request 5 and a back press
        // then sends 6, the late answer to 5 is dropped.
        final int seq = ++mPersonReqSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        ReqUtils.getService().getOrgPersonList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OrgPersonListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> response) {
                        // The refresh and load-more indicators are finished before the staleness
                        // check, so they stop even when the response is discarded.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (seq != mPersonReqSeq) {
                            return;
                        }
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            PageBean<OrgPersonListBean> data = response.getData();
                            List<OrgPersonListBean> list = data.getRecords();
                            // Page 1 replaces the list and recomputes section visibility; later
                            // pages skip this block and only append below.
                            if (mPage == 1) {
                                mOrgPersonList.clear();
                                if (list.isEmpty()) {
                                    mLlOrgPerson.setVisibility(View.GONE);
                                } else {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    mLlOrgPerson.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                                } else {
                                    setCentreViewDismiss();
                                }
                                // Runs after 1000 ms on every page-1 result. It writes this
                                // query's total onto path entry 0 when the query was for the root.
                                // The top frame and list are revealed only while the path holds
                                // just the root.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    // The path may have been emptied during the one-second delay,
                                    // for example by clearing the search field.
                                    if (!mSelectedOrgList.isEmpty()) {
                                        // 首次设置第一个组织的人员数
                                        if (orgId == null || orgId.equals(mSelectedOrgList.get(0).getId())) {
                                            // A null orgId comes from refreshPersonList at the
                                            // root level, so the unfiltered total is taken as the
                                            // root's member count.
                                            mSelectedOrgList.get(0).setTotalPersonCounts(data.getTotal());
                                        }
                                        mSelectedOrgAdapter.notifyDataSetChanged();

                                        if (mSelectedOrgList.size() == 1) {
                                            mFmTop.setVisibility(View.VISIBLE);
                                            mRefreshLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }, 1000);
                            }
                            mOrgPersonList.addAll(list);
                            mOrgPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });


    }

    @Override
    protected void initEvent() {
        // The cancel button closes the screen directly, unlike the back key, which steps up one
        // level.
        tvCancel.setOnClickListener(v -> closeActivity());
        edtClearText.setOnEditorActionListener((v, actionId, event) -> {
            boolean flag = false;
            // Only the keyboard's search action triggers a query; other editor actions fall
            // through and return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = edtClearText.getText().toString();
                hideSoftKeyBoard();
                if (content.length() > 0) {
                    // Pull-to-refresh and load-more are turned off because search results arrive
                    // in one unpaged response.
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    Map<String, Object> map = new HashMap<>();
                    // Searches from the top of the tree by name, across departments and people in
                    // one request.
                    map.put("departmentId", "0");
                    map.put("name", content);
                    String json = JsonUtil.beanToJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    ReqUtils.getService().personnelSearch(body)
                            .compose(RxSchedulers.applySchedulers())
                            .to(bindLifecycle())
                            .subscribe(new ReqObserver<EntityObject<OrgAndPersonBean>>() {
                                @Override
                                public void onSuccess(EntityObject<OrgAndPersonBean> response) {
                                    if (CodeUtils.isSuccess(response.getStatus())) {
                                        if (response.getData() != null) {
                                            // Uses the field text at response time, which can
                                            // differ from content if the user kept typing.
                                            mOrgAdapter.setKey(edtClearText.getText().toString());
                                            // Each result group shows its section and refills its
                                            // list when non-empty; otherwise it hides the section
                                            // and empties the list so results from an earlier
                                            // search do not remain.
                                            List<OrgListBean> list = response.getData().getDepartment();
                                            if (list != null && list.size() > 0) {
                                                mLlOrg.setVisibility(View.VISIBLE);
                                                mOrgList.clear();
                                                mOrgList.addAll(list);
                                                mOrgAdapter.notifyDataSetChanged();
                                            } else {
                                                mLlOrg.setVisibility(View.GONE);
                                                mOrgList.clear();
                                                mOrgAdapter.notifyDataSetChanged();
                                            }
                                            List<OrgPersonListBean> list1 = response.getData().getPerson();
                                            if (list1 != null && list1.size() > 0) {
                                                mOrgPersonList.clear();
                                                mLlOrgPerson.setVisibility(View.VISIBLE);
                                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                                    setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                                                } else {
                                                    setCentreViewDismiss();
                                                }
                                                mOrgPersonList.addAll(list1);
                                                mOrgPersonAdapter.notifyDataSetChanged();
                                            } else {
                                                mLlOrgPerson.setVisibility(View.GONE);
                                                mOrgPersonList.clear();
                                                mOrgPersonAdapter.notifyDataSetChanged();
                                                // With no people found, the empty view depends on
                                                // whether the org group above produced any results.
                                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                                    setCentreViewShow(R.drawable.ic_common_empty, "无相关信息");
                                                } else {
                                                    setCentreViewDismiss();
                                                }
                                            }
                                        } else {
                                            // A success status without a data body is reported to
                                            // the user rather than leaving the previous lists
                                            // silently unchanged.
                                            showError("没有搜索到数据！");
                                        }
                                    } else {
                                        showError(response.getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    Log.e("getOrgList", String.valueOf(e.getMessage()));
                                }
                            });
                } else {
                    showInfo("请输入关键字！");
                }
                // The search action is consumed even for empty input, which only shows a prompt,
                // so the keyboard's default handling never runs.
                flag = true;
            }
            return flag;
        });

        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field resets the screen: it hides the path frame and both sections
                // and clears the path and both lists.
                if (editable.length() == 0){
                    mFmTop.setVisibility(View.GONE);
                    mSelectedOrgList.clear();
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    mLlOrg.setVisibility(View.GONE);
                    mOrgList.clear();
                    mOrgAdapter.notifyDataSetChanged();
                    mLlOrgPerson.setVisibility(View.GONE);
                    mOrgPersonList.clear();
                    mOrgPersonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and returns true, so the default handling never runs and
        // toBeforeLevel alone decides whether to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 跳转到上一级组织架构下
            toBeforeLevel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty path or a path holding only the root closes the screen. A deeper path drops its
     * last entry and reloads both lists for the new last entry.
     */
    private void toBeforeLevel() {
        // 从当前级组织架构跳转到上一级组织架构下：
        // 若当前级是“所属组织”,或者是“我”的组织：关闭界面；
        if (mSelectedOrgList.size() == 0) {
            closeActivity();
        } else if (mSelectedOrgList.size() == 1) {
            closeActivity();
        } else {
            // 其余情况 刷新两个列表
            // 首先刷新组织列表：
            int idx = mSelectedOrgList.size() - 1;
            mSelectedOrgList.remove(idx);
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean orgListBean = mSelectedOrgList.get(idx - 1);
            mSelectedChildOrgId = orgListBean.getId();
            getOrgList(mSelectedChildOrgId);
            // 再刷新人员列表
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        }
    }

}
