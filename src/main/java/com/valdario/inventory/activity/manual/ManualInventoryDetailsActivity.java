/*
 * Shows one manual inventory record. It takes the record from the launching intent or, if none was
 * passed, loads it by id, and setData draws status, counts, verification state and buttons from it
 * on every resume. The abnormal and normal rows open a list screen for the record. The confirm
 * button ends the inventory only when both lists report verified, then reloads the record and
 * posts refresh events. Comments are reloaded on each setData, and a bottom dialog collects text
 * and up to five pictures; the pictures are uploaded first so their returned urls can be sent with
 * the text.
 */
package com.valdario.inventory.activity.manual;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommentBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.CommonMediaAdapter;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.common.view.PLEditText;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.CommentAdapter;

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

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  人工盘点详情
 */
@Route(path = RoutePath.ManualInventoryDetailsActivity)
public class ManualInventoryDetailsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rl_back_return) RelativeLayout mRlBackReturn;
    @BindView(R2.id.iv_space_pic) ImageView mIvSpacePic;
    @BindView(R2.id.tv_space_name) TextView mTvSpaceName;
    @BindView(R2.id.tv_auto_coverage) TextView mTvAutoCoverage;
    @BindView(R2.id.tv_auto_equip_counts) TextView mTvAutoEquipCounts;
    @BindView(R2.id.tv_inventory_type) TextView mTvInventoryType;
    @BindView(R2.id.tv_inventory_time) TextView mTvInventoryTime;
    @BindView(R2.id.tv_inventory_state) TextView mTvInventoryState;
    @BindView(R2.id.iv_inventory_result_state) ImageView mIvInventoryResultState;
    @BindView(R2.id.tv_inventory_result) TextView mTvInventoryResult;
    @BindView(R2.id.v_bottom_line) View mVBottomLine;
    @BindView(R2.id.btn_sure) CommonButton mBtnSure;
    @BindView(R2.id.tv_operator_name) TextView mTvOperatorName;
    /**
     * The record on screen, from the intent extra "data" or from getData; setData needs it
     * non-null, and the two back rules treat null as not yet loaded and close at once.
     */
    private ManualRecordBean mInventoryDetailsBean;
    private String mInventoryId;
    /**
     * Picture paths chosen for the next comment; created on the first dialog, kept across dialog
     * openings and cleared only after a comment is sent successfully.
     */
    private List<String> mSelectImageList;
    private String mSpaceId;
    @BindView(R2.id.tv_status_hint) TextView mTvStatueHint;
    @BindView(R2.id.tv_sub_name) TextView tvSubName;
    @BindView(R2.id.ll_comment_in) LinearLayout mLlCommentIn;
    @BindView(R2.id.tv_exception_statue) TextView tvExceptionStatue;
    @BindView(R2.id.rl_exception) RelativeLayout rlException;
    @BindView(R2.id.ll_result) LinearLayout llResult;
    @BindView(R2.id.tv_normal_statue) TextView tvNormalStatue;
    @BindView(R2.id.rl_normal) RelativeLayout rlNormal;
    @BindView(R2.id.tv_result) TextView tvResult;
    @BindView(R2.id.tv_result_title) TextView tvResultTitle;
    @BindView(R2.id.ll_exception_hint) LinearLayout llExceptionHint;
    @BindView(R2.id.tv_hint) TextView tvHint;
    @BindView(R2.id.tv_space_type) TextView tvSpaceType;
    @BindView(R2.id.tv_exception_text) TextView tvExceptionText;
    @BindView(R2.id.tv_normal_text) TextView tvNormalText;
    @BindView(R2.id.rl_title_bar) RelativeLayout mRlTitleBar;
    @BindView(R2.id.rl_comment) RelativeLayout rlComment;
    @BindView(R2.id.tv_pl) TextView tvPl;
    @BindView(R2.id.tv_coll) TextView tvColl;
    @BindView(R2.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R2.id.ll_comment) LinearLayout mLlComment;
    private CommonMediaAdapter mCommonMediaAdapter;
    /**
     * Blocking dialog used by comment sending and confirmFinish; getData uses the base class
     * loading state instead.
     */
    private Dialog loading;
    /**
     * mAbnormalEquipCount is copied from the record in setData and drives the headline result;
     * topui is read from the launch extras.
     */
    private int mAbnormalEquipCount, topui;
    /**
     * Starts from the stored "bol_manual" flag and is turned off when the user taps the hint, so
     * later setData calls on this screen keep the hint hidden.
     */
    private boolean isShowHint;
    @Override protected int getLayoutId() {
        return R.layout.activity_manual_inventory_details;
    }

    /**
     * The layout is full screen and draws under the status bar, which is why initView pushes the
     * title bar down by the status bar height.
     */
    @Override protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override protected void initData() {

    }

    /**
     * getExtras() must be non-null because inventoryId and topui are read without a check; the
     * "data" record may be absent, and then onResume fetches it.
     */
    @Override protected void initView() {
        // Defaults to true, so the verify hint can appear the first time; setData stores false
        // once the hint has been shown.
        isShowHint = ShareUtils.getIBoolean("bol_manual", true);
        mInventoryId = getIntent().getExtras().getString("inventoryId");
        topui = getIntent().getExtras().getInt("topui");
        setToolBarHide();
        loading = DialogUtils.createLoadingDialog(this, "请稍等...");
        mInventoryDetailsBean =
            (ManualRecordBean) getIntent().getSerializableExtra("data");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) mRlTitleBar.getLayoutParams();
        // The top margin equals the status bar height, so the title bar sits just below the status
        // bar instead of under it.
        layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        mRlTitleBar.setLayoutParams(layoutParams);
    }

    @Override protected void onResume() {
        super.onResume();

        // A record that was passed in or already loaded is drawn again on each resume without a
        // network call, so newer server data arrives only through refreshData or confirmFinish.
        if (mInventoryDetailsBean != null) {
            setData();
        } else {
            getData();
        }
    }

    /**
     * Fetches the record by mInventoryId. A non-success status leaves the old record and views
     * untouched, and a failure only shows an error, so mInventoryDetailsBean may stay null.
     */
    private void getData() {
        showLoading();
        ReqUtils.getService()
            .getManualInventoryDetails(mInventoryId)
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                @Override
                public void onSuccess(EntityObject<ManualRecordBean> response) {
                    showLoadSuccess();
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        mInventoryDetailsBean = response.getData();
                        setData();
                    }
                }

                @Override public void onFailure(Throwable e) {
                    showLoadSuccess();
                    showError("加载失败");
                }
            });
    }

    /**
     * Draws the whole screen from mInventoryDetailsBean. Status 0 is waiting for inventory, 1
     * waits for the user's confirmation and 2 is finished. Later steps override some visibility
     * set in the status branches, so the order of steps matters.
     */
    private void setData() {
        int status = mInventoryDetailsBean.getStatus();
        int abnormalEquipTypeCount = mInventoryDetailsBean.getAbnormalEquipTypeCount();
        mAbnormalEquipCount = mInventoryDetailsBean.getAbnormalEquipCount();
        mSpaceId = mInventoryDetailsBean.getSpaceId();
        // Comments reload on every call, which includes every resume.
        getCommentList();
        // For status 0 this GONE is overwritten by the status != 2 block below, which decides the
        // hint from abnormalStatus and isShowHint.
        if (status == 0) {
            llExceptionHint.setVisibility(View.GONE);
            mTvInventoryState.setText("待盘点");
            mTvStatueHint.setText("");
            tvResultTitle.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
        } else if (status == 1) {
            mTvInventoryState.setText("未确认");
            mTvStatueHint.setText("需对盘点结果进行核实再进行最终确认哦～");
            tvResultTitle.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvResult.setVisibility(View.VISIBLE);
            llExceptionHint.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            mTvInventoryState.setText("盘点结束");
            mTvStatueHint.setText("盘点已结束，请查看本次盘点结果吧～");
            tvResultTitle.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.VISIBLE);
            tvExceptionStatue.setText("查看 >");
            tvExceptionStatue.setTextColor(Color.parseColor("#3B7DED"));

            tvNormalStatue.setText("查看 >");
            tvNormalStatue.setTextColor(Color.parseColor("#3B7DED"));
        }

        // spaceType 1 picks the vehicle picture and label; any other value is shown as a
        // warehouse.
        mIvSpacePic.setImageResource(mInventoryDetailsBean.getSpaceType() == 1
            ? R.drawable.ic_default_car
            : R.drawable.ic_default_repository);
        tvSpaceType.setText(mInventoryDetailsBean.getSpaceType() == 1 ? "车辆" : "仓库");
        mTvSpaceName.setText(mInventoryDetailsBean.getSpaceName());
        // The plate number is still set on the next step; the view is only hidden for spaces that
        // are not vehicles.
        if (mInventoryDetailsBean.getSpaceType() != 1) {
            mTvAutoCoverage.setVisibility(View.GONE);
        }
        mTvAutoCoverage.setText(mInventoryDetailsBean.getCarNumber());
        mTvAutoEquipCounts.setText(
            "装备数量：" + mInventoryDetailsBean.getEquipCount() + "件");
        mTvInventoryType.setText("人工盘点");
        // For records not yet finished, each row shows verified or not from its own flag, where 1
        // means verified, with one color for each state.
        if (status != 2) {
            // The hint shows only while the abnormal list is unverified and the hint is still
            // allowed; for example, abnormalStatus 0 with isShowHint true makes it visible.
            llExceptionHint.setVisibility(
                (mInventoryDetailsBean.getAbnormalStatus() != 1) && isShowHint
                    ? View.VISIBLE
                    : View.GONE);
            tvExceptionStatue.setText(
                mInventoryDetailsBean.getAbnormalStatus() == 1 ? "已核实 >" : "未核实 >");
            tvExceptionStatue.setTextColor(
                mInventoryDetailsBean.getAbnormalStatus() == 1
                    ? Color.parseColor("#2DA641")
                    : Color.parseColor("#D40000"));
            tvNormalStatue.setText(
                mInventoryDetailsBean.getNormalStatus() == 1 ? "已核实 >" : "未核实 >");
            tvNormalStatue.setTextColor(mInventoryDetailsBean.getNormalStatus() == 1
                ? Color.parseColor("#2DA641")
                : Color.parseColor("#D40000"));
            // Storing false as soon as the hint is visible means later openings of any record
            // start with the hint off, while this screen keeps showing it until tapped.
            if (llExceptionHint.getVisibility() == View.VISIBLE) ShareUtils.putBoolean(
                "bol_manual", false);
        }
        // The argument is true only when both lists are verified; the same pair hides tvHint next
        // and decides in onClick whether confirmFinish runs.
        mBtnSure.setGray((mInventoryDetailsBean.getAbnormalStatus() == 1)
            && (mInventoryDetailsBean.getNormalStatus() == 1));

        if ((mInventoryDetailsBean.getAbnormalStatus() == 1) && (mInventoryDetailsBean.getNormalStatus() == 1)) {
            tvHint.setVisibility(View.GONE);
        }

        // The headline depends only on mAbnormalEquipCount. Status 1 uses the plain wording and
        // any other status the verified wording; for example, 2 types and 5 items at status 1 give
        // "异常装备2种 (5件)".
        if (mAbnormalEquipCount == 0) {
            mIvInventoryResultState.setImageResource(R.drawable.ic_inventory_success);
            if (mInventoryDetailsBean.getStatus() == 1) {
                mTvInventoryResult.setText("盘点正常");
            } else {
                mTvInventoryResult.setText("核实为正常");
            }
            mTvInventoryResult.setTextColor(Color.parseColor("#2DA641"));
        } else {
            mIvInventoryResultState.setImageResource(R.drawable.ic_inventory_exception);
            if (mInventoryDetailsBean.getStatus() == 1) {
                mTvInventoryResult.setText(
                    String.format("异常装备%d种 (%d件)", abnormalEquipTypeCount,
                        mAbnormalEquipCount));
            } else {
                mTvInventoryResult.setText(
                    String.format("核实为装备%d种 (%d件)", abnormalEquipTypeCount,
                        mAbnormalEquipCount));
            }
            mTvInventoryResult.setTextColor(Color.parseColor("#D40000"));
        }

        // The two rows use the check counts, not the abnormal equip counts used in the headline,
        // so their figures can differ from it.
        tvExceptionText.setText(String.format("异常装备：%d种 (%d件)",mInventoryDetailsBean.getAbnormalCheckTypeCount(),mInventoryDetailsBean.getAbnormalCheckCount()));
        tvNormalText.setText(String.format("正常装备：%d种 (%d件)",mInventoryDetailsBean.getNormalEequipTypeCount(),mInventoryDetailsBean.getNormalEquipCount()));

        mTvInventoryTime.setText(YJUtils.formatTime(mInventoryDetailsBean.getCreateTime()));
        mTvOperatorName.setText(mInventoryDetailsBean.getCreateNickName());
        tvSubName.setText(mInventoryDetailsBean.getSubmitNickName());
        // The confirm button and the ll_comment entry appear only at status 1; at any other status
        // the ll_comment_in entry takes the comment entry's place.
        mBtnSure.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

        mLlComment.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLlCommentIn.setVisibility(status == 1 ? View.GONE : View.VISIBLE);

        // A row whose type count and item count are both zero is hidden, so it cannot be tapped; a
        // nonzero value in either shows it.
        if ((mInventoryDetailsBean.getAbnormalCheckTypeCount() == 0) && (mInventoryDetailsBean.getAbnormalCheckCount() == 0)) {
            rlException.setVisibility(View.GONE);
        } else {
            rlException.setVisibility(View.VISIBLE);
        }

        if ((mInventoryDetailsBean.getNormalEequipTypeCount() == 0) && (mInventoryDetailsBean.getNormalEquipCount() == 0)) {
            rlNormal.setVisibility(View.GONE);
        } else {
            rlNormal.setVisibility(View.VISIBLE);
        }

        // Runs only after refreshData has armed isShow, and clears it before navigating so a later
        // setData, such as on resume, does not open the result screen again. It opens when a
        // confirming user is named and differs from the stored userName; confirmNickName must be
        // non-null here.
        if (isShow && !mInventoryDetailsBean.getConfirmNickName().equals("") && !mInventoryDetailsBean.getConfirmNickName().equals(ShareUtils.getString("userName"))) {
            isShow = false;
            Bundle bundle = new Bundle();
            bundle.putString("person", mInventoryDetailsBean.getConfirmNickName());
            skipActivity("/inventory/InventoryResultActivity", bundle);
        }
    }

    /**
     * Set by refreshData and consumed by the next setData that finds a different confirming user.
     */
    private boolean isShow = false;

    /**
     * Reloads only while the record is not finished; at status 2 nothing happens and no result
     * screen opens. The record must already be loaded.
     */
    public void refreshData() {
        if (mInventoryDetailsBean.getStatus() != 2) {
            isShow = true;
            getData();
        }
    }

    @Override protected void initEvent() {
        // Tapping the hint hides it for this screen only; the stored flag is handled in setData.
        llExceptionHint.setOnClickListener(v -> {llExceptionHint.setVisibility(View.GONE);
            isShowHint = false;});
        // Both rows open the same list screen with the record id, current status and space; type 1
        // marks the abnormal row and type 2 the normal row.
        rlException.setOnClickListener(v -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("inventoryId", mInventoryId);
            mBundle.putInt("status", mInventoryDetailsBean.getStatus());
            mBundle.putString("spaceId", mSpaceId);
            mBundle.putString("spaceName", mInventoryDetailsBean.getSpaceName());
            mBundle.putInt("type",1);
            skipActivity("/inventory/ExceptionManualListActivity", mBundle);
        });

        rlNormal.setOnClickListener(v -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("inventoryId", mInventoryId);
            mBundle.putInt("status", mInventoryDetailsBean.getStatus());
            mBundle.putString("spaceId", mSpaceId);
            mBundle.putString("spaceName", mInventoryDetailsBean.getSpaceName());
            mBundle.putInt("type",2);
            skipActivity("/inventory/ExceptionManualListActivity", mBundle);
        });

        // The label and arrow always describe what the next tap does: hiding the list sets the
        // expand label with a down arrow, showing it sets the collapse label with an up arrow.
        tvColl.setOnClickListener(v -> {
            if(mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
                tvColl.setText("展开");
                YJUtils.setTextViewDrawable(tvColl, R.drawable.ic_gray_arrow_down, 2);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                YJUtils.setTextViewDrawable(tvColl, R.drawable.ic_gray_arrow_up, 2);
                tvColl.setText("收起");
            }
        });
    }

    /*
     * Loads the comments of this inventory record
     **/
    public void getCommentList() {
        // The JSON body carries the record id under statisticRecordId and a fixed resultStatus of
        // 2.
        Map<String, Object> map = new HashMap<>();
        map.put("statisticRecordId",mInventoryId);
        map.put("resultStatus",2);
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getComment(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<CommentBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // A null or empty list keeps any earlier adapter and only resets the
                            // count to 0; a failed request changes nothing on screen.
                            if(response.getData() != null && response.getData().size() > 0) {
                                CommentAdapter adapter = new CommentAdapter(R.layout.item_comment, response.getData());
                                if(mRecyclerView != null) {
                                    mRecyclerView.setAdapter(adapter);
                                }
                                if(tvPl != null) {
                                    // The count label shows the list size, e.g. three comments
                                    // give "评论(3)".
                                    tvPl.setText("评论(" + response.getData().size() + ")");
                                }
                            } else {
                                if(tvPl != null) {
                                    tvPl.setText("评论(0)");
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * This repeats the back-button rule in onClick; keep the two in sync. The screen closes at
     * once when the details never loaded, when status is 2, or when the normal list is verified
     * but the abnormal one is not.
     * Otherwise a prompt appears. Its sure button only dismisses the prompt and stays on the page,
     * while cancel closes the screen.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Both branches return true for the back key, so the default finish never runs and the
        // screen leaves only through closeActivity; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return true;
            }
            int status = mInventoryDetailsBean.getStatus();
            if (((mInventoryDetailsBean.getAbnormalStatus() != 1) && (mInventoryDetailsBean.getNormalStatus() == 1)) || (status == 2)) {
                closeActivity();
            } else {
                RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(this);
                mRxDialogSureCancel.setTitle("提示");
                mRxDialogSureCancel.setContent("盘点结果尚未提交");
                mRxDialogSureCancel.setContentCenter();
                mRxDialogSureCancel.setSure("去提交");
                mRxDialogSureCancel.setCancel("稍后核实");
                mRxDialogSureCancel.setContentColor("#999999");
                mRxDialogSureCancel.setCancelListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                    closeActivity();
                });
                mRxDialogSureCancel.setSureListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                });
                mRxDialogSureCancel.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @OnClick({ R2.id.rl_back_return, R2.id.btn_sure, R2.id.ll_comment, R2.id.ll_comment_in }) public void onClick(
        View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_back_return) {
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return;
            }
            int status = mInventoryDetailsBean.getStatus();
            if (((mInventoryDetailsBean.getAbnormalStatus() != 1) && (mInventoryDetailsBean.getNormalStatus() == 1)) || (status == 2)) {
                closeActivity();
            } else {
                RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(this);
                mRxDialogSureCancel.setTitle("提示");
                mRxDialogSureCancel.setContent("盘点结果尚未提交");
                mRxDialogSureCancel.setContentCenter();
                mRxDialogSureCancel.setSure("去提交");
                mRxDialogSureCancel.setCancel("稍后核实");
                mRxDialogSureCancel.setContentColor("#999999");
                mRxDialogSureCancel.setCancelListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                    closeActivity();
                });
                mRxDialogSureCancel.setSureListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                });
                mRxDialogSureCancel.show();
            }
        } else if (viewId == R.id.btn_sure) {
            // Ending requires both lists verified; otherwise a prompt appears whose two buttons
            // both just dismiss it.
            if ((mInventoryDetailsBean.getAbnormalStatus() == 1) && (mInventoryDetailsBean.getNormalStatus() == 1)) {
                confirmFinish();
            } else {
                RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(this);
                mRxDialogSureCancel.setTitle("请核实盘点结果");
                mRxDialogSureCancel.setContent("您还未对盘点结果进行核实，请先核实结果，再进行确认。");
                mRxDialogSureCancel.setContentCenter();
                mRxDialogSureCancel.setSure("去核实");
                mRxDialogSureCancel.setCancel("稍后核实");
                mRxDialogSureCancel.setContentColor("#666666");
                mRxDialogSureCancel.setCancelListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                });
                mRxDialogSureCancel.setSureListener(view1 -> {
                    mRxDialogSureCancel.dismiss();
                });

                mRxDialogSureCancel.show();
            }
        } else if (viewId == R.id.ll_comment) {
            showCommentDialog();
        } else if (viewId == R.id.ll_comment_in) {
            showCommentDialog();
        }
    }

    /*
     * Shows the bottom dialog for writing a comment with pictures
     **/
    private void showCommentDialog() {
        // The dialog view is inflated anew each time, so its adapter and text watcher are new,
        // while mSelectImageList carries earlier picks over.
        View mView = mLayoutInflater.inflate(R.layout.dialog_comment, null);
        ImageView ivWatermark = mView.findViewById(R.id.image);

        // A watermark of the stored user name and part of the stored phone is drawn only when
        // watermarkStatus is 0.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            // substring(7) keeps the characters from index 7 on, e.g. the last four of an
            // eleven-character number; a stored value shorter than seven characters makes it
            // throw.
            Drawable bitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(this,userName + ShareUtils.getString("userPhone").substring(7),300,500);
            ivWatermark.setImageDrawable(bitmapDrawable);
        }

        PLEditText mPLEditText = mView.findViewById(R.id.et_params);
        TextView tvSend = mView.findViewById(R.id.tv_send);
        RecyclerView rvCommentPic = mView.findViewById(R.id.rv_comment_pic);
        TextView mCurrentLength = mView.findViewById(R.id.current_length);

        tvSend.setOnClickListener(v -> {
            // Sending accepts any non-empty raw text, whitespace included, although the counter
            // shows the trimmed length.
            if (mPLEditText.getText().length() > 0) {
                sendCommentFile(mPLEditText.getText().toString());
            } else {
                showInfo("请输入评论！");
            }
        });

        mPLEditText.setFocusable(true);
        mPLEditText.setFocusableInTouchMode(true);
        mPLEditText.requestFocus();

        mPLEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                                    int after) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the trimmed length, e.g. "  ab " displays 2.
                mCurrentLength.setText("" + charSequence.toString().trim().length());
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });

        // Four pictures per row, matching the four-column gallery in handleSelectAlbum.
        rvCommentPic.setLayoutManager(
                new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false));
        mCommonMediaAdapter = new CommonMediaAdapter(this);
        // Created once and shared with the adapter, so onActivityResult can add to it and notify
        // the adapter.
        if (mSelectImageList == null) {
            mSelectImageList = new ArrayList<>();
        }
        mCommonMediaAdapter.setData(mSelectImageList);
        mCommonMediaAdapter.setAddPicIconType(4);
        // At most five pictures per comment; the gallery limit below is derived from the same
        // number.
        mCommonMediaAdapter.setSelectMax(5);
        mCommonMediaAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override public void onDel(int position) {

            }

            @Override public void onPreClick(int position) {
            }

            // Hides the keyboard, then asks the gallery only for the remaining slots: with 2
            // pictures chosen, 5 - 2 = 3.
            @Override public void onAddClick(int position) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                handleSelectAlbum(5 - mSelectImageList.size());
            }
        });
        rvCommentPic.setAdapter(mCommonMediaAdapter);
        showBottomDialog(mView);

        // The keyboard request runs 200 ms after showBottomDialog, on the timer's thread, and the
        // timer cancels itself after its single run so the thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mPLEditText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPLEditText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Handles only successful picks from handleSelectAlbum; mCommonMediaAdapter already exists
     * because the gallery is opened only from its add button.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // Compressed paths are taken because handleSelectAlbum turns compression on.
                    list.add(selectList.get(i).getCompressPath());
                }
                // New picks go to the front: [a] plus picks [b, c] gives [b, c, a]. The adapter
                // holds this same list, so the notify call redraws the dialog grid.
                mSelectImageList.addAll(0, list);
                mCommonMediaAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
     * 相册选择器
     */
    private void handleSelectAlbum(int max) {
        // Opens the image picker for up to max pictures, with camera capture and compression and
        // no cropping; the result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(max)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .glideOverride(200, 200)
                .hideBottomControls(true)
                .isGif(false)
                .isOpenClickSound(true)
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*
     * Uploads the selected pictures first, then sends the comment with their urls
     **/
    private void sendCommentFile(final String content) {
        // Every path closes this loading dialog again: the upload failure branches close it
        // themselves, and sendComment closes it on both its outcomes.
        loading.show();
        if (mSelectImageList.size() > 0) {
            MultipartBody.Builder builder =
                    new MultipartBody.Builder().setType(MultipartBody.FORM);

            // Each picture becomes a form part named "file" under its own file name, all in one
            // request.
            for (int i = 0; i < mSelectImageList.size(); i++) {
                File file = new File(mSelectImageList.get(i));
                RequestBody photoRequestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file", file.getName(), photoRequestBody);
            }

            ReqUtils.getService()
                    .fileUpload(builder.build())
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override public void onSuccess(EntityObject<List<String>> response) {
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                List<String> mUrls = response.getData();
                                StringBuffer stringBuffer =new StringBuffer();
                                // Joins the returned urls with commas and no trailing comma: [u1,
                                // u2, u3] gives "u1,u2,u3", a single url stays as it is and an
                                // empty list gives "".
                                for(int i=0;i<mUrls.size();i++){
                                    if(i<(mUrls.size()-1)){
                                        stringBuffer.append(mUrls.get(i));
                                        stringBuffer.append(",");
                                    }else{
                                        stringBuffer.append(mUrls.get(i));
                                    }
                                }
                                sendComment(content,stringBuffer.toString());
                            } else {
                                loading.dismiss();
                                showError(response.getMessage());
                            }
                        }

                        @Override public void onFailure(Throwable e) {
                            loading.dismiss();
                            showError("评论失败！");
                        }
                    });
        } else {
            // Without pictures the comment is sent directly with an empty url string.
            sendComment(content, "");
        }
    }

    /*
     * Sends the comment text with the comma separated picture urls
     **/
    private void sendComment(String content, String urls) {

        // The JSON body holds the record id, the comment text and the comma-joined urls.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId",mInventoryId);
        map.put("content",content);
        map.put("imageUrl",urls);
        String json = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService()
                .sendManualComment(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override public void onSuccess(EntityObject<Object> response) {
                        loading.dismiss();
                        // On success the list is made visible, the dialog closed, the picks
                        // cleared so the next dialog starts empty, and the comments reloaded; on
                        // an error the dialog and picks stay, so the same comment can be sent
                        // again.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            showSuccess("评论成功");
                            dismissBottomDialog();
                            mSelectImageList.clear();
                            getCommentList();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override public void onFailure(Throwable e) {
                        loading.dismiss();
                        showError(e.getMessage());
                    }
                });
    }

    /*
     * 结束盘点请求
     */
    private void confirmFinish() {
        // Asks the server to end this inventory; onClick calls it only when both lists are
        // verified.
        loading.show();
        ReqUtils.getService()
            .confirmfinishManualInventory(mInventoryId)
            .compose(RxSchedulers.applySchedulers())
            .to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<Object>>() {
                @Override public void onSuccess(EntityObject<Object> response) {
                    loading.dismiss();
                    if (CodeUtils.isSuccess(response.getStatus())) {
                        showSuccess("盘点结束成功");
                        // Tells two other screens by name to refresh, then reloads this record so
                        // its new status is drawn.
                        EventBus.getDefault()
                            .post(new RefreshDataEvent("ManualInventoryManagerFragment",
                                "refreshData"));
                        EventBus.getDefault()
                                .post(new RefreshDataEvent("MyManagerFragment",
                                        "refreshData"));
                        getData();
                    } else {
                        showError(response.getMessage());
                        // A refusal from the server also reloads the record, so the screen shows
                        // the current state; a network failure only shows the error and does not
                        // reload.
                        getData();
                    }
                }

                @Override public void onFailure(Throwable e) {
                    loading.dismiss();
                    showError(e.getMessage());
                }
            });
    }
}
