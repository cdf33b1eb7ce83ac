/*
 * Shows a paged list of alarm records that are waiting for a response and lets the user act on
 * each one. initData reads the "isLeader" argument and calls getData, which builds a fresh list
 * and adapter and wires click handlers that differ by role. getData then loads page 1 from
 * getUnreactedData when the value is "1", or from getNotTurning otherwise. Pull-to-refresh and
 * load-more change the shared page counter and reload through refreshData, while the action
 * requests getAlarmwait, getAlarmGO and getAlarmReinforce reload through refreshList after a
 * success. List results are also broadcast over EventBus as an alarm count, a view-dismiss request
 * for AlarmFragment and a reload request for HasResponseFragment.
 */
package com.valdario.police.activity.now.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.event.AlarmCountEvent;
import com.valdario.common.event.ChangeMpSelectEvent;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.adapter.AreaSelectAdapter;
import com.valdario.police.adapter.UnreactedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未响应
 */
public class UnreactedFragment extends BaseFragment {
    /**
     * Sent as the jurisdiction filter of each getUnreactedData request, together with the stored
     * department id and the current page.
     */
    public String isJurisdiction = "";//是否是本辖区警情
    SmartRefreshLayout mSm;
    RecyclerView mRv;
    /**
     * Backing list that the adapter holds by reference. getData replaces it, and every request
     * callback and click handler reads positions from it, so it must stay in step with the rows
     * the adapter shows.
     */
    public List<UnreactedBean> mList;
    /**
     * Recreated on each getData call; the request callbacks notify it after every change to mList.
     */
    private UnreactedAdapter mAdapter;
    /**
     * Passed as the area filter of each getNotTurning request.
     */
    private String areaName = "";
    /**
     * Loaded from the "alarmId_address_update" preference in getData and handed to the adapter;
     * tapping fl_address clears it in this field, in the adapter and in the preference together.
     */
    private String alarmId = "";//地址更新的alarmId
    /**
     * Compared with "1" to choose both the data source and the click behaviour; any other value
     * selects the non-leader path.
     */
    private String isLeader = "";//是否是队长
    /**
     * 1-based page index shared by both list requests: getData, refresh and refreshList set it to
     * 1, load-more increments it, and a failed request resets it to 1. Page 1 replaces the list
     * contents and later pages append to it.
     */
    private int page = 1;
    /**
     * Created once in initView; the action requests show it, and both the list callbacks and the
     * action callbacks dismiss it.
     */
    private Dialog loadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unreacted;
    }

    @Override
    protected void initView(View fatherView) {
        mSm = fatherView.findViewById(R.id.sm);
        mRv = fatherView.findViewById(R.id.rv);
        // Single-column vertical list; the adapter is attached later, in getData.
        mRv.setLayoutManager(new LinearLayoutManager(mContext));

        loadDialog = DialogUtils.createLoadingDialog(getActivity(), "加载中...");
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must carry "isLeader"; getData, refreshData and refreshList all call
        // equals on this value.
        isLeader = getArguments().getString("isLeader");
        getData();
    }

    /**
     * Resets paging and builds a new empty list and a new adapter, so earlier rows and listeners
     * are dropped. The first page is then requested for the current role.
     */
    public void getData() {
        page = 1;
        mList = new ArrayList<>();
        // Read before the adapter is built because the adapter takes the id as a constructor
        // argument.
        alarmId = ShareUtils.getString("alarmId_address_update");
        if (isLeader.equals("1")) {
            mAdapter = new UnreactedAdapter(R.layout.item_unreacted, mList, getActivity(), isLeader, alarmId);
            mRv.setAdapter(mAdapter);
            // For leaders, btn_left sends getAlarmwait for the record. btn_right dispatches on
            // jurisdiction: records marked "本辖区" or with no jurisdiction go through getAlarmGO,
            // and any other jurisdiction goes through getAlarmReinforce.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.btn_left) {
                        getAlarmwait(mList.get(position).getId());
                    } else if (view.getId() == R.id.btn_right) {
                        if (mList.get(position).getJurisdiction() != null) {
                            if (mList.get(position).getJurisdiction().equals("本辖区")) {
                                getAlarmGO(mList.get(position).getId());
                            } else {
                                getAlarmReinforce(mList.get(position).getId());
                            }
                        } else {
                            getAlarmGO(mList.get(position).getId());
                        }
                    } else if (view.getId() == R.id.img_address_update) {
                        Bundle bundle = new Bundle();
                        bundle.putString("latlon", mList.get(position).getCoordinate());
                        bundle.putString("alarmId", mList.get(position).getId());
                        skipActivity("/police/MapPlanActivity", bundle);
                    } else if (view.getId() == R.id.fl_address) {
                        // All three copies are cleared because the adapter keeps its own alarmId,
                        // and the preference would bring the old id back on the next getData.
                        mAdapter.alarmId = "";
                        alarmId = "";
                        ShareUtils.putString("alarmId_address_update", "");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Tapping the row body opens the detail screen for that alarm; both roles do the same.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", mList.get(position).getId());
                    skipActivity("/police/ParticularsActivity", bundle);
                }
            });
            // Leaders load from the unreacted endpoint.
            getUnreactedData();
        } else {
            mAdapter = new UnreactedAdapter(R.layout.item_unreacted, mList, getActivity(), isLeader, alarmId);
            mRv.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // For non-leaders, btn_left opens the team screen for the alarm with type
                    // "未响应" instead of sending a request.
                    if (view.getId() == R.id.btn_left) {
                        Bundle bundle = new Bundle();
                        bundle.putString("alarmId", mList.get(position).getId());
                        bundle.putString("type", "未响应");
                        skipActivity("/police/NotResponseTeamActivity", bundle);
                    } else if (view.getId() == R.id.btn_right) {
                        // Unlike the leader branch, a record with no jurisdiction goes through
                        // getAlarmReinforce here; only "本辖区" uses getAlarmGO.
                        if (mList.get(position).getJurisdiction() != null) {
                            if (mList.get(position).getJurisdiction().equals("本辖区")) {
                                getAlarmGO(mList.get(position).getId());
                            } else {
                                getAlarmReinforce(mList.get(position).getId());
                            }
                        } else {
                            getAlarmReinforce(mList.get(position).getId());
                        }
                    } else if (view.getId() == R.id.img_address_update) {
                        Bundle bundle = new Bundle();
                        bundle.putString("latlon", mList.get(position).getCoordinate());
                        bundle.putString("alarmId", mList.get(position).getId());
                        skipActivity("/police/MapPlanActivity", bundle);
                    } else if (view.getId() == R.id.fl_address) {
                        mAdapter.alarmId = "";
                        alarmId = "";
                        ShareUtils.putString("alarmId_address_update", "");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", mList.get(position).getId());
                    skipActivity("/police/ParticularsActivity", bundle);
                }
            });
            // Non-leaders load from the getNotTurning endpoint.
            getNotTurning();
        }
    }


    /**
     * 获取未响应数据
     */
    public void getUnreactedData() {
        // The department id is read again from preferences on each call, so an id stored by
        // showAreaBottomDialog applies to the next request.
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getUnreactedData(departmentId, isJurisdiction, page).
                compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<PageBean<UnreactedBean>>>bindLifecycle()).
                subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> result) {
                        // The refresh and load-more indicators and the loading dialog are ended
                        // before the status check, so they stop in every branch.
                        mSm.finishRefresh();
                        mSm.finishLoadMore();
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            // A non-empty page shows the list. Page 1 clears the old rows first
                            // and later pages append; for example, page 1 with 10 records followed
                            // by page 2 with 5 leaves 15 rows.
                            if (result.getData() != null && result.getData().getRecords().size() > 0) {
                                mRv.setVisibility(View.VISIBLE);
                                setCentreViewDismiss();
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(result.getData().getRecords());
                                mAdapter.notifyDataSetChanged();
                                AlarmCountEvent alarmCountEvent = new AlarmCountEvent();
                                // The posted count is the server total across all pages, not the
                                // number of rows shown; for example, 15 rows loaded out of a total
                                // of 42 posts 42.
                                alarmCountEvent.setCount(result.getData().getTotal());
                                EventBus.getDefault().post(alarmCountEvent);
                            } else {
                                // An empty result changes the screen only on page 1. It then asks
                                // AlarmFragment to dismiss its view, posts a count of 0, clears
                                // the rows and shows the empty state. An empty later page leaves
                                // the loaded rows in place.
                                if (page == 1) {
                                    EventBus.getDefault().post(new RefreshDataEvent("AlarmFragment", "dismissView"));
                                    AlarmCountEvent alarmCountEvent = new AlarmCountEvent();
                                    alarmCountEvent.setCount(0);
                                    EventBus.getDefault().post(alarmCountEvent);
                                    mList.clear();
                                    mRv.setVisibility(View.GONE);
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            }
                        } else {
                            // A non-success status clears the list on any page and shows the
                            // server's message in the empty view.
                            mList.clear();
                            mRv.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            setCentreViewShow(R.drawable.ic_common_empty, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request also empties the list on any page, including a
                        // load-more, so paging starts again from page 1.
                        mList.clear();
                        page = 1;
                        mSm.finishRefresh();
                        mSm.finishLoadMore();
                        mRv.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        loadDialog.dismiss();
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    /**
     * 获取未出动数据
     */
    public void getNotTurning() {
        String departmentId = ShareUtils.getString("departmentId");
        // Same flow as getUnreactedData, but filtered by areaName and department instead of
        // jurisdiction.
        ReqUtils.getService().getNotTurning(areaName, departmentId, page).
                compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<PageBean<UnreactedBean>>>bindLifecycle()).
                subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> result) {
                        mSm.finishRefresh();
                        mSm.finishLoadMore();
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            // The branching matches getUnreactedData: page 1 replaces the rows,
                            // later pages append, and the posted count is the server total.
                            if (result.getData() != null && result.getData().getRecords().size() > 0) {
                                setCentreViewDismiss();
                                mRv.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(result.getData().getRecords());
                                mAdapter.notifyDataSetChanged();
                                AlarmCountEvent alarmCountEvent = new AlarmCountEvent();
                                alarmCountEvent.setCount(result.getData().getTotal());
                                EventBus.getDefault().post(alarmCountEvent);
                            } else {
                                // Here too, an empty later page is ignored and the loaded rows
                                // stay.
                                if (page == 1) {
                                    EventBus.getDefault().post(new RefreshDataEvent("AlarmFragment", "dismissView"));
                                    AlarmCountEvent alarmCountEvent = new AlarmCountEvent();
                                    alarmCountEvent.setCount(0);
                                    EventBus.getDefault().post(alarmCountEvent);
                                    mList.clear();
                                    mRv.setVisibility(View.GONE);
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            }
                        } else {
                            mList.clear();
                            mRv.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            setCentreViewShow(R.drawable.ic_common_empty, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Neither failure handler posts a count or dismiss event. This one stops
                        // the indicators, clears the rows, resets paging to page 1 and shows the
                        // server-error view.
                        mSm.finishRefresh();
                        mSm.finishLoadMore();
                        mList.clear();
                        page = 1;
                        mRv.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        loadDialog.dismiss();
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Refresh restarts from page 1 but keeps the current rows until the response arrives,
        // because a page-1 success clears the list before adding.
        mSm.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshData();
        });
        // The counter is incremented first so that refreshData requests the next page; for
        // example, after page 2 it asks for page 3.
        mSm.setOnLoadMoreListener(refreshLayout -> {
            page++;
            refreshData();
        });
    }

    /**
     * Reloads with the current page value and leaves the list untouched, so the listener that set
     * page decides whether this is a refresh or an append.
     */
    private void refreshData() {
        if (isLeader.equals("1")) {
            getUnreactedData();
        } else {
            getNotTurning();
        }
    }

    /**
     * Called after a successful action. Unlike refreshData, it empties the list and notifies the
     * adapter before the request, so the handled alarm leaves the screen at once; it then reloads
     * page 1.
     */
    public void refreshList() {
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (isLeader.equals("1")) {
            getUnreactedData();
        } else {
            getNotTurning();
        }
    }

    /**
     * 未响应列表立即处理按钮
     */
    private void getAlarmwait(String alarmId) {
        // Shows the blocking dialog, which the callback dismisses on both success and failure.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmwait(alarmId, userId,departmentId).compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<String>>bindLifecycle()).subscribe(new ReqObserver<EntityObject<String>>() {
            @Override
            public void onSuccess(EntityObject<String> result) {
                loadDialog.dismiss();
                // On success the list reloads through refreshList, and a RefreshDataEvent asks
                // HasResponseFragment to call getData.
                if (CodeUtils.isSuccess(result.getStatus())) {
                    showSuccess("响应成功");
                    refreshList();
                    EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                } else {
                    showError(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadDialog.dismiss();
                showError("响应失败");
            }
        });
    }

    /**
     * Loads the teams for the stored user id and shows them as a two-column grid in a bottom
     * dialog.
     */
    private void showAreaBottomDialog() {
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().selectChooseTerm(userId,"").
                compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<List<ChooseTermBean>>>bindLifecycle()).
                subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> result) {
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            if (result.getData().size() > 0) {
                                View view = mLayoutInflater.inflate(R.layout.dialog_area_select, null);
                                RecyclerView recyclerView = view.findViewById(R.id.id_recycler);
                                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int postion) {
                                        // Position 0 spans both columns, so the first item sits on
                                        // its own row and the rest pair up; five items give rows
                                        // of 1, 2 and 2.
                                        if (postion == 0) {
                                            return 2;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                recyclerView.setLayoutManager(gridLayoutManager);
                                AreaSelectAdapter areaSelectAdapter = new AreaSelectAdapter(R.layout.layout_area, result.getData());
                                recyclerView.setAdapter(areaSelectAdapter);
                                areaSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The chosen id replaces the stored "departmentId" that
                                        // the list and action requests read; the list itself is
                                        // not reloaded here.
                                        ShareUtils.putString("departmentId", result.getData().get(position).getId());
                                        result.getData().get(position).setSelect(true);
                                        adapter.notifyDataSetChanged();
                                        dismissBottomDialog();
                                    }
                                });
                                showBottomDialog(view);
                            } else {
                                showError("没有查询到代表队伍");
                            }
                        } else {
                            showError("请求异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务器异常");
                    }
                });
    }

    /**
     * 点击出动事件
     */
    private void getAlarmGO(String alarmId) {
        // Shows the blocking dialog, which the callback dismisses on both success and failure.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmGO(alarmId, userId,departmentId).compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<String>>bindLifecycle()).subscribe(new ReqObserver<EntityObject<String>>() {
            @Override
            public void onSuccess(EntityObject<String> result) {
                loadDialog.dismiss();
                // On success it stores the "proceed_police" flag and the alarm id, starts the
                // location service and reloads the list. It then posts ChangeMpSelectEvent(1) and
                // asks HasResponseFragment to reload.
                if (CodeUtils.isSuccess(result.getStatus())) {
                    ShareUtils.putBoolean("proceed_police", true);
                    ShareUtils.putString("alarmId", alarmId);
                    //开启轨迹记录
                    YJUtils.startLocationService(YJApp.getContext());
                    showSuccess("响应成功");
                    refreshList();
                    //切换到地图模块
                    EventBus.getDefault().post(new ChangeMpSelectEvent(1));
                    EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                } else {
                    showError(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadDialog.dismiss();
                showError("响应失败");
            }
        });
    }

    /**
     * Same as getAlarmGO but calls the reinforce endpoint. It is used for alarms outside "本辖区"
     * and, for non-leaders, for alarms with no jurisdiction.
     */
    private void getAlarmReinforce(String alarmId) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmReinforce(alarmId, userId,departmentId).compose(RxSchedulers.applySchedulers()).to(this.<EntityObject<String>>bindLifecycle()).subscribe(new ReqObserver<EntityObject<String>>() {
            @Override
            public void onSuccess(EntityObject<String> result) {
                loadDialog.dismiss();
                // The success steps match getAlarmGO exactly, so the two must be changed together
                // to keep both paths alike.
                if (CodeUtils.isSuccess(result.getStatus())) {
                    ShareUtils.putBoolean("proceed_police", true);
                    ShareUtils.putString("alarmId", alarmId);
                    //开启轨迹记录
                    YJUtils.startLocationService(YJApp.getContext());
                    showSuccess("响应成功");
                    refreshList();
                    //切换到地图模块
                    EventBus.getDefault().post(new ChangeMpSelectEvent(1));
                    EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                } else {
                    showError(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadDialog.dismiss();
                showError("响应失败");
            }
        });
    }
}
