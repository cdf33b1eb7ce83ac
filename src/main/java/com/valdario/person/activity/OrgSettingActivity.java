/*
 * Shows a department hierarchy as a breadcrumb trail, plus the child departments of the trail's
 * last entry. The user can drill down, step back, filter the children by label, and open the add,
 * edit and delete flows. The trail list mSelectedOrgList drives everything: its last element is
 * the current department. That department's id goes to getOrgList for its children and to
 * getOrgPersonList for member presence, and its isOperation value toggles the bottom add and
 * setting controls. initData relies on the trail list and adapters that initView creates, and edit
 * results and EventBus refresh events rewrite the trail and reload the children.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valdario.common.base.ToolbarBaseActivity;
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
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.person.R;
import com.valdario.person.adapter.OrgAdapter;
import com.valdario.person.adapter.SelectedOrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RoutePath.OrgSettingActivity)
public class OrgSettingActivity extends ToolbarBaseActivity {


    /**
     * These three are looked up with findViewById in initView rather than bound by the view
     * binder, so they are non-null only after initView has run.
     */
    TextView mTvPermissionHint;
    LinearLayout llAddOrg;
    FrameLayout flSetting;

    /**
     * 搜索的EditText
     */
    @BindView(R.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R.id.fm_top)
    FrameLayout mFmTop;
    /**
     * 已选择的部门的列表
     */
    @BindView(R.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    /**
     * 部门的列表
     */
    @BindView(R.id.rv_org)
    RecyclerView mRvOrg;
    @BindView(R.id.ll_org)
    LinearLayout mLlOrg;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<OrgListBean> mOrgList;//部门列表
    private List<OrgListBean> mShownOrgList;//当前显示的部门列表
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private List<OrgPersonListBean> mOrgPersonList;
    private List<OrgListBean> mSelectedOrgList;//选中的分类列表
    /**
     * Id of the department whose children and members were last requested. "0" is the id that
     * getOrgList treats as the top level.
     */
    private String mSelectedChildOrgId = "0";
    private String mOrgName; //部门名称
    private LinearLayoutManager mSelectedOrgManager;
    private OrgAdapter mOrgAdapter;
    private Bundle mExtras;
    /**
     * Read once from shared preferences when the activity is constructed. When false,
     * setBottomOperationPermission never changes the bottom controls, so they keep the visibility
     * the layout gives them.
     */
    private boolean mHasEditPermission = ShareUtils.getIBoolean("mHasOrgPermission", false);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_setting;
    }

    @Override
    protected void initView() {
        // The extras are kept for initData, which reads the starting trail from them.
        mExtras = getIntent().getExtras();
        mTvPermissionHint = findViewById(R.id.tv_permission_hint);
        llAddOrg= findViewById(R.id.ll_add_org);
        flSetting= findViewById(R.id.fl_setting);
        setToolBarHide();
        initRvSelectedOrg();
        initRvOrg();
    }

    private void initRvSelectedOrg() {
        // Horizontal, so the trail reads left to right. The manager is kept in a field so the list
        // can be scrolled to the newest entry when one is appended.
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        // The adapter holds this same list instance, so later changes to mSelectedOrgList need
        // only a notify call, not setData.
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(selectedPostion -> {
            // Truncates the trail back to the clicked entry by removing from the end down to
            // selectedPostion + 1; going backwards avoids index shifts. For example, trail
            // [A,B,C,D] clicked at 1 removes indexes 3 and 2, leaving [A,B].
            for (int i = mSelectedOrgList.size() - 1; i > selectedPostion; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            // Read after truncation, which leaves the clicked entry last, so it becomes the
            // current department.
            OrgListBean clickedOrg = mSelectedOrgList.get(selectedPostion);
            tvTitle.setText(clickedOrg.getLabel());
            mSelectedChildOrgId = clickedOrg.getId();
            getOrgList(mSelectedChildOrgId);
            mPage = 0;
            getOrgPersonList(mSelectedChildOrgId);
            setBottomOperationPermission(clickedOrg.getIsOperation());
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        mRvOrg.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        // mShownOrgList tracks whichever list the adapter currently shows, full or filtered, so
        // click positions map to the right bean.
        mShownOrgList = mOrgList;
        mOrgAdapter.setOnItemClickListener(postion -> {
            OrgListBean clickedOrg = mShownOrgList.get(postion);
            // A department already in the trail is not appended again but is still reloaded below.
            if (!(mSelectedOrgList.contains(clickedOrg))) {//只有在不包含的时候才进行添加
                mSelectedOrgList.add(clickedOrg);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);//滑动到最后一个
            }
            // The title comes from the trail's last entry. That entry is clickedOrg only if it was
            // just appended or was already last.
            tvTitle.setText(mSelectedOrgList.get(mSelectedOrgList.size() - 1).getLabel());
            mSelectedChildOrgId = clickedOrg.getId();
            getOrgList(mSelectedChildOrgId);
            getOrgPersonList(mSelectedChildOrgId);
            setBottomOperationPermission(clickedOrg.getIsOperation());
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }



    @Override
    protected void initData() {
        // A non-null empty list until the first member response arrives. Null is reserved for a
        // failed load, which handleDeleteOrg checks.
        mOrgPersonList = new ArrayList<>();
        //刚进入页面时已选择部门列表
        List<OrgListBean> selectedOrgList = (List<OrgListBean>) mExtras.getSerializable("selectedOrgList");
        mSelectedOrgList.addAll(selectedOrgList);
        mSelectedOrgAdapter.notifyDataSetChanged();
        OrgListBean clickedOrg = mSelectedOrgList.get(mSelectedOrgList.size() - 1);
        mSelectedChildOrgId = clickedOrg.getId();
        getOrgList(mSelectedChildOrgId);
        getOrgPersonList(mSelectedChildOrgId);
        tvTitle.setText(clickedOrg.getLabel());
    }

    /**
     * Reloads from the top level. getOrgList("0") then replaces the trail with the first top-level
     * department, and the member request is sent with a null department id.
     */
    private void refreshData() {
        getOrgList("0");
        getOrgPersonList(null);
    }

    /**
     * Posts {departmentId, name: ""} as JSON. How the response is applied depends on whether orgId
     * is "0".
     */
    private void getOrgList(final String orgId) {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", orgId);
        params.put("name", "");
        String jsonStr = JsonUtil.beanToJson(params);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        ReqUtils.getService()
                .getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> objectEntityObject) {
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            List<OrgListBean> orgList = objectEntityObject.getData();
                            // For "0" the returned list is never displayed. Instead the trail is
                            // reset to [first], and a second getOrgList call with that
                            // department's id fills the child list.
                            if ("0".equals(orgId)) { //顶层查询时默认选中第一个部门
                                if (orgList == null || orgList.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "部门空空如也~");
                                    // With no departments at all, the top area is hidden along
                                    // with showing the empty state.
                                    mFmTop.setVisibility(View.GONE);
                                } else {
                                    OrgListBean firstOrg = orgList.get(0);
                                    mSelectedOrgList.clear();
                                    mSelectedOrgList.add(firstOrg);
                                    mSelectedOrgAdapter.notifyDataSetChanged();
                                    tvTitle.setText(firstOrg.getLabel());
                                    mSelectedChildOrgId = firstOrg.getId();
                                    getOrgList(firstOrg.getId());
                                    getOrgPersonList(firstOrg.getId());
                                    setBottomOperationPermission(firstOrg.getIsOperation());
                                }
                            } else {
                                // A non-top response is applied to whatever entry is last in the
                                // trail when it arrives.
                                OrgListBean lastOrg = mSelectedOrgList.get(mSelectedOrgList.size() - 1);
                                if (orgList.isEmpty()) {
                                    mLlOrg.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty, "部门空空如也~");
                                    // A null hasChildren marks a leaf, which handleDeleteOrg
                                    // requires before it offers deletion. The empty string in the
                                    // other branch only has to be non-null.
                                    lastOrg.setHasChildren(null);
                                } else {
                                    mLlOrg.setVisibility(View.VISIBLE);
                                    setCentreViewDismiss();
                                    lastOrg.setHasChildren("");//保持不为空
                                }
                                setBottomOperationPermission(lastOrg.getIsOperation());
                                mOrgList.clear();
                                mOrgList.addAll(orgList);
                                // setData puts the full list back into the adapter, replacing any
                                // filtered results that were shown.
                                mOrgAdapter.setData(mOrgList);
                                mShownOrgList = mOrgList;
                                mOrgAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 是否显示底部操作栏
     *
     * @param isOperation 为 null 时不可操作
     */
    private void setBottomOperationPermission(Integer isOperation) {
        if (mHasEditPermission) {// 操作权限
            if (isOperation != null) {//可操作
                llAddOrg.setVisibility(View.VISIBLE);
                flSetting.setVisibility(View.VISIBLE);
            } else {
                llAddOrg.setVisibility(View.GONE);
                flSetting.setVisibility(View.GONE);
            }
        }
    }

    private void getOrgPersonList(String orgId) {

        // Asks for a single record (page 1, size 1). handleDeleteOrg only tests whether the list
        // is empty, so one record is enough to show the department has members.
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", orgId);
        params.put("pageNo", 1);
        params.put("pageSize", 1);
        ReqUtils.getService()
                .getOrgPersonList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OrgPersonListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> PageBeanEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(PageBeanEntityObject.getStatus())) {
                            List<OrgPersonListBean> orgPersonList = PageBeanEntityObject.getData().getRecords();
                            // Copied into a new list. mOrgPersonList always holds the latest
                            // response, whichever department it was for.
                            mOrgPersonList = new ArrayList<>(orgPersonList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Null tells handleDeleteOrg to refetch instead of judging emptiness.
                        mOrgPersonList = null;
                    }
                });

    }

    @Override
    protected void initEvent() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters the full child list by substring. String.contains is
                // case-sensitive, so "Sal" matches "Sales" but not "sales".
                if (s.length() > 0) {
                    List<OrgListBean> orgSearchList = new ArrayList<>();
                    for (int i = 0; i < mOrgList.size(); i++) {
                        if (mOrgList.get(i).getLabel().contains(s.toString())) {
                            orgSearchList.add(mOrgList.get(i));
                        }
                    }
                    // mOrgList itself is left untouched, so clearing the text can fall back to a
                    // reload.
                    mOrgAdapter.setData(orgSearchList);
                    mShownOrgList = orgSearchList;
                    mOrgAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the text reloads from the top level. That resets the trail to the
                    // first top-level department rather than restoring the previous view.
                    getOrgList("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.ll_add_org, R.id.fl_setting})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {//返回
            closeActivity();
        } else if (id == R.id.fl_setting) {
            // With only the root in the trail, the edit screen opens with type 1 and no result is
            // awaited. Deeper entries open it with type 0 and request code 300, whose result
            // onActivityResult uses to pop the trail.
            if (mSelectedOrgList.size() == 1) {
                OrgListBean org = mSelectedOrgList.get(0);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                bundle1.putString("orgId",org.getId());
                bundle1.putString("orgName",org.getLabel());
                skipActivity("/person/EditOrgInfoActivity",bundle1);

            } else {
                OrgListBean org = mSelectedOrgList.get(mSelectedOrgList.size()-1);
                Bundle bundle1 =new Bundle();
                bundle1.putInt("type",0);
                bundle1.putString("orgId",org.getId());
                bundle1.putString("orgName",org.getLabel());
                skipActivityForResult("/person/EditOrgInfoActivity",bundle1,300);
                dismissBottomDialog();
            }
        } else if (id == R.id.ll_add_org) {//添加部门
            // Passes the whole current department bean as a Serializable, so the add screen
            // receives the parent department.
            OrgListBean org = mSelectedOrgList.get(mSelectedOrgList.size()-1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orgInfo",org);
            skipActivity("/person/AddChildOrgActivity",bundle);
        }

    }

    /**
     * Builds a bottom sheet for the current department with an edit option (type 0, no result
     * awaited), a delete option and a cancel option. Each option closes the sheet.
     */
    private void handleOrgSet() {
        View setView = mLayoutInflater.inflate(R.layout.dialog_bottom_org_setting, null);
        TextView tvOptionOne = setView.findViewById(R.id.tv_option_one);
        TextView tvOptionTwo =  setView.findViewById(R.id.tv_option_two);
        TextView tvCancel =  setView.findViewById(R.id.tv_cancel);

        tvOptionOne.setOnClickListener(v -> {
            OrgListBean org = mSelectedOrgList.get(mSelectedOrgList.size() -1);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putString("orgId",org.getId());
            skipActivity("/person/EditOrgInfoActivity",bundle);
            dismissBottomDialog();
        });

        tvOptionTwo.setOnClickListener(v -> {
            handleDeleteOrg();
            dismissBottomDialog();
        });

        tvCancel.setOnClickListener(v -> dismissBottomDialog());

        showBottomDialog(setView);
    }

    /**
     * Chooses between a blocking notice and a confirm dialog, using the latest member response and
     * the hasChildren marker set by getOrgList.
     */
    private void handleDeleteOrg() {
        OrgListBean org = mSelectedOrgList.get(mSelectedOrgList.size() -1);
        String orgId = org.getId();
        String hasChildren = org.getHasChildren();
        // With no usable member data, it refetches and asks the user to retry instead of deciding
        // without it.
        if (mOrgPersonList == null) {
            getOrgPersonList(orgId);
            showInfo("部门人员加载失败，请重试");
            return;
        }
        boolean deleteBlocked = false;
        RxDialogSure rxDialogSure = new RxDialogSure(this);
        rxDialogSure.setTitle("确认删除部门");
        rxDialogSure.setContentColor("#999999");
        if (!mOrgPersonList.isEmpty()) {
            deleteBlocked=true;
            rxDialogSure.setContent("请先移除部门内所有人员再进行删除部门操作");
        }
        // Checked after the member test, so when both conditions hold, the child-department
        // message overwrites the member message.
        if (hasChildren != null) {
            deleteBlocked = true;
            rxDialogSure.setContent("请先移除子部门再进行删除部门操作");
        }
        if(deleteBlocked==false) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("确认删除部门");
            rxDialogSureCancel.setContent("删除部门后不可恢复，确认删除？");
            rxDialogSureCancel.setContentColor("#999999");
            rxDialogSureCancel.setCancelListener(v -> rxDialogSureCancel.dismiss());
            rxDialogSureCancel.setSureListener(v -> {
                // The delete request is sent only after the user confirms.
                delete(orgId);
                rxDialogSureCancel.dismiss();
            });
            rxDialogSureCancel.show();
        }else{
            rxDialogSure.setSureListener(v -> rxDialogSure.dismiss());
            rxDialogSure.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled. Code 300 is started only when the trail
        // has more than one entry, so after the edited department is popped, its parent remains as
        // the current entry.
        if (data != null) {
            if (requestCode == 300) {
                mSelectedOrgList.remove(mSelectedOrgList.size() - 1);
                mSelectedOrgAdapter.notifyDataSetChanged();
                tvTitle.setText(mSelectedOrgList.get(mSelectedOrgList.size() - 1).getLabel());
                getOrgList(mSelectedOrgList.get(mSelectedOrgList.size() - 1).getId());
            }
        }
    }

    /**
     * On success, pops the deleted department (the trail's last entry) and reloads its parent's
     * children. It then posts a type 0 event with the deleted id on the default EventBus, a type
     * that this activity's own subscriber ignores.
     */
    private void delete(final String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", id);
        ReqUtils.getService()
                .delOrg(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            showSuccess("删除成功");
                            mSelectedOrgList.remove(mSelectedOrgList.size() -1);
                            mSelectedOrgAdapter.notifyDataSetChanged();
                            getOrgList(mSelectedOrgList.get(mSelectedOrgList.size() -1).getId());
                            EventOrgAndPersonRefresh event = new EventOrgAndPersonRefresh();
                            event.setType(0);
                            event.setOrgId(id);
                            EventBus.getDefault().post(event);

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, so holding the key does not pop
        // several levels. A single-entry trail closes the screen; otherwise one level is popped,
        // as if the previous breadcrumb were tapped, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSelectedOrgList.size() == 1) {//直接结束页面
                closeActivity();
            } else {
                // lastIndex is taken before the removal, so lastIndex - 1 is the new last index. For
                // example, [A,B,C] gives lastIndex 2, leaving [A,B], and B is at index 1.
                int lastIndex = mSelectedOrgList.size() - 1;
                mSelectedOrgList.remove(lastIndex);
                tvTitle.setText(mSelectedOrgList.get(mSelectedOrgList.size() - 1).getLabel());
                mSelectedOrgAdapter.notifyDataSetChanged();
                OrgListBean lastOrg = mSelectedOrgList.get(lastIndex - 1);
                mSelectedChildOrgId = lastOrg.getId();
                getOrgList(mSelectedChildOrgId);
                getOrgPersonList(mSelectedChildOrgId);
                setBottomOperationPermission(lastOrg.getIsOperation());
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 接收部门及人员刷新事件
     *
     * @param eventOrgAndPersonRefresh 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOrgAndPersonRefresh(EventOrgAndPersonRefresh eventOrgAndPersonRefresh) {
        int type = eventOrgAndPersonRefresh.getType();// 0 删除部门 1 编辑部门
        if (type == 1) {//编辑部门
            String orgId = eventOrgAndPersonRefresh.getOrgId();
            String orgName = eventOrgAndPersonRefresh.getOrgName();
            String superOrgId = eventOrgAndPersonRefresh.getSuperOrgId();
            // Renames each trail entry with the edited id, updating the breadcrumb labels in
            // place.
            for(int j = 0;j<mSelectedOrgList.size();j++){
                OrgListBean org = mSelectedOrgList.get(j);
                if(org.getId().equals(orgId)){
                    org.setLabel(orgName);
                }
            }
            //判断父级部门
            OrgListBean org = mSelectedOrgList.get(mSelectedOrgList.size() -1);
            // Only the current (last) department's parent is compared. If it differs from
            // superOrgId, the trail is rebuilt.
            if(!org.getParentId().equals(superOrgId)){
                boolean parentFound = false;
                // Once the new parent is found, the current bean is inserted right after it and i
                // steps past it. Every later entry, including the old copy of the bean, is then
                // removed, with i-- compensating for the shift. For example, [A,B,C] with C moved
                // under A becomes [A,C,B,C], then [A,C].
                for(int i=0;i<mSelectedOrgList.size();i++){
                    String id = mSelectedOrgList.get(i).getId();
                    if(parentFound==true){
                        mSelectedOrgList.remove(i);
                        i--;
                    }else{
                        if(superOrgId.equals(id)){
                            i++;
                            mSelectedOrgList.add(i,org);
                            parentFound = true;
                        }
                    }
                }
                // If the new parent is not in the trail, the current department is dropped and the
                // entry before it becomes current.
                if(parentFound==false){
                    mSelectedOrgList.remove(mSelectedOrgList.size()-1);
                }
                getOrgList(mSelectedOrgList.get(mSelectedOrgList.size() -1).getId());
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
        }else if (type == 2) {
            String superOrgId = eventOrgAndPersonRefresh.getSuperOrgId();
            // The current department is re-read from the trail, so the comparison uses the trail's
            // last entry.
            mSelectedChildOrgId = mSelectedOrgList.get(mSelectedOrgList.size() -1).getId();
            if(mSelectedChildOrgId.equals(superOrgId)) {
                getOrgList(mSelectedChildOrgId);
            }
        }
    }
}
