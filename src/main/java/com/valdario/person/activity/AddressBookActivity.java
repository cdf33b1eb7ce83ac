/*
 * Browses an organization tree with a horizontal breadcrumb trail (mSelectedOrgList), the child
 * orgs of the current org, and a paginated list of that org's people. initView seeds the trail
 * from the intent's label and labelId, and initData loads both lists for labelId. Tapping a child
 * org pushes it onto the trail, tapping a crumb cuts the trail back to it, and the back key pops
 * one crumb. Each of these moves sets mSelectedChildOrgId, resets mPage to 0 and refetches both
 * lists. Typing in the search box swaps both lists for search results, and EventBus events reshape
 * the trail after orgs are deleted, edited or changed elsewhere.
 */
package com.valdario.person.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgAndPersonBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.EventOrgAndPersonRefresh;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.OrgAdapter;
import com.valdario.person.adapter.OrgPersonAdapter;
import com.valdario.person.adapter.SelectedOrgAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录(人员列表)
 */
@Route(path = RoutePath.AddressBookActivity)
public class AddressBookActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ib_back)
    ImageButton ibBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;
    @BindView(R2.id.fl_address_book)
    FrameLayout mFrameLayout;
    @BindView(R2.id.ll_add_user)
    LinearLayout llAddUser;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    /**
     * Not bound by annotation: initView assigns it with findViewById, so it is null until initView
     * runs.
     */
    LinearLayout mLlOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg;
    LinearLayout mLlOrgPerson;
    @BindView(R2.id.rv_org_person)
    RecyclerView mRvOrgPerson;
    /**
     * Assigned in initView. initEvent attaches its refresh and load-more listeners, and every
     * person request finishes its indicators.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.tv_permission_hint)
    TextView mTvPermissionHint;
    @BindView(R2.id.fm_top)
    FrameLayout mFmTop;

    private List<OrgListBean> mMyOrgList;                                            //登陆账号所在组织
    private List<OrgListBean> mOrgList;                                              //组织列表数据
    private OrgAdapter mOrgAdapter;                                                  //组织列表适配器
    private SelectedOrgAdapter mSelectedOrgAdapter;                                  //已选组织适配器
    private LinearLayoutManager mSelectedOrgManager;                                 //已选组织列表布局管理器
    private List<OrgPersonListBean> mOrgPersonList;                                  //人员列表数据
    private OrgPersonAdapter mOrgPersonAdapter;                                      //人员列表适配器
    private List<OrgListBean> mSelectedOrgList;                                     //已选组织
    /**
     * Replaced by labelId in initView. It is the org id that refresh, load-more and crumb or child
     * clicks use for person queries.
     */
    private String mSelectedChildOrgId = "0";                                        //当前列表选中的组织id
    /**
     * Both permission flags are read from ShareUtils once, when the activity object is
     * constructed, so they stay fixed for this screen's lifetime.
     */
    private boolean mHasPersonnelEditPermission = ShareUtils.getIBoolean("mHasPersonnelEdtPermission", false); //人员增改权限
    private boolean mHasEditPermission = ShareUtils.getIBoolean("mHasOrgPermission", false); //组织增改权限
    private String label; //第几级菜单的名称或者是第几个的名称
    private String labelId;//第几级菜单的Id或者是第几个的Id
    /**
     * Starts from the intent extra. setBottomOperationPermission then recomputes it, and it gates
     * both the tvSetting visibility and whether the settings click does anything.
     */
    private boolean mEditBol = false; //组织设置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mLlOrgPerson = findViewById(R.id.ll_org_person);
        mLlOrg = findViewById(R.id.ll_org);
        mMyOrgList = new ArrayList<>();
        // The three list setups must run before the lines below, because initRvSelectedOrg creates
        // mSelectedOrgList and its adapter, which the seed crumb is added to.
        initRvSelectedOrg();
        initRvOrg();
        initRvOrgPerson();

        //人员管理点击接收传来的具体数据
        label = getIntent().getStringExtra("label");
        labelId = getIntent().getStringExtra("labelId");
        mEditBol = getIntent().getBooleanExtra("mEditBol", false);
        mSelectedChildOrgId = labelId;
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setLabel(label);
        orgListBean.setId(labelId);
        // A non-null isOperation is what setBottomOperationPermission treats as editable, so the
        // seed crumb is editable only when the user holds org edit permission.
        orgListBean.setIsOperation(mHasEditPermission? 1: null);
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter.notifyDataSetChanged();
        tvTitle.setText(label);
        mFrameLayout.setVisibility(mHasEditPermission? View.VISIBLE: View.GONE);
        llAddUser.setVisibility(mHasPersonnelEditPermission? View.VISIBLE: View.GONE);
    }

    /**
     * 初始化已选组织列表
     */
    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // A crumb click truncates the trail after the clicked index. For example, with [A,B,C,D]
        // and position 1, indices 3 and 2 are removed, leaving [A,B], and B becomes the current
        // org.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            //移除当前位置下标后面的所有数据
            int size = mSelectedOrgList.size();
            for (int i = size - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean orgListBeans = mSelectedOrgList.get(position);
            tvTitle.setText(orgListBeans.getLabel());
            mSelectedChildOrgId = orgListBeans.getId();
            getOrgList(mSelectedChildOrgId);
            // mPage is reset to 0 because getOrgPersonList increments it first. The request is
            // then for page 1, which clears the old person list instead of appending to it.
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);

            // The bottom settings button follows the clicked crumb's own isOperation value.
            setBottomOperationPermission(orgListBeans.getIsOperation());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * 初始化组织列表
     */
    private void initRvOrg() {
        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean orgListBeans = mOrgList.get(position);
            // When contains reports the bean is already in the trail, the trail is left as is, but
            // the org still becomes current and is reloaded.
            if (!mSelectedOrgList.contains(orgListBeans)) {
                mSelectedOrgList.add(orgListBeans);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // Scrolls the horizontal trail so that the newly appended crumb is in view.
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            mSelectedChildOrgId = orgListBeans.getId();
            tvTitle.setText(orgListBeans.getLabel());
            getOrgList(mSelectedChildOrgId);
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);

            setBottomOperationPermission(orgListBeans.getIsOperation());
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    /**
     * 初始化人员列表
     */
    private void initRvOrgPerson() {
        mRvOrgPerson.setLayoutManager(new LinearLayoutManager(this));
        mOrgPersonList = new ArrayList<>();
        mOrgPersonAdapter = new OrgPersonAdapter(this);
        mOrgPersonAdapter.setData(mOrgPersonList);
        mOrgPersonAdapter.setOnItemClickListener(position -> {
            OrgPersonListBean orgPersonListBean = mOrgPersonList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userId", orgPersonListBean.getUserId());
            bundle.putString("title", orgPersonListBean.getDepartment());
            // The current org passed on is the last crumb. Both keys are omitted when the trail is
            // empty.
            if (mSelectedOrgList.size() > 0) {
                bundle.putString("currentOrgId", mSelectedOrgList.get(mSelectedOrgList.size() - 1).getId());
                bundle.putString("currentOrgName", mSelectedOrgList.get(mSelectedOrgList.size() - 1).getLabel());
            }
            bundle.putInt("addressBookPersonPosition", position);
            // Edit rights are taken from the add-user button's visibility, which initView set from
            // mHasPersonnelEditPermission.
            bundle.putBoolean("hasEditPermission", llAddUser.getVisibility() == View.VISIBLE);
            // isNewPerson is true only when the person's status equals that exact fixed status
            // text.
            bundle.putBoolean("isNewPerson", orgPersonListBean.getStatus().equals("未使用平台"));
            skipActivity("/person/PersonInfoActivity", bundle);
        });
        mRvOrgPerson.setAdapter(mOrgPersonAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        getOrgList(labelId);
        // An empty labelId is sent as a null departmentId for the person query, while the org
        // query receives it unchanged.
        getOrgPersonList(labelId.equals("") ? null : labelId);
    }

    /**
     * 获取所在组织列表
     */
    private void getOrgList(String departmentId) {
        // The org list request posts JSON holding the department id and an empty name filter.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", departmentId);
        map.put("name", "");
        String s = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> orgList = response.getData();
                            // Id "0" is the root case. The first returned org replaces the whole
                            // trail, and a second getOrgList call loads that org's children, which
                            // then falls into the else branch. An empty result shows the empty
                            // view and hides the top bar.
                            if ("0".equals(departmentId)) {
                                if (orgList != null && !orgList.isEmpty()) {
                                    OrgListBean parentOrg = orgList.get(0);
                                    mSelectedOrgList.clear();
                                    mSelectedOrgList.add(parentOrg);

                                    mSelectedOrgAdapter.notifyDataSetChanged();
                                    getOrgList(parentOrg.getId());
                                    setBottomOperationPermission(parentOrg.getIsOperation());
                                } else {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    mFmTop.setVisibility(View.GONE);
                                }
                            } else {
                                // The org section is hidden when there are no children. The centre
                                // empty view appears only when the person section is also hidden,
                                // so the result depends on which of the two responses arrives
                                // last.
                                if (orgList.isEmpty()) {
                                    mLlOrg.setVisibility(View.GONE);
                                } else {
                                    mLlOrg.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "部门空空如也~");
                                } else {
                                    setCentreViewDismiss();
                                }
                                mOrgList.clear();
                                mOrgList.addAll(orgList);
                                mOrgAdapter.notifyDataSetChanged();
                                if (!orgList.isEmpty()) {
                                    // With children present, the settings button follows the first
                                    // child's isOperation and not the current crumb's.
                                    setBottomOperationPermission(orgList.get(0).getIsOperation());
                                }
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
     * mEditBol becomes true only when the user has org edit permission and isOp is non-null. For
     * example, with permission and isOp 1 it is true, and with permission and isOp null it is
     * false. tvSetting is shown only when it is true.
     */
    private void setBottomOperationPermission(Integer isOp) {
        if (mHasEditPermission) {
            if (isOp != null) {
                mEditBol = true;
            } else {
                mEditBol = false;
            }
        } else {
            mEditBol = false;
        }
        tvSetting.setVisibility(mEditBol ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取组织下的人员列表
     */
    private void getOrgPersonList(String orgId) {
        // mPage is advanced before the request, and the local copy page identifies this request.
        // For example, if page 2 is still loading when the user navigates, mPage goes to 0 and
        // then 1, and the late page-2 reply fails the check below.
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
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> response) {
                        if (page != mPage) {
                            return;
                        }
                        // Responses to an older request are ignored. Both refresh indicators are
                        // finished on every other successful response, whatever its status.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            PageBean<OrgPersonListBean> orgPersonListBeanPageBean = response.getData();
                            List<OrgPersonListBean> records = orgPersonListBeanPageBean.getRecords();
                            // Page 1 replaces the list and decides whether the person section is
                            // visible. Later pages skip this block and are only appended below.
                            if (mPage == 1) {
                                mOrgPersonList.clear();
                                if (records.isEmpty()) {
                                    mLlOrgPerson.setVisibility(View.GONE);
                                } else {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    mLlOrgPerson.setVisibility(View.VISIBLE);
                                }
                                if (mLlOrg.getVisibility() == View.GONE && mLlOrgPerson.getVisibility() == View.GONE) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                                // The total is written to the first breadcrumb after a one-second
                                // delay on the main looper, when the first breadcrumb's org was
                                // requested. The list is checked again when the delay ends,
                                // because it may have changed by then.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (!mSelectedOrgList.isEmpty()) {
                                        // A null orgId counts as the first crumb's org. This is
                                        // how refreshPersonList's root query updates the top
                                        // crumb's total.
                                        if (orgId == null || orgId.equals(mSelectedOrgList.get(0).getId())) {
                                            mSelectedOrgList.get(0).setTotalPersonCounts(orgPersonListBeanPageBean.getTotal());
                                        }
                                        mSelectedOrgAdapter.notifyDataSetChanged();
                                        if (mSelectedOrgList.size() == 1) { //一级组织人数改变，也要改变它上面被隐藏的部门栏
                                            mFmTop.setVisibility(View.VISIBLE);
                                            mRefreshLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }, 1000);
                            }
                            // Records are appended for every page, so the page-1 branch above must
                            // clear the list first to avoid keeping the previous org's people.
                            mOrgPersonList.addAll(records);
                            mOrgPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure mPage is stepped back only when no newer request has replaced
                        // it. For example, a failed page 3 sets mPage to 2, so the next load-more
                        // asks for page 3 again.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (page == mPage) {
                            mPage--;
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts at page 1 for the current org.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
        });
        // Load-more requests the next page after mPage for the same org.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOrgPersonList(mSelectedChildOrgId));

        //搜索结果
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty text change sends a search across all orgs (departmentId "0").
                // Refresh and load-more are disabled so paging cannot mix page results into the
                // search results.
                if (s.length() > 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);

                    // The search body uses the same JSON shape as getOrgList, with the typed text
                    // as the name filter.
                    Map<String, Object> map = new HashMap<>();
                    map.put("departmentId", "0");
                    map.put("name", s.toString());
                    String jsonStr = JsonUtil.beanToJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    ReqUtils.getService().personnelSearch(body)
                            .compose(RxSchedulers.applySchedulers())
                            .to(bindLifecycle())
                            .subscribe(new ReqObserver<EntityObject<OrgAndPersonBean>>() {
                                @Override
                                public void onSuccess(EntityObject<OrgAndPersonBean> response) {
                                    if (CodeUtils.isSuccess(response.getStatus())) {
                                        OrgAndPersonBean data = response.getData();
                                        if (data != null) {
                                            List<OrgListBean> department = data.getDepartment();
                                            // A missing or empty department list empties the org
                                            // list, so stale children are not left next to the
                                            // results.
                                            if (department != null && department.size() > 0) {
                                                mOrgList.clear();
                                                mOrgList.addAll(department);
                                                mOrgAdapter.notifyDataSetChanged();
                                            } else {
                                                mOrgList.clear();
                                                mOrgAdapter.notifyDataSetChanged();
                                            }
                                            List<OrgPersonListBean> person = data.getPerson();
                                            // The person section is forced visible here, so the
                                            // empty-view check that follows always dismisses the
                                            // centre view.
                                            if (person != null && person.size() > 0) {
                                                mOrgPersonList.clear();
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
                    // Clearing the text re-enables paging and reloads through initData. That
                    // reload is for labelId, the org from the intent, whatever crumb is current,
                    // while the trail itself is kept.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    // Reset so that the reload is fetched as page 1 and replaces the search
                    // results.
                    mPage = 0;
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R2.id.ib_back, R2.id.tv_search, R2.id.ll_add_user, R2.id.fl_address_book})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ib_back) { //返回
            closeActivity();
        } else if (viewId == R.id.tv_search) { //搜索
            Bundle bundle = new Bundle();
            if (mSelectedOrgList.size() == 0) {
                OrgListBean orgListBeans = new OrgListBean();
                orgListBeans.setLabel(ShareUtils.getString("departmentName"));
                orgListBeans.setId(ShareUtils.getString("departmentId"));
                orgListBeans.setIsOperation(mEditBol ? 1 : null);
                bundle.putSerializable("selectedOrg", orgListBeans);
            } else {
                bundle.putSerializable("selectedOrg", mSelectedOrgList.get(mSelectedOrgList.size() - 1));
            }
            skipActivity("/person/SearchOrgActivity", bundle);
        } else if (viewId == R.id.ll_add_user) { //添加员工
            // Uses the same org choice as search, so a new person is added to the last crumb or to
            // the stored department.
            Bundle bundle = new Bundle();
            if (mSelectedOrgList.size() == 0) {
                OrgListBean orgListBeans = new OrgListBean();
                orgListBeans.setLabel(ShareUtils.getString("departmentName"));
                orgListBeans.setId(ShareUtils.getString("departmentId"));
                orgListBeans.setIsOperation(mEditBol ? 1 : null);
                bundle.putSerializable("selectedOrg", orgListBeans);
            } else {
                bundle.putSerializable("selectedOrg", mSelectedOrgList.get(mSelectedOrgList.size() - 1));
            }
            skipActivity("/person/AddPersonActivity", bundle);
        } else if (viewId == R.id.fl_address_book) { //组织设置
            // The settings screen opens only when setBottomOperationPermission last allowed it,
            // and it receives the whole trail.
            if (mEditBol) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
                skipActivity("/person/OrgSettingActivity", bundle);
            }
        }
    }

    /**
     * Reloads people from page 1. When only one crumb remains, the query uses a null org id, which
     * still lets the delayed total update reach the top crumb.
     */
    public void refreshPersonList() {
        mPage = 0;
        if (mSelectedOrgList.size() == 1) {
            getOrgPersonList(null);
        } else {
            getOrgPersonList(mSelectedChildOrgId);
        }
    }

    /**
     * Handled on the main thread because it changes adapters and views. Type 0 is a delete, type 1
     * an edit and type 2 a change under a parent org.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOrgAndPersonRefresh(final EventOrgAndPersonRefresh event) {
        int type = event.getType();
        if (type == 0) { //删除组织
            String departmentId = event.getOrgId();
            List<OrgListBean> normalOrgList = new ArrayList<>();
            // The trail is kept up to the deleted org and cut from there on. For example, deleting
            // B from [A,B,C] leaves [A]. If the id is not in the trail, the trail is unchanged.
            for (int i = 0; i < mSelectedOrgList.size(); i++) {
                OrgListBean orgListBeans = mSelectedOrgList.get(i);
                if (departmentId.equals(orgListBeans.getId())) {
                    break;
                }
                normalOrgList.add(orgListBeans);
            }
            mSelectedOrgList.clear();
            mSelectedOrgList.addAll(normalOrgList);
            mSelectedOrgAdapter.notifyDataSetChanged();

            //刷新当前列表
            OrgListBean lastOrg = mSelectedOrgList.get(mSelectedOrgList.size() - 1);
            mSelectedChildOrgId = lastOrg.getId();
            tvTitle.setText(lastOrg.getLabel());
            getOrgList(lastOrg.getId());
            mPage = 0;
            getOrgPersonList(lastOrg.getId());

        } else if (type == 1) {//编辑组织
            String departmentId = event.getOrgId();
            String departmentName = event.getOrgName();
            String superDepartmentId = event.getSuperOrgId();

            //改掉已选组织中相同ID的名称
            for (int i = 0; i < mSelectedOrgList.size(); i++) {
                OrgListBean orgListBeans = mSelectedOrgList.get(i);
                if (orgListBeans.getId().equals(departmentId)) {
                    orgListBeans.setLabel(departmentName);
                }
            }
            //最后一级已选组织的上级部门不一致时，回到一级组织并刷新列表
            List<OrgListBean> normalOrgList;
            // When the last crumb's parentId no longer matches the event's parent id, the trail
            // collapses to the root crumb, which is then reloaded. TextUtils.equals treats two
            // nulls as equal.
            if (!TextUtils.equals(mSelectedOrgList.get(mSelectedOrgList.size() - 1).getParentId(), superDepartmentId)) {
                OrgListBean rootOrg = mSelectedOrgList.get(0);
                mSelectedChildOrgId = rootOrg.getId();
                tvTitle.setText(rootOrg.getLabel());
                normalOrgList = new ArrayList<>();
                normalOrgList.add(rootOrg);
                mSelectedOrgList.clear();
                mSelectedOrgList.addAll(normalOrgList);

                getOrgList(rootOrg.getId());
                mPage = 0;
                getOrgPersonList(rootOrg.getId());
            }
            // Notified in both cases, so renames show even when the trail was not collapsed.
            mSelectedOrgAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            String superDepartmentId = event.getSuperOrgId();
            // Only the child org list is reloaded, and only when the event's parent id is the
            // current last crumb. The person list is left unchanged.
            OrgListBean lastOrg = mSelectedOrgList.get(mSelectedOrgList.size() - 1);
            mSelectedChildOrgId = lastOrg.getId();
            if (mSelectedChildOrgId.equals(superDepartmentId)) {
                getOrgList(mSelectedChildOrgId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat while the key is held, so one press pops only
        // one crumb.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSelectedOrgList.size() > 0) {
                if (mSelectedOrgList.size() == 1) {
                    closeActivity();
                } else {
                    // Pops the last crumb and returns to the previous one. For example, with
                    // [A,B,C] index 2 is removed and B (index 1) is reloaded as the current org.
                    int position = mSelectedOrgList.size() - 1;
                    mSelectedOrgList.remove(position);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    OrgListBean orgListBeans = mSelectedOrgList.get(position - 1);
                    tvTitle.setText(orgListBeans.getLabel());
                    mSelectedChildOrgId = orgListBeans.getId();
                    getOrgList(mSelectedChildOrgId);
                    mPage = 0;
                    getOrgPersonList(mSelectedChildOrgId);
                }
            } else {
                closeActivity();
            }
            // The press is consumed here, so the default back handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
