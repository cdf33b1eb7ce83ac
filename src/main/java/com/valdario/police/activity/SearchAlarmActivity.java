/*
 * Searches alarms by the typed text and lets the user act on each result, with the action picked
 * from the caller's leader flag and the alarm's latest status. initView focuses the search box and
 * raises the keyboard; initEvent tracks the text and, on Enter, calls initData, which loads
 * matching alarms into a SearchAlarmAdapter whose click handlers start respond, dispatch,
 * reinforce, arrival-with-photo, true/false feedback, end or close requests. Every successful
 * action calls initData again, re-running the same search to refresh statuses. The alarmId field
 * carries the chosen alarm into the arrival, feedback and end requests, and isFinish decides
 * whether picked photos are uploaded at once or collected for the end dialog. Dispatch and
 * reinforce set the proceed_police flag and start location tracking; a successful end or close
 * clears the flag and stops it.
 */
package com.valdario.police.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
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
import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.GridViewAdapter;
import com.valdario.police.adapter.SearchAlarmAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered under RoutePath.SearchAlarmActivity so other screens can open it through the ARouter
 * route table; the isLeader string extra it reads in initData comes from whoever opens it.
 */
@Route(path = RoutePath.SearchAlarmActivity)
public class SearchAlarmActivity extends ToolbarBaseActivity {
    /**
     * Search input; its text is copied into searchText on every change, and Enter on it triggers
     * the search.
     */
    @BindView(R2.id.et_search_content)
    ClearEditText mClearEditText;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * loadDialog is built once in initView and reused by every network action. trueFalseDialog is
     * kept as a field so subFeedback can dismiss the feedback dialog that showTrueFalseAlarm
     * opened.
     */
    private Dialog loadDialog, trueFalseDialog;
    private SearchAlarmAdapter mAdapter;
    private RxPermissions mRxPermissions;
    /**
     * Views of the feedback and end dialogs, reassigned every time one of those dialogs is
     * inflated, so the listeners and subFeedback always work on the views of the dialog opened
     * last.
     */
    private TextView tvLoseOne, tvLoseTwo, tvLoseThree, tvLoseFour, tvAddOne,
            tvAddTwo, tvAddThree, tvAddFour, tvCountOne, tvCountTwo, tvCountThree,
            tvCountFour, tvOne, tvTwo, tvThree, tvCancel;
    private Button btnSub, btnFinish;
    /**
     * These counters are private static. showTrueFalseAlarm shows their current values, so
     * reopening the feedback dialog for the same alarm keeps them; opening it for another alarm
     * starts them at 0.
     */
    private static int countOne = 0, countTwo = 0, countThree = 0, countFour = 0;
    /**
     * Count panel of the feedback dialog; its visibility, not a separate flag, is what subFeedback
     * uses to tell a true alarm from a false one.
     */
    private LinearLayout llCount;
    /**
     * searchText follows the input box and drives initData. alarmId is written by the list
     * handlers and showTrueFalseAlarm and read by getArrivedAtScene, subFeedback and subEndAlarm;
     * several methods take a parameter with the same name that hides this field inside their
     * bodies.
     */
    private String searchText = "", alarmId = "";
    /**
     * Set true by endAlarm and false just before the arrival photo picker opens;
     * initPictureSelector and onActivityResult branch on it, so it must be set before a picker is
     * shown.
     */
    public boolean isFinish = false;
    private GridViewAdapter mGridViewAdapter;
    /**
     * Compressed photo paths collected for the end dialog and shown by mGridViewAdapter. Each pick
     * appends to what is already there, and the list is cleared only after an end request
     * succeeds.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridView mGridView;
    /**
     * Extinguishing type sent by subEndAlarm; it stays empty until one of the three type options
     * in the end dialog is tapped, and it keeps its last value across dialogs.
     */
    private String policeType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchalarm;
    }

    @Override
    protected void initView() {
        // The screen supplies its own search bar and cancel button, so the base toolbar is hidden.
        setToolBarHide();
        // One loading dialog shared by all requests; each request shows it and every success or
        // failure path dismisses it.
        loadDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        mRxPermissions = new RxPermissions(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Focus must be on the input before the soft keyboard is asked for, since showSoftInput
        // targets this view.
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        // The Timer runs its task once, about 200 ms later, on the Timer's own background thread,
        // then cancels itself so that thread ends. The delay gives the window time to attach
        // before the keyboard is requested.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mClearEditText, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void initData() {
        // Read again on every call; only the exact string "1" selects the leader branches in the
        // click handlers below.
        String isLeader = getIntent().getStringExtra("isLeader");
        // An empty searchText makes the whole method do nothing, so a call made before the user
        // has typed sends no request.
        if (!searchText.equals("")) {
            String departmentId = ShareUtils.getString("departmentId");
            // Matches are limited to the department id kept through ShareUtils, the same id every
            // action request below sends.
            ReqUtils.getService().alarmSearch(searchText, departmentId)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<UnreactedBean>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<UnreactedBean>> response) {
                            // Three outcomes reach the list area: a non-empty list replaces the
                            // adapter, an empty or null list or a non-success status hides the
                            // list and shows the empty view with a message, and a request failure
                            // shows the same empty view with a fixed text.
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    setCentreViewDismiss();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter is built on each refresh, and the listeners
                                    // below capture this response, so a click position always
                                    // indexes the list that is currently on screen.
                                    mAdapter = new SearchAlarmAdapter(R.layout.item_unreacted, response.getData(), isLeader);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            Bundle bundle = new Bundle();
                                            // Left button. Leaders respond to statuses 0, 1, 3 and
                                            // 5 and open the end dialog for 2, 4, 6, 7 and 9 to
                                            // 12. Members are sent instead to a team screen that
                                            // matches the stage. For example, a member tapping an
                                            // alarm with status "4" opens ArriveTeamActivity with
                                            // its id, its stage label and its createTime. Statuses
                                            // 8 and 13 do nothing for leaders, and any status not
                                            // listed falls through every case and does nothing.
                                            if (view.getId() == R.id.btn_left) {
                                                if (isLeader.equals("1")) {
                                                    switch (response.getData().get(position).getLeastStatus()) {
                                                        case "0":
                                                        case "1":
                                                        case "3":
                                                        case "5":
                                                            getAlarmwait(response.getData().get(position).getId());
                                                            break;
                                                        case "2":
                                                        case "4":
                                                        case "6":
                                                        case "7":
                                                        case "9":
                                                        case "10":
                                                        case "11":
                                                        case "12":
                                                            // The field has to be set here because subEndAlarm,
                                                            // run later from the dialog's finish button, reads
                                                            // alarmId from the field rather than from endAlarm's
                                                            // parameter.
                                                            alarmId = response.getData().get(position).getId();
                                                            endAlarm(response.getData().get(position).getId());
                                                            break;
                                                        case "8":
                                                        case "13":
                                                            break;
                                                    }
                                                } else {
                                                    // Each group goes to its own screen with alarmId and
                                                    // a stage label; only the arrived group also passes
                                                    // createTime, as "time".
                                                    switch (response.getData().get(position).getLeastStatus()) {
                                                        case "0":
                                                        case "1":
                                                        case "3":
                                                        case "5":
                                                            bundle.putString("alarmId", response.getData().get(position).getId());
                                                            bundle.putString("type", "未响应");
                                                            skipActivity("/police/NotResponseTeamActivity", bundle);
                                                            break;
                                                        case "2":
                                                        case "4":
                                                        case "6":
                                                        case "7":
                                                        case "9":
                                                        case "10":
                                                        case "11":
                                                        case "12":
                                                            bundle.putString("alarmId", response.getData().get(position).getId());
                                                            bundle.putString("type", "已抵达");
                                                            bundle.putString("time", response.getData().get(position).getCreateTime());
                                                            skipActivity("/police/ArriveTeamActivity", bundle);
                                                            break;
                                                        case "8":
                                                        case "13":
                                                            bundle.putString("alarmId", response.getData().get(position).getId());
                                                            bundle.putString("type", "已结束");
                                                            skipActivity("/police/FinishTeamActivity", bundle);
                                                            break;
                                                    }
                                                }
                                            } else if (view.getId() == R.id.btn_right) {
                                                if (isLeader.equals("1")) {
                                                    //组长
                                                    switch (response.getData().get(position).getLeastStatus()) {
                                                        case "0":
                                                        case "1":
                                                        case "3":
                                                            // The result's jurisdiction label is compared with a
                                                            // fixed label: a match calls getAlarmGO, anything
                                                            // else calls getAlarmReinforce. Both save the alarm
                                                            // id and start location tracking on success.
                                                            if (response.getData().get(position).getJurisdiction().equals("本辖区")) {
                                                                getAlarmGO(response.getData().get(position).getId());
                                                            } else {
                                                                getAlarmReinforce(response.getData().get(position).getId());
                                                            }
                                                            break;
                                                        case "2":
                                                        case "4":
                                                            // Set alarmId before the picker opens, because the
                                                            // upload callback later calls getArrivedAtScene with
                                                            // the field. isFinish is set false so the picker
                                                            // allows one image and the result is uploaded at
                                                            // once.
                                                            alarmId = response.getData().get(position).getId();
                                                            isFinish = false;
                                                            showPhotoSelect(response.getData().get(position).getId());
                                                            break;
                                                        case "6":
                                                        case "7":
                                                        case "9":
                                                        case "10":
                                                        case "11":
                                                        case "12":
                                                            // Feedback needs no stored id here, since
                                                            // showTrueFalseAlarm sets the alarmId field itself
                                                            // after comparing the new id with the old one.
                                                            showTrueFalseAlarm(response.getData().get(position).getId());
                                                            break;
                                                        case "5":
                                                        case "8":
                                                        case "13":
                                                            break;
                                                    }
                                                } else {
                                                    //队员
                                                    switch (response.getData().get(position).getLeastStatus()) {
                                                        case "0":
                                                        case "1":
                                                        case "3":
                                                            // Same jurisdiction rule as in the leader branch
                                                            // above.
                                                            if (response.getData().get(position).getJurisdiction().equals("本辖区")) {
                                                                getAlarmGO(response.getData().get(position).getId());
                                                            } else {
                                                                getAlarmReinforce(response.getData().get(position).getId());
                                                            }
                                                            break;
                                                        case "2":
                                                        case "4":
                                                            alarmId = response.getData().get(position).getId();
                                                            isFinish = false;
                                                            showPhotoSelect(response.getData().get(position).getId());
                                                            break;
                                                        case "6":
                                                        case "7":
                                                        case "9":
                                                        case "10":
                                                        case "11":
                                                        case "12":
                                                            showTrueFalseAlarm(response.getData().get(position).getId());
                                                            break;
                                                        case "5":
                                                        case "13":
                                                            break;
                                                        case "8":
                                                            // Only members with status 8 reach matterAlarm; the
                                                            // leader branch leaves that status without action.
                                                            matterAlarm(response.getData().get(position).getId());
                                                            break;
                                                    }
                                                }
                                            } else if (view.getId() == R.id.img_address_update) {
                                                Bundle coordinateBundle = new Bundle();
                                                coordinateBundle.putString("latlon", response.getData().get(position).getCoordinate());
                                                coordinateBundle.putString("alarmId", response.getData().get(position).getId());
                                                skipActivity("/police/MapPlanActivity", coordinateBundle);
                                            }
                                        }
                                    });

                                    // A tap anywhere else on the row opens the detail screen for
                                    // that alarm, with no status check.
                                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("alarmId", response.getData().get(position).getId());
                                            skipActivity("/police/ParticularsActivity", bundle);
                                        }
                                    });

                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A transport or request error clears the list exactly like an empty
                            // result, so stale rows from an earlier search are not left on screen.
                            mRecyclerView.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                        }
                    });
        }
    }

    @Override
    protected void initEvent() {
        // Cancel closes the screen with no result set.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // searchText always follows the current text, including when it is empty.
                searchText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the ENTER key-down is consumed and acted on; the key-up and all other keys return
        // false and get normal handling.
        mClearEditText.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏键盘
                if (searchText.isEmpty()) {
                    showInfo("搜索内容不能为空");
                } else {
                    // The keyboard is hidden before searching so the results, or the empty view,
                    // are not covered.
                    hideSoftKeyBoard();
                    initData();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * 响应
     */
    private void getAlarmwait(String alarmId) {
        // Sends the respond request for this alarm with the stored user and department ids.
        // Success re-runs the current search so the row shows its new status; a non-success status
        // shows the server message, and a failure shows a fixed text.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmwait(alarmId, userId, departmentId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {

                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("响应成功");
                            initData();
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
     * 出动
     */
    private void getAlarmGO(String alarmId) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmGO(alarmId, userId, departmentId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {

                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The parameter hides the field here, so the id written to ShareUtils
                            // is the one just dispatched. Together with proceed_police true it
                            // marks that tracking is in progress; YJApp's context is passed to
                            // startLocationService instead of this activity.
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", alarmId);
                            //开启轨迹服务
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            initData();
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
     * 增援
     */
    private void getAlarmReinforce(String alarmId) {
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        // Same request shape and success handling as getAlarmGO, including starting location
        // tracking; only the service endpoint differs.
        ReqUtils.getService().getAlarmReinforce(alarmId, userId, departmentId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {

                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", alarmId);
                            //开启轨迹服务
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            initData();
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
     * 拍照或选择图片
     */
    private void showPhotoSelect(String alarmId) {
        // Bottom sheet with three choices: camera, gallery and cancel. Each choice dismisses the
        // sheet first, so only the picker or nothing stays on screen.
        Dialog dialog = new Dialog(this, R.style.dialog_photo);
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvPhoto = view.findViewById(R.id.tv_photo);
        TextView tvQuit = view.findViewById(R.id.tv_quit);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera permission is requested each time. Only a granted result opens the
                // camera; a denial closes the sheet and does nothing more. The captured photo
                // comes back through onActivityResult with REQUEST_CAMERA and follows the same
                // isFinish rule as a gallery pick.
                mRxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //  打开相机
                            PictureSelector.create(SearchAlarmActivity.this)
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
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The gallery path reads isFinish inside initPictureSelector, so the limit on how
                // many images can be picked follows the flow that opened the sheet.
                initPictureSelector();

            }
        });
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void initPictureSelector() {
        int maxSelectNum;
        int selectionMode;
        // For example, with isFinish true up to 5 pictures can be picked in multiple-selection
        // mode. Otherwise exactly one can be picked in single mode, which matches
        // onActivityResult reading only index 0.
        maxSelectNum = isFinish ? 5 : 1;
        selectionMode = isFinish ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;
        // The request code CHOOSE_REQUEST is the one onActivityResult accepts for gallery results.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isOpenClickSound(true)// 是否开启点击声音
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The gallery request from initPictureSelector and the camera request
                // from showPhotoSelect. Both are handled identically. Other request codes and any
                // result other than RESULT_OK are ignored.
                if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                    // Reads the picked or captured media list out of the result intent; each
                    // item's compressed path is used because both pickers were set to compress.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // In the end flow every path is added to the grid for later upload. In the
                    // arrival flow only the first path is uploaded right away. For example, three
                    // pictures picked while isFinish is true add three grid cells and send nothing
                    // yet.
                    if (isFinish) {
                        ArrayList<String> data1 = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            data1.add(selectList.get(i).getCompressPath());
                        }
                        changeSelectPic(data1);
                    } else {
                        String compressPath = selectList.get(0).getCompressPath();
                        ArrayList<String> data1 = new ArrayList<>();
                        data1.add(compressPath);
                        upLoadImgs(data1);
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Builds one multipart form with a "file" part per path and uploads it; the loading dialog is
     * not shown during this upload. getArrivedAtScene is called only when the server returns at
     * least one URL, so an empty or null list ends the flow with no message.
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
                                // Only the first returned URL is used, matching the single image
                                // the arrival flow allows.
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

    //到达现场
    private void getArrivedAtScene(String picture) {
        // Sends the arrival with the uploaded picture URL; alarmId here is the field that was set
        // when the arrival button was tapped, as this method takes no id parameter.
        loadDialog.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getArrivedAtScene(alarmId, userId, picture, departmentId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {

                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("响应成功");
                            initData();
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
     * 真假警
     */
    private void showTrueFalseAlarm(String id) {
        // The comparison must come before alarmId is overwritten on the next line. Afterward the
        // field holds this id, which subFeedback sends and the next call compares against.
        if (!id.equals(alarmId)) {
            countOne = countTwo = countThree = countFour = 0;
        }
        alarmId = id;
        // A fresh dialog and fresh views are built on each call and the fields are pointed at
        // them, so an older dialog's views are no longer referenced.
        trueFalseDialog = new Dialog(this, R.style.dialog_photo);
        View view = View.inflate(this, R.layout.dialog_true_false_alarm, null);
        TextView tvTrue = view.findViewById(R.id.tv_true);
        TextView tvFalse = view.findViewById(R.id.tv_false);
        tvLoseOne = view.findViewById(R.id.tv_lose_one);
        tvLoseTwo = view.findViewById(R.id.tv_lose_two);
        tvLoseThree = view.findViewById(R.id.tv_lose_three);
        tvLoseFour = view.findViewById(R.id.tv_lose_four);
        tvAddOne = view.findViewById(R.id.tv_add_one);
        tvAddTwo = view.findViewById(R.id.tv_add_two);
        tvAddThree = view.findViewById(R.id.tv_add_three);
        tvAddFour = view.findViewById(R.id.tv_add_four);
        tvCountOne = view.findViewById(R.id.tv_count_one);
        tvCountTwo = view.findViewById(R.id.tv_count_two);
        tvCountThree = view.findViewById(R.id.tv_count_three);
        tvCountFour = view.findViewById(R.id.tv_count_four);
        btnSub = view.findViewById(R.id.btn_sub);
        llCount = view.findViewById(R.id.ll_count);

        trueFalseDialog.setContentView(view);
        // Shows the stored counts before any button is tapped, so a reopened dialog matches what
        // subFeedback would send.
        tvCountOne.setText(String.valueOf(countOne));
        tvCountTwo.setText(String.valueOf(countTwo));
        tvCountThree.setText(String.valueOf(countThree));
        tvCountFour.setText(String.valueOf(countFour));
        Window window = trueFalseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trueFalseDialog.show();
        // Minus buttons stop at zero, so no count goes negative; plus buttons have no upper limit.
        tvLoseOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countOne > 0)
                    countOne--;
                tvCountOne.setText(String.valueOf(countOne));
            }
        });
        tvLoseTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countTwo > 0)
                    countTwo--;
                tvCountTwo.setText(String.valueOf(countTwo));
            }
        });
        tvLoseThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countThree > 0)
                    countThree--;
                tvCountThree.setText(String.valueOf(countThree));
            }
        });
        tvLoseFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countFour > 0)
                    countFour--;
                tvCountFour.setText(String.valueOf(countFour));
            }
        });
        tvAddOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countOne++;
                tvCountOne.setText(String.valueOf(countOne));
            }
        });
        tvAddTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTwo++;
                tvCountTwo.setText(String.valueOf(countTwo));
            }
        });

        tvAddThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countThree++;
                tvCountThree.setText(String.valueOf(countThree));
            }
        });
        tvAddFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countFour++;
                tvCountFour.setText(String.valueOf(countFour));
            }
        });
        // The submit button is the only way out of this dialog that sends anything.
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subFeedback();
            }
        });
        // Choosing true shows the count panel and choosing false hides it. Because subFeedback
        // checks only that visibility, the layout's default visibility decides the alarm type when
        // the user taps neither option.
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
     * The dialog is dismissed before the loading dialog is shown. The counters map to fields this
     * way: countOne to burningSum, countTwo to trappedSum, countThree to injuredSum and countFour
     * to deathSum. For example, a visible panel with counts 1, 0, 2, 0 sends burningSum "1",
     * trappedSum "0", injuredSum "2", deathSum "0" and fireAlarmType "1". A hidden panel sends
     * fireAlarmType "2" with all four sums "0", whatever the counters hold.
     */
    private void subFeedback() {
        trueFalseDialog.dismiss();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        loadDialog.show();
        Map map = new HashMap();
        if (llCount.getVisibility() == View.VISIBLE) {
            map.put("alarmID", alarmId);
            map.put("burningSum", String.valueOf(countOne));
            map.put("deathSum", String.valueOf(countFour));
            map.put("fireAlarmType", "1");
            map.put("departmentId", departmentId);
            map.put("id", userId);
            map.put("injuredSum", String.valueOf(countThree));
            map.put("trappedSum", String.valueOf(countTwo));
        } else {
            map.put("alarmID", alarmId);
            map.put("burningSum", "0");
            map.put("deathSum", "0");
            map.put("fireAlarmType", "2");
            map.put("departmentId", departmentId);
            map.put("id", userId);
            map.put("injuredSum", "0");
            map.put("trappedSum", "0");
        }
        // The raw map is turned into JSON and sent as a UTF-8 JSON body. Counter values go as
        // strings, not numbers.
        String s = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getFeedback(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loadDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // On success the counters are not reset, so reopening the dialog for
                            // the same alarm still shows the submitted values.
                            initData();
                            showSuccess("响应成功");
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

    //结束警情
    public void endAlarm(String alarmId) {
        // isFinish is set first so that photos picked from this dialog's grid are collected rather
        // than uploaded at once. mPicList and policeType are not reset here, so a dialog cancelled
        // earlier leaves its pictures and type selection in place for the next one.
        isFinish = true;
        View view = mLayoutInflater.inflate(R.layout.dialog_end_alarm, null);
        tvOne = view.findViewById(R.id.tv_type_one);
        tvTwo = view.findViewById(R.id.tv_type_two);
        tvThree = view.findViewById(R.id.tv_type_three);
        tvCancel = view.findViewById(R.id.tv_cancel);
        btnFinish = view.findViewById(R.id.btn_finish);
        mGridView = view.findViewById(R.id.gridView);
        // The grid adapter shares mPicList itself, so changeSelectPic only needs to notify it.
        // Positions at or past the list size are treated as the add slot and open the photo sheet;
        // taps on existing pictures do nothing here.
        mGridViewAdapter = new GridViewAdapter(this, this.mPicList);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mPicList.size()) {
                    showPhotoSelect(alarmId);
                }
            }
        });

        // The three type options act as one choice: each tap highlights the tapped option, greys
        // the other two and sets policeType to "1", "2" or "3".
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
                tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvOne.setTextColor(Color.parseColor("#254293"));
                tvTwo.setTextColor(Color.parseColor("#333333"));
                tvThree.setTextColor(Color.parseColor("#333333"));
                policeType = "1";
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
                tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvOne.setTextColor(Color.parseColor("#333333"));
                tvTwo.setTextColor(Color.parseColor("#254293"));
                tvThree.setTextColor(Color.parseColor("#333333"));
                policeType = "2";
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvTwo.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.grey_bg, null));
                tvThree.setBackgroundDrawable(getResources().getDrawable(com.valdario.common.R.drawable.blue_small_radius_stroke, null));
                tvOne.setTextColor(Color.parseColor("#333333"));
                tvTwo.setTextColor(Color.parseColor("#333333"));
                tvThree.setTextColor(Color.parseColor("#254293"));
                policeType = "3";
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the bottom dialog; the picked pictures and type stay for a
                // later attempt.
                dismissBottomDialog();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subEndAlarm();
            }
        });
        showBottomDialog(view);
    }

    /**
     * Appends rather than replaces, so repeated picks add up in the grid.
     */
    public void changeSelectPic(ArrayList<String> data) {
        mPicList.addAll(data);
        mGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog once, and every path below dismisses it. With pictures, all paths
     * are uploaded in one multipart form and the returned URLs go into pictureUrl; without
     * pictures, the end request is sent straight away with an empty pictureUrl. Success clears
     * proceed_police, stops tracking, closes the dialog, empties mPicList and refreshes the list.
     * A failure keeps the pictures, so a retry uploads them again.
     */
    private void subEndAlarm() {
        loadDialog.show();

        if (mPicList.size() > 0) {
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
                                // A null URL list stops the chain with the server message; an
                                // empty list continues and sends an empty pictureUrl.
                                if (data == null) {
                                    loadDialog.dismiss();
                                    showError(response.getMessage());
                                    return;
                                }
                                // Joins the URLs with commas and no trailing comma. For example,
                                // ["a", "b", "c"] becomes "a,b,c" and a single ["a"] stays "a".
                                StringBuffer fileUrl = new StringBuffer();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i < data.size() - 1) {
                                        fileUrl.append(data.get(i));
                                        fileUrl.append(",");
                                    } else {
                                        fileUrl.append(data.get(i));
                                    }
                                }
                                String userId = ShareUtils.getString("userId");
                                String departmentId = ShareUtils.getString("departmentId");
                                Map map = new HashMap();
                                map.put("alarmId", alarmId);
                                map.put("fireExtinguishingType", policeType);
                                map.put("pictureUrl", fileUrl.toString());
                                map.put("departmentId", departmentId);
                                map.put("userId", userId);
                                String json = JsonUtil.beanToJson(map);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                // The end request is chained inside the upload callback, so it is
                                // sent only after the URLs are known.
                                ReqUtils.getService().subEndAlarm(body)
                                        .compose(RxSchedulers.applySchedulers())
                                        .to(bindLifecycle())
                                        .subscribe(new ReqObserver<EntityObject<String>>() {
                                            @Override
                                            public void onSuccess(EntityObject<String> response) {
                                                loadDialog.dismiss();
                                                if (CodeUtils.isSuccess(response.getStatus())) {
                                                    // Clearing the flag and stopping the service undoes
                                                    // what getAlarmGO and getAlarmReinforce set up when
                                                    // the alarm was dispatched.
                                                    ShareUtils.putBoolean("proceed_police", false);
                                                    YJUtils.stopLocationService();
                                                    dismissBottomDialog();
                                                    mPicList.clear();
                                                    showSuccess("结束成功！");
                                                    initData();
                                                } else {
                                                    showError(response.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                showError("结束失败！");
                                                loadDialog.dismiss();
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
            // No pictures: the same JSON fields are sent without any upload, and pictureUrl is the
            // empty string.
            String userId = ShareUtils.getString("userId");
            String departmentId = ShareUtils.getString("departmentId");
            Map map = new HashMap();
            map.put("alarmId", alarmId);
            map.put("fireExtinguishingType", policeType);
            map.put("pictureUrl", "");
            map.put("departmentId", departmentId);
            map.put("userId", userId);
            String json = JsonUtil.beanToJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ReqUtils.getService().subEndAlarm(body)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<String>>() {
                        @Override
                        public void onSuccess(EntityObject<String> response) {
                            loadDialog.dismiss();
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                ShareUtils.putBoolean("proceed_police", false);
                                YJUtils.stopLocationService();
                                dismissBottomDialog();
                                mPicList.clear();
                                showSuccess("结束成功！");
                                initData();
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
     * 办结
     */
    private void matterAlarm(String alarmId) {
        // The ids go to matterAlarm in the order department, user, alarm, unlike the alarm-first
        // order of the other requests. A successful close clears proceed_police, stops location
        // tracking and refreshes the search. Results and failures appear through showInfo rather
        // than showSuccess or showError.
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
                            ShareUtils.putBoolean("proceed_police", false);
                            YJUtils.stopLocationService();
                            showInfo("办结成功！");
                            initData();
                        } else {
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadDialog.dismiss();
                        showInfo("办结失败！");
                    }
                });
    }
}
