/*
 * Screen that browses the organization tree level by level and returns the organization the user
 * picks as a superior. A horizontal breadcrumb list, starting from a root entry, records the path.
 * The lower list shows the children of the current level, as loaded by getOrgList. Entering a
 * level appends to the breadcrumb, while a breadcrumb click or the back key trims it and reloads
 * the level left at the end, with "0" standing for the root. The organization passed in as orgId
 * is filtered from every loaded level, so it cannot be chosen as its own superior.
 */
package com.valdario.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.SelectOrgAdapter;
import com.valdario.person.adapter.SelectedOrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.SelectSuperiorOrgActivity)
public class SelectSuperiorOrgActivity extends ToolbarBaseActivity implements SelectOrgAdapter.OnItemClickListener {

    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_select_org)
    RecyclerView mRvSelectOrg;

    private String mOrgId;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private SelectOrgAdapter mSelectOrgAdapter;
    private List<OrgListBean> mSelectedOrgList, mSelectOrgList;
    /**
     * ID of the level currently shown. "0" means the root, which is also what initData loads
     * first.
     */
    private String mSelectedChildOrgId = "0";
    private LinearLayoutManager mSelectedOrgManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_superior_org;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when no extras arrive, and then no organization is filtered out.
            mOrgId = bundle.getString("orgId");
        }
        setToolBarTitle("选择上级部门");
        initRvSelectedOrg();
        initSelectOrg();
    }

    // 初始化顶部导航栏
    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // The root breadcrumb has only a label and no ID, so the handlers below map index 0 to "0"
        // instead of reading its ID.
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setLabel("组织");
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Drops every entry after the clicked one. Clicking index 2 of four entries removes
            // index 3 and reloads the level of index 2.
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            mSelectedChildOrgId = mSelectedOrgList.get(position).getId();
            if (position == 0) {
                mSelectedChildOrgId = "0";
            }
            getOrgList(mSelectedChildOrgId);
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    // 初始化列表内容
    private void initSelectOrg() {
        mRvSelectOrg.setLayoutManager(new LinearLayoutManager(this));
        mSelectOrgList = new ArrayList<>();
        mSelectOrgAdapter = new SelectOrgAdapter(this);
        mSelectOrgAdapter.setData(mSelectOrgList);
        mSelectOrgAdapter.setCbGone();
        mSelectOrgAdapter.setOnItemClickListener(this);
        mRvSelectOrg.setAdapter(mSelectOrgAdapter);
    }

    @Override
    protected void initData() {
        getOrgList(mSelectedChildOrgId);
    }

    private void getOrgList(final String orgId) {
        Map<String, String> map = new HashMap<>();
        map.put("departmentId", orgId);
        // Sends an empty name together with the department ID, serialized as a JSON request body.
        map.put("name", "");
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService()
                .getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> data = response.getData();
                            // The empty-state view is shown only for an empty root; an empty
                            // sub-level just leaves the list blank.
                            if ("0".equals(orgId)) {
                                if (data == null || data.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                }
                            }
                            // 过滤掉当前组织自身，避免选为自己的上级
                            if (mOrgId != null && data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    String id = data.get(i).getId();
                                    // Removes at most the first match and then stops, since the
                                    // indexes shift after a removal.
                                    if (mOrgId.equals(id)) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                            }
                            // Cleared and refilled in place rather than replaced, since this list
                            // object is the one handed to the adapter's setData.
                            mSelectOrgList.clear();
                            if (data != null) {
                                mSelectOrgList.addAll(data);
                            }
                            mSelectOrgAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the list is emptied rather than left showing the previous
                        // level.
                        mSelectOrgList.clear();
                        mSelectOrgAdapter.notifyDataSetChanged();
                        showInfo("加载失败");
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    // 点击组织item，返回选择的上级组织
    @Override
    public void onItemClick(int position) {
        OrgListBean orgListBean = mSelectOrgList.get(position);
        // An item with no operation flag is refused with a notice, and the screen stays open.
        if (orgListBean.getIsOperation() == null) {
            showInfo("权限不足");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orgListBean", orgListBean);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    // 进入组织内部部门，获取部门列表
    @Override
    public void onNextLevelClick(int position) {
        OrgListBean orgListBean = mSelectOrgList.get(position);
        // Skips appending when the entry is already in the path, but still loads its children.
        if (!mSelectedOrgList.contains(orgListBean)) {
            mSelectedOrgList.add(orgListBean);
            mSelectedOrgAdapter.notifyDataSetChanged();
            // Scrolls the breadcrumb to its new last entry so the current level is visible.
            mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
        }
        mSelectedChildOrgId = orgListBean.getId();
        getOrgList(mSelectedChildOrgId);
    }

    /**
     * 按下返回上一级组织
     *
     * @param keyCode 返回剪头
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ((event.getRepeatCount() == 0))) {
            // At the root the screen closes; deeper in the tree, one level is popped. With three
            // entries, index 2 is removed and index 1's level loads. With two entries, the root
            // ("0") loads.
            if (mSelectedOrgList.size() == 1) {
                closeActivity();
            } else {
                int position = mSelectedOrgList.size() - 1;
                mSelectedOrgList.remove(position);
                mSelectedOrgAdapter.notifyDataSetChanged();
                mSelectedChildOrgId = mSelectedOrgList.get(position - 1).getId();
                if (position - 1 == 0) {
                    mSelectedChildOrgId = "0";
                }
                getOrgList(mSelectedChildOrgId);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
