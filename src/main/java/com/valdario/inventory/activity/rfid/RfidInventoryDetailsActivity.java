/*
 * Shows one inventory record, looked up by the "inventoryId" intent extra, and lets the user
 * confirm it and comment on it. onResume reloads both the record and its comment list. getData
 * stores the record in mInventoryDetailsBean, and setData draws the whole page from it: status,
 * headline result, category rows, hint banner and button state. The back handlers, onClick,
 * sendComment and confirmFinish all read that same record. Posting a comment runs as a chain:
 * showCommentDialog collects text and up to five pictures, sendCommentFile uploads the pictures,
 * sendComment posts the JSON, and getCommentList refreshes the list. confirmFinish closes the
 * record, reloads the page and posts refresh events for other screens.
 */
package com.valdario.inventory.activity.rfid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.valdario.common.bean.RfidRecordBean;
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
 * <h1> 盘点详情 </h1>
 *  */

@Route(path = RoutePath.RfidInventoryDetailsActivity)
public class RfidInventoryDetailsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.iv_space_pic)
    ImageView mIvSpacePic;
    @BindView(R2.id.tv_space_type)
    TextView tvSpaceType;
    @BindView(R2.id.rl_back_return)
    RelativeLayout mRlBackReturn;
    @BindView(R2.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R2.id.tv_inventory_result)
    TextView mTvInventoryResult;
    @BindView(R2.id.tv_space_name)
    TextView mTvSpaceName;
    @BindView(R2.id.tv_operator_name)
    TextView mTvOperatorName;
    @BindView(R2.id.tv_inventory_time)
    TextView mTvInventoryTime;
    @BindView(R2.id.tv_auto_coverage)
    TextView mTvAutoCoverage;
    @BindView(R2.id.v_bottom_line)
    View mVBottomLine;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;
    @BindView(R2.id.tv_auto_equip_counts)
    TextView mTvAutoEquipCounts;
    @BindView(R2.id.tv_space_part)
    TextView mTvSpacePart;
    @BindView(R2.id.iv_inventory_result_state)
    ImageView mIvInventoryResultState;
    @BindView(R2.id.tv_inventory_type)
    TextView mTvInventoryType;
    @BindView(R2.id.ll_my_space_exception)
    LinearLayout llMySpaceException;
    @BindView(R2.id.ll_other_space_exception)
    LinearLayout llOtherSpaceException;
    @BindView(R2.id.ll_my_space_normal)
    LinearLayout llMySpaceNormal;
    @BindView(R2.id.ll_un_swept)
    LinearLayout llUnSwept;
    @BindView(R2.id.ll_space_normal)
    LinearLayout llSpaceNormal;
    @BindView(R2.id.tv_my_space_exception)
    TextView tvMySpaceException;
    @BindView(R2.id.tv_my_space_exception_statue)
    TextView tvMySpaceExceptionStatue;
    @BindView(R2.id.tv_other_space_exception)
    TextView tvOtherSpaceException;
    @BindView(R2.id.tv_other_space_exception_statue)
    TextView tvOtherSpaceExceptionStatue;
    @BindView(R2.id.tv_my_space_normal)
    TextView tvMySpaceNormal;
    @BindView(R2.id.tv_my_space_normal_statue)
    TextView tvMySpaceNormalStatue;
    @BindView(R2.id.tv_space_swept)
    TextView tvSpaceSwept;
    @BindView(R2.id.tv_space_normal_statue)
    TextView tvSpaceNormalStatue;
    @BindView(R2.id.tv_space_normal)
    TextView tvSpaceNormal;
    @BindView(R2.id.line_other_space_exception)
    View lineOtherSpaceException;
    @BindView(R2.id.line_space_normal)
    View lineSpaceNormal;
    @BindView(R2.id.rv_comment)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_coll)
    TextView tvColl;
    @BindView(R2.id.tv_pl)
    TextView tvPl;
    @BindView(R2.id.ll_exception_hint)
    LinearLayout llExceptionHint;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.ll_exception)
    LinearLayout llException;
    @BindView(R2.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R2.id.tv_statue_hint)
    TextView tvStatueHint;
    @BindView(R2.id.tv_result)
    TextView tvResult;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R2.id.ll_comment_in)
    LinearLayout mLlCommentIn;

    @BindView(R2.id.tv_inventory_state)
    TextView mTvInventoryState;

    /**
     * Last record returned by getData. It is null until the first successful response and is
     * replaced on every resume.
     */
    private RfidRecordBean mInventoryDetailsBean;
    /**
     * Id taken from the intent extras. It is sent as recordId when confirming, as commentId when
     * posting a comment, and as statisticRecordId when listing comments.
     */
    private String mInventoryId;
    /**
     * Modal dialog shown while a comment is sent or the record is confirmed. It is separate from
     * the page loading state that showLoading and showLoadSuccess control.
     */
    private Dialog loading;
    /**
     * Copied from the record in setData. It is passed to every category list screen and to
     * confirmFinish, so it is null until a record has loaded.
     */
    private String mSpaceId;
    /**
     * Created again each time the comment dialog opens. onActivityResult notifies it after
     * pictures are picked.
     */
    private CommonMediaAdapter mCommonMediaAdapter;
    /**
     * Local paths of the compressed pictures picked for the comment being written. The adapter and
     * the upload share this same list instance, and each new dialog clears it.
     */
    private List<String> mSelectImageList;
    /**
     * Copy of the "bol_inventory" preference, read once in initView. Tapping the banner clears it
     * only for this screen.
     */
    private boolean isShowHint;
    /**
     * Abnormal piece count from the record. It alone decides the headline result and its icon in
     * setData.
     */
    private int mAbnormalEquipCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_inventory_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }


    @Override
    protected void initView() {
        // The preference defaults to true, so the hint banner can appear until setData first shows
        // it and stores false.
        isShowHint = ShareUtils.getIBoolean("bol_inventory", true);
        // The launching intent must carry extras that contain "inventoryId". Every request on this
        // screen is keyed by it.
        mInventoryId = getIntent().getExtras().getString("inventoryId");
        setToolBarHide();
        // One loading dialog is created here and reused for every comment and confirm request.
        loading = DialogUtils.createLoadingDialog(this, "请稍等...");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // setFullScreen in beforeSetContentView lets content draw under the status bar. A top
        // margin equal to the status bar height pushes the custom title bar below it. The cast
        // requires the title bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlTitleBar.getLayoutParams();
        params.setMargins(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        mRlTitleBar.setLayoutParams(params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on the first show and on every return from a category list or the
        // picture picker. Changes made on those screens therefore show up without any explicit
        // callback.
        getData();
        getCommentList();
    }

    /**
     * 获取盘点详情
     * */
    private void getData() {
        // Switches the page to its loading state. Both onSuccess and onFailure switch it back
        // before anything else.
        showLoading();
        ReqUtils.getService().getRfidInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RfidRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<RfidRecordBean> response) {
                        showLoadSuccess();
                        // A non-success status leaves the previous record and views untouched and
                        // shows no message.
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


    /**
     * 设置数据
     * */
    private void setData() {
        //状态  1：待确认 2:已结束
        int status = mInventoryDetailsBean.getStatus();
        // These counts come straight from the record. The headline uses the equipment-level
        // abnormal counts, while the category rows below use their own separate counters.
        int abnormalEquipTypeCount = mInventoryDetailsBean.getAbnormalEquipTypeCount();
        mAbnormalEquipCount = mInventoryDetailsBean.getAbnormalEquipCount();
        mInventoryDetailsBean.getStatisticType();
        mSpaceId = mInventoryDetailsBean.getSpaceId();
        // An empty picture string falls back to a built-in drawable: space type 1 gets the car
        // image and any other type gets the repository image. The type label just below uses the
        // same 1-or-other rule.
        if (mInventoryDetailsBean.getSpacePicture().equals("")){
            mIvSpacePic.setImageResource(mInventoryDetailsBean.getSpaceType() == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        } else {
            YJUtils.setImg(mIvSpacePic, mInventoryDetailsBean.getSpacePicture());
        }
        tvSpaceType.setText(mInventoryDetailsBean.getSpaceType() == 1 ? "车辆" : "仓库");

        // Only status 1 counts as pending. Any other value is treated as ended here and in the
        // visibility switches below.
        mTvInventoryState.setText(status == 1 ? "待确认" : "盘点结束");

        tvResult.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        tvStatueHint.setText(status == 1 ? "需对盘点结果进行核实后再进行最终确认哦～" : "盘点已结束，请查看本次盘点结果吧～");
        mTvSpaceName.setText(mInventoryDetailsBean.getSpaceName());
        // The equipment-type line and the part line are made visible only when their names are
        // non-empty.
        if (!mInventoryDetailsBean.getEquipTypeName().equals("")){
            mTvAutoCoverage.setVisibility(View.VISIBLE);
            mTvAutoCoverage.setText("装备盘点类型：" + mInventoryDetailsBean.getEquipTypeName());
        }
        if (!mInventoryDetailsBean.getPartName().equals("")){
            mTvSpacePart.setVisibility(View.VISIBLE);
            mTvSpacePart.setText(mInventoryDetailsBean.getPartName());
        }
        // Example: equipTypeCount 3 and equipCount 10 give "装备数量：3种 (10)件".
        mTvAutoEquipCounts.setText("装备数量：" + mInventoryDetailsBean.getEquipTypeCount() + "种 (" + mInventoryDetailsBean.getEquipCount() + ")件");
        mTvInventoryType.setText("扫码枪盘点");

        //核实前：异常装备：6种（6件）  核实后：核实为异常装备：6种（6件）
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
        // Each category row is shown only when its count is non-zero. The own-space exception row
        // and the not-scanned row test their type count, while the other rows test their piece
        // count. The other-space and verified rows also toggle their separator lines. Row texts
        // are set even when the row is hidden.
        llMySpaceException.setVisibility(mInventoryDetailsBean.getAbnormalTypeCount() == 0 ? View.GONE : View.VISIBLE);
        tvMySpaceException.setText(String.format("本空间异常装备：%d种（%d件）", mInventoryDetailsBean.getAbnormalTypeCount(), mInventoryDetailsBean.getAbnormalCount()));
        llOtherSpaceException.setVisibility(mInventoryDetailsBean.getOtherCount() == 0 ? View.GONE : View.VISIBLE);
        lineOtherSpaceException.setVisibility(mInventoryDetailsBean.getOtherCount() == 0 ? View.GONE : View.VISIBLE);
        tvOtherSpaceException.setText(String.format("盘到其他空间装备：%d种（%d件）", mInventoryDetailsBean.getOtherTypeCount(), mInventoryDetailsBean.getOtherCount()));
        llMySpaceNormal.setVisibility(mInventoryDetailsBean.getNormalCount() == 0 ? View.GONE : View.VISIBLE);
        tvMySpaceNormal.setText(String.format("本空间盘到装备：%d种（%d件）", mInventoryDetailsBean.getNormalTypeCount(), mInventoryDetailsBean.getNormalCount()));
        llUnSwept.setVisibility(mInventoryDetailsBean.getNotScanTypeCount() == 0 ? View.GONE : View.VISIBLE);
        tvSpaceSwept.setText(String.format("未扫到标签装备：%d种（%d件）", mInventoryDetailsBean.getNotScanTypeCount(), mInventoryDetailsBean.getNotScanCount()));
        llSpaceNormal.setVisibility(mInventoryDetailsBean.getCheckNormalCount() == 0 ? View.GONE : View.VISIBLE);
        lineSpaceNormal.setVisibility(mInventoryDetailsBean.getCheckNormalCount() == 0 ? View.GONE : View.VISIBLE);
        tvSpaceNormal.setText(String.format("核实为已盘装备：%d种（%d件）", mInventoryDetailsBean.getCheckNormalTypeCount(), mInventoryDetailsBean.getCheckNormalCount()));
        // The banner needs four things: the record is not yet verified (checkStatus not 1), it is
        // pending, the in-memory flag is still true, and the abnormal count is non-zero. tvHint
        // uses the same test without the flag.
        llExceptionHint.setVisibility(mInventoryDetailsBean.getCheckStatus() != 1 && status == 1 && isShowHint && mInventoryDetailsBean.getAbnormalCount() != 0 ? View.VISIBLE : View.GONE);
        tvHint.setVisibility(mInventoryDetailsBean.getCheckStatus() != 1 && status == 1 && mInventoryDetailsBean.getAbnormalCount() != 0 ? View.VISIBLE : View.GONE);
        // setGray receives the exact negation of the tvHint condition, so the button is gray
        // whenever that hint is hidden. It is normal only while a pending, unverified record still
        // has abnormal items.
        mBtnSure.setGray(mInventoryDetailsBean.getCheckStatus() == 1 || status != 1 || mInventoryDetailsBean.getAbnormalCount() == 0);

        // The two checks run in this order, so an ended record shows "查看 >" even when it was also
        // verified. The "已核实 >" text remains only for a verified record that is still pending.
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
        // A pending record shows the confirm button and the ll_comment entry, while an ended
        // record shows only ll_comment_in. Both entries open the same comment dialog.
        mBtnSure.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLlComment.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLlCommentIn.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        // Storing false once the banner has appeared keeps it from showing on later openings of
        // this screen. isShowHint stays true in memory, so reloads on this screen can show the
        // banner again until it is tapped.
        if (llExceptionHint.getVisibility() == View.VISIBLE) {
            ShareUtils.putBoolean("bol_inventory", false);
        }
    }


    @Override
    protected void initEvent() {
        // Toggles the comment list, and the toggle's text and arrow icon follow the current
        // visibility. The list's contents are not reloaded here.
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

        // Hides the banner for the rest of this screen's life. The stored preference was already
        // set to false when setData showed it.
        llExceptionHint.setOnClickListener(v -> {
            isShowHint = false;
            llExceptionHint.setVisibility(View.GONE);
        });

        mRlBackReturn.setOnClickListener(view -> {
            // Before any record has loaded, back closes the screen with no prompt.
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return;
            }
            int status = mInventoryDetailsBean.getStatus();
            // && binds tighter than ||. The screen closes at once when the record is unverified
            // with a non-zero abnormal count, or when status is 2. Example: a pending record with
            // checkStatus 1 shows the dialog.
            if (mInventoryDetailsBean.getCheckStatus() != 1 && mInventoryDetailsBean.getAbnormalCount() != 0 || status == 2) {
                closeActivity();
            } else {
                RxDialogSureCancel dialog = new RxDialogSureCancel(this);
                dialog.setTitle("提示");
                dialog.setContent("盘点结果尚未提交");
                dialog.setContentCenter();
                dialog.setSure("去提交");
                dialog.setCancel("稍后核实");
                dialog.setContentColor("#999999");
                // "稍后核实" dismisses the dialog and closes the screen. "去提交" only dismisses it,
                // leaving the user on this page.
                dialog.setCancelListener(view1 -> {
                    dialog.dismiss();
                    closeActivity();
                });

                dialog.setSureListener(view1 -> dialog.dismiss());
                dialog.show();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rules as the title-bar arrow. Returning true
        // consumes the key so the default finish does not also run. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInventoryDetailsBean == null) {
                closeActivity();
                return true;
            }
            int status = mInventoryDetailsBean.getStatus();
            if (mInventoryDetailsBean.getCheckStatus() != 1 && mInventoryDetailsBean.getAbnormalCount() != 0 || status == 2) {
                closeActivity();
            } else {
                RxDialogSureCancel dialog = new RxDialogSureCancel(this);
                dialog.setTitle("提示");
                dialog.setContent("盘点结果尚未提交");
                dialog.setContentCenter();
                dialog.setSure("去提交");
                dialog.setCancel("稍后核实");
                dialog.setContentColor("#999999");
                dialog.setCancelListener(view -> {
                    dialog.dismiss();
                    closeActivity();
                });

                dialog.setSureListener(view -> dialog.dismiss());
                dialog.show();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R2.id.rl_back_return, R2.id.btn_sure,
            R2.id.ll_comment, R2.id.ll_comment_in,
            R2.id.ll_my_space_exception, R2.id.ll_un_swept,
            R2.id.ll_other_space_exception, R2.id.ll_my_space_normal,
            R2.id.ll_space_normal})
    public void onClick(View view) {
        int id = view.getId();
        // A fresh bundle is built for each click. Only the navigation branches fill it.
        Bundle bundle = new Bundle();
        if (id == R.id.btn_sure) {
            // This is the same condition that makes tvHint visible. In that case a dialog asks the
            // user to verify first, and both of its buttons only dismiss it. In every other case
            // the record is confirmed straight away.
            if (mInventoryDetailsBean.getCheckStatus() != 1 && mInventoryDetailsBean.getStatus() == 1 && mInventoryDetailsBean.getAbnormalCount() != 0) {
                RxDialogSureCancel dialog = new RxDialogSureCancel(this);
                dialog.setTitle("请核实盘点结果");
                dialog.setContent("您还未对盘点结果进行核实，请先核实结果，再进行确认。");
                dialog.setContentCenter();
                dialog.setSure("去核实");
                dialog.setCancel("稍后核实");
                dialog.setContentColor("#666666");
                dialog.setCancelListener(view1 -> dialog.dismiss());
                dialog.setSureListener(view1 -> dialog.dismiss());
                dialog.show();
            } else {
                confirmFinish();
            }

        } else if (id == R.id.ll_comment) {
            showCommentDialog();
        } else if (id == R.id.ll_comment_in) {
            showCommentDialog();
        } else if (id == R.id.ll_my_space_exception) {
            // Only the own-space exception list also receives the record's status and checkStatus.
            // The other lists get just the inventory and space ids.
            bundle.putString("inventoryId", mInventoryId);
            bundle.putInt("status", mInventoryDetailsBean.getStatus());
            bundle.putInt("checkStatus", mInventoryDetailsBean.getCheckStatus());
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/RfidExceptionListActivity", bundle);
        } else if (id == R.id.ll_other_space_exception) {
            bundle.putString("inventoryId", mInventoryId);
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/RfidOtherSpaceInventoryListActivity", bundle);
        } else if (id == R.id.ll_un_swept) {
            bundle.putString("inventoryId", mInventoryId);
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/RfidUnSweptInventoryListActivity", bundle);
        } else if (id == R.id.ll_my_space_normal) {
            bundle.putString("inventoryId", mInventoryId);
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/SpaceInventoryListActivity", bundle);
        } else if (id == R.id.ll_space_normal) {
            bundle.putString("inventoryId", mInventoryId);
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/HasInventoryListActivity", bundle);
        }
    }



    // 输入评论
    private void showCommentDialog() {
        // A new view is inflated on every call, so text, counter and picture grid start empty each
        // time the dialog opens.
        View view = mLayoutInflater.inflate(R.layout.dialog_comment, null);
        ImageView ivWatermark = view.findViewById(R.id.image);

        // The watermark is drawn only when the stored watermarkStatus is 0. Its text is the user
        // name, a space, and the stored phone from index 7 onward, so an 11-character phone
        // contributes its last 4 characters.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String s = ShareUtils.getString("userName") + " ";
            ivWatermark.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, s + ShareUtils.getString("userPhone").substring(7), 300, 500));
        }

        PLEditText mPLEditText = view.findViewById(R.id.et_params);

        TextView tvSend = view.findViewById(R.id.tv_send);
        RecyclerView rvCommentPic = view.findViewById(R.id.rv_comment_pic);
        TextView mCurrentLength = view.findViewById(R.id.current_length);

        // Sending requires at least one character of untrimmed text. The send path uploads any
        // picked pictures first, and the dialog stays open until the comment is posted.
        tvSend.setOnClickListener(v -> {
            if (mPLEditText.getText().length() > 0) {
                sendCommentFile(mPLEditText.getText().toString());
            } else {
                showInfo("请输入评论！");
            }
        });


        mPLEditText.setFocusable(true);
        mPLEditText.setFocusableInTouchMode(true);
        mPLEditText.requestFocus();


        //输入框
        mPLEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the trimmed length, and concatenating with "" turns the int
                // into a String.
                mCurrentLength.setText(charSequence.toString().trim().length() + "" + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The picture grid uses 4 columns.
        rvCommentPic.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mCommonMediaAdapter = new CommonMediaAdapter(this);
        // The list is created lazily and cleared on every opening. Pictures picked in an earlier
        // dialog are dropped, and the new adapter shares this same instance.
        if (mSelectImageList == null) {
            mSelectImageList = new ArrayList<>();
        }
        mSelectImageList.clear();
        mCommonMediaAdapter.setData(mSelectImageList);
        mCommonMediaAdapter.setAddPicIconType(4);
        // Up to 5 pictures are allowed. The add button hides the keyboard and opens the picker for
        // the remaining slots, so with 2 already picked the picker allows 3.
        mCommonMediaAdapter.setSelectMax(5);
        mCommonMediaAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onAddClick(int position) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                handleSelectAlbum(5 - mSelectImageList.size());
            }

            @Override
            public void onPreClick(int position) {
            }

            @Override
            public void onDel(int position) {
            }
        });

        rvCommentPic.setAdapter(mCommonMediaAdapter);
        showBottomDialog(view);
        // Shows the keyboard 200 ms after the dialog opens, once the edit text has focus inside
        // the shown dialog. The task cancels its own Timer so the timer thread ends after this
        // single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mPLEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPLEditText, 0);
                timer.cancel();
            }
        }, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Compressed paths are used because handleSelectAlbum enables compression. New picks
            // are inserted at index 0, so they appear before the earlier ones, and the shared list
            // makes them visible in the adapter at once.
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); i++) {
                images.add(mediaList.get(i).getCompressPath());
            }
            mSelectImageList.addAll(0, images);
            mCommonMediaAdapter.notifyDataSetChanged();
            return;
        }
    }

    private void handleSelectAlbum(int selectNum) {
        // selectNum is the number of free slots out of 5, computed by the caller. The result comes
        // back through onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(selectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .isOpenClickSound(true)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }


    /**
     * 评论文件处理
     * */
    private void sendCommentFile(String text) {
        // The loading dialog stays up across the upload and the comment post. sendComment
        // dismisses it on its own success and failure, and this method dismisses it only when the
        // upload fails.
        loading.show();
        if (mSelectImageList.size() > 0) {
            File file;
            // Each picked file becomes a form part named "file", so the server receives them all
            // under one field name in list order.
            MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mSelectImageList.size(); i++) {
                file = new File(mSelectImageList.get(i));
                multipartBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            ReqUtils.getService().fileUpload(multipartBody.build())
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<String>> response) {
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                List<String> mUrlList = response.getData();
                                // Example: returned URLs a, b and c are joined into "a,b,c". A
                                // single URL is added with no comma.
                                StringBuffer imgUrl = new StringBuffer();    //多个图片路径转换成一个字符串
                                for (int i = 0; i < mUrlList.size(); i++) {
                                    if (i < mUrlList.size() - 1) {
                                        imgUrl.append(mUrlList.get(i));
                                        imgUrl.append(",");
                                    } else {
                                        imgUrl.append(mUrlList.get(i));
                                    }
                                }
                                sendComment(text, imgUrl.toString());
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
            // With no pictures the upload is skipped and an empty imageUrl is sent.
            sendComment(text, "");
        }
    }


    private void sendComment(String content, String imageUrl) {
        loading.show();
        // commentId carries the intent's inventory id, while statisticRecordId carries the loaded
        // record's own id. status mirrors the record's status, and resultStatus is always 1 here.
        // User fields come from stored preferences.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", mInventoryId);
        params.put("content", content);
        params.put("imageUrl", imageUrl);
        params.put("operator", ShareUtils.getString("userName"));
        params.put("operatorId", ShareUtils.getString("userId"));
        params.put("statisticRecordId", mInventoryDetailsBean.getId());
        params.put("status", mInventoryDetailsBean.getStatus());
        params.put("resultStatus", 1);
        params.put("projectId", ShareUtils.getString("projectId"));
        String json = JsonUtil.beanToJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService().sendRfidComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("评论成功");
                            // On success the bottom dialog closes and the list is reloaded. On
                            // failure the dialog stays open with its text kept.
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



    /**
     * 评论列表
     */
    public void getCommentList() {
        Map<String, Object> params = new HashMap<>();
        // Comments are queried by the intent's inventory id with resultStatus 2.
        params.put("statisticRecordId", mInventoryId);
        params.put("resultStatus", 2);
        String json = JsonUtil.beanToJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<CommentBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // A new adapter is set only when there are comments. An empty result
                            // resets just the count text, and view references are null-checked
                            // before use.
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
                                    tvPl.setText("评论(0)");
                                }
                            }
                        }
                    }

                    // A failed comment load is ignored, and the list and count keep their previous
                    // values.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }


    /**
     *  确定盘点完成
     * */
    private void confirmFinish() {
        loading.show();
        Map<String, Object> params = new HashMap<>();
        // The id map is passed directly to the service call, unlike the comment requests, which
        // serialize their maps into a JSON body.
        params.put("recordId", mInventoryId);
        params.put("spaceId", mSpaceId);
        // Shows both the loading dialog and the page loading state. Both the success and the
        // failure paths clear both.
        showLoading();
        ReqUtils.getService().confirmRfidFinishInventory(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        loading.dismiss();
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("盘点结束成功");
                            // After success the record and comments are reloaded, so the page
                            // redraws in its ended form. Two RefreshDataEvent posts, keyed by
                            // screen name, ask those listeners to refresh.
                            getData();
                            getCommentList();
                            EventBus.getDefault().post(new RefreshDataEvent("RfidInventoryManagerFragment", "refreshData"));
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
