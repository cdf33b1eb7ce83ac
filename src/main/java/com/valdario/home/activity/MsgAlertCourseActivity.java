/*
 * Shows the alarm-task progress list from selectFireAlarmProgress and reruns the whole load on
 * each pull-to-refresh. A successful, non-empty result is marked read, gets a null separator
 * before its first item whose status is "1", and is put into a new MsgCourseAdapter. Tapping an
 * item opens "/police/ParticularsActivity" with that item's alarmId. An empty result or a failed
 * request hides the list and shows a centre message instead.
 */
package com.valdario.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.CourseBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.MsgCourseAdapter;

import java.util.List;

@Route(path = RoutePath.MsgAlertCourseActivity)
public class MsgAlertCourseActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    private MsgCourseAdapter mAdapter;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_alert_course;
    }

    @Override
    protected void initView() {
        // Only the layout manager is set here; the adapter is created anew in initData on every
        // successful load.
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        setToolBarTitle("警情任务进程");
        // Runs once at start and again from the refresh listener in initEvent, so each refresh
        // sends the full request again and rebuilds the adapter.
        ReqUtils.getService().selectFireAlarmProgress()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CourseBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<CourseBean>> response) {
                        // Both a null list and an empty list count as empty and fall through to
                        // the empty-state branch.
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The read-marking request is sent only when at least one item came
                            // back.
                            handleMsgReaded();
                            mRefreshLayout.finishRefresh();
                            mRv.setVisibility(View.VISIBLE);
                            setCentreViewDismiss();
                            // A null entry marks where the items with status "1" begin
                            for (int i = 0; i < response.getData().size(); i++) {
                                CourseBean courseBean = response.getData().get(i);
                                // Example: statuses "0","0","1","1" put the null at index 2,
                                // giving a, b, null, c, d; the loop breaks right after the insert,
                                // so it never revisits the shifted item. If the first item already
                                // has status "1", the null goes to index 0.
                                if (courseBean != null && courseBean.getNewsStatus().equals("1")) {
                                    // Skips the insert if the list already holds a null, so at
                                    // most one separator is added.
                                    if (!response.getData().contains(null)) {
                                        // This changes the response list itself, which the adapter
                                        // receives and the click listener indexes, so adapter
                                        // positions and list indexes stay the same.
                                        response.getData().add(i, null);
                                    }
                                    break;
                                }
                            }
                            mAdapter = new MsgCourseAdapter(MsgAlertCourseActivity.this);
                            mAdapter.setData(response.getData());
                            mRv.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new MsgCourseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Bundle options = new Bundle();
                                    // The position is looked up in the same list that includes the
                                    // inserted null.
                                    options.putString("alarmId", response.getData().get(position).getAlarmId());
                                    skipActivity("/police/ParticularsActivity", options);
                                }
                            });
                        } else {
                            mRv.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_msg_empty, "暂无消息");
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRv.setVisibility(View.GONE);
                        // The exception's message becomes the centre text.
                        setCentreViewShow(R.drawable.ic_common_empty, e.getMessage());
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void handleMsgReaded() {
        // Passes 6; both callbacks are empty, so success or failure does not change the screen.
        ReqUtils.getService().msgReaded(6)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(EntityObject<Object> response) {

                    }
                });
    }

}
