/*
 * Shows a paged list of alarms from the server and carries out the actions a user takes on each
 * one. getData picks one of two list endpoints from the isLeader argument, builds the adapter over
 * a fresh list and wires the row and button clicks. The pull-to-refresh and load-more listeners
 * move the shared page counter and call the same loaders. A right-button press chooses a request
 * from the row's leastStatus: a go or reinforce response, an arrival photo, or the feedback
 * dialog. For leaders the left button opens the end-alarm sheet. The currentAlarmId field carries
 * the alarm between asynchronous steps, and the photo list, counters and policeType are shared
 * between the dialogs and onClick.
 */
package com.valdario.police.activity.now.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.bean.police.FeedbackBean;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.event.ChangeMpSelectEvent;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.rxpermission.Permission;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.police.R;
import com.valdario.police.adapter.AreaSelectAdapter;
import com.valdario.police.adapter.GridViewAdapter;
import com.valdario.police.adapter.HasResponseAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment itself is the click listener for the buttons inside the feedback dialog and the
 * end-alarm sheet, so onClick must handle the ids of both layouts. The list rows use their own
 * anonymous listeners instead.
 */
public class HasResponseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent unchanged as the jurisdiction filter of getResponseAlarm; nothing in this class assigns
     * it.
     */
    public String isJurisdiction = "";
    /**
     * Chooses the gallery mode in initPictureSelector. endAlarm sets it to true, allowing up to
     * five scene photos, and the arrival action sets it to false, allowing one photo. The camera
     * option does not read it.
     */
    public boolean isFinish = false;
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mRv;

    private HasResponseAdapter mAdapter;
    private List<UnreactedBean> mList;
    private Dialog trueFalseDialog;
    private TextView tvLoseOne;
    private TextView tvLoseTwo;
    private TextView tvLoseThree;
    private TextView tvLoseFour;
    private TextView tvAddOne;
    private TextView tvAddTwo;
    private TextView tvAddThree;
    private TextView tvAddFour;
    private EditText tvCountOne;
    private EditText tvCountTwo;
    private EditText tvCountThree;
    private EditText tvCountFour;
    private Button btnSub;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvCancel;
    private Button btnFinish;
    private LinearLayout llCount;
    /**
     * Sent with getHasCalled as the area filter; this class never reassigns it.
     */
    private String areaName = "";
    /**
     * Read from the fragment arguments in initData. The value "1" selects the getResponseAlarm
     * list and the end-alarm action on the left button. Any other value selects getHasCalled and
     * the arrival-team screen.
     */
    public String isLeader = "";
    /**
     * Id kept under the alarmId_address_update preference and handed to the adapter. The
     * fl_address click clears it in this field, in the adapter and in the preference together.
     */
    private String alarmId = "";
    /**
     * True only between initView and the next onResume, so the list loads once per created view
     * and not on every resume.
     */
    private boolean isUIVisible = false;
    private Dialog loadDialog;
    /**
     * Page of the current list request, starting at 1. Load-more increments it before the request.
     * The loaders step it back when a later page brings nothing or fails, so the next load-more
     * asks for that same page again.
     */
    private int page = 1;
    /**
     * Counters edited in the feedback dialog. onClick and the text watchers both write them, and
     * subFeedback sends them only while the count section is visible.
     */
    private int countOne = 0;
    private int countTwo = 0;
    private int countThree = 0;
    private int countFour = 0;
    private GridView mGridView;
    /**
     * Local paths of the scene photos used to end an alarm. changeSelectPic appends to it and the
     * end-alarm grid shows it. It is cleared only after a successful end request, so the photos
     * remain when the sheet is closed and reopened.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Extinguishing type picked in the end-alarm sheet, as "1", "2" or "3". While it is empty,
     * subEndAlarm refuses to send. It is reset once the photo upload succeeds.
     */
    private String policeType = "";
    /**
     * Alarm that the pending request is about. It is set when a row button is pressed, and by
     * showPhotoSelect and showTrueFalseAlarm. getArrivedAtScene, subFeedback and subEndAlarm read
     * it after asynchronous steps, so another row action in between changes which alarm those
     * requests name.
     */
    private String currentAlarmId;
    private GridViewAdapter mGridViewAdapter;
    private RxPermissions mRxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hasresponse;
    }

    @Override
    protected void initView(View view) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sm);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // One loading dialog per view, shown and dismissed by the requests below.
        loadDialog = DialogUtils.createLoadingDialog(getActivity(), "加载中...");
        // Marks that a load is due; onResume performs it once.
        isUIVisible = true;
    }

    @Override
    protected void initData() {
        super.initData();
        mRxPermissions = new RxPermissions(this);
        // The isLeader argument has to be present before getData runs, because getData,
        // refreshData and refreshList all call equals on it.
        isLeader = getArguments().getString("isLeader");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume after initView; later resumes leave the list as it is.
        if (isUIVisible) {
            getData();
            isUIVisible = false;
        }
    }

    /**
     * Starts over at page 1 with a new list and a new adapter. It rereads the address-update id
     * from preferences, so a value cleared elsewhere stays cleared. Leaders and others share the
     * adapter, the right-button logic and the address handling. They differ only in the left
     * button and in the endpoint that fills the list.
     */
    public void getData() {
        page = 1;
        mList = new ArrayList<>();
        alarmId = ShareUtils.getString("alarmId_address_update");
        if (isLeader.equals("1")) {
            mAdapter = new HasResponseAdapter(R.layout.item_unreacted, mList, getActivity(), isLeader, alarmId);
            mRv.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // For leaders the left button ends the alarm. currentAlarmId is set first
                    // because subEndAlarm reads it only after the photo upload completes.
                    if (view.getId() == R.id.btn_left) {
                        currentAlarmId = mList.get(position).getId();
                        endAlarm(mList.get(position).getId());
                    } else if (view.getId() == R.id.btn_right) {
                        // The right button's action depends on the row's leastStatus string, and a
                        // null status does nothing. Statuses 0, 1 and 3 send a response, 2, 4 and
                        // 9 ask for an arrival photo, and 6, 7, 10, 11, 12 and 14 open the
                        // feedback dialog.
                        if (mList.get(position).getLeastStatus() != null) {
                            if (mList.get(position).getLeastStatus().equals("0")
                                    || mList.get(position).getLeastStatus().equals("1")
                                    || mList.get(position).getLeastStatus().equals("3")) {
                                currentAlarmId = mList.get(position).getId();
                                // Rows whose jurisdiction equals "本辖区" get the go request and
                                // every other value gets the reinforce request. Both endpoints
                                // take the same arguments and, on success, start location
                                // tracking.
                                if (mList.get(position).getJurisdiction().equals("本辖区")) {
                                    getAlarmGO(mList.get(position).getId());
                                } else {
                                    getAlarmReinforce(mList.get(position).getId());
                                }
                            } else if (mList.get(position).getLeastStatus().equals("2")
                                    || mList.get(position).getLeastStatus().equals("4")
                                    || mList.get(position).getLeastStatus().equals("9")) {
                                currentAlarmId = mList.get(position).getId();
                                // isFinish goes false so the gallery allows a single photo.
                                // upLoadImgs later sends the first uploaded URL as the arrival
                                // picture.
                                isFinish = false;
                                showPhotoSelect(mList.get(position).getId());
                            } else if (mList.get(position).getLeastStatus().equals("5")) {

                            } else if (mList.get(position).getLeastStatus().equals("6")
                                    || mList.get(position).getLeastStatus().equals("7")
                                    || mList.get(position).getLeastStatus().equals("10")
                                    || mList.get(position).getLeastStatus().equals("11")
                                    || mList.get(position).getLeastStatus().equals("12")
                                    || mList.get(position).getLeastStatus().equals("14")) {
                                currentAlarmId = mList.get(position).getId();
                                // getFeedback reads the feedback already saved for this alarm and
                                // opens the dialog filled with it.
                                getFeedback(currentAlarmId);
                            } else if (mList.get(position).getLeastStatus().equals("8")) {

                            } else if (mList.get(position).getLeastStatus().equals("13")) {

                            }
                        }
                    } else if (view.getId() == R.id.img_address_update) {
                        // The map screen receives the row's coordinate and id so the address of
                        // this alarm can be changed there.
                        Bundle bundle = new Bundle();
                        bundle.putString("latlon", mList.get(position).getCoordinate());
                        bundle.putString("alarmId", mList.get(position).getId());
                        skipActivity("/police/MapPlanActivity", bundle);
                    } else if (view.getId() == R.id.fl_address) {
                        // Drops the stored address-update id everywhere it is kept and then
                        // redraws the rows. getData rereads the preference, so leaving it in the
                        // preference would restore the id on the next load.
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
                    // A tap on the row itself opens the details screen for that alarm.
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", mList.get(position).getId());
                    skipActivity("/police/ParticularsActivity", bundle);
                }
            });
            getResponseAlarm();
        } else {
            mAdapter = new HasResponseAdapter(R.layout.item_unreacted, mList, getActivity(), isLeader, alarmId);
            mRv.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // For other users the left button opens the arrival-team screen with the alarm
                    // id, the fixed type "已抵达" and the row's creation time. No request is sent
                    // here.
                    if (view.getId() == R.id.btn_left) {
                        Bundle bundle = new Bundle();
                        bundle.putString("alarmId", mList.get(position).getId());
                        bundle.putString("type", "已抵达");
                        bundle.putString("time", mList.get(position).getCreateTime());
                        skipActivity("/police/ArriveTeamActivity", bundle);
                    } else if (view.getId() == R.id.btn_right) {
                        // Same status dispatch as in the leader branch, so a change to one branch
                        // must also be made in the other.
                        if (mList.get(position).getLeastStatus() != null) {
                            if (mList.get(position).getLeastStatus().equals("0")
                                    || mList.get(position).getLeastStatus().equals("1")
                                    || mList.get(position).getLeastStatus().equals("3")) {
                                currentAlarmId = mList.get(position).getId();
                                if (mList.get(position).getJurisdiction().equals("本辖区")) {
                                    getAlarmGO(mList.get(position).getId());
                                } else {
                                    getAlarmReinforce(mList.get(position).getId());
                                }
                            } else if (mList.get(position).getLeastStatus().equals("2")
                                    || mList.get(position).getLeastStatus().equals("4")
                                    || mList.get(position).getLeastStatus().equals("9")) {
                                currentAlarmId = mList.get(position).getId();
                                isFinish = false;
                                showPhotoSelect(mList.get(position).getId());
                            } else if (mList.get(position).getLeastStatus().equals("5")) {

                            } else if (mList.get(position).getLeastStatus().equals("6")
                                    || mList.get(position).getLeastStatus().equals("7")
                                    || mList.get(position).getLeastStatus().equals("10")
                                    || mList.get(position).getLeastStatus().equals("11")
                                    || mList.get(position).getLeastStatus().equals("12")
                                    || mList.get(position).getLeastStatus().equals("14")) {
                                currentAlarmId = mList.get(position).getId();
                                getFeedback(currentAlarmId);
                            } else if (mList.get(position).getLeastStatus().equals("8")) {

                            } else if (mList.get(position).getLeastStatus().equals("13")) {

                            }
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

            // The list for other users comes from getHasCalled, filtered by areaName and the
            // stored department.
            getHasCalled();
        }
    }

    /**
     * Requests one page of the leader list for the department stored in preferences. A non-empty
     * page 1 replaces the rows and later pages append to them. An empty later page steps page
     * back. An empty page 1 or an error status empties the list and shows the empty view with a
     * message. Both callbacks stop the refresh and load-more animations and dismiss the loading
     * dialog.
     */
    public void getResponseAlarm() {
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getResponseAlarm(departmentId, isJurisdiction, page)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<UnreactedBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<UnreactedBean>> response) {
                        // The empty view is hidden up front and shown again below only when the
                        // list ends up empty.
                        setCentreViewDismiss();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        // Example: load-more moves page from 1 to 2. If page 2 has no records,
                        // page returns to 1 and the rows of page 1 stay on screen.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null && response.getData().getRecords().size() > 0) {
                                setCentreViewDismiss();
                                mRv.setVisibility(View.VISIBLE);
                                // Page 1 replaces what is shown, so a pull-to-refresh does not
                                // duplicate rows; higher pages append.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(response.getData().getRecords());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    mList.clear();
                                    mRv.setVisibility(View.GONE);
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                } else {
                                    page--;
                                }
                            }
                        } else {
                            // An error status also undoes the page step. Unlike an empty page, it
                            // clears the whole list, even during load-more, and shows the server's
                            // message.
                            if (page > 1) {
                                page--;
                            }
                            mList.clear();
                            mRv.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        loadDialog.dismiss();
                        // A failed request rolls back the page step in the same way and replaces
                        // the list with the empty view and a fixed server-error text.
                        if (page > 1) {
                            page--;
                        }
                        mList.clear();
                        mRv.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    /**
     * Same paging and empty-view handling as getResponseAlarm, for the non-leader list filtered by
     * areaName and the stored department id.
     */
    public void getHasCalled() {
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getHasCalled(areaName, departmentId, page)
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
                                mRv.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(response.getData().getRecords());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    mList.clear();
                                    mRv.setVisibility(View.GONE);
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                } else {
                                    // An empty later page means nothing more arrived; stepping
                                    // page back keeps the next load-more on the same page.
                                    page--;
                                }
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            mList.clear();
                            mRv.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Here the loading dialog is dismissed and the page rolled back before the
                        // animations stop. The final state matches the failure path of
                        // getResponseAlarm.
                        loadDialog.dismiss();
                        if (page > 1) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        mList.clear();
                        mRv.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts from page 1 but keeps the adapter; the first successful page
        // then replaces the rows.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshData();
        });
        // Load-more advances page before the request; the loaders undo this when the page is empty
        // or the request fails.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            refreshData();
        });
    }

    /**
     * Reloads the current page with the endpoint chosen by isLeader, without clearing the list
     * first.
     */
    private void refreshData() {
        if (isLeader.equals("1")) {
            getResponseAlarm();
        } else {
            getHasCalled();
        }
    }

    /**
     * Called after each successful action request. Unlike refreshData, it empties the rows at once
     * and reloads from page 1 with the existing adapter. It relies on getData having created mList
     * and mAdapter.
     */
    public void refreshList() {
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (isLeader.equals("1")) {
            getResponseAlarm();
        } else {
            getHasCalled();
        }
    }

    /**
     * Fetches the feedback stored for alarm s and opens the feedback dialog with its type and four
     * counts. With no stored data the dialog opens with type 0 and zero counts, so at first
     * neither the true option nor the false option is highlighted.
     */
    private void getFeedback(String s) {
        loadDialog.show();
        ReqUtils.getService().selectFeedback(s)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<FeedbackBean>>() {
                    @Override
                    public void onSuccess(EntityObject<FeedbackBean> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null) {
                                showTrueFalseAlarm(s, response.getData().getFireAlarmType(), response.getData().getBurningSum(), response.getData().getTrappedSum(), response.getData().getInjuredSum(), response.getData().getDeathSum());
                            } else {
                                showTrueFalseAlarm(s, 0, 0, 0, 0, 0);
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadDialog.dismiss();
                        showError("服务异常！");
                    }
                });
    }

    private void getAlarmwait(String s) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().getAlarmwait(s, userId, ShareUtils.getString("departmentId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("响应成功");
                            refreshList();
                        } else {
                            showError(response.getMessage());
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
     * Sends the go response for alarm s as the stored user and department. On success it records
     * in preferences that an alarm is in progress and which one, starts the location service and
     * reloads the list from page 1.
     */
    private void getAlarmGO(String s) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().getAlarmGO(s, userId, ShareUtils.getString("departmentId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", s);
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            refreshList();
                        } else {
                            showError(response.getMessage());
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
     * Reinforce response for an alarm outside the jurisdiction. Its success handling matches
     * getAlarmGO, including starting the location service.
     */
    private void getAlarmReinforce(String s) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().getAlarmReinforce(s, userId, ShareUtils.getString("departmentId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", s);
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            refreshList();
                        } else {
                            showError(response.getMessage());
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
     * s is the uploaded picture URL. The alarm id comes from currentAlarmId, so currentAlarmId must
     * still hold that alarm when the upload finishes.
     */
    private void getArrivedAtScene(String s) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        // The picture argument is the first URL returned to upLoadImgs. On success the list
        // reloads from page 1 to show the server's new state for the row.
        ReqUtils.getService().getArrivedAtScene(currentAlarmId, userId, s, ShareUtils.getString("departmentId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("抵达成功！");
                            refreshList();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadDialog.dismiss();
                        showError("抵达失败！");
                    }
                });
    }

    /**
     * Sends the answer from the feedback dialog, with the type decided by the visibility of the
     * count section. Visible sends fireAlarmType "1" with the four counters; hidden sends "2" with
     * every count as "0". Example: with the section shown and counters 2, 0, 1, 0, burningSum is
     * "2", trappedSum "0", injuredSum "1" and deathSum "0".
     */
    private void subFeedback() {
        // The dialog closes before the request. After a failure the counts come back only from the
        // server, through the row button and getFeedback.
        trueFalseDialog.dismiss();
        String userId = ShareUtils.getString("userId");
        loadDialog.show();
        Map map = new HashMap();
        if (llCount.getVisibility() == View.VISIBLE) {
            map.put("alarmID", currentAlarmId);
            map.put("burningSum", countOne + "");
            map.put("deathSum", countFour + "");
            map.put("fireAlarmType", "1");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            // The "id" key carries the stored user id.
            map.put("id", userId);
            map.put("injuredSum", countThree + "");
            map.put("trappedSum", countTwo + "");
        } else {
            map.put("alarmID", currentAlarmId);
            map.put("burningSum", "0");
            map.put("deathSum", "0");
            map.put("fireAlarmType", "2");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("id", userId);
            map.put("injuredSum", "0");
            map.put("trappedSum", "0");
        }
        // The map is sent as a JSON body in which every value is a string, the counts included.
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getFeedback(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            refreshList();
                            showSuccess("反馈成功！");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadDialog.dismiss();
                        showError("反馈失败！");
                    }
                });
    }

    /**
     * Ends the alarm in two requests. First the scene photos are uploaded as one multipart form.
     * Then the returned URLs, the picked type and the stored user and department go to
     * subEndAlarm. A type and at least one photo are required before anything is sent.
     */
    private void subEndAlarm() {
        if (policeType.equals("")) {
            showInfo("请选择灭火类型！");
            return;
        }
        if (mPicList.size() == 0) {
            showInfo("请选择现场照片！");
            return;
        }
        loadDialog.show();
        if (mPicList.size() > 0) {
            // Each photo becomes a part under the same form name "file", in list order.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mPicList.size(); i++) {
                File file = new File(mPicList.get(i));
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            ReqUtils.getService().fileUpload(builder.build())
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<String>> response) {
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                List<String> data = response.getData();
                                // A success status with no data stops here and shows the server
                                // message; the end request is not sent.
                                if (data == null) {
                                    loadDialog.dismiss();
                                    showError(response.getMessage());
                                    return;
                                }
                                // Joins the returned URLs with commas and no trailing comma.
                                // Example: the URLs a, b and c give "a,b,c". A single URL is sent
                                // as it is, and an empty list gives an empty string.
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i < (data.size() - 1)) {
                                        sb.append(data.get(i));
                                        sb.append(",");
                                    } else {
                                        sb.append(data.get(i));
                                    }
                                }
                                String userId = ShareUtils.getString("userId");
                                Map map = new HashMap();
                                map.put("alarmId", currentAlarmId);
                                map.put("fireExtinguishingType", policeType);
                                map.put("pictureUrl", sb.toString());
                                map.put("departmentId", ShareUtils.getString("departmentId"));
                                map.put("userId", userId);
                                // policeType is cleared as soon as the URLs arrive, before the end
                                // request completes. After a failed end request the sheet still
                                // shows the highlight, but a type has to be picked again before
                                // the next try.
                                policeType = "";
                                String json = JsonUtil.beanToJson(map);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                ReqUtils.getService().subEndAlarm(body)
                                        .compose(RxSchedulers.applySchedulers())
                                        .to(bindLifecycle())
                                        .subscribe(new ReqObserver<EntityObject<String>>() {
                                            @Override
                                            public void onSuccess(EntityObject<String> response) {
                                                int status = response.getStatus();
                                                loadDialog.dismiss();
                                                if (CodeUtils.isSuccess(status)) {
                                                    // Success records that no alarm is in progress,
                                                    // stops location tracking, closes the sheet and
                                                    // drops the photos. It then reloads the list and
                                                    // posts two EventBus events: a ChangeMpSelectEvent
                                                    // with 2 and a refresh request naming
                                                    // NotTransferredFragment.
                                                    ShareUtils.putBoolean("proceed_police", false);
                                                    YJUtils.stopLocationService();
                                                    dismissBottomDialog();
                                                    mPicList.clear();
                                                    showSuccess("结束成功！");
                                                    refreshList();
                                                    EventBus.getDefault().post(new ChangeMpSelectEvent(2));
                                                    EventBus.getDefault().post(new RefreshDataEvent("NotTransferredFragment", "refreshList"));
                                                } else {
                                                    showError(response.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                loadDialog.dismiss();
                                                showError("结束失败！");
                                            }
                                        });
                            } else {
                                loadDialog.dismiss();
                                showError(response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            loadDialog.dismiss();
                            showError("结束失败！");
                        }
                    });
        } else {
            String userId = ShareUtils.getString("userId");
            Map map = new HashMap();
            map.put("alarmId", currentAlarmId);
            map.put("fireExtinguishingType", policeType);
            map.put("pictureUrl", "");
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("userId", userId);
            String json = JsonUtil.beanToJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ReqUtils.getService().subEndAlarm(body)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<String>>() {
                        @Override
                        public void onSuccess(EntityObject<String> response) {
                            int status = response.getStatus();
                            loadDialog.dismiss();
                            if (CodeUtils.isSuccess(status)) {
                                ShareUtils.putBoolean("proceed_police", false);
                                YJUtils.stopLocationService();
                                dismissBottomDialog();
                                mPicList.clear();
                                showSuccess("结束成功！");
                                refreshList();
                            } else {
                                showError(response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            loadDialog.dismiss();
                            showError("结束失败！");
                        }
                    });
        }
    }

    /**
     * Bottom sheet with camera, gallery and cancel. The alarm id goes into currentAlarmId for the
     * request that follows. Each option closes the sheet before it acts.
     */
    private void showPhotoSelect(String s) {
        currentAlarmId = s;
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_photo);
        View view = View.inflate(getActivity(), R.layout.dialog_select_photo, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera permission is requested each time the option is tapped. If it is
                // denied, nothing opens and no message is shown.
                mRxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The selector is started from the activity with PictureConfig.REQUEST_CAMERA,
                            // while the gallery path uses PictureConfig.CHOOSE_REQUEST. The host
                            // activity tells the two results apart by that code.
                            PictureSelector.create(getActivity())
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCompress(true)
                                    .minimumCompressSize(1024)
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                        }
                    }
                });
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initPictureSelector();
            }
        });
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the gallery from the host activity with request code CHOOSE_REQUEST. In end-alarm mode
     * up to five images can be picked, and otherwise one. Images are compressed and not cropped,
     * GIFs are excluded, and the picker also offers its own camera cell.
     */
    public void initPictureSelector() {
        int type;
        int maxSelectNum;
        // Example: after endAlarm, isFinish is true, so selectionMode is MULTIPLE with at most 5.
        // After the arrival action it is SINGLE with 1.
        if (isFinish) {
            type = PictureConfig.MULTIPLE;
            maxSelectNum = 5;
        } else {
            type = PictureConfig.SINGLE;
            maxSelectNum = 1;
        }
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(type)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)   // 是否裁剪
                .isCompress(true)   // 是否压缩
                .glideOverride(200, 200)
                .hideBottomControls(true)
                .isGif(false)
                .isOpenClickSound(true)
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Handles the buttons of both dialogs this fragment builds. Each minus and plus pair changes
     * its counter and rewrites its field. The type buttons highlight one option and set
     * policeType. btn_sub sends the feedback and btn_finish sends the end request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_lose_one) {
            // Decrements stop at 0, so a negative count is never sent; increments have no upper
            // limit.
            if (countOne > 0) {
                countOne--;
            }
            // setText also fires the field's text watcher, which parses the same number back, so
            // the counter and the field stay in step.
            tvCountOne.setText(String.valueOf(countOne));
        } else if (v.getId() == R.id.tv_lose_two) {
            if (countTwo > 0) {
                countTwo--;
            }
            tvCountTwo.setText(String.valueOf(countTwo));
        } else if (v.getId() == R.id.tv_lose_three) {
            if (countThree > 0) {
                countThree--;
            }
            tvCountThree.setText(String.valueOf(countThree));
        } else if (v.getId() == R.id.tv_lose_four) {
            if (countFour > 0) {
                countFour--;
            }
            tvCountFour.setText(String.valueOf(countFour));
        } else if (v.getId() == R.id.tv_add_one) {
            tvCountOne.setText(String.valueOf(++countOne));
        } else if (v.getId() == R.id.tv_add_two) {
            tvCountTwo.setText(String.valueOf(++countTwo));
        } else if (v.getId() == R.id.tv_add_three) {
            tvCountThree.setText(String.valueOf(++countThree));
        } else if (v.getId() == R.id.tv_add_four) {
            tvCountFour.setText(String.valueOf(++countFour));
        } else if (v.getId() == R.id.btn_sub) {
            subFeedback();
        } else if (v.getId() == R.id.tv_type_one) {
            // Picking a type outlines the chosen option in blue and greys the other two. endAlarm
            // repeats this for the saved policeType when the sheet is reopened.
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));

            tvOne.setTextColor(Color.parseColor("#254293"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvThree.setTextColor(Color.parseColor("#333333"));

            // This value is what subEndAlarm sends as fireExtinguishingType.
            policeType = "1";
        } else if (v.getId() == R.id.tv_type_two) {
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));

            tvOne.setTextColor(Color.parseColor("#333333"));
            tvTwo.setTextColor(Color.parseColor("#254293"));
            tvThree.setTextColor(Color.parseColor("#333333"));

            policeType = "2";
        } else if (v.getId() == R.id.tv_type_three) {
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));

            tvOne.setTextColor(Color.parseColor("#333333"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvThree.setTextColor(Color.parseColor("#254293"));

            policeType = "3";
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel closes the sheet but keeps policeType and mPicList, so the same choices show
            // when it is reopened.
            dismissBottomDialog();
        } else if (v.getId() == R.id.btn_finish) {
            subEndAlarm();
        }
    }

    /**
     * Builds a new dialog on every call and rebinds all count views to it. onClick therefore
     * always updates the dialog that opened last. The alarm id is stored in currentAlarmId, which
     * subFeedback reads.
     */
    private void showTrueFalseAlarm(String s, int fireAlarmType, int one, int two, int three, int four) {
        currentAlarmId = s;
        trueFalseDialog = new Dialog(getActivity(), R.style.dialog_photo);
        View view = View.inflate(getActivity(), R.layout.dialog_true_false_alarm, null);
        TextView tvTrue = (TextView) view.findViewById(R.id.tv_true);
        TextView tvFalse = (TextView) view.findViewById(R.id.tv_false);
        tvLoseOne = (TextView) view.findViewById(R.id.tv_lose_one);
        tvLoseTwo = (TextView) view.findViewById(R.id.tv_lose_two);
        tvLoseThree = (TextView) view.findViewById(R.id.tv_lose_three);
        tvLoseFour = (TextView) view.findViewById(R.id.tv_lose_four);
        tvAddOne = (TextView) view.findViewById(R.id.tv_add_one);
        tvAddTwo = (TextView) view.findViewById(R.id.tv_add_two);
        tvAddThree = (TextView) view.findViewById(R.id.tv_add_three);
        tvAddFour = (TextView) view.findViewById(R.id.tv_add_four);
        tvCountOne = (EditText) view.findViewById(R.id.tv_count_one);
        tvCountTwo = (EditText) view.findViewById(R.id.tv_count_two);
        tvCountThree = (EditText) view.findViewById(R.id.tv_count_three);
        tvCountFour = (EditText) view.findViewById(R.id.tv_count_four);
        btnSub = (Button) view.findViewById(R.id.btn_sub);
        llCount = (LinearLayout) view.findViewById(R.id.ll_count);
        trueFalseDialog.setContentView(view);

        // The counters take the server values before the watchers are attached, so these first
        // setText calls do not pass through the parsers.
        countOne = one;
        countTwo = two;
        countThree = three;
        countFour = four;
        tvCountOne.setText(String.valueOf(one));
        tvCountTwo.setText(String.valueOf(countTwo));
        tvCountThree.setText(String.valueOf(countThree));
        tvCountFour.setText(String.valueOf(countFour));

        Window window = trueFalseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        trueFalseDialog.show();
        tvLoseOne.setOnClickListener(this);
        tvLoseTwo.setOnClickListener(this);
        tvLoseThree.setOnClickListener(this);
        tvLoseFour.setOnClickListener(this);
        tvAddOne.setOnClickListener(this);
        tvAddTwo.setOnClickListener(this);
        tvAddThree.setOnClickListener(this);
        tvAddFour.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        // Puts each cursor after its number so that typing extends the value.
        tvCountOne.setSelection(tvCountOne.getText().length());
        tvCountTwo.setSelection(tvCountTwo.getText().length());
        tvCountThree.setSelection(tvCountThree.getText().length());
        tvCountFour.setSelection(tvCountFour.getText().length());
        // Typed counts are parsed on each change, and an empty field counts as 0. Text that does
        // not parse as an int, such as 3000000000, keeps the last parsed value while the field
        // still shows the typed text.
        tvCountOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countOne = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countOne = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCountTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countTwo = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countTwo = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCountThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countThree = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countThree = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCountFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    try {
                        countFour = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                } else {
                    countFour = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Type 1 shows the count section and highlights the true option. Type 2 hides the section
        // and highlights the false option. Any other type keeps the section's visibility from the
        // layout and highlights neither option.
        if (fireAlarmType == 1) {
            llCount.setVisibility(View.VISIBLE);
            tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
            tvTrue.setTextColor(Color.parseColor("#F5222D"));
            tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvFalse.setTextColor(Color.parseColor("#999999"));
        }
        if (fireAlarmType == 2) {
            llCount.setVisibility(View.GONE);
            tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
            tvFalse.setTextColor(Color.parseColor("#F5222D"));
            tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTrue.setTextColor(Color.parseColor("#999999"));
        }

        // Switching options only shows or hides the count section and keeps the counters.
        // subFeedback derives the type from this visibility when the answer is submitted.
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCount.setVisibility(View.VISIBLE);
                tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
                tvTrue.setTextColor(Color.parseColor("#F5222D"));
                tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvFalse.setTextColor(Color.parseColor("#999999"));
            }
        });

        tvFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCount.setVisibility(View.GONE);
                tvFalse.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.red_line_bg, null));
                tvFalse.setTextColor(Color.parseColor("#F5222D"));
                tvTrue.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvTrue.setTextColor(Color.parseColor("#999999"));
            }
        });
    }

    /**
     * Uploads the picked arrival photos as one multipart form and passes only the first returned
     * URL to getArrivedAtScene. An empty result does nothing, and no loading dialog shows during
     * the upload itself.
     */
    public void upLoadImgs(List<String> selectedImgList) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < selectedImgList.size(); i++) {
            File file = new File(selectedImgList.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        ReqUtils.getService().fileUpload(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<String> data = response.getData();
                            if (data != null && data.size() != 0) {
                                // getArrivedAtScene takes the alarm from currentAlarmId, not from
                                // this upload.
                                getArrivedAtScene(data.get(0));
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("响应失败");
                    }
                });
    }

    /**
     * Opens the end-alarm bottom sheet for the alarm whose id is passed in. It switches the photo
     * picker to multi-select, restores the highlight of any type picked earlier and builds the
     * photo grid over mPicList. The sheet's buttons route to onClick.
     */
    public void endAlarm(String alarmId) {
        isFinish = true;
        View view = mLayoutInflater.inflate(R.layout.dialog_end_alarm, null);
        tvOne = (TextView) view.findViewById(R.id.tv_type_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_type_two);
        tvThree = (TextView) view.findViewById(R.id.tv_type_three);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // policeType survives a cancelled sheet, so the earlier choice shows again. With no type
        // picked, all three options keep the look from the layout.
        if (policeType.equals("1")) {
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));

            tvOne.setTextColor(Color.parseColor("#254293"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvThree.setTextColor(Color.parseColor("#333333"));
        } else if (policeType.equals("2")) {
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));

            tvOne.setTextColor(Color.parseColor("#333333"));
            tvTwo.setTextColor(Color.parseColor("#254293"));
            tvThree.setTextColor(Color.parseColor("#333333"));
        } else if (policeType.equals("3")) {
            tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
            tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));

            tvOne.setTextColor(Color.parseColor("#333333"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvThree.setTextColor(Color.parseColor("#254293"));
        }
        btnFinish = (Button) view.findViewById(R.id.btn_finish);
        mGridView = (GridView) view.findViewById(R.id.gridView);
        // A new grid adapter over mPicList is made each time the sheet opens; changeSelectPic
        // notifies this latest one.
        mGridViewAdapter = new GridViewAdapter(getActivity(), mPicList);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions beyond the last photo open the photo-source sheet for this
                // alarm; taps on the photos themselves do nothing here.
                if (position >= mPicList.size()) {
                    showPhotoSelect(alarmId);
                }
            }
        });
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        showBottomDialog(view);
    }

    /**
     * Appends newly picked photo paths to the end-alarm list and redraws the grid. endAlarm must
     * have created mGridViewAdapter first.
     */
    public void changeSelectPic(ArrayList<String> selectedImgList) {
        mPicList.addAll(selectedImgList);
        mGridViewAdapter.notifyDataSetChanged();
    }

    private void showAreaBottomDialog() {
        String userId = ShareUtils.getString("userId");
        ReqUtils.getService().selectChooseTerm(userId, "")
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData().size() > 0) {
                                View view = mLayoutInflater.inflate(R.layout.dialog_area_select, null);
                                RecyclerView rv = (RecyclerView) view.findViewById(R.id.id_recycler);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int postion) {
                                        if (postion == 0) {
                                            return 2;
                                        }
                                        return 1;
                                    }
                                });
                                rv.setLayoutManager(gridLayoutManager);
                                AreaSelectAdapter adapter = new AreaSelectAdapter(R.layout.layout_area, response.getData());
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        ShareUtils.putString("departmentId", response.getData().get(position).getId());
                                        response.getData().get(position).setSelect(true);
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
}
