/*
 * Lets the user pick departments while browsing an organisation tree one level at a time, then
 * hands the picks back to the caller as a result. Three lists share state: a breadcrumb path of
 * the levels opened so far, the rows of the level being shown, and the chips of departments picked
 * so far. Checking a row adds it to the chips, and tapping a chip removes it and unchecks the
 * matching row. Each row load marks rows checked if they are already chips. With no "type" extra
 * the user may pick many and confirm from the toolbar; with a "type" the first checked row is
 * returned at once.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

@Route(path = RoutePath.SelectVisibleOrgActivity)
public class SelectVisibleOrgActivity extends ToolbarBaseActivity implements SelectOrgAdapter.OnItemClickListener {

    @BindView(R2.id.fm_org_selected_status)
    FrameLayout mFmOrgSelectedStatus;
    @BindView(R2.id.rv_org_selected_status)
    RecyclerView mRvOrgSelectedStatus;
    @BindView(R2.id.rv_selected_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_select_org)
    RecyclerView mRvSelectOrg;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Departments picked so far, shown as horizontal chips and returned under "selectedOrg"; it
     * may be seeded from the "selectedOrgList" extra.
     */
    private List<OrgListBean> mOrgSelectedStatusList;
    private LinearLayoutManager mOrgSelectedStatusManager;
    private OrgSelectedStatusAdapter mOrgSelectedStatusAdapter;

    /**
     * Breadcrumb path; index 0 is a root entry with no id, and later entries are the beans opened
     * through onNextLevelClick.
     */
    private List<OrgListBean> mSelectedOrgList;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private LinearLayoutManager mSelectedOrgManager;
    /**
     * Id of the level being listed, sent as departmentId; "0" stands for the root level.
     */
    private String mSelectedChildOrgId = "0";

    /**
     * Rows of the current level; replaced in place on each load so that the adapter keeps the same
     * list instance.
     */
    private List<OrgListBean> mSelectOrgList;
    private SelectOrgAdapter mSelectOrgAdapter;
    /**
     * Null means multi-select with a count on the right toolbar button; any value means single
     * pick, closing on the first check.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_org;
    }

    @Override
    protected void initView() {
        setToolBarTitle("选择部门");

        mOrgSelectedStatusList = new ArrayList<>();
        rlTitle.setVisibility(View.GONE);

        initRvSelectedStatusOrg();

        initRvSelectedOrg();

        initSelectOrg();

        // Extras are optional: with none, the screen starts with no chips and in multi-select
        // mode.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            List<OrgListBean> datas = (List<OrgListBean>) b.getSerializable("selectedOrgList");
            type = b.getString("type");
            if (datas != null) {
                mOrgSelectedStatusList.addAll(datas);
                mOrgSelectedStatusAdapter.notifyDataSetChanged();
                // Scrolls to the last chip so the newest pick is visible; with an empty list this
                // asks for position -1.
                mOrgSelectedStatusManager.scrollToPosition(mOrgSelectedStatusAdapter.getItemCount() - 1);
                mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
        if (type == null) {
            setTBRightFirstText(String.format("确认(%d)", mOrgSelectedStatusList.size()));
        }
    }

    private void initRvSelectedStatusOrg() {
        mOrgSelectedStatusManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvOrgSelectedStatus.setLayoutManager(mOrgSelectedStatusManager);

        mOrgSelectedStatusAdapter = new OrgSelectedStatusAdapter(this);
        mOrgSelectedStatusAdapter.setData(mOrgSelectedStatusList);
        // Both checks below use the list's own lookup: contains and indexOf, which find the bean
        // by equality rather than by position, so the row is unchecked only if that department is
        // on the level now shown.
        mOrgSelectedStatusAdapter.setOnItemClickListener(position -> {
            OrgListBean data = mOrgSelectedStatusList.get(position);
            if (mSelectOrgList.contains(data)) {
                OrgListBean orgListBean = mSelectOrgList.get(mSelectOrgList.indexOf(data));
                orgListBean.setChecked(false);
                mSelectOrgAdapter.notifyDataSetChanged();
            }
            mOrgSelectedStatusList.remove(position);
            mOrgSelectedStatusAdapter.notifyDataSetChanged();

            mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);
            if (type == null) {
                setTBRightFirstText(String.format("确认(%d)", mOrgSelectedStatusList.size()));
            }
        });
        mRvOrgSelectedStatus.setAdapter(mOrgSelectedStatusAdapter);
    }

    private void initRvSelectedOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // The root crumb gets only a label; its id is never read, because position 0 is forced to
        // "0" below.
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setLabel("组织");
        mSelectedOrgList.add(orgListBean);

        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Drops every crumb after the tapped one; for example with [root, A, B, C], tapping
            // index 1 removes indices 3 then 2, leaving [root, A], and A's children are loaded.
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

    private void initSelectOrg() {
        mRvSelectOrg.setLayoutManager(new LinearLayoutManager(this));
        mSelectOrgList = new ArrayList<>();
        mSelectOrgAdapter = new SelectOrgAdapter(this);
        mSelectOrgAdapter.setData(mSelectOrgList);
        mSelectOrgAdapter.setOnItemClickListener(this);
        mRvSelectOrg.setAdapter(mSelectOrgAdapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // The first load uses the initial "0", so the root level appears first.
        getOrgList(mSelectedChildOrgId);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        if (type == null) {
            handleSure();
        }
    }

    /**
     * Returns the whole chip list with RESULT_OK; only reachable in multi-select mode.
     */
    private void handleSure() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedOrg", (Serializable) mOrgSelectedStatusList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    /**
     * Posts {departmentId, name:""} as JSON and, on a success status, replaces the rows with the
     * children of orgId.
     */
    private void getOrgList(String orgId) {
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
                    public void onSuccess(EntityObject<List<OrgListBean>> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            List<OrgListBean> data = entityObject.getData();
                            // The empty-state view is shown only when the root level comes back
                            // empty; an empty sub-level just shows no rows.
                            if ("0".equals(orgId) && (data == null || data.isEmpty())) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            }
                            mSelectOrgList.clear();
                            if (data != null) {
                                mSelectOrgList.addAll(data);
                            }
                            // Every loaded row gets isOperation 1, and rows already among the
                            // chips are checked again, so picks survive moving between levels.
                            for (int k = 0; k < mSelectOrgList.size(); k++) {
                                OrgListBean orgListBean = mSelectOrgList.get(k);
                                orgListBean.setIsOperation(1);
                                if (mOrgSelectedStatusList.contains(orgListBean)){
                                    orgListBean.setChecked(true);
                                }
                            }
                            mSelectOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure the rows are cleared and the user gets a notice, so the list
                    // never shows a level other than the one in the breadcrumb.
                    @Override
                    public void onFailure(Throwable e) {
                        mSelectOrgList.clear();
                        mSelectOrgAdapter.notifyDataSetChanged();
                        showInfo("加载失败");
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        OrgListBean orgListBean = mSelectOrgList.get(position);
        // A row whose isOperation is null is refused with a notice and left unchanged.
        if (orgListBean.getIsOperation() == null) {
            showInfo("权限不足");
            return;
        }

        // isChecked is the state before the tap, so !isChecked means the row has just been
        // checked.
        boolean isChecked = orgListBean.isChecked();
        orgListBean.setChecked(!isChecked);
        mSelectOrgAdapter.notifyDataSetChanged();
        if (!isChecked) {
            if (type != null) {
                // Single-pick mode replaces any earlier chips with just this row and finishes with
                // it as the result.
                mOrgSelectedStatusList.clear();
                mOrgSelectedStatusList.add(orgListBean);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedOrg", (Serializable) mOrgSelectedStatusList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                closeActivity();
            } else {
                mOrgSelectedStatusList.add(orgListBean);
            }
        } else {
            // Removes the chip equal to this row, found by equality as in the chip click handler.
            mOrgSelectedStatusList.remove(orgListBean);
        }
        mOrgSelectedStatusAdapter.notifyDataSetChanged();
        mOrgSelectedStatusManager.scrollToPosition(mOrgSelectedStatusAdapter.getItemCount() - 1);
        mFmOrgSelectedStatus.setVisibility(mOrgSelectedStatusList.isEmpty() ? View.GONE : View.VISIBLE);
        if (type == null) {
            setTBRightFirstText(String.format("确认(%d)", mOrgSelectedStatusList.size()));
        }
    }

    /**
     * Opens a row's children; the crumb is added only if not already in the path, but the level is
     * reloaded either way.
     */
    @Override
    public void onNextLevelClick(int position) {
        OrgListBean bean = mSelectOrgList.get(position);
        if (!mSelectedOrgList.contains(bean)) {
            mSelectedOrgList.add(bean);
            mSelectedOrgAdapter.notifyDataSetChanged();
            mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
        }
        mSelectedChildOrgId = bean.getId();
        getOrgList(mSelectedChildOrgId);
    }
}
