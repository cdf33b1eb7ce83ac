/*
 * Shows a paged list of UnreactedBean alarm records fetched from a network service, and routes
 * taps on rows and row buttons to other screens by route path. The isLeader argument read in
 * initData picks one of two queries: "1" uses selectStationDisFinishAlarm with isJurisdiction, and
 * any other value uses getDisFinishAlarm with areaName. getData builds a fresh list and adapter
 * and loads page 1. Pull-to-refresh and load-more change the shared page counter and call the same
 * query again, and its callback either replaces or appends rows. matterAlarm posts a finish
 * request for one alarm and then reloads from page 1.
 */
package com.valdario.police.activity.now.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.adapter.NotTransferredAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotTransferredFragment extends BaseFragment {

    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mRv;
    /**
     * Public, so a holder can set it before loading. It is passed unchanged as the first argument
     * of the station query and is "" by default.
     */
    public String isJurisdiction = "";
    /**
     * Must be non-null before getData, refreshData or refreshList runs, since each calls equals on
     * it. Only the exact value "1" selects the station query.
     */
    public String isLeader; //是否具备领导权限
    /**
     * The same list object is handed to the adapter, so rows change by mutating this list and
     * calling notifyDataSetChanged. getData replaces it together with the adapter.
     */
    private List<UnreactedBean> mList;
    private NotTransferredAdapter mAdapter;
    /**
     * Created in initView. Every query and finish callback dismisses it, but in this class only
     * matterAlarm shows it.
     */
    private Dialog loadDialog;
    /**
     * Sent as the first argument of the general query. Nothing in this class assigns it, so it
     * stays "".
     */
    private String areaName = "";
    /**
     * Set true in initView and false after the first onResume loads, so data loads once per
     * created view rather than on every resume.
     */
    private boolean isUIVisible = false;
    private RxPermissions mRxPermissions;
    private String id_2;
    /**
     * Page number sent with each query, starting at 1. Refresh resets it to 1 and load-more
     * increments it before the request. The callbacks test page == 1 to choose between replacing
     * and appending rows.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_not_transferred;
    }

    @Override
    protected void initView(View view) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sm);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        loadDialog = DialogUtils.createLoadingDialog(getActivity(), "加载中...");
        isUIVisible = true;
    }

    @Override
    protected void initData() {
        super.initData();
        mRxPermissions = new RxPermissions(this);
        // getArguments() must be non-null here. If the "isLeader" key is absent, isLeader stays
        // null and the later equals calls throw.
        isLeader = getArguments().getString("isLeader");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume after initView; later resumes keep the current rows.
        if (isUIVisible) {
            getData();
            isUIVisible = false;
        }
    }

    public void getData() {
        page = 1;
        // A new list is paired with a new adapter below, so the previous adapter never sees the
        // new rows.
        mList = new ArrayList<UnreactedBean>();
        if (isLeader.equals("1")) {
            mAdapter = new NotTransferredAdapter(R.layout.item_unreacted, mList, isLeader);
            mRv.setAdapter(mAdapter);

            // Dispatches on the clicked child's id: btn_left, btn_right or img_address_update.
            // isLeader is read again at click time. With "1", left opens the arrive screen with
            // the alarm id, a type label and the creation time, and right opens the not-responded
            // screen.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.btn_left) {
                        if (isLeader.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "已响应");
                            bundle.putString("time", mList.get(position).getCreateTime());
                            skipActivity("/police/ArriveTeamActivity", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "已结束");
                            skipActivity("/police/FinishTeamActivity", bundle);
                        }
                    } else if (view.getId() == R.id.btn_right) {
                        if (isLeader.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "未响应");
                            skipActivity("/police/NotResponseTeamActivity", bundle);
                        } else {
                            // Reads the permission flag from shared storage. Only "1" lets
                            // matterAlarm run; any other value shows a message and sends no
                            // request.
                            if (ShareUtils.getString("isAlarmPermission").equals("1")) {
                                matterAlarm(mList.get(position).getId());
                            } else {
                                showInfo("没有办结权限！");
                            }
                        }
                    } else if (view.getId() == R.id.img_address_update) {
                        Bundle bundle = new Bundle();
                        // The row's coordinate string is passed as "latlon", together with the
                        // alarm id, to the map screen.
                        bundle.putString("latlon", mList.get(position).getCoordinate());
                        bundle.putString("alarmId", mList.get(position).getId());
                        skipActivity("/police/MapPlanActivity", bundle);
                    }
                }
            });

            // A tap anywhere on a row opens the detail screen for that row's alarm id.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", mList.get(position).getId());
                    skipActivity("/police/ParticularsActivity", bundle);

                }
            });
            // page was set to 1 above, so this first response replaces the rows.
            selectStationDisFinishAlarm();
        } else {
            // Same screen routing as the leader branch, except that btn_right calls matterAlarm
            // without reading the isAlarmPermission flag.
            mAdapter = new NotTransferredAdapter(R.layout.item_unreacted, mList, isLeader);
            mRv.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.btn_left) {
                        if (isLeader.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "已响应");
                            bundle.putString("time", mList.get(position).getCreateTime());
                            skipActivity("/police/ArriveTeamActivity", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "已结束");
                            skipActivity("/police/FinishTeamActivity", bundle);
                        }
                    } else if (view.getId() == R.id.btn_right) {
                        if (isLeader.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", mList.get(position).getId());
                            bundle.putString("type", "未响应");
                            skipActivity("/police/NotResponseTeamActivity", bundle);
                        } else {
                            matterAlarm(mList.get(position).getId());
                        }
                    } else if (view.getId() == R.id.img_address_update) {
                        Bundle bundle = new Bundle();
                        bundle.putString("latlon", mList.get(position).getCoordinate());
                        bundle.putString("alarmId", mList.get(position).getId());
                        skipActivity("/police/MapPlanActivity", bundle);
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

            getDisFinishAlarm();
        }


    }

    /**
     * 未结束警情（一般用户）
     */
    public void getDisFinishAlarm() {
        // departmentId is read from shared storage on every call, so a change there applies to the
        // next page or refresh.
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().selectDisFinishAlarm(areaName, departmentId, page)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        // Both indicators are finished on every response, since either a refresh
                        // or a load-more may have started this request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        // The list is shown before the status is checked. The empty and error
                        // branches below hide it again.
                        mRv.setVisibility(View.VISIBLE);
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null && response.getData().getRecords().size() > 0) {
                                setCentreViewDismiss();
                                // Page 1 replaces the rows; later pages append. For example, 10
                                // rows from page 1 followed by 10 from page 2 give 20 rows.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(response.getData().getRecords());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page after the first leaves the existing rows and views
                                // untouched. For example, if page 3 returns no records, the rows
                                // from pages 1 and 2 stay.
                                if (page == 1) {
                                    mList.clear();
                                    mRv.setVisibility(View.GONE);
                                    if (mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            }
                        } else {
                            // A non-success status clears every row on any page, including during
                            // load-more, and shows the server's message.
                            mList.clear();
                            mRv.setVisibility(View.GONE);
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a request or parse failure, all rows are cleared and the placeholder
                        // is shown, whatever page was asked for.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        mRv.setVisibility(View.GONE);
                        mList.clear();
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    /**
     * 未结束警情（警务区负责人）
     */
    public void selectStationDisFinishAlarm() {
        String departmentId = ShareUtils.getString("departmentId");
        // Same paging and callback handling as getDisFinishAlarm, but filtered by isJurisdiction
        // instead of areaName.
        ReqUtils.getService().selectStationDisFinishAlarm(isJurisdiction, departmentId,page)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null && response.getData().getRecords().size() > 0) {
                                setCentreViewDismiss();
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(response.getData().getRecords());
                                // Unlike the general query, the list is made visible only when
                                // records arrive.
                                mRv.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    mRv.setVisibility(View.GONE);
                                    mList.clear();
                                    if (mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            }
                        } else {
                            mRv.setVisibility(View.GONE);
                            mList.clear();
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        mList.clear();
                        mRv.setVisibility(View.GONE);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    /**
     * 办结警情
     */
    private void matterAlarm(String alarmId) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().matterAlarm(departmentId, userId, alarmId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject>() {
                    @Override
                    public void onSuccess(EntityObject response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // After a successful finish, the proceed_police flag is cleared and
                            // the location service is stopped before the list reloads.
                            ShareUtils.putBoolean("proceed_police", false);
                            YJUtils.stopLocationService();
                            showInfo("办结成功");
                            // Reloads from page 1 with the list cleared first, so the rows reflect
                            // the server's state after the finish.
                            refreshList();
                        } else {
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadDialog.dismiss();
                        showInfo("服务器异常");
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Refresh restarts at page 1. The query callback then replaces the rows instead of
        // appending.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Increments before the request, so the callback sees page > 1 and appends.
            page++;
            refreshData();
        });
    }

    private void refreshData() {
        // The list is not cleared here. On refresh, the old rows stay visible until the page-1
        // response replaces them.
        if (isLeader.equals("1")) {
            selectStationDisFinishAlarm();
        } else {
            getDisFinishAlarm();
        }
    }

    public void refreshList() {
        page = 1;
        // Unlike refreshData, this empties the list at once. mList and mAdapter must already
        // exist, so getData has to have run first.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (isLeader.equals("1")) {
            selectStationDisFinishAlarm();
        } else {
            getDisFinishAlarm();
        }
    }
}
