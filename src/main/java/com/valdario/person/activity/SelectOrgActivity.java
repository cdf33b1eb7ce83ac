/*
 * Lets the user browse a department tree one level at a time and pick several departments, then
 * returns the picks to the caller. Three lists drive three RecyclerViews: the picked departments
 * in a horizontal strip, the breadcrumb path from the root label down to the current level, and
 * the children of the current level fetched from the server. getOrgList replaces the child list
 * for a department id and re-checks any child already picked, so ticks survive moving between
 * levels. Picks passed in the starting intent are preloaded, and the confirm button hands back the
 * picked list with RESULT_OK.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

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
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.OrgSelectedStatusAdapter;
import com.valdario.person.adapter.SelectOrgAdapter;
import com.valdario.person.adapter.SelectedOrgAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.SelectOrgActivity)
public class SelectOrgActivity extends ToolbarBaseActivity implements SelectOrgAdapter.OnItemClickListener {

    @BindView(R2.id.rv_org_selected_status)
    RecyclerView mRvOrgSelectedStatus;
    @BindView(R2.id.fm_org_selected_status)
    FrameLayout mFmOrgSelectedStatus;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_select_org)
    RecyclerView mRvSelectOrg;
    @BindView(R2.id.ib_close)
    ImageButton ibClose;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;


    /**
     * Picked departments. A pick made in the child list adds that same bean object, and removal
     * and tick matching go through equals.
     */
    private OrgSelectedStatusAdapter mOrgSelectedStatusAdapter;
    private List<OrgListBean> mOrgSelectedStatusList;
    private LinearLayoutManager mOrgSelectedStatusManager;

    private SelectedOrgAdapter mSelectedOrgAdapter;
    /**
     * Breadcrumb path. Index 0 is always the root label entry, which has no id set.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;

    private SelectOrgAdapter mSelectOrgAdapter;
    /**
     * Children of the current level. Each successful getOrgList reply replaces them all.
     */
    private List<OrgListBean> mSelectOrgList;

    /**
     * Department id of the current level. "0" is the id the code sends for the root.
     */
    private String mSelectedChildOrgId = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_org;
    }

    @Override
    protected void initView() {
        setToolBarTitle("选择部门");
        setToolBarHide();
        // These builders create the lists and adapters that the preload below writes into, so they
        // must run before it.
        initRvSelectedStatusOrg();
        initRvSelectedOrg();
        initSelectOrg();
        tvSure.setTextSize(12);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // Preloaded picks from the caller under "selectedOrgList". Nothing in the child list is
        // ticked yet; it fills later in getOrgList, which marks the matches.
        List<OrgListBean> selectedOrgList = (List<OrgListBean>) bundle.getSerializable("selectedOrgList");
        if (selectedOrgList != null) {
            mOrgSelectedStatusList.addAll(selectedOrgList);
            mOrgSelectedStatusAdapter.notifyDataSetChanged();
            // Scrolls the strip to its newest entry.
            mOrgSelectedStatusManager.scrollToPosition(mOrgSelectedStatusAdapter.getItemCount() - 1);
            mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);
            setSureStatue();
        }
    }

    private void initRvSelectedStatusOrg() {
        mOrgSelectedStatusManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvOrgSelectedStatus.setLayoutManager(mOrgSelectedStatusManager);
        mOrgSelectedStatusList = new ArrayList<>();
        mOrgSelectedStatusAdapter = new OrgSelectedStatusAdapter(this);
        mOrgSelectedStatusAdapter.setData(mOrgSelectedStatusList);
        // Tapping a chip unpicks it. Its tick in the visible child list is cleared if that level
        // holds an equal bean, then it leaves the strip, which hides when empty.
        mOrgSelectedStatusAdapter.setOnItemClickListener(position -> {
            OrgListBean orgListBean = mOrgSelectedStatusList.get(position);
            if (mSelectOrgList.contains(orgListBean)) {
                mSelectOrgList.get(mSelectOrgList.indexOf(orgListBean)).setChecked(false);
                mSelectOrgAdapter.notifyDataSetChanged();
            }
            mOrgSelectedStatusList.remove(position);
            mOrgSelectedStatusAdapter.notifyDataSetChanged();
            mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);

            setSureStatue();
        });
        mRvOrgSelectedStatus.setAdapter(mOrgSelectedStatusAdapter);
    }

    /**
     * Keeps the confirm label showing the pick count, e.g. "确认(3)" for three picks, and enables
     * the button only when at least one department is picked.
     */
    private void setSureStatue() {
        tvSure.setText(String.format("确认(%d)", mOrgSelectedStatusList.size()));

        if (mOrgSelectedStatusList.size() > 0) {
            tvSure.setEnable(true);
        } else {
            tvSure.setEnable(false);
        }
    }

    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // Root entry with only a label. Its id is never used, because tapping position 0 forces
        // "0".
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setLabel("组织");
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // Tapping a breadcrumb drops every entry after it and reloads that level. With path [root,
        // A, B], tapping position 1 removes B and loads A's children.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            mSelectedChildOrgId = mSelectedOrgList.get(position).getId();
            if (position == 0) mSelectedChildOrgId = "0";
            getOrgList(mSelectedChildOrgId);
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    private void initSelectOrg() {
        mRvSelectOrg.setLayoutManager(new LinearLayoutManager(this));
        mSelectOrgList = new ArrayList<>();
        mSelectOrgAdapter = new SelectOrgAdapter(this);
        mSelectOrgAdapter.setData(mSelectOrgList);
        mSelectOrgAdapter.setOnItemClickListener(this);
        mRvSelectOrg.setAdapter(mSelectOrgAdapter);
    }

    @Override
    protected void initData() {
        // The first load shows the root level.
        getOrgList(mSelectedChildOrgId);
    }


    @Override
    protected void initEvent() {
        ibClose.setOnClickListener(v -> closeActivity());

        tvSure.setOnClickListener(v -> handleSure());
    }

    /**
     * Hands the picked list back under "selectedOrg". The cast holds because the field is always
     * an ArrayList.
     */
    private void handleSure() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedOrg", (Serializable) mOrgSelectedStatusList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    private void getOrgList(final String orgId) {
        Map<String, Object> map = new HashMap<>();
        // The body is JSON {"departmentId": id, "name": ""}, posted as application/json.
        map.put("departmentId", orgId);
        map.put("name", "");

        String data = JsonUtil.beanToJson(map);
        // 创建一个RequestBody对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        ReqUtils.getService().getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> orgListBeans = response.getData();
                            // The empty view appears only for an empty root. An empty deeper level
                            // just shows an empty list.
                            if ("0".equals(orgId)) {
                                if (orgListBeans == null || orgListBeans.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                }
                            }
                            // On a success status the child list is replaced. On any other status
                            // it stays as it was.
                            mSelectOrgList.clear();
                            if (orgListBeans != null) mSelectOrgList.addAll(orgListBeans);
                            for (int i = 0; i < mSelectOrgList.size(); i++) {
                                OrgListBean orgListBean = mSelectOrgList.get(i);
                                // Restores ticks for children already picked, matched by equals,
                                // so returning to a level shows the earlier picks.
                                if (mOrgSelectedStatusList.contains(orgListBean)) {
                                    orgListBean.setChecked(true);
                                }
                            }
                            mSelectOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the previous level's children are cleared, since both callers
                        // have already moved the breadcrumb to the new level.
                        mSelectOrgList.clear();
                        mSelectOrgAdapter.notifyDataSetChanged();
                        showInfo("加载失败");
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        OrgListBean org = mSelectOrgList.get(position);
        // A child with no isOperation value cannot be picked. The user sees "权限不足" and nothing
        // changes.
        if (org.getIsOperation() == null) {
            showInfo("权限不足");
            return;
        }
        // Toggles the tick and mirrors it in the strip: checking appends the bean, and unchecking
        // removes the equal entry.
        org.setChecked(!org.isChecked());
        mSelectOrgAdapter.notifyDataSetChanged();
        if (org.isChecked()) {
            mOrgSelectedStatusList.add(org);
        } else {
            mOrgSelectedStatusList.remove(org);
        }
        mOrgSelectedStatusAdapter.notifyDataSetChanged();
        mOrgSelectedStatusManager.scrollToPosition(mOrgSelectedStatusAdapter.getItemCount() - 1);
        mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);

        setSureStatue();
    }

    @Override
    public void onNextLevelClick(int position) {
        // Drilling into a child appends it to the breadcrumb unless an equal entry is already
        // there, then loads its children.
        OrgListBean orgListBean = mSelectOrgList.get(position);
        if (!mSelectedOrgList.contains(orgListBean)) {
            mSelectedOrgList.add(orgListBean);
            mSelectedOrgAdapter.notifyDataSetChanged();
            mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
        }
        mSelectedChildOrgId = orgListBean.getId();
        getOrgList(mSelectedChildOrgId);
    }
}
