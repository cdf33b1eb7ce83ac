/*
 * Shows a paged, pull-to-refresh list of alarm history records, and opens a detail or map screen
 * when a row or its address icon is tapped. initData builds the list and adapter, then loads page
 * 1. Refresh resets the page counter to 1 and reloads, while load-more fetches the next page.
 * getData picks one of two request methods from the stored user type, and each posts the same JSON
 * filter map built from shared preferences plus the current page. Each reply stops both refresh
 * indicators before it is examined, and a successful one appends records to the shared list and
 * advances the page.
 */
package com.valdario.police.activity.history;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.AllAlertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllAlertFragment extends BaseFragment {
    @BindView(R2.id.mRv)
    RecyclerView mRv;
    @BindView(R2.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared with the adapter; the click handlers index it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    public List<UnreactedBean> mList;
    private AllAlertAdapter mAdapter;
    /**
     * Sent unchanged as the responseStatus filter in both requests; it is public, so callers can
     * set it before loading.
     */
    public String responseStatus = "13";
    /**
     * Read once when the fragment object is built, with "1" as the fallback. A value of exactly
     * "1" routes getData to selectAllHistoryAlarm, and anything else to
     * selectMiddleAllHistoryAlarm.
     */
    private String isLeader = ShareUtils.getString("userType", "1");

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unreacted;
    }

    @Override
    protected void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

        // Relies on mAdapter, which initData creates; the tapped row's id is passed as alarmId to
        // the detail screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("alarmId", mList.get(position).getId());
                skipActivity("/police/HistoryPoliceDetailActivity", bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the address-update icon is handled; other child clicks are ignored.
                if (view.getId() == R.id.img_address_update) {
                    Bundle bundle = new Bundle();
                    bundle.putString("latlon", mList.get(position).getCoordinate());
                    bundle.putString("alarmId", mList.get(position).getId());
                    skipActivity("/police/MapPlanActivity", bundle);
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refshData();
            }
        });

        // Load-more reuses mPage as already advanced by the last successful response, so it
        // requests the following page.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Setting mPage to 1 makes the next success handler clear mList before adding the new records,
     * so they replace the list rather than being appended.
     */
    public void refshData() {
        mPage = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    public void getData() {
        if (isLeader.equals("1")) {
            selectAllHistoryAlarm();
        } else {
            selectMiddleAllHistoryAlarm();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPage = 1;
        mList = new ArrayList<>();
        mAdapter = new AllAlertAdapter(R.layout.item_all_alert, mList, getActivity());
        mRv.setAdapter(mAdapter);
        getData();
    }

    /**
     * The request body carries department and user ids from shared preferences, the status filter,
     * the paging values and allStatus "1".
     */
    public void selectAllHistoryAlarm() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", ShareUtils.getString("departmentId"));
        map.put("responseStatus", responseStatus);
        map.put("userId", ShareUtils.getString("userId"));
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("allStatus", "1");

        String json = JsonUtil.beanToJson(map);
        // The map is serialized to JSON and sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The call is routed through RxSchedulers and bound to the fragment lifecycle via
        // bindLifecycle before onSuccess or onFailure run.
        ReqUtils.getService().selectMiddleAllHistoryAlarm(body).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {

            @Override
            public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                // Both indicators are stopped whatever the outcome, so neither spinner stays up
                // after a reply.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    List<UnreactedBean> records = response.getData().getRecords();
                    // The empty-state view is decided only from the first page; an empty later
                    // page just adds nothing.
                    if (mPage == 1) {
                        mList.clear();
                        if (records.isEmpty()) {
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        } else {
                            setCentreViewDismiss();
                        }
                    }
                    // For example, refresh sends pageNo 1, success sets mPage to 2, then load-more
                    // sends pageNo 2 and leaves mPage at 3. A failed or rejected reply skips this
                    // step, so the next load-more repeats the same page.
                    mPage = mPage + 1;
                    mList.addAll(response.getData().getRecords());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A non-success status shows the server's message in the centre view and
                    // leaves mList and mPage unchanged.
                    setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Network or parsing errors leave the list and page as they were and show the
                // generic server-error text.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
            }
        });
    }

    /**
     * Builds the same map and handles the reply the same way as selectAllHistoryAlarm; used when
     * the stored user type is not "1".
     */
    public void selectMiddleAllHistoryAlarm() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", ShareUtils.getString("departmentId"));
        map.put("responseStatus", responseStatus);
        map.put("userId", ShareUtils.getString("userId"));
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("allStatus", "1");

        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().selectMiddleAllHistoryAlarm(body).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {

            @Override
            public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    List<UnreactedBean> records = response.getData().getRecords();
                    if (mPage == 1) {
                        mList.clear();
                        if (records.isEmpty()) {
                            setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                        } else {
                            setCentreViewDismiss();
                        }
                    }
                    mPage = mPage + 1;
                    mList.addAll(response.getData().getRecords());
                    mAdapter.notifyDataSetChanged();
                } else {
                    setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
            }
        });
    }
}
