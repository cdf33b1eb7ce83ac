/*
 * Lists carApplyList records requested with type 2 and lets the user pass or reject an entry from
 * the buttons in its row. Paging follows the inherited mPage scheme: refreshData raises mPage
 * before each call, a reset to 0 restarts from page 1, stale replies are ignored, and failures
 * step mPage back. updateStatue shows a loading dialog and posts an id with the value 2 or 3 to
 * updateApplyList. A successful reply fetches the list again from page 1.
 */
package com.valdario.vehicle.activity.apply;

import android.app.Dialog;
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
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.IAppliedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IApprovedFragment extends BaseFragment {
    public String search = "";
    public int relevanceType;
    /**
     * Created in initView; updateStatue shows it, so initView must run before any approval.
     */
    private Dialog mDialog;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private IAppliedAdapter mAdapter;
    private List<AppliedBean> mList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_applied;
    }

    @Override
    protected void initView(View view) {
        mDialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Mode "2" pairs with the type 2 that refreshData sends.
        mAdapter = new IAppliedAdapter(R.layout.item_applied, mList, "2");
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPage = 0;
        refreshData();
    }

    /**
     * Resets paging so the next refreshData asks for page 1 and its reply replaces mList.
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
        // Raised before the request, so a counter reset to 0 becomes page 1 and each load-more
        // asks for the next page.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        // Page number captured for this request and compared with mPage in both callbacks.
        final int page = mPage;
        map.put("pageNo", mPage);
        map.put("pageSize", 10);
        map.put("relevanceType", relevanceType);
        map.put("search", search);
        map.put("type", 2);
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().carApplyList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<AppliedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<AppliedBean>> response) {
                        // Ignores a reply once a newer request has moved mPage; for example, a
                        // page-2 reply that arrives after a refresh has set mPage to 1 is dropped.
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
                            // The first page clears the list and shows the empty view when no
                            // records came back; later pages only append.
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
                            // Steps the counter back so the next load-more asks for the same page
                            // again.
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
                        // Only a failed first page hides the list; rows from earlier pages stay
                        // visible if a later page fails.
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
            bundle.putSerializable("data", mList.get(position));
            // Besides the record, the detail screen receives type "approved", which the
            // applied-list fragment does not send.
            bundle.putSerializable("type", "approved");
            skipActivity("/vehicle/AppliedDetailActivity", bundle);
        });

        //通过，驳回  按钮点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The button id decides the value sent: btn_agree sends 2 and btn_reject sends 3. Any
            // other child view does nothing.
            if (view.getId() == R.id.btn_agree) {
                //通过
                updateStatue(mList.get(position).getId(), 2);
            } else if (view.getId() == R.id.btn_reject) {
                //驳回
                updateStatue(mList.get(position).getId(), 3);
            }
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 0;
            refreshData();
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshData();
        });
    }

    /**
     * The relevanceType parameter shadows the field and is only the value posted with id; the
     * field used as the list filter is not changed.
     */
    private void updateStatue(String id, int relevanceType) {
        // Shown before the request; both callbacks dismiss it.
        mDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("relevanceType", relevanceType);
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().updateApplyList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        mDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("审批成功！");
                            // After a successful approval, resetting to 0 makes refreshData fetch
                            // page 1 and replace the whole list.
                            mPage = 0;
                            refreshData();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure closes the dialog and shows an error, and the list stays as it
                        // was.
                        mDialog.dismiss();
                        showError("服务异常！");
                    }
                });
    }
}
