/*
 * Shows a paged list of records fetched from carApplyList with type 1, with pull-to-refresh,
 * load-more and a tap that opens the detail screen. initView builds the RecyclerView and an
 * adapter around one shared list. initData and both setters restart at page 1. refreshData posts
 * pageNo, pageSize 10, relevanceType, search and type as JSON. Paging relies on the inherited
 * mPage: refreshData raises it before each request, replies that are no longer current are
 * dropped, and failures step it back so the same page is requested again.
 */
package com.valdario.vehicle.activity.apply;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.IAppliedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我申请的
 */
public class IAppliedFragment extends BaseFragment {
    /**
     * Sent as-is in every request; assigning it directly takes effect only on the next
     * refreshData, while setSearchKey also restarts from page 1.
     */
    public String search = "";
    public int relevanceType;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private IAppliedAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; each reply clears or appends to it and then hands the
     * same list back to the adapter.
     */
    private List<AppliedBean> mList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_applied;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets mode "1" and the request sends type 1; the approved-list fragment uses
        // "2" and type 2 with the same layouts.
        mAdapter = new IAppliedAdapter(R.layout.item_applied, mList, "1");
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        mPage = 0;
        refreshData();
    }

    /**
     * Setting mPage to 0 makes refreshData request page 1, and that reply clears mList before
     * adding records.
     */
    public void setRelevanceType(int relevanceType) {
        this.relevanceType = relevanceType;
        mPage = 0;
        refreshData();
    }

    public void setSearchKey(String key) {
        this.search = key;
        mPage = 0;
        refreshData();
    }

    public void refreshData() {
        // The counter is raised before the request, so a reset to 0 asks for page 1, and a
        // load-more after page 2 asks for page 3.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        final int page = mPage;
        map.put("pageNo", mPage);
        map.put("pageSize", 10);
        map.put("relevanceType", relevanceType);
        map.put("search", search);
        map.put("type", 1);
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().carApplyList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<AppliedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<AppliedBean>> response) {
                        // Drops stale replies. If a refresh sets mPage to 1 and load-more raises
                        // it to 2 before the page-1 reply arrives, that reply compares 1 with 2
                        // and is ignored.
                        if (page != mPage) {
                            return;
                        }
                        int status = response.getStatus();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(status)) {
                            setCentreViewDismiss();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            List<AppliedBean> records = response.getData().getRecords();
                            // Page 1 replaces the list and later pages only append. An empty first
                            // page leaves the adapter empty and shows the empty view.
                            if (mPage == 1) {
                                mList.clear();
                                if (records == null || records.size() == 0) {
                                    mAdapter.setNewData(mList);
                                    mAdapter.notifyDataSetChanged();
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                }
                            }
                            if (records != null && records.size() > 0) {
                                mList.addAll(records);
                                mAdapter.setNewData(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mPage == 1) {
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            }
                            // Rolls the counter back so the next load-more asks for the same page
                            // again; for example, a failed page 3 leaves mPage at 2.
                            mPage--;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (page != mPage) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Only a failed first page hides the list and shows the error view; a
                        // failed later page keeps the rows already loaded.
                        if (mPage == 1) {
                            mRecyclerView.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "服务异常！");
                        }
                        mPage--;
                    }
                });

    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The tapped record from mList is passed to the detail screen under the key data.
            bundle.putSerializable("data", mList.get(position));
            skipActivity("/vehicle/AppliedDetailActivity", bundle);
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            refreshData();
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more does not reset mPage, so it requests the page after the last one that
            // loaded.
            refreshData();
        });
    }
}
