/*
 * Shows a company address book: a row of selected departments, the child departments of the last
 * one, and a paged list of that department's people, plus a search box that swaps both lists for
 * server results. Choosing a department in either list, going back one level, or an
 * EventOrgAndPersonRefresh event all trim or extend mSelectedOrgList, reload children through
 * getOrgList, and usually reset mPage to 0 before getOrgPersonList. mSelectedChildOrgId names the
 * department that pull-to-refresh and load-more page through. initData loads the user's top
 * department, which in turn fetches an overall head count, and loads people for the stored
 * departmentId. Several header counts are written on the main thread after a fixed delay.
 */
package com.valdario.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.OrgAndPersonBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.event.EventOrgAndPersonRefresh;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.OrgAdapter;
import com.valdario.home.adapter.OrgPersonAdapter;
import com.valdario.home.adapter.SelectedOrgAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 通讯录
 *
 * */

public class AddressBookFragment extends BaseFragment {


    @BindView(R2.id.tv_search)
    TextView tvSearch; // 点击搜索
    @BindView(R2.id.tv_org)
    TextView tvOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg; // 部门列表

    @BindView(R2.id.ll_my_org)
    LinearLayout llMyOrg;
    @BindView(R2.id.tv_my_org)
    TextView tvMyOrg; // 我的部门

    @BindView(R2.id.fm_top)
    FrameLayout mFmTop;
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch; // 搜索栏
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg; // 已选择部门列表
    @BindView(R2.id.v_status_bar)
    View mVStatusBar;
    @BindView(R2.id.tv_setting)
    TextView tvSetting; // 设置（右上）
    @BindView(R2.id.ll_more)
    LinearLayout llMore; // 设置/更多（右上）

    @BindView(R2.id.ll_organization)
    LinearLayout llOrganization; // 组织、部门
    @BindView(R2.id.ll_org_my)
    LinearLayout llOrgMy; // 我的部门

    @BindView(R2.id.ll_add_user)
    LinearLayout llAddUser; // 邀请人员
    @BindView(R2.id.fl_address_book)
    FrameLayout mFrameLayout; // 设置/更多入口

    @BindView(R2.id.tv_permission_hint)
    TextView mTvPermissionHint; // 无权限

    /**
     * Found with findViewById in initView rather than bound, so it is null until initView runs;
     * the people-list callbacks and initEvent use it.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_org_person)
    RecyclerView mRvOrgPerson;

    /**
     * Its visibility, set from the first page of each people response, is checked together with
     * mLlOrg to decide whether the empty centre view shows.
     */
    LinearLayout mLlOrgPerson;

    /**
     * Kept as a field so the child-department click handler can scroll the selected-department row
     * to its newest entry.
     */
    private LinearLayoutManager mSelectedOrgManager;

    // 当前已选择的子部门ID，用于下拉刷新和加载更多
    private String mSelectedChildOrgId = "0";

    // 组织列表
    private List<OrgListBean> mOrgList;
    /**
     * Shares the mOrgList instance; every update clears and refills that list in place and then
     * notifies, so setData is never called again.
     */
    private OrgAdapter mOrgAdapter;

    // 已选择部部门列表
    private List<OrgListBean> mSelectedOrgList;
    private SelectedOrgAdapter mSelectedOrgAdapter;

    // 我的部门(总公司)
    private List<OrgListBean> mMyOrgList;

    // 人员列表
    private List<OrgPersonListBean> mOrgPersonList;
    private OrgPersonAdapter mOrgPersonAdapter;

    /**
     * getOrgList hides it when a department has no children; onBack also hides it when returning
     * to the top view.
     */
    LinearLayout mLlOrg;
    /**
     * Read once when the fragment is constructed; nothing in this class reads the stored flag
     * again.
     */
    private boolean mHasEditPermission = ShareUtils.getIBoolean("mHasPersonnelEdtPermission", false);
    /**
     * Kept equal to whether llAddUser is shown. It is passed on as isOperation 1 or null, or as
     * the "mEditBol" extra, and it gates the settings page.
     */
    private boolean mEditBol = false;

    /**
     * Time of the last top-level back press that showed the exit toast; onBack compares against
     * it.
     */
    private long mExitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void initView(View rootView) {
        // 设置标题栏虚拟View的高度为状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVStatusBar.getLayoutParams();
        // The placeholder view takes the stored status-bar height so the title row sits below the
        // status bar; requestLayout makes the new height take effect.
        layoutParams.height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();

        // These views must be assigned before initRvOrgPerson, initEvent and any network callback
        // touch them.
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);

        mLlOrgPerson = rootView.findViewById(R.id.ll_org_person);
        mLlOrg = rootView.findViewById(R.id.ll_org);

        // Filled by getMyOrgByNull and read by the organisation click in onClick.
        mMyOrgList = new ArrayList<>();

        // The three lists and adapters are built here, before initData's requests, because every
        // response writes into these lists.
        initRvSelectedOrg();
        initRvOrg();
        initRvOrgPerson();

    }

    private void initRvSelectedOrg() {
        // 已选择部门列表
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Clicking entry position keeps entries 0..position. Example: 4 entries, click position 1,
        // so indices 3 and 2 are removed, leaving 2; then that entry's children and first page of
        // people are loaded.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // 刷新已选择部门列表
            int size = mSelectedOrgList.size();
            // Removing from the end means each removal leaves lower indices unshifted.
            for (int i = size - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            // 刷新部门列表
            OrgListBean orgListBean = mSelectedOrgList.get(position);
            // getOrgList replaces mOrgList when its response arrives; the order of these three
            // requests is not tied to the order of their replies.
            getOrgList(orgListBean.getId());
            mSelectedChildOrgId = orgListBean.getId();
            // 刷新人员列表
            mPage = 0;
            // mPage was reset to 0 because getOrgPersonList increments before requesting, so page
            // 1 is asked for and the people list is cleared on reply.
            getOrgPersonList(mSelectedChildOrgId);
            // A null isOperation on the clicked entry hides the add-user row, even with stored
            // edit permission.
            setBottomOperationPermission(orgListBean.getIsOperation());// 权限
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        // 部门列表
        RecyclerView.LayoutManager orgManager = new LinearLayoutManager(getActivity());
        mRvOrg.setLayoutManager(orgManager);
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(getActivity());
        mOrgAdapter.setData(mOrgList);
        // A child department is appended to the selected row unless contains, which uses
        // OrgListBean.equals, already finds it; children and people are then reloaded for it.
        mOrgAdapter.setOnItemClickListener(position -> {
            // 刷新已选择部门列表
            OrgListBean orgListBean = mOrgList.get(position);
            if (!mSelectedOrgList.contains(orgListBean)) {
                mSelectedOrgList.add(orgListBean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // Scrolls to the last item so the newly appended department is visible.
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            // 刷新部门列表
            getOrgList(orgListBean.getId());
            mSelectedChildOrgId = orgListBean.getId();
            // 刷新人员列表
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
            setBottomOperationPermission(orgListBean.getIsOperation());// 权限
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    private void initRvOrgPerson() {
        // 人员列表
        RecyclerView.LayoutManager orgPersonManager = new LinearLayoutManager(getActivity());
        mRvOrgPerson.setLayoutManager(orgPersonManager);
        mOrgPersonList = new ArrayList<>();
        mOrgPersonAdapter = new OrgPersonAdapter(getActivity());
        mOrgPersonAdapter.setData(mOrgPersonList);
        // Opens the person page; addressBookPersonPosition is the index into mOrgPersonList, and
        // the page's title is the person's own department.
        mOrgPersonAdapter.setOnItemClickListener(position -> {
            OrgPersonListBean orgPersonListBean = mOrgPersonList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userId", orgPersonListBean.getUserId());
            bundle.putString("title", orgPersonListBean.getDepartment());
            // currentOrgId and currentOrgName come from the user's stored department, not from the
            // department being browsed.
            bundle.putString("currentOrgId", ShareUtils.getString("departmentId"));
            bundle.putString("currentOrgName", ShareUtils.getString("departmentName"));
            bundle.putInt("addressBookPersonPosition", position);
            // The person page gets edit rights exactly when the add-user row is showing.
            boolean visibility = llAddUser.getVisibility() == View.VISIBLE;
            bundle.putBoolean("hasEditPermission", visibility);
            // isNewPerson is true only when the status equals that exact literal; getStatus must
            // not return null here.
            bundle.putBoolean("isNewPerson", orgPersonListBean.getStatus().equals("未使用平台"));
            skipActivity("/person/PersonInfoActivity", bundle);
        });
        mRvOrgPerson.setAdapter(mOrgPersonAdapter);
    }

    /**
     * Also called again when the search text is cleared and when going back to the top view. The
     * two requests run independently; mSelectedChildOrgId is set so refresh and load-more page the
     * same stored department.
     */
    @Override
    protected void initData() {
        // 获取我的部门
        getMyOrgByNull();
        // 获取人员列表
        getOrgPersonList(ShareUtils.getString("departmentId"));
        mSelectedChildOrgId = ShareUtils.getString("departmentId");
    }

    /**
     * 获取我的部门
     */
    private void getMyOrgByNull() {
        // 部门列表
        Map<String, Object> map = new HashMap<>();
        // departmentId "0" is the same request getOrgList treats as the root query; here only the
        // first result is kept as the user's organisation.
        map.put("departmentId", "0");
        map.put("name", "");
        String json = JsonUtil.beanToJson(map);
        // RequestBody.create with this media type sends the JSON string as a UTF-8 body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> o) {
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            List<OrgListBean> orgList = o.getData();
                            if (orgList != null && !orgList.isEmpty()) {
                                // mMyOrgList is cleared first, so it holds at most this one entry.
                                OrgListBean myOrgBean = orgList.get(0);
                                mMyOrgList.clear();
                                mMyOrgList.add(myOrgBean);
                                setBottomOperationPermission(myOrgBean.getIsOperation());// 权限
                                // Header text is the label followed by the count, e.g. label
                                // "Sales" with 12 people gives "Sales(12)"; getTotalPersonCounts
                                // is overwritten later by getOrgPersonListByNull.
                                tvOrg.setText(String.format(mMyOrgList.get(0).getLabel() + "(%d)", mMyOrgList.get(0).getTotalPersonCounts()));
                                // An empty stored departmentName hides the my-department row
                                // instead of showing an empty label.
                                if (!ShareUtils.getString("departmentName").equals("")) {
                                    tvMyOrg.setText(ShareUtils.getString("departmentName"));
                                } else {
                                    // 没有部门名称时隐藏我的部门
                                    llOrgMy.setVisibility(View.GONE);
                                }
                            }

                            // 获取人员总数
                            getOrgPersonListByNull();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * 获取全部人员总数
     */
    private void getOrgPersonListByNull() {
        // 人员列表
        Map<String, Object> map = new HashMap<>();
        // A null departmentId with page 1 of size 10; only the response's total is used, never its
        // records.
        map.put("departmentId", null);
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        ReqUtils.getService().getOrgPersonList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OrgPersonListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> o) {
                        // Stops any refresh or load-more animation before the status is checked,
                        // so it stops on a failed status too.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            PageBean<OrgPersonListBean> data = o.getData();
                            // 延迟赋值
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (!mMyOrgList.isEmpty()) {
                                    mMyOrgList.get(0).setTotalPersonCounts(data.getTotal());
                                    if (mMyOrgList.size() == 1) {
                                        tvOrg.setText(String.format(mMyOrgList.get(0).getLabel() + "(%d)",
                                                mMyOrgList.get(0).getTotalPersonCounts()));
                                        tvMyOrg.setText(ShareUtils.getString("departmentName"));
                                    }
                                }
                            }, 100);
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
        getOrgList("0");
        getOrgPersonList(null);
    }

    /**
     * 获取组织信息
     */
    private void getOrgList(String orgId) {
        // Two modes. orgId "0" makes the first result the only selected department and calls
        // itself with that id; any other id replaces the child list. Example: getOrgList("0")
        // returns [HQ with id "7"], so the row becomes [HQ] and getOrgList("7") fills mOrgList.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");
        String json = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService().getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> o) {
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            List<OrgListBean> list = o.getData();
                            if ("0".equals(orgId)) {
                                if (list != null && !list.isEmpty()) {
                                    OrgListBean orgListBean = list.get(0);
                                    mSelectedOrgList.clear();
                                    mSelectedOrgList.add(orgListBean);
                                    mSelectedOrgAdapter.notifyDataSetChanged();
                                    // This second request is the one that fills mOrgList for the
                                    // root department.
                                    getOrgList(orgListBean.getId());
                                } else {
                                    // No root department at all: shows the empty view and hides
                                    // the top bar.
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    mFmTop.setVisibility(View.GONE);
                                }
                            } else {
                                // This branch needs a non-null list, since isEmpty and addAll are
                                // called on it directly.
                                if (list.isEmpty()) {
                                    mLlOrg.setVisibility(View.GONE);
                                } else {
                                    mLlOrg.setVisibility(View.VISIBLE);
                                }

                                // The empty message shows only when both the child list and the
                                // people list are hidden; mLlOrgPerson reflects whichever people
                                // response arrived last.
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "部门空空如也~");
                                } else {
                                    setCentreViewDismiss();
                                }

                                // Refills the shared list in place so mOrgAdapter keeps seeing the
                                // same instance.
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
     * 底部操作的权限
     *
     * @param isOperation 权限Code
     */
    private void setBottomOperationPermission(Integer isOperation) {
        // The add-user row shows only with the stored edit permission and a non-null isOperation;
        // any non-null value counts, including 0. mEditBol follows the row in every branch.
        if (mHasEditPermission) {
            if (isOperation != null) {
                llAddUser.setVisibility(View.VISIBLE);
                mEditBol = true;
            } else {
                llAddUser.setVisibility(View.GONE);
                mEditBol = false;
            }
        } else {
            llAddUser.setVisibility(View.GONE);
            mEditBol = false;
        }
    }

    /**
     * 获取人员列表
     */
    private void getOrgPersonList(String orgId) {
        // The counter is incremented before the request and captured in page so replies can be
        // matched. Example: load-more moves mPage to 2, then a refresh resets it to 0 and requests
        // page 1; the late page-2 reply sees 2 != 1 and is dropped.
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
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> o) {
                        // A dropped reply leaves the refresh indicators for the newer request's
                        // reply to stop.
                        if (page != mPage) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(o.getStatus())) {
                            PageBean<OrgPersonListBean> data = o.getData();
                            List<OrgPersonListBean> list = data.getRecords();
                            // The first page clears the list and sets the visibility of the people
                            // block; later pages only append.
                            if (mPage == 1) {
                                mOrgPersonList.clear(); //  清空当前界面缓存
                                if (list.isEmpty()) {
                                    mLlOrgPerson.setVisibility(View.GONE);
                                } else {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    mLlOrgPerson.setVisibility(View.VISIBLE);
                                }

                                if (mLlOrg.getVisibility() != View.GONE || mLlOrgPerson.getVisibility() != View.GONE) {
                                    setCentreViewDismiss();
                                }

                                // 延迟赋值
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (!mSelectedOrgList.isEmpty()) {
                                        if (orgId == null || orgId.equals(mSelectedOrgList.get(0).getId())) {
                                            mSelectedOrgList.get(0).setTotalPersonCounts(data.getTotal());
                                        }
                                        mSelectedOrgAdapter.notifyDataSetChanged();
                                        if (mSelectedOrgList.size() == 1) {
                                            mFmTop.setVisibility(View.VISIBLE);
                                            mRefreshLayout.setVisibility(View.VISIBLE);
                                            if (orgId == null) {
                                                tvOrg.setText(String.format(mSelectedOrgList.get(0).getLabel() + "(%d)",
                                                        mSelectedOrgList.get(0).getTotalPersonCounts()));
                                            }
                                        }
                                    }
                                }, 1000);
                            }

                            // getRecords must return a non-null list; records are appended after
                            // the first-page clear above.
                            mOrgPersonList.addAll(list);
                            mOrgPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Rolls the counter back only if no newer request has moved it, so the
                        // next load-more retries the same page. Example: page 3 fails, mPage goes
                        // 3 to 2, and the next load-more asks for 3 again.
                        if (page == mPage) {
                            mPage--;
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        // 下拉刷新和加载更多
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrgPersonList(mSelectedChildOrgId));

        // 搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to non-empty text sends a search across department "0" and turns off
                // paging, since results come back unpaged. Replies are applied as they arrive,
                // with no check against the current text.
                if (s.length() > 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("departmentId", "0");
                    map.put("name", s.toString());
                    String json = JsonUtil.beanToJson(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    ReqUtils.getService().personnelSearch(requestBody)
                            .compose(RxSchedulers.applySchedulers())
                            .to(bindLifecycle())
                            .subscribe(new ReqObserver<EntityObject<OrgAndPersonBean>>() {
                                @Override
                                public void onSuccess(EntityObject<OrgAndPersonBean> o) {
                                    if (CodeUtils.isSuccess(o.getStatus())) {
                                        if (o.getData() != null) {
                                            List<OrgListBean> department = o.getData().getDepartment();
                                            // The child list is always replaced, and emptied when
                                            // the search found no departments.
                                            if (department != null && department.size() > 0) {
                                                mOrgList.clear();
                                                mOrgList.addAll(department);
                                                mOrgAdapter.notifyDataSetChanged();
                                            } else {
                                                mOrgList.clear();
                                                mOrgAdapter.notifyDataSetChanged();
                                            }

                                            List<OrgPersonListBean> person = o.getData().getPerson();
                                            if (person != null && person.size() > 0) {
                                                mOrgPersonList.clear();

                                                // The people block is shown whenever people were
                                                // found, so the check below then dismisses the empty
                                                // view.
                                                mLlOrgPerson.setVisibility(View.VISIBLE);
                                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                                } else {
                                                    setCentreViewDismiss();
                                                }

                                                mOrgPersonList.addAll(person);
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
                    // Clearing the text re-enables paging, resets mPage and reruns initData, which
                    // reloads the stored department's people and the header count.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    mPage = 0;
                    initData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * ButterKnife binds the handler by R2 ids, while the branches below compare the clicked view
     * against R ids.
     */
    @OnClick({R2.id.tv_search, R2.id.ll_add_user, R2.id.fl_address_book, R2.id.tv_my_org, R2.id.ll_organization})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            Bundle bundle = new Bundle();
            // With nothing selected, an OrgListBean is built from the stored department, with
            // isOperation 1 when mEditBol is set and null otherwise, the same test
            // setBottomOperationPermission applies; otherwise the last selected department is
            // passed.
            if (mSelectedOrgList.size() == 0) {
                OrgListBean orgListBean = new OrgListBean();
                orgListBean.setLabel(ShareUtils.getString("departmentName"));
                orgListBean.setId(ShareUtils.getString("departmentId"));
                orgListBean.setIsOperation(mEditBol ? 1 : null);// 权限
                bundle.putSerializable("selectedOrg", orgListBean);
            } else {
                bundle.putSerializable("selectedOrg", mSelectedOrgList.get(mSelectedOrgList.size() - 1));
            }
            skipActivity("/person/SearchOrgActivity", bundle);

        } else if (view.getId() == R.id.ll_add_user) {
            Bundle bundle = new Bundle();
            // Same choice as the search branch: the stored department when nothing is selected,
            // otherwise the last selected department.
            if (mSelectedOrgList.size() == 0) {
                OrgListBean orgListBean = new OrgListBean();
                orgListBean.setLabel(ShareUtils.getString("departmentName"));
                orgListBean.setId(ShareUtils.getString("departmentId"));
                orgListBean.setIsOperation(mEditBol ? 1 : null);// 权限
                bundle.putSerializable("selectedOrg", orgListBean);
            } else {
                bundle.putSerializable("selectedOrg", mSelectedOrgList.get(mSelectedOrgList.size() - 1));
            }
            skipActivity("/person/AddPersonActivity", bundle);

        } else if (view.getId() == R.id.fl_address_book) {
            // 设置/更多
            if (mSelectedOrgList.size() > 0) {
                // With departments selected, the settings page opens only with edit rights,
                // receiving the whole selected list; mSelectedOrgList is always an ArrayList, so
                // the cast holds.
                if (mEditBol) {
                    // 设置
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
                    skipActivity("/person/OrgSettingActivity", bundle);
                }
            } else {
                // 更多
                Bundle bundle = new Bundle();
                // With nothing selected, the more page receives the stored department built the
                // same way as for search and add-user.
                OrgListBean orgListBean = new OrgListBean();
                orgListBean.setLabel(ShareUtils.getString("departmentName"));
                orgListBean.setId(ShareUtils.getString("departmentId"));
                orgListBean.setIsOperation(mEditBol ? 1 : null);// 权限
                bundle.putSerializable("selectedOrg", orgListBean);
                skipActivity("/person/AddressBookMoreActivity", bundle);
            }

        } else if (view.getId() == R.id.tv_my_org) {
            // 跳转到我的部门通讯录
            Bundle bundle = new Bundle();
            // Opens another address-book page on the user's stored department, carrying the
            // current edit flag.
            bundle.putString("label", ShareUtils.getString("departmentName"));
            bundle.putString("labelId", ShareUtils.getString("departmentId"));
            bundle.putBoolean("mEditBol", mEditBol);
            skipActivity("/person/AddressBookActivity", bundle);
        } else if (view.getId() == R.id.ll_organization) {
            // 跳转到组织通讯录
            Bundle bundle = new Bundle();
            // This depends on getMyOrgByNull having stored at least one entry. With an empty
            // mMyOrgList, nothing is opened.
            if (!mMyOrgList.isEmpty()) {
                bundle.putString("label", mMyOrgList.get(0).getLabel());
                bundle.putString("labelId", mMyOrgList.get(0).getId());
                bundle.putBoolean("mEditBol", mEditBol);
                skipActivity("/person/AddressBookActivity", bundle);
            }
        }
    }

    /**
     * With only the root selected, it queries a null department, which also lets getOrgPersonList
     * update the root count and header; otherwise it reloads the current child department from
     * page 1.
     */
    public void refreshPersonList() {
        mPage = 0;
        if (mSelectedOrgList.size() == 1) {
            getOrgPersonList(null);
        } else {
            getOrgPersonList(mSelectedChildOrgId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOrgAndPersonRefresh(EventOrgAndPersonRefresh event) {
        int type = event.getType();
        if (type == 0) {
            // 点击已选部门列表头(公司)，更新部门列表和人员列表
            String orgId = event.getOrgId();
            // 刷新已选部门列表
            List<OrgListBean> reselectOrgList = new ArrayList<>();
            // Keeps the entries before the one whose id equals orgId. Example: [A, B, C] with
            // orgId B gives [A]. At least one entry must remain for the get below, so orgId must
            // not be the first entry's id. If no id matches, all entries stay.
            for (int i = 0; i < mSelectedOrgList.size(); i++) {
                OrgListBean selectedOrgListBean = mSelectedOrgList.get(i);
                if (orgId.equals(selectedOrgListBean.getId())) {
                    break;
                }
                reselectOrgList.add(selectedOrgListBean);
            }
            mSelectedOrgList.clear();
            mSelectedOrgList.addAll(reselectOrgList);
            mSelectedOrgAdapter.notifyDataSetChanged();

            // 更新部门列表
            OrgListBean orgListBean = mSelectedOrgList.get(mSelectedOrgList.size() - 1);
            mSelectedChildOrgId = orgListBean.getId();
            getOrgList(orgListBean.getId());

            // 更新人员列表
            mPage = 0;
            getOrgPersonList(orgListBean.getId());
        } else if (type == 1) {
            // 编辑部门，更新部门列表和人员列表页的部门名称
            String orgId = event.getOrgId();
            String orgName = event.getOrgName();
            String superOrgId = event.getSuperOrgId();

            // 更新部门名称
            for (int i = 0; i < mSelectedOrgList.size(); i++) {
                OrgListBean orgListBean = mSelectedOrgList.get(i);
                String id = orgListBean.getId();
                if (id.equals(orgId)) {
                    orgListBean.setLabel(orgName);
                }
            }
            // 当前页面的上级部门变更，更改上级部门记录并获取人员列表
            if (!mSelectedOrgList.get(mSelectedOrgList.size() - 1).getParentId().equals(superOrgId)) {
                OrgListBean orgListBean = mSelectedOrgList.get(0);
                mSelectedChildOrgId = orgListBean.getId();
                mSelectedOrgList.clear();
                mSelectedOrgList.add(orgListBean);
                getOrgList(orgListBean.getId());

                mPage = 0;
                getOrgPersonList(orgListBean.getId());
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            // 更新受影响的部门列表
            String superOrgId = event.getSuperOrgId();
            // 获取当前部门列表的上级部门ID
            mSelectedChildOrgId = mSelectedOrgList.get(mSelectedOrgList.size() - 1).getId();
            // 判断是否是该部门，是则更新部门列表
            if (mSelectedChildOrgId.equals(superOrgId)) {
                getOrgList(mSelectedChildOrgId);
            }
        }
    }

    /**
     * Three cases by selection depth. Nothing selected: a second press within 2000 ms closes, e.g.
     * presses at t and t+1500 close, but t+2500 shows the toast again. One entry: returns to the
     * top view and reloads initData. Deeper: drops the last entry and reloads the new last one.
     */
    public void onBack() {
        if (mSelectedOrgList.size() == 0) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtils.showInfo("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                closeActivity();
            }
        } else if (mSelectedOrgList.size() == 1) {
            mFmTop.setVisibility(View.GONE);
            llMore.setVisibility(View.VISIBLE);
            llMyOrg.setVisibility(View.VISIBLE);
            mLlOrg.setVisibility(View.GONE);
            mPage = 0;
            initData();
            mSelectedOrgList.clear();
            tvSetting.setText("设置");
            tvSetting.setVisibility(View.VISIBLE);
        } else {
            // 删除已选择部门
            int position = mSelectedOrgList.size() - 1;
            // Example: [A, B, C] removes index 2, then get(1) makes B current for children, people
            // and permission.
            mSelectedOrgList.remove(position);
            mSelectedOrgAdapter.notifyDataSetChanged();
            // 刷新部门列表
            OrgListBean orgListBean = mSelectedOrgList.get(position - 1);
            getOrgList(orgListBean.getId());
            mSelectedChildOrgId = orgListBean.getId();
            // 刷新人员列表
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);

            setBottomOperationPermission(orgListBean.getIsOperation());// 权限
        }
    }
}
