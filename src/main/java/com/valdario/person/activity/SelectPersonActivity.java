/*
 * Lets the user browse an organisation tree, pick one person to receive the super administrator
 * role, send the transfer and then sign in again. Three lists are kept in step: a horizontal
 * breadcrumb of chosen organisations with the root first, the child organisations of the last
 * entry, and a paged member list that uses the inherited mPage counter. Clicking a child or a
 * breadcrumb entry, pressing back, pulling to refresh and loading more all lead into getOrgList
 * and getOrgPersonList with mSelectedChildOrgId. Typing in the search box replaces both lists with
 * name search results and turns paging off. Clearing the text reloads everything from the root.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.dialog.RxDialogSureCancel;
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
 * <pre>
 *     desc  : 转让超级管理员
 * </pre>
 */

@Route(path = RoutePath.SelectPersonActivity)
public class SelectPersonActivity extends ToolbarBaseActivity {

    @BindView(R2.id.fm_top)
    FrameLayout mFmTop;
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg;
    @BindView(R2.id.rv_org_person)
    RecyclerView mRvOrgPerson;
    /**
     * Unlike the annotated fields above, these three are assigned with findViewById in initView,
     * so they are null until initView has run.
     */
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLlOrg;
    LinearLayout mLlOrgPerson;
    // 已选的组织
    private List<OrgListBean> mSelectedOrgList;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    /**
     * Kept so the breadcrumb can be scrolled to its newest entry after a child organisation is
     * appended.
     */
    private LinearLayoutManager mSelectedOrgManager;

    // 当前所选组织的子组织
    private List<OrgListBean> mOrgList;
    /**
     * The request callbacks clear and refill mOrgList in place and then notify this adapter,
     * rather than handing it a new list.
     */
    private OrgAdapter mOrgAdapter;

    // 组织人员列表
    private List<OrgPersonListBean> mOrgPersonList;
    private OrgPersonAdapter mOrgPersonAdapter;

    //当前组织Id
    private String mSelectedChildOrgId = "0";

    // 根组织人员分页结果
    private PageBean<OrgPersonListBean> mRootPage;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_select_person;
    }

    @Override
    protected void initView() {

        setToolBarTitle("转让超级管理员");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mLlOrgPerson = findViewById(R.id.ll_org_person);
        mLlOrg = findViewById(R.id.ll_org);
        // These setups create the backing lists and adapters that every later callback and
        // listener mutates, so the lists are non-null before any request starts.
        initRvSelectedOrg();
        initRvOrg();
        initRvOrgPerson();

        // The toolbar's first right button, labelled confirm, is the transfer action handled in
        // onTBRightFirstBtnClick.
        setTBRightFirstText("确认");
        setTBRightFirstTextColor("#2B55A2");
    }

    private void initRvSelectedOrg() {

        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);

        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // A breadcrumb click truncates the path back to the clicked entry, removing from the end
        // so the remaining indexes stay valid. For example, with A, B, C and position 0, indexes 2
        // and then 1 are removed, leaving A as the current organisation.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();

            mSelectedChildOrgId = mSelectedOrgList.get(position).getId();
            getOrgList(mSelectedChildOrgId);
            // Resetting mPage to 0 makes getOrgPersonList request page 1 and replace the member
            // list instead of appending to it.
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });

        mSelectedOrgAdapter.setCountsVisible(true);
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);

    }

    private void initRvOrg() {

        mRvOrg.setLayoutManager(new LinearLayoutManager(this));

        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean org = mOrgList.get(position);
            // The organisation is appended to the breadcrumb only if contains finds no equal
            // entry, and the view then scrolls to the new last entry. In either case it becomes
            // the current organisation and both lists reload from page 1.
            if (!mSelectedOrgList.contains(org)) {
                mSelectedOrgList.add(org);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }

            mSelectedChildOrgId = org.getId();
            getOrgList(mSelectedChildOrgId);
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });

        mRvOrg.setAdapter(mOrgAdapter);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();

        // Takes the first member marked as selected; if there is none, it shows the message asking
        // the user to pick a person first. The item click handler clears every other mark whenever
        // it sets one.
        boolean isSelected = false;
        for (int i = 0; i < mOrgPersonList.size(); i++) {
            if (mOrgPersonList.get(i).isSelect()) {
                personListBean = mOrgPersonList.get(i);
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            // The dialog names the chosen person and warns that the current user becomes an
            // ordinary administrator after the transfer.
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("确认转让超级管理员");
            rxDialogSureCancel.setContent("确定将超级管理员身份转让给 " + personListBean.getName() + " ？转让后你的角色将变成普通管理员");
            rxDialogSureCancel.setSure("确定");
            rxDialogSureCancel.setContentColor("#999999");
            rxDialogSureCancel.setCancelListener(v -> {
                rxDialogSureCancel.dismiss();
            });
            // Confirming closes the dialog before the transfer request starts for the chosen
            // person's user id.
            rxDialogSureCancel.setSureListener(v -> {
                rxDialogSureCancel.dismiss();
                transferSuper(personListBean.getUserId());
            });
            rxDialogSureCancel.show();
        } else {
            showInfo("请先选择人员！");
        }

    }

    /**
     * Recipient found by the last confirm press; the dialog's sure listener reads it again when
     * the user confirms.
     */
    private OrgPersonListBean personListBean;

    private void initRvOrgPerson() {

        mRvOrgPerson.setLayoutManager(new LinearLayoutManager(this));

        mOrgPersonList = new ArrayList<>();
        mOrgPersonAdapter = new OrgPersonAdapter(this);
        mOrgPersonAdapter.hideRightArrow();
        mOrgPersonAdapter.setData(mOrgPersonList);
        mOrgPersonAdapter.setOnItemClickListener(position -> {
            // Selection is allowed only after a root organisation has reached the breadcrumb;
            // otherwise a "no department information" message is shown.
            if (mSelectedOrgList.size() > 0) {
                // Clears every other mark and then toggles the clicked one, so tapping the
                // selected person again leaves nobody selected.
                for (int i = 0; i < mOrgPersonList.size(); i++) {
                    if (i != position) {
                        mOrgPersonList.get(i).setSelect(false);
                    }
                }
                if (mOrgPersonList.get(position).isSelect()) {
                    mOrgPersonList.get(position).setSelect(false);
                } else {
                    mOrgPersonList.get(position).setSelect(true);
                }
                mOrgPersonAdapter.setData(mOrgPersonList);
                mOrgPersonAdapter.notifyDataSetChanged();
            } else {
                showInfo("没有查询到部门信息！");
            }

        });

        mRvOrgPerson.setAdapter(mOrgPersonAdapter);

    }

    @Override
    protected void initData() {
        // Starting at 0 makes the first member request in refreshData ask for page 1.
        mPage = 0;
        refreshData();
    }

    /**
     * Sends the chosen user id to the transfer endpoint. A success status finishes every activity,
     * clears stored login data and permissions, and opens the login screen in a new task. A
     * non-success status shows the server's message, and a failed request shows a generic service
     * error.
     */
    private void transferSuper(String userId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        ReqUtils.getService().transferSuper(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // showLoadSuccess ends the loading state begun by showLoading; both
                        // callbacks call it before showing any message.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            showSuccess("转让成功！");
                            AppManager.getAppManager().finishAllActivity();
                            YJUtils.clearLoginInfo();
                            YJUtils.cleanPermission();
                            ARouter.getInstance().build("/login/LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        } else {
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * Loads the top level by asking for department "0", and loads members with a null department
     * id; getOrgPersonList treats null as the root member page.
     */
    private void refreshData() {
        // 获取组织列表
        getOrgList("0");
        // 获取人员列表
        getOrgPersonList(null);
    }

    /**
     * 获取组织列表
     *
     * @param orgId
     */
    private void getOrgList(final String orgId) {
        // The body is a JSON object with the department id and an empty name filter, the same
        // shape the search sends with the typed name.
        Map map = new HashMap();
        map.put("departmentId", orgId);
        map.put("name", "");
        String s = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            List<OrgListBean> list = entityObject.getData();
                            // For "0", the first returned entry becomes the sole breadcrumb root.
                            // A second call with the root's id then fetches its children, and that
                            // response takes the else branch.
                            if ("0".equals(orgId)) {
                                // 获取根组织
                                if (list != null && !list.isEmpty()) {
                                    OrgListBean root = list.get(0);
                                    // The root member total and this response can arrive in either
                                    // order. This branch copies the total from mRootPage if it is
                                    // already set, and getOrgPersonList also writes it one second
                                    // after the member page arrives.
                                    if (mRootPage != null) {
                                        root.setTotalPersonCounts(mRootPage.getTotal());
                                    }
                                    mSelectedOrgList.clear();
                                    mSelectedOrgList.add(root);
                                    mSelectedOrgAdapter.notifyDataSetChanged();
                                    // 获取根组织子组织
                                    getOrgList(root.getId());
                                } else {
                                    // 空视图
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    // With no root organisation the empty view is shown and the
                                    // top frame is hidden.
                                    mFmTop.setVisibility(View.GONE);
                                }
                            } else {
                                // 获取子组织
                                if (list.isEmpty()) {
                                    // The organisation and member sections each set their own
                                    // visibility. The shared empty view appears only when both are
                                    // hidden, and the member callback runs the same check.
                                    mLlOrg.setVisibility(View.GONE);
                                } else {
                                    mLlOrg.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                                mOrgList.clear();
                                mOrgList.addAll(list);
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
     * 获取组织人员列表
     *
     * @param orgId
     */
    private void getOrgPersonList(final String orgId) {

        // Each call advances to the next page and remembers it; refresh and navigation set mPage
        // to 0 first, so their calls ask for page 1.
        mPage++;
        final int page = mPage;

        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);

        ReqUtils.getService().getOrgPersonList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OrgPersonListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> entityObject) {
                        // A response whose page no longer matches mPage is dropped. For example, a
                        // load-more for page 3 that returns after navigation has reset mPage to 1
                        // is ignored.
                        if (page != mPage) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            PageBean<OrgPersonListBean> data = entityObject.getData();
                            List<OrgPersonListBean> list = data.getRecords();
                            // Page 1 replaces the list and recomputes the section and empty view
                            // visibility; later pages only append.
                            if (mPage == 1) {
                                mOrgPersonList.clear();
                                if (list.isEmpty()) {
                                    mLlOrgPerson.setVisibility(View.GONE);
                                } else {
                                    mLlOrgPerson.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                                // A null department id marks the root member list. Its page is
                                // kept for getOrgList, and after one second its total is also
                                // written into the breadcrumb root if one exists by then.
                                if (orgId == null) {
                                    mRootPage = data;
                                    // 更新顶部设置部门成员人数
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!mSelectedOrgList.isEmpty()) {
                                                mSelectedOrgList.get(0).setTotalPersonCounts(data.getTotal());
                                                mSelectedOrgAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                            //判断是否是自己
                            String userId = ShareUtils.getString("userId");
                            // Removes the logged-in user and members whose status is the
                            // not-using-platform value, stepping i back after each removal so the
                            // element shifted into slot i is checked. For example, with [me, X,
                            // Y], me is removed at i 0, i becomes -1, and the loop then checks X
                            // at index 0.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUserId().equals(userId)) {
                                    list.remove(i);
                                    i = i - 1;
                                    continue;
                                } else if (list.get(i).getStatus().equals("未使用平台")) {
                                    list.remove(i);
                                    i = i - 1;
                                }
                            }
                            mOrgPersonList.addAll(list);
                            mOrgPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (page != mPage) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment so the next load-more asks for the same page again.
                        mPage--;
                        showError("服务异常！");
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Refresh restarts at page 1. With only the root in the breadcrumb it uses the null id, so
        // the root total is stored again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            if (mSelectedOrgList.size() == 1) {
                getOrgPersonList(null);
            } else {
                getOrgPersonList(mSelectedChildOrgId);
            }
        });
        // Load more leaves mPage as it is, so getOrgPersonList advances to the next page of the
        // same organisation.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mSelectedOrgList.size() == 1) {
                getOrgPersonList(null);
            } else {
                getOrgPersonList(mSelectedChildOrgId);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Pull to refresh and load more are turned off while search results are shown,
                    // because they arrive as a single unpaged response.
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    Map map = new HashMap();
                    // Searches under department "0" by the typed name. The query is captured so
                    // that a late response for older text can be recognised.
                    map.put("departmentId", "0");
                    final String query = s.toString();
                    map.put("name", query);
                    String str = JsonUtil.beanToJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
                    ReqUtils.getService().personnelSearch(body)
                            .compose(RxSchedulers.applySchedulers())
                            .to(bindLifecycle())
                            .subscribe(new ReqObserver<EntityObject<OrgAndPersonBean>>() {

                                @Override
                                public void onSuccess(EntityObject<OrgAndPersonBean> entityObject) {
                                    // Drops results for text that has changed since the request,
                                    // so fast typing shows only the latest query.
                                    if (!query.equals(mEtSearch.getText().toString())) {
                                        return;
                                    }
                                    if (CodeUtils.isSuccess(entityObject.getStatus())) {
                                        if (entityObject.getData() != null) {
                                            List<OrgListBean> orgList = entityObject.getData().getDepartment();
                                            if (orgList != null && orgList.size() > 0) {
                                                mOrgList.clear();
                                                mOrgList.addAll(orgList);
                                                mOrgAdapter.notifyDataSetChanged();
                                            } else {
                                                mOrgList.clear();
                                                mOrgAdapter.notifyDataSetChanged();
                                            }
                                            List<OrgPersonListBean> personToUsers = entityObject.getData().getPerson();
                                            //判断是否是自己
                                            String userId = ShareUtils.getString("userId");
                                            // Same filter as for paged members: removes the
                                            // logged-in user and not-using-platform members,
                                            // stepping i back after each removal.
                                            for (int i = 0; i < personToUsers.size(); i++) {
                                                if (personToUsers.get(i).getUserId().equals(userId)) {
                                                    personToUsers.remove(i);
                                                    i = i - 1;
                                                    continue;
                                                } else if (personToUsers.get(i).getStatus().equals("未使用平台")) {
                                                    personToUsers.remove(i);
                                                    i = i - 1;
                                                }
                                            }
                                            // When no person is left, the member list is emptied
                                            // but the section and empty view visibility stay as
                                            // they were.
                                            if (personToUsers.size() > 0) {
                                                mOrgPersonList.clear();
                                                mLlOrgPerson.setVisibility(View.VISIBLE);
                                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                                } else {
                                                    setCentreViewDismiss();
                                                }

                                                mOrgPersonList.addAll(personToUsers);
                                                mOrgPersonAdapter.notifyDataSetChanged();
                                            } else {
                                                mOrgPersonList.clear();
                                                mOrgPersonAdapter.notifyDataSetChanged();
                                            }

                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    Log.e("getOrgList", String.valueOf(e.getMessage()));
                                }
                            });
                } else {
                    // An empty box turns paging back on and reloads the root organisation and
                    // members from page 1 through initData.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press without key repeat walks up the breadcrumb one level instead of leaving,
        // and closeActivity runs only at the root or when nothing is loaded. For example, with A,
        // B, C the entry C is removed and B becomes current, with its children and members
        // reloaded from page 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSelectedOrgList.size() <= 1) {
                closeActivity();
            } else {
                // 当前选中的是哪一个
                int currentIndex = mSelectedOrgList.size() - 1;
                // 直接移除当前所选组织
                mSelectedOrgList.remove(currentIndex);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedChildOrgId = mSelectedOrgList.get(currentIndex - 1).getId();
                // 获取上一个组织的子组织
                getOrgList(mSelectedChildOrgId);
                mPage = 0;
                getOrgPersonList(mSelectedChildOrgId);
            }

            // Returning true consumes the back key in both branches, so the default back handling
            // does not also run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
