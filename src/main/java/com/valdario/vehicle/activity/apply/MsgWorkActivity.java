/*
 * Lists vehicle application records page by page, with pull-to-refresh, load-more, and agree or
 * turn actions on each row. Every load goes through refreshData and the shared page counter mPage.
 * A refresh or a successful status update resets the counter to 0 and reloads; load-more simply
 * calls refreshData again. Each current response fills or extends mList, which the adapter
 * displays, and most then report messages as read. Tapping a row opens the detail screen with that
 * row's record.
 */
package com.valdario.vehicle.activity.apply;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.MsgWorkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.MsgWorkActivity)
public class MsgWorkActivity extends ToolbarBaseActivity {

    private RecyclerView mRv;
    private SmartRefreshLayout mRefreshLayout;
    private MsgWorkAdapter mAdapter;
    /**
     * Backing list handed to the adapter. After a non-empty first page it starts with a null
     * entry, so adapter positions match mList indexes, that entry included.
     */
    private List<AppliedBean> mList;
    private Dialog mDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_work;
    }

    @Override
    protected void initView() {
        setToolBarTitle("工作通知");
        mRv = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgWorkAdapter(this);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Set to 0 so the increment in refreshData asks for pageNo 1.
        mPage = 0;
        refreshData();
    }

    public void refreshData() {
        // The page counter advances before the request and a failure rolls it back. For example,
        // after two loaded pages, load-more asks for pageNo 3. A reply to a page that a later
        // reset has replaced is dropped.
        mPage++;
        final int page = mPage;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage);
        params.put("pageSize", 10);
        String pramas = JsonUtil.beanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                pramas);

        ReqUtils.getService().carApplyList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<AppliedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<AppliedBean>> result) {
                        // Example: page 2 is in flight and the user pulls to refresh, so mPage
                        // becomes 1. When the page-2 reply arrives, 2 != 1, and it is ignored
                        // apart from stopping the load-more spinner.
                        if (page != mPage) {
                            mRefreshLayout.finishLoadMore();
                            return;
                        }
                        int status = result.getStatus();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(status)) {
                            setCentreViewDismiss();
                            mRv.setVisibility(View.VISIBLE);
                            PageBean<AppliedBean> data = result.getData();
                            List<AppliedBean> records = data.getRecords();
                            // Only the first page replaces the list; later pages append to it.
                            if (mPage == 1) {
                                mList.clear();
                                if (records == null || records.size() == 0) {
                                    mAdapter.setData(mList);
                                    mAdapter.notifyDataSetChanged();
                                    setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                                    return;
                                }
                                // A null entry goes in front of the first page's records and
                                // becomes the adapter's first row.
                                records.add(0, null);
                            }
                            // An empty later page adds nothing but leaves mPage advanced.
                            if (records != null && records.size() > 0) {
                                mList.addAll(records);
                                mAdapter.setData(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mPage == 1) {
                                setCentreViewShow(R.drawable.ic_common_empty, result.getMessage());
                            }
                            // A non-success status rolls the counter back, so the same page is
                            // asked for next time. The error view appears only for the first page.
                            mPage--;
                        }
                        // Reached after every current response except an empty first page; network
                        // failures skip it.
                        handleMsgReade();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (page != mPage) {
                            mRefreshLayout.finishLoadMore();
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // On the first page the list is hidden behind the error view. Later
                        // failures keep the rows already loaded visible.
                        if (mPage == 1) {
                            mRv.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "服务异常！");
                        }
                        mPage--;
                    }
                });
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new MsgWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes mList directly, the leading null entry included.
                bundle.putSerializable("data", mList.get(position));
                bundle.putSerializable("type","approved");
                skipActivity("/vehicle/AppliedDetailActivity", bundle);
            }

            @Override
            public void onAgree(int position) {
                // Agree sends relevanceType 2 and turn sends 3, each for the same record id.
                updateStatue(mList.get(position).getId(),2);
            }

            @Override
            public void onTurn(int position) {
                updateStatue(mList.get(position).getId(),3);
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            refreshData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshData();
        });
    }

    /**
     * 修改申请的审批状态
     */
    private void updateStatue(String id, int relevanceType) {
        // The loading dialog covers the update and is closed in both callbacks.
        mDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("relevanceType", relevanceType);

        String pramas = JsonUtil.beanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pramas);
        ReqUtils.getService().updateApplyList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        mDialog.dismiss();
                        int status = result.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("审批成功！");
                            // On success the list reloads from page 1, so it reflects the server's
                            // data after the update.
                            mPage = 0;
                            refreshData();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 消息已读
     */
    private void handleMsgReade() {
        // Both callbacks are empty, so the outcome of this request changes nothing on screen.
        ReqUtils.getService().msgReaded(3)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> e) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

}
