/*
 * Lists warehousing notices page by page, with pull-to-refresh and load-more, and marks them read
 * when the screen opens. getMsgList fills mList and inserts a single null placeholder before the
 * first notice whose newsStatus is 1. The adapter renders from that same list, so click positions
 * index straight into mList. A left tap opens the detail screen read-only. A right tap first asks
 * the server whether the batch can be warehoused and opens the detail screen in warehousing mode
 * only if it can, refreshing the list otherwise.
 */
package com.valdario.space.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.MsgListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.adapter.WarehouseMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.WarehouseMsgActivity)
public class WarehouseMsgActivity extends ToolbarBaseActivity {
    @BindView(4872)
    SmartRefreshLayout mRefreshLayout;
    @BindView(4925)
    RecyclerView mRv;
    private WarehouseMsgAdapter mAdapter;
    private List<MsgListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_msg;

    }

    @Override
    protected void initView() {
        setToolBarTitle("入库通知");
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WarehouseMsgAdapter(this);
        mList = new ArrayList<>();
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Loads the first page and sends the mark-read call side by side; the result of the read
        // call is ignored.
        refreshData();
        handleMsgReade();
    }

    private void refreshData() {
        // mPage is an inherited paging field. Resetting it to 0 lets getMsgList step it to 1, and
        // page 1 clears the list on success.
        mPage = 0;
        getMsgList();
    }

    private void getMsgList() {
        // The page is stepped before the request, so each call asks for the next page. onFailure
        // steps it back so the same page is asked for again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("newsType", 10);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        showLoading();
        ReqUtils.getService().getMsgList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MsgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MsgListBean>> object) {
                        showLoadSuccess();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            List<MsgListBean> records = object.getData().getRecords();
                            // Page 1 replaces the list and toggles the empty view; later pages
                            // only append.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(records);
                            // 在第一条 newsStatus 为 1 的消息前插入一个 null 占位项（只插一次）
                            for (int i = 0; i < mList.size(); i++) {
                                // Example: A (status 0), B (1), C (1) becomes A, null, B, C. On a
                                // later page the loop still stops at the first match but finds the
                                // null already present and inserts nothing.
                                if (mList.get(i) != null && mList.get(i).getNewsStatus() == 1) {
                                    if (!mList.contains(null)) {
                                        mList.add(i, null);
                                    }
                                    break;
                                }
                            }
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        mPage--;
                    }
                });
    }

    /**
     * Marks news type 10 as read. Both callbacks are empty, so a failure passes silently.
     */
    private void handleMsgReade() {
        ReqUtils.getService().msgReaded(10)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                    }
                });
    }

    /**
     * 检查该批次能否入库，可以则进入入库页，否则刷新列表
     */
    private void getAllotEquipWarehousing(final int position) {
        showLoading();
        final MsgListBean clickedBean = mList.get(position);
        ReqUtils.getService().getAllotEquipWarehousing(clickedBean.getBatchNewId()).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The item is captured when the request starts, so a later list
                            // change does not alter it.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putSerializable("data", clickedBean);
                            skipActivity("/space/WarehouseDetailActivity", bundle);
                        } else if (response.getStatus() == 500) {
                            showInfo(response.getMessage());
                            refreshData();
                        } else {
                            refreshData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed check also refreshes the list so it reflects the batch's
                        // current state.
                        showLoadSuccess();
                        refreshData();
                    }
                });
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new WarehouseMsgAdapter.OnItemChildClickListener() {
            @Override
            public void onLeftClick(int position) {
                // No type extra is put, so the detail screen falls back to 0 and opens read-only.
                MsgListBean msgListBean = mList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", msgListBean);
                skipActivity("/space/WarehouseDetailActivity", bundle);

            }

            @Override
            public void onRightClick(int position) {
                getAllotEquipWarehousing(position);
            }
        });
        // Pull-to-refresh restarts at page 1; load-more requests the page after mPage.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> getMsgList());
    }
}
