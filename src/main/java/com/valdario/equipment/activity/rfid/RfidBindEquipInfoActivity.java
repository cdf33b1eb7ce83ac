/*
 * Shows the chosen equipment type, its target space and the scanned RFID tags, then sends a bind
 * request to the server. Extras read in initView set the mode. When isMulti is set, onStart opens
 * the UHF reader and initData fetches a label code; the confirm button then rewrites each scanned
 * tag's EPC to that code through MyHandler messages before binding. Otherwise confirm binds at
 * once. addDeviceAndEquip runs when isAddLabel is set and handleBind otherwise; both post a
 * refresh event chosen by equipment state and then close activities from the stack, and
 * onActivityResult reloads state after a new scan.
 */
package com.valdario.equipment.activity.rfid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pda.serialport.Tools;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handheld.uhfr.UHFRManager;
import com.socks.library.KLog;
import com.uhf.api.cls.Reader;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.RfidNumListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * ARouter registers this screen under the path constant so other screens open it by route, passing
 * their data as extras.
 */
@Route(path = RoutePath.RfidBindEquipInfoActivity)
public class RfidBindEquipInfoActivity extends ToolbarBaseActivity {
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_arrow)
    TextView tvArrow;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    CommonButton mTvRightBtn;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;

    private RfidNumListAdapter mLabelNumListAdapter;
    /**
     * Status code from the extras: 1, 2 and 3 pick the state text, and the value also picks which
     * fragment gets the refresh event after binding, where any value other than 1 or 2 refreshes
     * the borrow list.
     */
    private int mEquipState;
    @BindView(5149)
    TextView tvState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_bind_equip_info;
    }

    /**
     * Positional list: index 0 is the space id, 1 the space name, 2 the part id and 3 the part
     * name, with the part entries allowed to be null; fewer than four entries makes the get calls
     * throw.
     */
    private List<String> mBindSpaceInfo;
    /**
     * Tag ids shown in the list and sent as "labels"; it is replaced by the failure list on a
     * retry and by a one-element list holding labelCode once every tag is rewritten.
     */
    private List<String> mLabelList;
    /**
     * Count text shown as is in single mode when the caller supplies it.
     */
    private String mEquipCounts;
    private EquipTypeListBean mEquipTypeBean;
    private boolean mIsOutRecord;
    private String mOutRecordRemark;
    /**
     * isUnbinding adds type "1" to the request and changes how many activities close; isAddLabel
     * sends confirm to addDeviceAndEquip and lets initData keep a label code passed in.
     */
    private boolean isUnbinding;
    private boolean isAddLabel;
    private boolean isMulti = false;
    /**
     * Device id from the intent, sent as a one-element bindingId list, or as an empty list when
     * null.
     */
    private String bandId;

    private ScanUtil mScanUtil;//我们的扫描类
    private UHFRManager mUhfrManager;//超高频对象
    private MyHandler mMyHandler;//进度条
    /**
     * Ids of tags whose write failed in the current pass; upDateEpc creates a new list at the
     * start of every pass.
     */
    private List<String> mLabelFailureList;
    /**
     * When true, a successful bind stops the reader and reopens the scan screen for result 1001
     * instead of finishing.
     */
    private boolean continuousBinding = false;
    /**
     * The value 4 makes the unbinding and cancel paths close one more activity than usual.
     */
    private int finishActivity;
    /**
     * Set once every tag has been rewritten, so the next confirm click in multi mode binds instead
     * of writing again; onActivityResult resets it.
     */
    private boolean isUpDate = false;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Assumes the launching screen always supplies extras; without them bundle is null, and a
        // missing labelList makes the size call below throw.
        Bundle bundle = getIntent().getExtras();
        mBindSpaceInfo = (List<String>) bundle.getSerializable("bindSpaceInfo");
        mLabelList = (List<String>) bundle.getSerializable("labelList");
        // Fixed at the number of scanned tags, so after a rewrite collapses mLabelList to one code
        // the server still gets the tag count; for example 3 scanned tags send labels [code] with
        // labelNum 3.
        labelNum = mLabelList.size();
        mIsOutRecord = bundle.getBoolean("isOutRecord");
        isMulti = bundle.getBoolean("isMulti");
        mOutRecordRemark = bundle.getString("outRecordRemark");
        mEquipState = bundle.getInt("equipState");
        finishActivity = bundle.getInt("finishActivity");
        mEquipCounts = bundle.getString("mEquipCounts");
        isAddLabel = bundle.getBoolean("isAddLabel");
        isUnbinding = bundle.getBoolean("isUnbinding");
        mEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("selectedEquipType");
        // isMulti picks the single-equipment title, otherwise the same-equipment title.
        if (isMulti){
            setToolBarTitle("单装备绑定");
        }else {
            setToolBarTitle("相同装备绑定");
        }
        // State codes outside 1 to 3 leave tvState with its layout text.
        if (mEquipState == 1) {
            tvState.setText("正常");
        } else if (mEquipState == 2) {
            tvState.setText("故障维修");
        } else if (mEquipState == 3) {
            tvState.setText("借用");
        }
        initRvScanInfoLabel();
    }

    private void initScanner() {
        //关闭扫描键
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            // ScanUtil is created only on Android 10 (API 29), so every later mScanUtil call
            // repeats this same SDK check.
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }

        mUhfrManager = UHFRManager.getInstance();//UhfrManager类的对象
        if (mUhfrManager != null) {
            // The second power setting is tried only when the first is rejected, and the region is
            // set only after a power call succeeds; if both fail the region is left as the reader
            // has it.
            if (mUhfrManager.setPower(33, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else if (mUhfrManager.setPower(30, 30) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            }
        }
        KLog.e("[onStart] end");
    }

    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the list object given here, so later reassignments of mLabelList do
        // not change what is shown; onActivityResult builds a new adapter for that reason.
        mLabelNumListAdapter = new RfidNumListAdapter(R.layout.item_rfid_num, mLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from the scan screen, so the reader that
        // onStop closed is opened again and a new handler and failure list are made; single mode
        // never opens the reader and mUhfrManager stays null.
        super.onStart();
        KLog.e("onStart");
        if (isMulti){
            //RFID
            initScanner();
            mMyHandler = new MyHandler(this);
            mLabelFailureList = new ArrayList<>();
        }

    }

    @Override
    protected void initData() {
        // The header is filled before any request, using the extras read in initView.
        setData();
        labelCode = getIntent().getStringExtra("labelCode");
        bandId = getIntent().getStringExtra("bandId");
        if (isMulti) {
            if (isAddLabel) {
                // When adding a label with a non-empty code from the intent, that code is kept and
                // no new one is requested.
                if (labelCode != null && !labelCode.equals("")) {
                    labelCode = getIntent().getStringExtra("labelCode");
                    return;
                }
            }
            //获取数据
            ReqUtils.getService().multiLabelBinging()
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<Object>>() {
                        @Override
                        public void onSuccess(EntityObject<Object> Response) {
                            // The response data is turned into JSON with Gson and its "id" becomes
                            // labelCode; a failed status, a parse error or a network failure
                            // leaves labelCode unchanged, and onClick reports a failure while it
                            // is still null.
                            if (CodeUtils.isSuccess(Response.getStatus())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(mGson.toJson(Response.getData()));
                                    labelCode = jsonObject.getString("id");
                                } catch (Exception e) {

                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }

    }


    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());
        String model = mEquipTypeBean.getModel();
        mTvModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无品牌" : model));
        String spaceName = mBindSpaceInfo.get(1);
        String partName = mBindSpaceInfo.get(3);
        // With a part name the text reads name(part), for example "A" and "B" give "A(B)"; with a
        // null part name only the space name is shown.
        mTvSpaceSubarea.setText("绑定空间：" + (partName == null ? spaceName : String.format("%s(%s)", spaceName, partName)));
        // Multi mode always shows one item; otherwise the given count text is used or the tag
        // count is built, for example 5 tags give "x5".
        if (isMulti) {
            mTvEquipCounts.setText("x1");
        } else {
            if (mEquipCounts != null) {
                mTvEquipCounts.setText(mEquipCounts);
            } else {
                mTvEquipCounts.setText("x" + mLabelList.size());
            }
        }
        mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
    }

    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn, R2.id.tv_arrow})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            closeActivity();
        } else if (id == R.id.tv_right_btn) {//完成绑定
            // Before the rewrite, message 101 shows the loading dialog at once and 102 starts
            // upDateEpc a second later, so the dialog is shown before the writes hold the
            // handler's thread.
            if (isMulti && !isUpDate) {
                if (labelCode != null) {
                    mMyHandler.sendEmptyMessage(101);
                    mMyHandler.sendEmptyMessageDelayed(102, 1000);
                } else {
                    showInfo("标签码获取失败！");
                }
            } else {
                // Reached after a successful rewrite or in single mode, so the request goes
                // straight to the server.
                if (isAddLabel) {
                    //单装备绑定 无论设备是否存在，都调用此逻辑
                    addDeviceAndEquip();
                } else {
                    //走绑定逻辑
                    handleBind();
                }
            }

        } else if (id == R.id.tv_arrow) {
            // Toggles the tag list and swaps the arrow text and icon to match.
            if (mRvScanInfoLabel.getVisibility() == View.VISIBLE) {
                mRvScanInfoLabel.setVisibility(View.GONE);
                tvArrow.setText("展开");
                YJUtils.setTextViewDrawable(tvArrow, R.drawable.ic_blue_arrow_down, 2);
            } else {
                mRvScanInfoLabel.setVisibility(View.VISIBLE);
                tvArrow.setText("收起");
                YJUtils.setTextViewDrawable(tvArrow, R.drawable.ic_blue_arrow_up, 2);
            }
        }
    }

    private int labelNum;

    private void handleBind() {

        // Request body; partId is left out when null, and labelNum is 1 outside multi mode.
        Map<String, Object> map = new HashMap<>();
        map.put("generateRecord", mIsOutRecord);
        map.put("labels", mLabelList);
        map.put("modelId", mEquipTypeBean.getId());
        map.put("spaceId", mBindSpaceInfo.get(0));
        String partId = mBindSpaceInfo.get(2);
        if (partId != null) {
            map.put("partId", partId);
        }
        if (isMulti) {
            map.put("labelNum", labelNum);
        } else {
            map.put("labelNum", 1);
        }

        // Rebinding after an unbind is marked with type "1".
        if (isUnbinding) {//解绑后重新绑定
            map.put("type", "1");
        }
        map.put("remark", mOutRecordRemark);
        map.put("status", mEquipState);
        showLoading();
        ReqUtils.getService().bindLabelToEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> Response) {
                        showLoadSuccess();
                        int status = Response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("完成绑定");
                            // Equipment state picks which list refreshes: 1 normal, 2 exception,
                            // anything else borrow.
                            if (mEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));
                            } else if (mEquipState == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }

                            if (continuousBinding) {
                                if (mUhfrManager != null) {
                                    try {
                                        // Inventory is stopped and the scan key re-enabled before
                                        // the reader closes, the same order as in onStop, so the
                                        // scan screen opened next can use the hardware.
                                        mUhfrManager.stopTagInventory();

                                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                                            mScanUtil.enableScanKey("134");
                                        }

                                        //短暂的暂停
                                        Thread.sleep(500);

                                        if (mUhfrManager != null) {
                                            mUhfrManager.close();
                                            mUhfrManager = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMulti", true);
                                skipActivityForResult("/equipment/ScanInfoActivity", bundle, 1001);
                                continuousBinding = false;
                            } else {
                                // After an unbind, finishActivity 4 closes three activities and
                                // any other value two; a plain bind closes three; both then open
                                // the finish screen.
                                if (isUnbinding) {
                                    if (finishActivity == 4) {
                                        AppManager.getAppManager().finishTopThreeActivity();
                                    } else {
                                        AppManager.getAppManager().finishTopTWoActivity();
                                    }
                                    skipActivity("/equipment/RfidFinishActivity");
                                } else {
                                    AppManager.getAppManager().finishTopThreeActivity();
                                    skipActivity("/equipment/RfidFinishActivity");
                                }
                            }
                        } else if (status == 500) {
                            RxDialogSure rxDialogSure = new RxDialogSure(RfidBindEquipInfoActivity.this);
                            rxDialogSure.setContent("绑定失败，该标签当前已绑定装备。\n请提交维保结果再绑定新的装备。");
                            rxDialogSure.setTitleHide();
                            rxDialogSure.show();
                            rxDialogSure.setSureListener(v -> {
                                rxDialogSure.dismiss();
                            });
                        } else {
                            // Other failed statuses show the server's message.
                            showInfo(Response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network or parse errors hide the loading view and show a generic service
                        // error.
                        showLoadSuccess();
                        showInfo("服务异常！");
                    }
                });
    }

    /**
     * Same body as handleBind plus a bindingId list and without the unbind type; on success
     * without continuous binding it closes three activities and opens no finish screen.
     */
    private void addDeviceAndEquip() {
        //此处可能会出现可空的情况
        List<String> fidList = new ArrayList<>();
        // Keeps bindingId an empty list rather than a list holding null.
        if (bandId != null) {
            fidList.add(bandId);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("generateRecord", mIsOutRecord);
        map.put("labels", mLabelList);
        map.put("modelId", mEquipTypeBean.getId());
        map.put("spaceId", mBindSpaceInfo.get(0));
        //设备id列表，bandId为null时为空
        map.put("bindingId", fidList);
        String partId = mBindSpaceInfo.get(2);
        if (partId != null) {
            map.put("partId", partId);
        }
        if (isMulti) {
            map.put("labelNum", labelNum);
        } else {
            map.put("labelNum", 1);
        }
        map.put("remark", mOutRecordRemark);
        map.put("status", mEquipState);
        showLoading();
        ReqUtils.getService().addDeviceAndEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> Response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(Response.getStatus())) {
                            showSuccess("完成绑定");
                            if (mEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));
                            } else if (mEquipState == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }

                            if (continuousBinding) {
                                if (mUhfrManager != null) {
                                    try {
                                        mUhfrManager.stopTagInventory();

                                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                                            mScanUtil.enableScanKey("134");
                                        }

                                        //短暂的暂停
                                        Thread.sleep(500);

                                        if (mUhfrManager != null) {
                                            mUhfrManager.close();
                                            mUhfrManager = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMulti", true);
                                // Request 1001 brings the new scan back through onActivityResult.
                                skipActivityForResult("/equipment/ScanInfoActivity", bundle, 1001);
                                continuousBinding = false;
                            } else {
                                AppManager.getAppManager().finishTopThreeActivity();
                            }
                        } else {
                            showInfo(Response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showInfo("服务异常！");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves every field as it was.
        if (requestCode == 1001 && data != null) {
            isUpDate = false;
            // initData runs first so a new label code is fetched for the next rewrite before the
            // new tag list replaces the old one.
            initData();
            mLabelList = (List<String>) data.getSerializableExtra("labelList");
            if (mLabelList != null) {
                // If the result has no labelList, labelNum keeps its old value while the new
                // adapter is given a null list.
                labelNum = mLabelList.size();
            }
            mLabelNumListAdapter = new RfidNumListAdapter(R.layout.item_rfid_num, mLabelList);
            mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
        }
    }

    /**
     * Code written as the new EPC of each tag, then sent as the only label once every write
     * succeeds.
     */
    private String labelCode;

    //改写标签
    private void upDateEpc(List<String> labelList) {
        //标签失败的list初始化
        mLabelFailureList = new ArrayList<>();
        // The list argument was read before mLabelFailureList was reset above, so a retry through
        // message 104 walks the last pass's failures while new failures go into the fresh list.
        for (int i = 0; i < labelList.size(); i++) {
            writeDataEpc(labelList.get(i), labelCode);
        }
        try {
            // The pause runs on the handler's thread before the loading dialog is closed.
            Thread.sleep(2000);
        } catch (Exception e) {
        }

        // Message 103 is only queued, so the dialog closes after this method returns.
        mMyHandler.sendEmptyMessage(103);

        // For example 5 tags with 2 failed writes: the dialog reports 2, continue retries just
        // those 2, and cancel shows a notice and closes activities.
        if (mLabelFailureList.size() > 0) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("温馨提示");
            rxDialogSureCancel.setContent("你有" + mLabelFailureList.size() + "个标签改写失败，请离标签码近一点或将扫码枪对准标签码，是否继续修改？");
            rxDialogSureCancel.setSure("继续修改");
            rxDialogSureCancel.setCancel("取消修改");
            rxDialogSureCancel.setContentColor("#333333");
            rxDialogSureCancel.setCancelListener(v -> {
                //取消改写直接结束界面
                rxDialogSureCancel.dismiss();
                RxDialogSure sure = new RxDialogSure(this);
                sure.setContent("取消成功，本次使用的标签需归置等待维保人员回收，请使用新标签！");
                sure.setTitleHide();
                sure.show();
                sure.setSureListener(v1 -> {
                    sure.dismiss();
                    // After an unbind or an added label, finishActivity 4 closes four activities
                    // and any other value three; a plain bind always closes four.
                    if (isUnbinding || isAddLabel) {
                        if (finishActivity == 4) {
                            AppManager.getAppManager().finishTopFourActivity();
                        } else {
                            AppManager.getAppManager().finishTopThreeActivity();
                        }
                    } else {
                        AppManager.getAppManager().finishTopFourActivity();
                    }
                });
            });
            rxDialogSureCancel.setSureListener(v -> {
                //继续修改，走标签改写
                rxDialogSureCancel.dismiss();
                // mLabelList points at the failure list so a later confirm works on the same tags;
                // message 104 starts the retry one second after 101 shows the dialog.
                mLabelList = mLabelFailureList;
                mMyHandler.sendEmptyMessage(101);
                mMyHandler.sendEmptyMessageDelayed(104, 1000);
            });
            rxDialogSureCancel.show();
        } else {
            // All writes succeeded, so the tags now carry labelCode and one code is sent as the
            // label list while labelNum keeps the tag count.
            isUpDate = true;
            mLabelList = new ArrayList<>();
            mLabelList.add(labelCode);
            if (isAddLabel) {
                //调用接口，走绑定流程
                addDeviceAndEquip();
            } else {
                //调用标签绑定
                handleBind();
            }

        }
    }

    private void writeDataEpc(String deviceId, String epcStr) {
        // An empty code shows a prompt and returns without adding the tag to the failure list.
        if (epcStr == null || epcStr.length() == 0) {
            showInfo("请写入数据");
        } else {
            int Bank = Integer.valueOf("1");

            /* 新标签EPC*/
            byte[] new_epc = (Tools.HexString2Bytes(epcStr));

            byte[] mLenu = {0, 0};

            // Byte count times 4, cast to byte: a 12-byte code gives 48, so the prefix bytes are
            // 0x30 and 0x00; 64 bytes or more wraps, as 64 times 4 is 256 which becomes 0.
            mLenu[0] = (byte) (new_epc.length * 4);

            String Lenu = Tools.Bytes2HexString(mLenu, 2);

            // The two-byte prefix goes in front of the code, and the whole string is written as
            // the EPC data.
            String str_mEpc = Lenu + epcStr;

            /* 新标签EPC*/
            byte[] EPC;
            try {
                EPC = Tools.HexString2Bytes((str_mEpc));  //十六进制字符串
                // The prefix is two bytes, so an odd result comes from an odd-length code; an
                // 11-byte code gives 13 bytes and is recorded as a failure.
                if (EPC.length % 2 != 0) {
                    showInfo("写入数据的格式不正确");
                    mLabelFailureList.add(deviceId);
                    return;
                }
            } catch (Exception e) {
                // A parse error is also recorded as a failure for this tag.
                showInfo("写入数据的格式不正确");
                mLabelFailureList.add(deviceId);
                return;
            }

            int startAdd = 1;
            /* 目标标签ID */
            byte[] epcFilter = (Tools.HexString2Bytes(deviceId));

            /* 密码 */
            byte[] password = Tools.HexString2Bytes("00000000");

            /* 超时 */
            short mTimeout = 1000;

            // The EPC filter limits the write to the tag scanned as deviceId, not whichever tag
            // answers first.
            if (mUhfrManager != null && mUhfrManager.writeTagDataByFilter((char) startAdd, Bank, EPC, EPC.length, password,
                    mTimeout, epcFilter, 1, 2, true) == Reader.READER_ERR.MT_OK_ERR) {
                Log.e("writeDataEpc", "写入成功");
            } else {
                // A null reader counts as a failed write too, so without a reader every tag fails
                // and the retry dialog appears.
                mLabelFailureList.add(deviceId);
                Log.e("writeDataEpc", "写入失败");
            }
        }
    }

    /**
     * Static with a weak reference so queued or delayed messages do not hold the activity; once it
     * has been collected, messages are ignored. It is created with the no-argument constructor in
     * onStart, so messages run on that thread's looper.
     */
    private static class MyHandler extends Handler {
        WeakReference<RfidBindEquipInfoActivity> activityReference;

        MyHandler(RfidBindEquipInfoActivity rfidEquipActivity) {
            activityReference = new WeakReference<RfidBindEquipInfoActivity>(rfidEquipActivity);
        }

        @Override
        public void handleMessage(Message message) {
            RfidBindEquipInfoActivity activity = activityReference.get();
            if (activity != null) {
                // 101 shows loading, 102 rewrites mLabelList, 103 hides loading and 104 rewrites
                // mLabelFailureList.
                switch (message.what) {
                    case 101:
                        //弹出进度条
                        activity.loading.show();
                        break;
                    case 102:
                        activity.upDateEpc(activity.mLabelList);
                        break;
                    case 103:
                        activity.loading.dismiss();
                        break;
                    case 104:
                        activity.upDateEpc(activity.mLabelFailureList);
                        break;
                }
            }
        }
    }

    /**
     * Releases the reader whenever the screen stops, including when the scan screen opens; onStart
     * opens it again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mUhfrManager != null) {
            try {
                mUhfrManager.stopTagInventory();

                // Same SDK check as initScanner, so enableScanKey runs only where mScanUtil was
                // created.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                    mScanUtil.enableScanKey("134");
                }

                //短暂的暂停
                Thread.sleep(500);

                // The reader is closed after a short pause following stopTagInventory and set to
                // null so later checks skip it; any exception is only printed.
                if (mUhfrManager != null) {
                    mUhfrManager.close();
                    mUhfrManager = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the reader if onStop left it open.
        if (mUhfrManager != null) {
            mUhfrManager.stopTagInventory();
            mUhfrManager.close();
            mUhfrManager = null;
        }

        if (mMyHandler != null) {
            // Dropping pending messages keeps a delayed 102 or 104 from starting a rewrite after
            // destroy.
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler = null;
        }
    }
}
