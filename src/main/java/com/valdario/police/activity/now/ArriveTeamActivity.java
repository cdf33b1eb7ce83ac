/*
 * Shows the teams for one alarm in three lists, one per group the server returns, each with its
 * own placeholder and a call button on each row. initData reads alarmId, type and time from the
 * launching intent. type picks the toolbar title and which of two endpoints is called, and the
 * "已响应" branch also relabels the three group headers. Both branches handle the reply the same way:
 * each non-empty group gets a new ArriveTeamAdapter and its list is shown, while a null or empty
 * group shows its placeholder instead. A loading state shows first and is replaced by success or
 * failure when the reply arrives.
 */
package com.valdario.police.activity.now;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.ArriveTeamBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.ArriveTeamAdapter;

/**
 * Opened by this route path. The caller must supply the alarmId, type and time extras; type must
 * be non-null, because initData calls equals on it.
 */
@Route(path = RoutePath.ArriveTeamActivity)
public class ArriveTeamActivity extends ToolbarBaseActivity {

    /**
     * Each of the three lists pairs with one placeholder layout and one header label: mRvOne with
     * llOne and tvOne, and likewise for two and three.
     */
    @BindView(R2.id.mRvOne)
    RecyclerView mRvOne;
    @BindView(R2.id.mRvTwo)
    RecyclerView mRvTwo;
    @BindView(R2.id.mRvThree)
    RecyclerView mRvThree;

    /**
     * Left null until a reply arrives. A new adapter is built for each non-empty group, because it
     * needs that group's list and the time extra.
     */
    private ArriveTeamAdapter mAdapterOne, mAdapterTwo, mAdapterThree;

    @BindView(R2.id.tv_one)
    TextView tvOne;
    @BindView(R2.id.ll_one)
    LinearLayout llOne;
    @BindView(R2.id.tv_two)
    TextView tvTwo;
    @BindView(R2.id.ll_two)
    LinearLayout llTWo;
    @BindView(R2.id.tv_three)
    TextView tvThree;
    @BindView(R2.id.ll_three)
    LinearLayout llThree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrive_team;
    }

    @Override
    protected void initView() {
        // Nested scrolling is turned off on all three lists, so a drag on a list is not handled as
        // a nested scroll of its own. This matters when the lists sit inside a scrolling parent.
        mRvOne.setNestedScrollingEnabled(false);
        mRvOne.setLayoutManager(new LinearLayoutManager(this));

        mRvTwo.setNestedScrollingEnabled(false);
        mRvTwo.setLayoutManager(new LinearLayoutManager(this));

        mRvThree.setNestedScrollingEnabled(false);
        mRvThree.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Click handling is attached to each adapter inside the reply callbacks, because the adapters
     * do not exist until data arrives.
     */
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Loading is shown before the request starts. Each branch's callbacks replace it with
        // success or failure.
        showLoading();
        String alarmId = getIntent().getStringExtra("alarmId");
        String type = getIntent().getStringExtra("type");
        String time = getIntent().getStringExtra("time");
        // "已抵达" loads the arrival groups and keeps the layout's default header texts. "已响应" loads
        // the response groups with relabelled headers. Any other value sends no request.
        if (type.equals("已抵达")) {
            setToolBarTitle("已抵达队伍");
            // The arrival endpoint takes only the alarm id.
            ReqUtils.getService().selectArriveTermList(alarmId)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<ArriveTeamBean>>() {
                        @Override
                        public void onSuccess(EntityObject<ArriveTeamBean> response) {
                            // showLoadSuccess runs before the status check. A non-success status
                            // then calls showLoadFailed, so the screen ends in the failed state.
                            showLoadSuccess();
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                // A successful reply with null data shows only the empty centre
                                // view. The three lists keep whatever visibility the layout gives
                                // them.
                                if (response.getData() != null) {


                                    // null and an empty list are handled the same way: the
                                    // placeholder is shown and the list is hidden. For example, a
                                    // reply with two teams in this group shows mRvOne with two
                                    // rows and hides llOne.
                                    if (response.getData().getAlarmTermThirtyStatusVOS() != null &&
                                            response.getData().getAlarmTermThirtyStatusVOS().size() > 0) {
                                        llOne.setVisibility(View.GONE);
                                        mRvOne.setVisibility(View.VISIBLE);
                                        // The same time extra goes to every group's adapter.
                                        mAdapterOne = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermThirtyStatusVOS(), time);
                                        mRvOne.setAdapter(mAdapterOne);
                                        mAdapterOne.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    // The phone number is read from the captured
                                                    // response at the tapped position. This matches the
                                                    // row, because the adapter was built from that same
                                                    // list.
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermThirtyStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llOne.setVisibility(View.VISIBLE);
                                        mRvOne.setVisibility(View.GONE);
                                    }


                                    // Second group: same show-or-placeholder rule, using mRvTwo
                                    // and llTWo.
                                    if (response.getData().getAlarmTermSixtyStatusVOS() != null &&
                                            response.getData().getAlarmTermSixtyStatusVOS().size() > 0) {
                                        llTWo.setVisibility(View.GONE);
                                        mRvTwo.setVisibility(View.VISIBLE);
                                        mAdapterTwo = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermSixtyStatusVOS(), time);
                                        mRvTwo.setAdapter(mAdapterTwo);
                                        mAdapterTwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermSixtyStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llTWo.setVisibility(View.VISIBLE);
                                        mRvTwo.setVisibility(View.GONE);
                                    }

                                    // Third group: same rule, using mRvThree and llThree.
                                    if (response.getData().getAlarmTermStatusVOS() != null
                                            && response.getData().getAlarmTermStatusVOS().size() > 0) {
                                        llThree.setVisibility(View.GONE);
                                        mRvThree.setVisibility(View.VISIBLE);
                                        mAdapterThree = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermStatusVOS(), time);
                                        mRvThree.setAdapter(mAdapterThree);
                                        mAdapterThree.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llThree.setVisibility(View.VISIBLE);
                                        mRvThree.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The success status with no data is shown as "no data"
                                    // without calling showLoadFailed.
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            } else {
                                showLoadFailed();
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Network or parse failures end in the failed state with a fixed
                            // server-error message.
                            showLoadFailed();
                            setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                        }
                    });
        } else if (type.equals("已响应")) {
            setToolBarTitle("已响应队伍");
            // Headers are set before the request, so they show even if it fails. From top to
            // bottom they read: within 30 seconds, 30 to 60 seconds, over 60 seconds.
            tvOne.setText("30秒响应");
            tvTwo.setText("30~60秒响应");
            tvThree.setText("超过60秒响应");
            // The response endpoint also takes only the alarm id. Its reply has the same
            // ArriveTeamBean shape as the arrival endpoint's.
            ReqUtils.getService().selectResponseTermList(alarmId)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<ArriveTeamBean>>() {
                        @Override
                        public void onSuccess(EntityObject<ArriveTeamBean> response) {
                            // The reply handling here matches the arrival branch line for line.
                            // Any change to how a group is shown, or to the call button, must be
                            // repeated in both branches.
                            showLoadSuccess();
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                if (response.getData() != null) {


                                    // First group of the response reply. It fills mRvOne or shows
                                    // llOne, as in the arrival branch.
                                    if (response.getData().getAlarmTermThirtyStatusVOS() != null
                                            && response.getData().getAlarmTermThirtyStatusVOS().size() > 0) {
                                        llOne.setVisibility(View.GONE);
                                        mRvOne.setVisibility(View.VISIBLE);
                                        mAdapterOne = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermThirtyStatusVOS(), time);
                                        mRvOne.setAdapter(mAdapterOne);
                                        mAdapterOne.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    // The phone is read by position from the same
                                                    // captured list the adapter holds.
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermThirtyStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llOne.setVisibility(View.VISIBLE);
                                        mRvOne.setVisibility(View.GONE);
                                    }

                                    // Second group of the response reply, using mRvTwo and llTWo.
                                    if (response.getData().getAlarmTermSixtyStatusVOS() != null
                                            && response.getData().getAlarmTermSixtyStatusVOS().size() > 0) {
                                        llTWo.setVisibility(View.GONE);
                                        mRvTwo.setVisibility(View.VISIBLE);
                                        mAdapterTwo = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermSixtyStatusVOS(), time);
                                        mRvTwo.setAdapter(mAdapterTwo);
                                        mAdapterTwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermSixtyStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llTWo.setVisibility(View.VISIBLE);
                                        mRvTwo.setVisibility(View.GONE);
                                    }

                                    // Third group of the response reply, using mRvThree and
                                    // llThree.
                                    if (response.getData().getAlarmTermStatusVOS() != null
                                            && response.getData().getAlarmTermStatusVOS().size() > 0) {
                                        llThree.setVisibility(View.GONE);
                                        mRvThree.setVisibility(View.VISIBLE);
                                        mAdapterThree = new ArriveTeamAdapter(R.layout.item_arrive_team, response.getData().getAlarmTermStatusVOS(), time);
                                        mRvThree.setAdapter(mAdapterThree);
                                        mAdapterThree.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.tv_call) {
                                                    YJUtils.callPhone(ArriveTeamActivity.this, response.getData().getAlarmTermStatusVOS().get(position).getPhone());

                                                }
                                            }
                                        });
                                    } else {
                                        llThree.setVisibility(View.VISIBLE);
                                        mRvThree.setVisibility(View.GONE);
                                    }
                                } else {
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            } else {
                                // showLoadFailed follows the earlier showLoadSuccess, so a
                                // non-success status ends in the failed state with the server's
                                // message.
                                showLoadFailed();
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failure handling is the same as in the arrival branch.
                            showLoadFailed();
                            setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                        }
                    });
        }

    }
}
