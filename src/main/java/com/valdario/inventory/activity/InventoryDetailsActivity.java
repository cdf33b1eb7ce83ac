/*
 * Shows one inventory record and lets the user confirm it, comment on it, and open its item lists.
 * On every resume it reloads the details and the comment list. setData then maps the loaded bean
 * onto the views, with status 1 meaning the record still awaits confirmation. Comments flow from
 * showCommentDialog through the gallery (handleSelectAlbum, then onActivityResult filling
 * mSelectImageList), then sendCommentFile uploads the pictures and sendComment posts the text
 * before the list is reloaded. The back key, the title back button, the confirm button and the
 * section rows all read mInventoryDetailsBean, which stays null until the first successful
 * getData.
 */
package com.valdario.inventory.activity;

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

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valdario.common.bean.InventoryDetailsBean;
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
 * Opened by route path; the caller must put an "inventoryId" string in the intent extras, because
 * initView reads it before any request is made.
 */
@Route(path = RoutePath.InventoryDetailsActivity)
public class InventoryDetailsActivity extends ToolbarBaseActivity {
    @BindView(5136)
    TextView mTvInventoryResult;
    @BindView(4410)
    CommonButton mBtnSure;
    @BindView(5242)
    View mVBottomLine;
    @BindView(4878)
    RelativeLayout rlComment;
    @BindView(5182)
    TextView tvPl;
    @BindView(5105)
    TextView tvColl;
    @BindView(4704)
    LinearLayout mLlComment;//评论
    @BindView(4705)
    LinearLayout mLlCommentIn;//评论
    @BindView(4603)
    RecyclerView mRecyclerView;
    /**
     * Null until the first successful getData, then replaced after each later successful load,
     * including the reload after confirmation.
     */
    private InventoryDetailsBean mInventoryDetailsBean;
    @BindView(4655)
    ImageView mIvInventoryResultState;
    @BindView(5138)
    TextView mTvInventoryState;
    @BindView(5208)
    TextView tvStatueHint;
    @BindView(5189)
    TextView tvResult;
    @BindView(4665)
    ImageView mIvSpacePic;
    @BindView(5204)
    TextView tvSpaceType;
    @BindView(5198)
    TextView mTvSpaceName;
    @BindView(5090)
    TextView mTvAutoCoverage;
    @BindView(5091)
    TextView mTvAutoEquipCounts;
    @BindView(5141)
    TextView mTvInventoryType;
    @BindView(4726)
    LinearLayout llNormal;
    @BindView(5163)
    TextView tvMySpaceException;
    @BindView(5164)
    TextView tvMySpaceExceptionStatue;
    @BindView(4723)
    LinearLayout llMySpaceException;
    @BindView(5177)
    TextView tvOtherSpaceException;
    @BindView(5178)
    TextView tvOtherSpaceExceptionStatue;
    @BindView(4730)
    LinearLayout llOtherSpaceException;
    @BindView(5165)
    TextView tvMySpaceNormal;
    @BindView(5166)
    TextView tvMySpaceNormalStatue;
    @BindView(4724)
    LinearLayout llMySpaceNormal;
    @BindView(5199)
    TextView tvSpaceNormal;
    @BindView(5200)
    TextView tvSpaceNormalStatue;
    @BindView(4734)
    LinearLayout llSpaceNormal;
    @BindView(4711)
    LinearLayout llException;
    @BindView(5140)
    TextView mTvInventoryTime;
    @BindView(5174)
    TextView mTvOperatorName;
    @BindView(4712)
    LinearLayout llExceptionHint;
    @BindView(5130)
    TextView tvHint;
    @BindView(4694)
    View lineOtherSpaceException;
    @BindView(4695)
    View lineSpaceNormal;
    @BindView(4875)
    RelativeLayout mRlBackReturn;
    @BindView(4898)
    RelativeLayout mRlTitleBar;
    /**
     * Record id taken from the intent; it is sent as the record id in the details, comment and
     * confirm requests, and also as commentId when posting.
     */
    private String mInventoryId;
    /**
     * Copied from the bean in setData, so it is null until the details have loaded once; the
     * section rows and confirmFinish send it on.
     */
    private String mSpaceId;
    /**
     * Starts from the stored "bol_inventory" flag (true when never stored); setData stores false
     * once the hint has been shown, so the hint appears on only one load.
     */
    private boolean isShowHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_details;
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is attached; because the window is full screen, initView pushes
        // the title bar down by the status bar height.
        setFullScreen();
    }

    /**
     * Recreated each time the comment dialog opens, but it is always handed the same
     * mSelectImageList.
     */
    private CommonMediaAdapter mCommonMediaAdapter;
    /**
     * Outlives the dialog: pictures picked but not sent are still listed when the dialog is opened
     * again, and the list is cleared only after a comment posts successfully.
     */
    private List<String> mSelectImageList;

    @Override
    protected void initView() {
        isShowHint = ShareUtils.getIBoolean("bol_inventory", true);
        // getExtras() must not be null here, so the screen has to be started with extras that
        // carry the id.
        mInventoryId = getIntent().getExtras().getString("inventoryId");
        setToolBarHide();

        // Separate from showLoading; only the comment and confirm flows show and dismiss it.
        loading = DialogUtils.createLoadingDialog(this, "请稍等...");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The cast needs the title bar's parent to be a LinearLayout; the top margin equals the
        // status bar height so the bar sits below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlTitleBar.getLayoutParams();
        params.setMargins(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        mRlTitleBar.setLayoutParams(params);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a list screen or from the gallery
        // reloads the details and the comments.
        getData();
        getCommentList();
    }

    /***
     * 获取盘点详情
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();

        showLoading();
        // The subscription is tied to the activity lifecycle through bindLifecycle; a response
        // with a non-success status only hides the loading view, leaving the previous bean and
        // views as they were.
        ReqUtils.getService().getInventoryDetails(mInventoryId).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<InventoryDetailsBean>>() {
            @Override
            public void onSuccess(EntityObject<InventoryDetailsBean> response) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    mInventoryDetailsBean = response.getData();
                    setData();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showLoadSuccess();
                showError(e.getMessage());
            }
        });

    }

    private int mAbnormalEquipCount;

    /*** 设置数据*/
    private void setData() {
        int status = mInventoryDetailsBean.getStatus();
        int abnormalEquipTypeCount = mInventoryDetailsBean.getAbnormalEquipTypeCount();
        mAbnormalEquipCount = mInventoryDetailsBean.getAbnormalEquipCount();
        int statisticType = mInventoryDetailsBean.getStatisticType();
        mSpaceId = mInventoryDetailsBean.getSpaceId();

        // An empty picture path falls back to a bundled icon: space type 1 gets the car drawable
        // and any other type the repository drawable.
        if (mInventoryDetailsBean.getSpacePicture().equals("")) {
            mIvSpacePic.setImageResource(mInventoryDetailsBean.getSpaceType() == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        }else {
            YJUtils.setImg(mIvSpacePic, mInventoryDetailsBean.getSpacePicture() );
        }

        // Space type 1 is labelled as a vehicle; every other value is labelled as a warehouse.
        tvSpaceType.setText(mInventoryDetailsBean.getSpaceType() == 1 ? "车辆" : "仓库");
        mTvInventoryState.setText(status == 1 ? "待确认" : "盘点结束");
        tvResult.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        tvStatueHint.setText(status == 1 ? "需对盘点结果进行核实后再进行最终确认哦～" : "盘点已结束，请查看本次盘点结果吧～");
        mTvSpaceName.setText(mInventoryDetailsBean.getSpaceName());
        mTvAutoCoverage.setText("自动化覆盖率：" + mInventoryDetailsBean.getEquipCoverage() + "%");
        mTvAutoEquipCounts.setText("自动化盘点装备总数：" + mInventoryDetailsBean.getEquipCount());
        mTvInventoryType.setText(mInventoryDetailsBean.getStatisticType() == 1 ? "自动盘点" : "定时盘点");

        // With zero abnormal items the result reads as all found. Otherwise, for example with 2
        // abnormal types and 5 items at status 1, it reads "异常装备2种（5件）", and any other status adds
        // the "核实为" prefix.
        if (mAbnormalEquipCount == 0) {
            mIvInventoryResultState.setImageResource(R.drawable.ic_inventory_success);
            mTvInventoryResult.setText(status == 1 ? "全部盘上" : "核实为全部盘上");
            mTvInventoryResult.setTextColor(Color.parseColor("#2DA641"));
        } else {
            mIvInventoryResultState.setImageResource(R.drawable.ic_inventory_exception);
            if (status == 1) {
                mTvInventoryResult.setText(String.format("异常装备%d种（%d件）", abnormalEquipTypeCount, mAbnormalEquipCount));
            } else {
                mTvInventoryResult.setText(String.format("核实为异常装备%d种（%d件）", abnormalEquipTypeCount, mAbnormalEquipCount));
            }
            mTvInventoryResult.setTextColor(Color.parseColor("#D40000"));
        }
        // Each section row is hidden when its own item count is zero, but its text is set in every
        // case. The other-space and checked rows also hide their separator lines.
        llMySpaceException.setVisibility(mInventoryDetailsBean.getAbnormalTypeCount() == 0 ? View.GONE : View.VISIBLE);
        tvMySpaceException.
                setText(String.format("本空间异常装备：%d种（%d件）", mInventoryDetailsBean.getAbnormalTypeCount(), mInventoryDetailsBean.getAbnormalCount()));

        llOtherSpaceException.setVisibility(mInventoryDetailsBean.getOtherCount() == 0 ? View.GONE : View.VISIBLE);
        lineOtherSpaceException.setVisibility(mInventoryDetailsBean.getOtherCount() == 0 ? View.GONE : View.VISIBLE);
        tvOtherSpaceException.
                setText(String.format("盘到其他空间装备：%d种（%d件）", mInventoryDetailsBean.getOtherTypeCount(), mInventoryDetailsBean.getOtherCount()));

        llMySpaceNormal.setVisibility(mInventoryDetailsBean.getNormalCount() == 0 ? View.GONE : View.VISIBLE);
        tvMySpaceNormal.
                setText(String.format("本空间盘到装备：%d种（%d件）", mInventoryDetailsBean.getNormalTypeCount(), mInventoryDetailsBean.getNormalCount()));

        llSpaceNormal.setVisibility(mInventoryDetailsBean.getCheckNormalCount() == 0 ? View.GONE : View.VISIBLE);
        lineSpaceNormal.setVisibility(mInventoryDetailsBean.getCheckNormalCount() == 0 ? View.GONE : View.VISIBLE);
        tvSpaceNormal.
                setText(String.format("核实为已盘装备：%d种（%d件）", mInventoryDetailsBean.getCheckNormalTypeCount(), mInventoryDetailsBean.getCheckNormalCount()));

        // The dismissible hint needs all four conditions: the record is not yet checked, status is
        // 1, the stored flag still allows it, and the bean's abnormal count is non-zero.
        llExceptionHint.setVisibility(
                mInventoryDetailsBean.getCheckStatus() != 1 && status == 1 && isShowHint
                        &&  mInventoryDetailsBean.getAbnormalCount() != 0
                        ? View.VISIBLE : View.GONE);

        // Same test as the hint row but without isShowHint, so this text keeps showing after the
        // hint row has been dismissed or used up.
        tvHint.setVisibility(mInventoryDetailsBean.getCheckStatus() != 1 && status == 1
                &&  mInventoryDetailsBean.getAbnormalCount() != 0?
                View.VISIBLE : View.GONE);

        // Gray exactly when the confirm handler below calls confirmFinish directly; otherwise a
        // tap only opens the verify prompt.
        mBtnSure.setGray(mInventoryDetailsBean.getCheckStatus() == 1 || status != 1 ||  mInventoryDetailsBean.getAbnormalCount() == 0);

        // The order matters: for a record that is not at status 1, the "查看 >" label set next
        // replaces "已核实 >". If neither condition holds, the label keeps the text from the layout.
        if (mInventoryDetailsBean.getCheckStatus() == 1) {
            tvMySpaceExceptionStatue.setText("已核实 >");
            tvMySpaceExceptionStatue.setTextColor(Color.parseColor("#2DA641"));
        }
        if (status != 1) {
            tvMySpaceExceptionStatue.setText("查看 >");
            tvMySpaceExceptionStatue.setTextColor(Color.parseColor("#3B7DED"));
        }

        mTvInventoryTime.setText(YJUtils.formatTime(mInventoryDetailsBean.getCreateTime()));
        mTvOperatorName.setText(mInventoryDetailsBean.getCreateBy());

        // Status 1 shows the confirm button and the upper comment entry; any other status hides
        // both and shows mLlCommentIn instead.
        mBtnSure.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLlComment.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLlCommentIn.setVisibility(status != 1 ? View.VISIBLE : View.GONE);

        // Persists the flag as false once the hint has actually been displayed, so it appears on
        // only one load of this screen.
        if (llExceptionHint.getVisibility() == View.VISIBLE) {
            ShareUtils.putBoolean("bol_inventory", false);
        }
    }

    @Override
    protected void initEvent() {

        // Collapses or expands the comment list and swaps the label and arrow to match the new
        // state.
        tvColl.setOnClickListener(v -> {
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
                tvColl.setText("展开");
                YJUtils.setTextViewDrawable(tvColl, R.drawable.ic_gray_arrow_down, 2);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                YJUtils.setTextViewDrawable(tvColl, R.drawable.ic_gray_arrow_up, 2);
                tvColl.setText("收起");
            }
        });

        // Hides the hint for the rest of this screen's life; clearing isShowHint keeps later
        // setData calls from showing it again on resume.
        llExceptionHint.setOnClickListener(v -> {
            isShowHint = false;
            llExceptionHint.setVisibility(View.GONE);
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaves directly only when the details are not loaded, the results are checked with
        // abnormal items, or status is 2.
        // Anything else, including status 1 with zero abnormal items, asks first. "去提交" only
        // closes the dialog and keeps the screen open. Returning true consumes the key, so the
        // activity is closed only through closeActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return true;
            }
            int status = mInventoryDetailsBean.getStatus();
            if ((mInventoryDetailsBean.getCheckStatus() == 1 && mInventoryDetailsBean.getAbnormalCount() != 0) || status == 2) {
                closeActivity();
            } else {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setTitle("提示");
                rxDialogSureCancel.setContent("盘点结果尚未提交");
                rxDialogSureCancel.setContentCenter();
                rxDialogSureCancel.setSure("去提交");
                rxDialogSureCancel.setCancel("稍后核实");
                rxDialogSureCancel.setContentColor("#999999");
                rxDialogSureCancel.setCancelListener(v -> {
                    rxDialogSureCancel.dismiss();
                    closeActivity();
                });
                rxDialogSureCancel.setSureListener(v -> rxDialogSureCancel.dismiss());
                rxDialogSureCancel.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler serves the title back button, the confirm button, both comment entries and the
     * four section rows; the body tells them apart by resource id.
     */
    @OnClick({4875, 4410, 4704, 4705, 4723, 4730,
            4724, 4734})
    public void onClick(View view) {
        int viewId = view.getId();
        // Filled only for the section rows, each of which opens a list screen by route path with
        // the ids it needs.
        Bundle bundle = new Bundle();
        if (viewId == R.id.rl_back_return) {
            // Same exit rule as the back key: leave at once while nothing is loaded, or when the
            // record is checked with abnormal items, or when status is 2; otherwise ask first.
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return;
            }
            int status = mInventoryDetailsBean.getStatus();

            if ((mInventoryDetailsBean.getCheckStatus() == 1 && mInventoryDetailsBean.getAbnormalCount() != 0) || status == 2) {
                closeActivity();
            } else {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setTitle("提示");
                rxDialogSureCancel.setContent("盘点结果尚未提交");
                rxDialogSureCancel.setContentCenter();
                rxDialogSureCancel.setSure("去提交");
                rxDialogSureCancel.setCancel("稍后核实");
                rxDialogSureCancel.setContentColor("#999999");
                rxDialogSureCancel.setCancelListener(v -> {
                    rxDialogSureCancel.dismiss();
                    closeActivity();
                });
                rxDialogSureCancel.setSureListener(v -> rxDialogSureCancel.dismiss());
                rxDialogSureCancel.show();
            }
        } else if (viewId == R.id.btn_sure) {//确认盘点结束
            // Confirms directly when the record is already checked, is not at status 1, or has no
            // abnormal items. Otherwise it shows a prompt whose two buttons both just dismiss it,
            // so nothing is sent.
            if (mInventoryDetailsBean.getCheckStatus() == 1 || mInventoryDetailsBean.getStatus() != 1
                    ||mInventoryDetailsBean.getAbnormalCount() == 0 ) {
                confirmFinish();
            } else {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setTitle("请核实盘点结果");
                rxDialogSureCancel.setContent("您还未对盘点结果进行核实，请先核实结果，再进行确认。");
                rxDialogSureCancel.setContentCenter();
                rxDialogSureCancel.setSure("去核实");
                rxDialogSureCancel.setCancel("稍后核实");
                rxDialogSureCancel.setContentColor("#666666");
                rxDialogSureCancel.setCancelListener(v -> rxDialogSureCancel.dismiss());
                rxDialogSureCancel.setSureListener(v -> rxDialogSureCancel.dismiss());
                rxDialogSureCancel.show();

            }

        } else if (viewId == R.id.ll_comment) {//评论
            showCommentDialog();
        } else if (viewId == R.id.ll_comment_in) {
            showCommentDialog();
        } else if (viewId == R.id.ll_my_space_exception) {//本空间异常
            // Only the abnormal list also receives status and checkStatus; the other three rows
            // pass just the record and space ids.
            bundle.putString("inventoryId", mInventoryId);
            bundle.putInt("status", mInventoryDetailsBean.getStatus());
            bundle.putInt("checkStatus", mInventoryDetailsBean.getCheckStatus());
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/ExceptionListActivity", bundle);
        } else if (viewId == R.id.ll_other_space_exception) {//其他空间异常
            bundle.putString("inventoryId", mInventoryId);//盘点id
            bundle.putString("spaceId", mSpaceId);//空间id
            skipActivity("/inventory/OtherSpaceInventoryListActivity", bundle);
        } else if (viewId == R.id.ll_my_space_normal) {//本空间已盘
            bundle.putString("inventoryId", mInventoryId);//盘点id
            bundle.putString("spaceId", mSpaceId);//空间id
            skipActivity("/inventory/SpaceInventoryListActivity", bundle);
        } else if (viewId == R.id.ll_space_normal) {//已盘装备
            bundle.putString("inventoryId", mInventoryId);
            bundle.putString("spaceId", mSpaceId);//空间id
            skipActivity("/inventory/HasInventoryListActivity", bundle);
        }
    }

    /**
     * Builds and shows the bottom comment dialog. The text field, counter, picture grid and send
     * action all live inside its content view, and the keyboard is opened shortly after the dialog
     * appears.
     */
    private void showCommentDialog() {
        View contentView = mLayoutInflater.inflate(R.layout.dialog_comment, null);
        ImageView ivWatermark = contentView.findViewById(R.id.image);
        // A stored watermarkStatus of 0 draws the user name plus the phone number from index 7
        // onward as a 300 by 500 overlay; for an 11-digit number that is its last four digits.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            Drawable bitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(this,
                    userName + ShareUtils.getString("userPhone").substring(7), 300, 500);
            ivWatermark.setImageDrawable(bitmapDrawable);
        }
        PLEditText mPLEditText = contentView.findViewById(R.id.et_params);
        TextView tvSend = contentView.findViewById(R.id.tv_send);
        RecyclerView rvCommentPic = contentView.findViewById(R.id.rv_comment_pic);
        TextView mCurrentLength = contentView.findViewById(R.id.current_length);
        tvSend.setOnClickListener(view -> {
            // Sends once at least one character has been typed; the pictures go through
            // sendCommentFile before the comment itself is posted.
            if (mPLEditText.getText().length() > 0) {//有文本信息
                sendCommentFile(mPLEditText.getText().toString());
            } else {
                showInfo("请输入评论！");
            }
        });


        mPLEditText.setFocusable(true);
        mPLEditText.setFocusableInTouchMode(true);
        mPLEditText.requestFocus();
        mPLEditText.addTextChangedListener(new TextWatcher() {//监听文本改变

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入时长度
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                mCurrentLength.setText("" + s.toString().trim().length());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Four-column grid limited to five pictures; the adapter is given mSelectImageList itself,
        // so later changes to that list show up after notifyDataSetChanged.
        rvCommentPic.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mCommonMediaAdapter = new CommonMediaAdapter(this);
        if (mSelectImageList == null) {
            mSelectImageList = new ArrayList<>();
        }
        mCommonMediaAdapter.setData(mSelectImageList);
        mCommonMediaAdapter.setAddPicIconType(4);
        mCommonMediaAdapter.setSelectMax(5);
        mCommonMediaAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onPreClick(int position) {

            }

            @Override
            public void onDel(int position) {

            }

            @Override
            public void onAddClick(int position) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                // Closes the keyboard and then asks the gallery only for the free slots, for
                // example 5 - 2 = 3 when two pictures are already picked.
                handleSelectAlbum(5 - mSelectImageList.size());
            }
        });
        rvCommentPic.setAdapter(mCommonMediaAdapter);
        showBottomDialog(contentView);

        // The task runs once, 200 ms after the dialog is shown, on the Timer's own thread. It
        // requests the keyboard for the text field and then cancels the Timer so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mPLEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPLEditText, 0);
                timer.cancel();


            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks under CHOOSE_REQUEST, the code handleSelectAlbum passes to
        // forResult, are used.
        if (resultCode != RESULT_OK) return;

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < localMediaList.size(); i++) {
                // Stores the compressed file paths, which exist because compression is turned on
                // in handleSelectAlbum.
                list.add(localMediaList.get(i).getCompressPath());
            }
            // New picks are inserted at index 0, so they appear ahead of pictures chosen earlier.
            mSelectImageList.addAll(0, list);
            mCommonMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 媒体选择
     *
     * @param maxSelectNum 最大选择数量
     */
    private void handleSelectAlbum(final int maxSelectNum) {
        // Opens the gallery for images only, in multiple selection with the camera allowed, no
        // cropping, no GIFs and compression turned on; the result comes back through
        // onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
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

    /*** 发送文件评论，先把文件转成地址 */
    private void sendCommentFile(String content) {
        // The loading dialog stays up across the upload and is dismissed only by sendComment or by
        // an upload failure here.
        loading.show();

        if (mSelectImageList.size() > 0) {
            // Every picture becomes its own part under the same "file" field name, in list order.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mSelectImageList.size(); i++) { //根据选中的图片集合mSelectImageList,依次将图片添加到builder中
                File file = new File(mSelectImageList.get(i));
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            ReqUtils.getService().fileUpload(builder.build()).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<String>> response) {
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                List<String> fileUrls = response.getData();
                                StringBuffer sb = new StringBuffer();
                                // The returned addresses are joined with commas and no trailing
                                // comma, for example three addresses a, b, c give "a,b,c".
                                for (int i = 0; i < fileUrls.size(); i++) {//拼接成地址
                                    if (i < fileUrls.size() - 1) {
                                        sb.append(fileUrls.get(i));
                                        sb.append(",");
                                    } else {
                                        sb.append(fileUrls.get(i));
                                    }

                                }

                                sendComment(content, sb.toString());
                            } else {
                                loading.dismiss();
                                showError(response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            loading.dismiss();
                            showError("评论失败！");
                        }
                    });
        } else {
            // Without pictures the comment is posted straight away with an empty imageUrl.
            sendComment(content, "");
        }


    }

    /*** 评论 */
    private void sendComment(String content, String imgUrl) {
        // Posts the comment as JSON; commentId carries the intent's record id, while
        // statisticRecordId carries the id from the loaded bean.
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", mInventoryId);
        map.put("content", content);
        map.put("imageUrl", imgUrl);
        map.put("operator", ShareUtils.getString("userName"));
        map.put("operatorId", ShareUtils.getString("userId"));
        map.put("statisticRecordId", mInventoryDetailsBean.getId());
        map.put("status", mInventoryDetailsBean.getStatus());
        map.put("resultStatus", 1);
        map.put("projectId", ShareUtils.getString("projectId"));

        String beanToJson = JsonUtil.beanToJson(map);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanToJson);

        ReqUtils.getService().sendComment(requestBody).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                loading.dismiss();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    showSuccess("评论成功");
                    // On success the pictures are cleared, the dialog closes and the list reloads.
                    // A failure leaves both the dialog and the pictures in place for another try.
                    mSelectImageList.clear();
                    dismissBottomDialog();
                    getCommentList();
                } else {
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loading.dismiss();
                showError(e.getMessage());
            }
        });
    }

    //获取评论列表
    public void getCommentList() {
        // Queries by the intent's record id with resultStatus 2. An empty or null list resets the
        // title count to 0 but keeps whatever adapter was set before.
        Map<String, Object> map = new HashMap<>();
        map.put("statisticRecordId", mInventoryId);
        map.put("resultStatus", 2);
        String beanToJson = JsonUtil.beanToJson(map);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanToJson);

        ReqUtils.getService().getComment(requestBody).compose(RxSchedulers.applySchedulers()).
                to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<CommentBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, response.getData());
                        if (mRecyclerView != null) {
                            mRecyclerView.setAdapter(commentAdapter);
                        }

                        if (tvPl != null) {
                            tvPl.setText("评论(" + response.getData().size() + ")");
                        }
                    } else {
                        if (tvPl != null) {
                            tvPl.setText("评论(" + 0 + ")");
                        }
                    }
                }
            }

            // Failures are ignored, so the list and title keep their previous contents.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Created in initView, so the comment and confirm flows can only run after initView.
     */
    private Dialog loading;

    /*** 确认盘点结束 */
    private void confirmFinish() {
        // Shows both the loading dialog and the base loading view, and both are hidden on either
        // outcome.
        loading.show();
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", mInventoryId);
        params.put("spaceId", mSpaceId);
        showLoading();
        ReqUtils.getService().confirmfinishInventory(params).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        loading.dismiss();
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("盘点结束成功");
                            // After a successful confirmation the details and comments reload,
                            // which hides the confirm button once the status is no longer 1.
                            getData();
                            getCommentList();
                            // Both events carry a target name and the "refreshData" action, so any
                            // EventBus subscriber that checks those names can refresh.
                            EventBus.getDefault().post(new RefreshDataEvent("AutoInventoryManagerFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("MyManagerFragment", "refreshData"));
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        showLoadSuccess();
                        showError(e.getMessage());
                    }
                });
    }


}
