/*
 * Shows a paged list of terminal exception notices (message type 7) and marks that type as read
 * when the screen first loads data. refreshData and load-more both go through getMsgList, which
 * advances the shared page counter before requesting and rolls it back on failure. On page 1 the
 * list is replaced, on later pages it is appended, and then a null separator is inserted before
 * the first entry with status 1. Tapping an entry opens its detail screen with the entry's batch
 * id.
 */
package com.valdario.vehicle.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ItemDecoration;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.TerminalMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Function: 终端异常通知
 */
@Route(path = RoutePath.TerminalMsgActivity)
public class TerminalMsgActivity extends ToolbarBaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private TerminalMsgAdapter mAdapter;
    /**
     * Shared with the adapter and may hold one null separator entry, so adapter positions index
     * this list including that null.
     */
    private List<MsgListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_msg;
    }

    @Override
    protected void initView() {
        setToolBarTitle("终端异常通知");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRv = findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new TerminalMsgAdapter(this);
        mRv.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        refreshData();
        handleMsgReade();
    }

    private void refreshData() {
        // Setting 0 here makes getMsgList request page 1, the value onSuccess checks before
        // clearing the list.
        mPage = 0;
        getMsgList();
    }

    private void getMsgList() {
        // Advanced before the request so load-more asks for the next page; onFailure steps it back
        // so a retry asks for the same page.
        mPage++;

        Map<String, Object> map = new HashMap<>();
        map.put("newsType", 7);//消息类型：终端异常通知
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);

        showLoading();
        ReqUtils.getService().getMsgList(map).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MsgListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<MsgListBean>> response) {
                        showLoadSuccess();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        // A non-success status stops the loading indicators but leaves the list as
                        // it was, and the page counter stays advanced.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MsgListBean> records = response.getData().getRecords();
                            // Only page 1 clears the list and updates the empty placeholder; later
                            // pages just append.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }

                            mList.addAll(records);

                            // 在第一条状态为1的消息前插入一个null作为分隔项
                            breakhere:
                            for (int i = 0; i < mList.size(); i++) {
                                MsgListBean msgListBean = mList.get(i);
                                if (msgListBean != null && msgListBean.getNewsStatus() == 1) {
                                    if (!mList.contains(null)) {
                                        mList.add(i, null);
                                    }
                                    break breakhere;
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


    private void handleMsgReade() {
        // Marks type 7 messages as read; both success and failure are ignored.
        ReqUtils.getService().msgReaded(7).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemChildClickListener(position -> {
            Bundle bundle = new Bundle();
            // The tapped entry's batch id is the only value passed to the detail screen.
            bundle.putString("batchNewId", mList.get(position).getBatchNewId());
            skipActivity("/vehicle/TerminalMsgDetailActivity", bundle);
        });

        // Pull-to-refresh restarts at page 1, while load-more fetches the page after the current
        // one.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMsgList());
    }
}
