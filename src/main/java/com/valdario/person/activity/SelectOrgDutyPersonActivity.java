/*
 * Shows the people of one department, given by the "orgId" extra, and returns the tapped person to
 * the caller with RESULT_OK under "orgPersonListBean". getOrgPersonList queries the server with
 * the department id and the current search text. Each typed change and each pull-to-refresh resets
 * the inherited page counter, so the reply replaces the list instead of being appended. Load-more
 * is turned off.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.SearchEditText;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.OrgPersonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.SelectOrgDutyPersonActivity)
public class SelectOrgDutyPersonActivity extends ToolbarBaseActivity {

    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.rv_org_person)
    RecyclerView mRvOrgPerson;
    @BindView(R2.id.ll_org_person)
    LinearLayout mLlOrgPerson;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private OrgPersonAdapter mOrgPersonAdapter;
    private List<OrgPersonListBean> mOrgPersonList;
    private String mOrgId;
    private String searchText = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_org_duty_person;
    }

    @Override
    protected void initView() {
        // Expects the extras to carry "orgId". It is sent unchanged as departmentId in every
        // request.
        mOrgId = getIntent().getExtras().getString("orgId");

        setToolBarTitle("选择负责人");
        initRvOrgPerson();
    }

    private void initRvOrgPerson() {
        mRvOrgPerson.setLayoutManager(new LinearLayoutManager(this));
        mOrgPersonList = new ArrayList<>();
        mOrgPersonAdapter = new OrgPersonAdapter(this);
        mOrgPersonAdapter.setData(mOrgPersonList);
        mOrgPersonAdapter.hideRightArrow();
        // A tap closes the screen at once and returns that person's bean.
        mOrgPersonAdapter.setOnItemClickListener(position -> {
            OrgPersonListBean orgPerson = mOrgPersonList.get(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orgPersonListBean", orgPerson);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            closeActivity();
        });
        mRvOrgPerson.setAdapter(mOrgPersonAdapter);
    }

    @Override
    protected void initData() {
        getOrgPersonList();
    }

    private void getOrgPersonList() {
        // The page counter is bumped before the request. Refresh and search set it to 0 first, so
        // their reply counts as page 1.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", mOrgId);
        map.put("name", searchText);

        ReqUtils.getService().getDepartmentPrincipal(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgPersonListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgPersonListBean>> response) {
                        // Refresh and load-more spinners stop on any reply, including one whose
                        // status is a failure.
                        showLoadSuccess();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgPersonListBean> personListBeans = response.getData();
                            // On page 1 the list is cleared, then either the empty view or the
                            // list container is shown, depending on whether the reply is empty.
                            // Later pages would only append.
                            if (mPage == 1) {
                                mOrgPersonList.clear();
                                if (personListBeans.isEmpty()) {
                                    mLlOrgPerson.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    mLlOrgPerson.setVisibility(View.VISIBLE);
                                    setCentreViewDismiss();
                                }
                            }
                            mOrgPersonList.addAll(personListBeans);
                            mOrgPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Passing false marks the refresh and load-more as failed. The current
                        // list stays on screen.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        Toast.makeText(SelectOrgDutyPersonActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            getOrgPersonList();
        });

        // Would append the next page, but load-more is disabled just below.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getOrgPersonList();
        });
        // The department request returns the whole list in one reply, so there is no further page.
        mRefreshLayout.setEnableLoadMore(false);

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every keystroke starts a new search. Empty text sends "" as the name, and the page
            // reset makes the reply replace the list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchText = s.toString();
                } else {
                    searchText = "";
                }
                mPage = 0;
                getOrgPersonList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
