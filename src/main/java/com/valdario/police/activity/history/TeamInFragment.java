/*
 * Shows a paged, pull-to-refresh list of history alarms fetched from the server, and opens an
 * alarm's detail or map screen from a row. initData creates mList and the adapter and loads the
 * first page. Refresh resets mPage to 1, and load-more reuses the current mPage; both go through
 * getData, which picks one of two request methods by the stored userType. Each successful reply
 * clears mList only on page 1, appends the records, advances mPage and redraws, which keeps mList,
 * mPage and the adapter in step. initEvent uses mAdapter, so initData must have run before it.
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

public class TeamInFragment extends BaseFragment {

    @BindView(R2.id.mRv)
    RecyclerView mRv;
    @BindView(R2.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AllAlertAdapter mAdapter;
    /**
     * Rows handed to mAdapter. Both click handlers read a row from this list by its adapter
     * position, so it must only change together with a notifyDataSetChanged call.
     */
    public List<UnreactedBean> mList;

    /**
     * Read once, when the fragment instance is created. getData treats "1", which is also the
     * default when nothing is stored, as one user type and any other value as the other.
     */
    private String isLeader = ShareUtils.getString("userType", "1");
    /**
     * Sent as the responseStatus filter in every request. It is public and not final, so a value
     * set from outside takes effect on the next request.
     */
    public String responseStatus = "13";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unreacted;
    }

    @Override
    protected void initView(View rootView) {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

        // A row tap opens the detail route, passing the row's id as alarmId.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("alarmId", mList.get(position).getId());
                skipActivity("/police/HistoryPoliceDetailActivity", bundle);
            }
        });

        // Only the address-update icon inside a row is handled. It opens the map route with the
        // row's coordinate string and id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
        // Load-more sends the current mPage. That value was already advanced by the previous
        // successful reply, so it points at the next page.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Resets paging and reloads. mList is not cleared here; the page-1 reply clears it, so the old
     * rows stay on screen until the reply arrives, and they remain if the request fails.
     */
    public void refshData() {
        mPage = 1;
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    protected void initData() {
        super.initData();
        // mPage and mPageSize are inherited from the base class. Starting at 1 makes the first
        // reply replace rows rather than append them.
        mPage = 1;
        mList = new ArrayList<>();
        mAdapter = new AllAlertAdapter(R.layout.item_all_alert, mList, getActivity());
        mRv.setAdapter(mAdapter);

        getData();
    }

    /**
     * Both branches share mPage, mList and mAdapter, so switching user type does not reset paging.
     */
    public void getData() {
        if (isLeader.equals("1")) {
            selectParticipationHistoryAlarm();
        } else {
            selectParticipationMiddleHistoryAlarm();
        }
    }

    /**
     * Builds a JSON body from the stored department and user ids, the status filter and the paging
     * pair. For example, after the first page loads, mPage is 2, so the next load-more sends
     * pageNo 2.
     */
    public void selectParticipationHistoryAlarm() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", ShareUtils.getString("departmentId"));
        map.put("responseStatus", responseStatus);
        map.put("userId", ShareUtils.getString("userId"));
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        String params = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        ReqUtils.getService().selectMiddleAllHistoryAlarm(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        // Both indicators are finished on every reply, because the same callback
                        // serves refresh and load-more and either one may be showing.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<UnreactedBean> data = response.getData().getRecords();
                            // Only the first page clears old rows and decides between the empty
                            // view and the list. On a later page an empty result just appends
                            // nothing.
                            if (mPage == 1) {
                                mList.clear();
                                if (data.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                } else {
                                    setCentreViewDismiss();
                                }

                            }
                            // mPage advances after every successful reply, empty or not. For
                            // example, 1 becomes 2 after the first page.
                            mPage++;
                            mList.addAll(response.getData().getRecords());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success status shows the server's message in the centre view
                            // and leaves mList and mPage unchanged.
                            setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // mPage is not advanced on failure, so the next load-more asks for the
                        // same page again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    /**
     * Runs when the stored userType is not "1". It builds the same body and handles the reply
     * exactly as selectParticipationHistoryAlarm does, so a change to paging or to empty handling
     * has to be made in both.
     */
    public void selectParticipationMiddleHistoryAlarm() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", ShareUtils.getString("departmentId"));
        map.put("responseStatus", responseStatus);
        map.put("userId", ShareUtils.getString("userId"));
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        String params = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        ReqUtils.getService().selectMiddleAllHistoryAlarm(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<UnreactedBean> data = response.getData().getRecords();
                            if (mPage == 1) {
                                mList.clear();
                                if (data.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                } else {
                                    setCentreViewDismiss();
                                }

                            }
                            mPage++;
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
