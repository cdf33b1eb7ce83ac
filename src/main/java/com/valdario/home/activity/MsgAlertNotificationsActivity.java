/*
 * Runs a paged list screen whose only paging state is the page counter. initData resets to page
 * one, fetches notices and sends the read mark; load-more raises the page and fetches again. Both
 * paths end in one success or failure handler, which edits the shared mList and then redraws the
 * adapter that was given the same list. Every failure steps the counter back, so the next
 * load-more retries the page that failed. A trailing marker row closes the list once the server's
 * total is reached, and the row-click handler ignores that row.
 */
package com.valdario.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.AlertNotificationsBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.home.R;
import com.valdario.home.adapter.AlertNotificationsAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * 警情通知: the alarm notices of the user's department, page by page (a station user, userType
 * "1", gets its station's notices). A row opens its alarm's page; the list ends with a row
 * giving the time of the newest notice ("msgTime"). Opening it marks the alarm notices read
 * (newsType 5).
 */
@Route(path = RoutePath.MsgAlertNotificationsActivity)
public class MsgAlertNotificationsActivity extends ToolbarBaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private AlertNotificationsAdapter mAdapter;
    private List<AlertNotificationsBean> mList = new ArrayList<>();
    /**
     * Read once when the activity is constructed; a missing userType counts as "1" and selects the
     * station query.
     */
    private String isLeader = ShareUtils.getString("userType", "1");
    /**
     * The 1-based number of the last requested page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_alert_notifications;
    }

    @Override
    protected void initView() {
        setToolBarTitle("警情通知");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mList itself, so getNotices changes rows by editing this list and then
        // calling notifyDataSetChanged.
        mAdapter = new AlertNotificationsAdapter(R.layout.item_alert_notifications, mList, isLeader,
                ShareUtils.getString("alarmId_address_update"));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh also comes here, so each refresh restarts at page one and sends the read
        // mark again.
        page = 1;
        getNotices();
        handleMsgReaded();
    }

    private void getNotices() {
        String departmentId = ShareUtils.getString("departmentId");
        Observable<EntityObject<PageBean<AlertNotificationsBean>>> notices = isLeader.equals("1")
                ? ReqUtils.getService().selectStationFireAlarmNotice(departmentId, page)
                : ReqUtils.getService().selectFireAlarmNotice(departmentId, page);
        notices.compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<AlertNotificationsBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<AlertNotificationsBean>> response) {
                        // Both animations are stopped because the same handler serves refresh and
                        // load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (!CodeUtils.isSuccess(response.getStatus())) {
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page; page 1 stays 1.
                            if (page > 1) page--;
                            showError(response.getMessage());
                            return;
                        }
                        if (page == 1) {
                            mList.clear();
                        } else if (!mList.isEmpty() && mList.get(mList.size() - 1).isLast()) {
                            mList.remove(mList.size() - 1);
                        }
                        mList.addAll(response.getData().getRecords());
                        if (mList.isEmpty()) {
                            setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                        } else {
                            setCentreViewDismiss();
                            // Once every page is here, the list ends with the newest notice's time.
                            if (mList.size() >= response.getData().getTotal()) {
                                // Example: the server reports a total of 25 and the pages bring
                                // 10, 10 and 5 records. After the third page mList holds 25, so
                                // the marker makes 26 rows and load-more turns off below.
                                AlertNotificationsBean last = new AlertNotificationsBean();
                                last.setLast(true);
                                last.setCreateTime(getIntent().getStringExtra("msgTime"));
                                mList.add(last);
                            }
                        }
                        // Load-more stays on while the list is empty or not yet closed by the
                        // marker, and turns off once the marker is last.
                        mRefreshLayout.setEnableLoadMore(mList.isEmpty() || !mList.get(mList.size() - 1).isLast());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The same rollback as for a failed status, done before the views are
                        // updated.
                        if (page > 1) page--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The list keeps its rows; only the centre view changes.
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, and getNotices lowers it again if that page
            // fails.
            page++;
            getNotices();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The marker row has no alarm behind it, so a tap on it does nothing.
            if (!mList.get(position).isLast()) {
                openAlarm(alarmId(position));
            }
        });
        // A row's one visible child view, the address-update icon, opens the alarm's page too.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> openAlarm(alarmId(position)));
    }

    private String alarmId(int position) {
        // Parses the row's alarmNews text as JSON on each call and reads its "id" field.
        return JsonUtil.stringToJson(mList.get(position).getAlarmNews()).optString("id");
    }

    private void openAlarm(String alarmId) {
        Bundle bundle = new Bundle();
        bundle.putString("alarmId", alarmId);
        // The alarm page is reached by route path, with the id in the "alarmId" extra.
        skipActivity("/police/ParticularsActivity", bundle);
    }

    private void handleMsgReaded() {
        // Fire and forget: both callbacks are empty, so the screen neither waits for nor reports
        // the result.
        ReqUtils.getService().msgReaded(5)
                .compose(RxSchedulers.applySchedulers())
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
}
