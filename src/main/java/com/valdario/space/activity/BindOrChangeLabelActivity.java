/*
 * Drives an Android screen that reads UHF RFID tags with a handheld reader and sends them to a
 * server, either binding them to a piece of equipment, replacing its label, or adding labels.
 * onStart opens the reader at a stored power level and registers a receiver for the hardware
 * trigger; each trigger press starts or stops a loop in which mScanRunnable runs inventory rounds
 * and passes every EPC to mScanHandler. The handler asks the server whether each tag is already
 * bound and keeps only unbound ones in mScanLabelList. The right button then sends that list
 * through handleBind or handleChange, or in add mode through a MyHandler message chain that
 * rewrites each tag's EPC to the equipment's device ID before addDeviceAndEquip. onStop stops the
 * loop and closes the reader, so onStart must reopen it on every return.
 */
package com.valdario.space.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.ObservableSubscribeProxy;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pda.serialport.Tools;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handheld.uhfr.UHFRManager;
import com.socks.library.KLog;
import com.uhf.api.cls.Reader;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.SoundUtil;
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.LabelNumListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The mode comes from the launch extras: isSelectedBinded selects the change path, isAddLabel the
 * add path, and neither selects the plain bind path. When both are true, the add title is set last
 * and add mode decides the right button. The scan state, reader handle and label list are fields
 * shared by the key receiver, the scan loop, the lookup callbacks and the buttons.
 */
@Route(path = RoutePath.BindOrChangeLabelActivity)
public class BindOrChangeLabelActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_equip_model)
    TextView mTvEquipModel;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    private EquipListBean mEquipInfo;
    private boolean mIsSelectedBinded;//是否为已绑定列表
    private LabelNumListAdapter mLabelNumListAdapter;
    /**
     * Same list object the adapter was given in initRvScanInfoLabel, so entries added or removed
     * here show in the list view after a notify. upDateEpc later points this field at other lists.
     */
    private List<String> mScanLabelList;
    /**
     * Number of labels the bind and change paths require; the right button refuses any other count
     * unless in add mode.
     */
    private int mEquipCounts;
    /**
     * Picks the normal, fault-repair or borrowed count in setData (1, 2, anything else) and which
     * list screen is told to refresh after a change or add.
     */
    private int mEquipStatus;
    private UHFRManager mUhfrManager;
    private ScanUtil mScanUtil;
    /**
     * True while the scan loop should run; mScanRunnable checks it at the start of every round.
     */
    private boolean isStart = false;
    private static final int MSG_WHAT_SCANNER_RESULT = 1;
    /**
     * Time of the last trigger key-down, used by keyReceiver to ignore presses within 500 ms of
     * the previous one.
     */
    private long mStartTime = 0;
    /**
     * Cleared when a press toggles scanning and set again on key-up, so holding the trigger
     * toggles only once.
     */
    private boolean mKeyUpFlag = true;
    private boolean isAddLabel = false;
    /**
     * Set once every tag rewrite has succeeded; after that the right button skips the rewrite and
     * calls addDeviceAndEquip directly, for example to resend after a server error.
     */
    private boolean isUpDate = false;
    /**
     * Created only in add mode, and only add mode sends it messages.
     */
    private MyHandler mMyHandler;
    /**
     * EPCs whose rewrite failed in the current upDateEpc pass; a new list is made at the start of
     * each pass.
     */
    private List<String> mLabelFailureList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_or_change_label;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mEquipInfo = (EquipListBean) bundle.getSerializable("equipInfo");
        mIsSelectedBinded = bundle.getBoolean("isSelectedBinded");
        mEquipCounts = bundle.getInt("equipCounts");
        mEquipStatus = bundle.getInt("equipStatus");
        isAddLabel = bundle.getBoolean("isAddLabel");

        KLog.e("equipCounts:" + mEquipCounts);
        if (mIsSelectedBinded) {
            setToolBarTitle("更换标签");
        }
        if (isAddLabel) {
            setToolBarTitle("增加标签");
            // Handler() without a looper binds to the looper of the thread running initView, so
            // messages 101 to 104 are handled there.
            mMyHandler = new MyHandler(BindOrChangeLabelActivity.this);
        }
        setTBRightFirstText("调节扫码范围");
        setTBRightFirstTextColor("#254293");
        initRvScanInfoLabel();
        // The popup must exist before changeRange opens, because the seek bar listener relabels
        // and moves it.
        showPop();
    }

    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        ArrayList<String> scanLabelList = new ArrayList<>();
        mScanLabelList = scanLabelList;
        mLabelNumListAdapter.setData(scanLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initData() {
        setData();
        // Loads the sounds that mScanRunnable plays on each round that finds tags.
        SoundUtil.initSoundPool(this);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Fills the header. Change mode shows the tag the equipment already has, and adds the label
     * count only when getLabelNum is neither "0" nor "1"; "3" gives "原标签码: <id> (3个)". Other modes
     * show one count chosen by mEquipStatus. The normal count is derived: 10 carried, 2 faulty and
     * 1 borrowed gives 7.
     */
    private void setData() {
        mTvEquipName.setText(mEquipInfo.getEquipName());
        mTvEquipModel.setText("品牌型号: " + mEquipInfo.getEquipModel());
        if (mIsSelectedBinded) {
            if (mEquipInfo.getLabelNum().equals("0") || mEquipInfo.getLabelNum().equals("1")) {
                mTvEquipCounts.setText("原标签码: " + mEquipInfo.getDeviceId());
            } else {
                mTvEquipCounts.setText("原标签码: " + mEquipInfo.getDeviceId() + " (" + mEquipInfo.getLabelNum() + "个)");
            }
        } else {
            int withCarnum = mEquipInfo.getWithCarnum();
            int faultSum = mEquipInfo.getFaultSum();
            int borrowSum = mEquipInfo.getBorrowSum();
            if (mEquipStatus == 1) {
                mTvEquipCounts.setText("正常：" + (withCarnum - faultSum - borrowSum));
            } else if (mEquipStatus == 2) {
                mTvEquipCounts.setText("故障维修：" + faultSum);
            } else {
                mTvEquipCounts.setText("借用：" + borrowSum);
            }
        }
    }

    //===================================================================
    //扫码

    @Override
    protected void onStart() {
        // onStop closes and nulls the reader and unregisters the trigger receiver, so both are set
        // up again here each time the screen becomes visible.
        super.onStart();
        KLog.e("onStart");
        initScanner();
        registerScannerReceiver();
    }

    private void initScanner() {
        // Only on Android 10 is ScanUtil created and scan key "134" disabled. onStop re-enables it
        // under the same version check, so mScanUtil is touched only when it exists.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }
        // The stored level maps to the first setPower argument: 1→5, 2→11, 3→13, 4→15, 5→20, 6→25,
        // any other value (7 included) →33. setRange(int) uses the same table.
        int equipPower = ShareUtils.getInt("bind_power");
        int setRangrPro = 5;
        if (equipPower == 1) {
            setRangrPro = 5;
        } else if (equipPower == 2) {
            setRangrPro = 11;
        } else if (equipPower == 3) {
            setRangrPro = 13;
        } else if (equipPower == 4) {
            setRangrPro = 15;
        } else if (equipPower == 5) {
            setRangrPro = 20;
        } else if (equipPower == 6) {
            setRangrPro = 25;
        } else {
            setRangrPro = 33;
        }
        mUhfrManager = UHFRManager.getInstance();

        if (mUhfrManager != null) {
            // Tries 33 as the second argument first and falls back to 30. The region is set only
            // after a successful setPower; if both calls fail, setRegion is skipped and nothing is
            // reported.
            if (mUhfrManager.setPower(setRangrPro, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                if (mUhfrManager.setPower(setRangrPro, 30) == Reader.READER_ERR.MT_OK_ERR)
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            }
        }
        KLog.e("[onStart] end");
    }

    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();

        // Trigger presses arrive as this broadcast action; keyReceiver reads the key code and the
        // up/down flag from its extras.
        filter.addAction("android.rfid.FUN_KEY");

        registerReceiver(keyReceiver, filter);
    }

    /**
     * Wrapped because unregistering a receiver that is not registered throws. onStop and onDestroy
     * both call this, and the second call ends up in the catch.
     */
    private void unRegisterScannerReceiver() {
        try {
            unregisterReceiver(keyReceiver);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        changeRange();
    }

    /**
     * Bottom dialog for choosing the read range level. The bar opens at the stored level and the
     * dialog text shows that level's range, while dragging updates a floating popup. Only the
     * right button applies the choice through setRange(int); the close icon and the left button
     * leave the stored level unchanged.
     */
    private void changeRange() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_rfid_change_range, null);
        SeekBar seekBar = dialogView.findViewById(R.id.drag_sb);
        TextView tvRange = dialogView.findViewById(R.id.tv_range);
        TextView tvLeftBtn = dialogView.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = dialogView.findViewById(R.id.tv_right_btn);
        ImageView mIvClose = dialogView.findViewById(R.id.close);
        int equipPower = ShareUtils.getInt("bind_power");
        setRange(tvRange, equipPower);
        seekBar.setProgress(equipPower);
        pro = seekBar.getProgress();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centres the popup over the thumb: the thumb's centre minus half the popup width,
                // then xOffset; vertically it rises by the bar's height plus yOffset.
                // showAsDropDown does nothing while the popup is already showing, so it is
                // dismissed first in order to move it.
                int offset = seekBar.getThumb().getBounds().centerX() - popupWindow.getWidth() / 2;
                offset += xOffset;
                int yOff = -seekBar.getHeight() + yOffset;
                pro = progress;
                setRange(tvSetRange, pro);
                popupWindow.dismiss();
                popupWindow.showAsDropDown(seekBar, offset, yOff);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mIvClose.setOnClickListener(v -> dismissBottomDialog());

        tvLeftBtn.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        tvRightBtn.setOnClickListener(v -> {
            // pro starts at the stored level the bar opens with, so confirming without dragging
            // keeps that level.
            setRange(pro);
            dismissBottomDialog();
        });
        showBottomDialog(dialogView);
    }

    /**
     * Text and window of the floating range popup; showPop creates them and the seek bar listener
     * relabels and moves them.
     */
    TextView tvSetRange;
    PopupWindow popupWindow;

    private void showPop() {
        View layout = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_rfid_range, null);
        tvSetRange = layout.findViewById(R.id.tv_range);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Extra pixel shifts applied to the popup on top of the thumb-centred position.
     */
    int xOffset = -80;
    int yOffset = -80;
    /**
     * Level last picked on the seek bar; changeRange resets it to the stored level each time the
     * dialog opens.
     */
    private int pro = 3;

    /**
     * Maps levels 1 to 7 to their range text; any other value leaves the text as it was.
     */
    public void setRange(TextView tvSetRange, int pro) {
        if (pro == 1) {
            tvSetRange.setText("目前范围3CM");
        } else if (pro == 2) {
            tvSetRange.setText("目前范围0.1M");
        } else if (pro == 3) {
            tvSetRange.setText("目前范围0.2M");
        } else if (pro == 4) {
            tvSetRange.setText("目前范围0.4M");
        } else if (pro == 5) {
            tvSetRange.setText("目前范围0.7M");
        } else if (pro == 6) {
            tvSetRange.setText("目前范围1.5M");
        } else if (pro == 7) {
            tvSetRange.setText("目前范围2.3M");
        }
    }

    /**
     * Stores the level before touching the reader, so the next onStart applies it even if the
     * calls below fail. The power table and the 33-then-30 fallback match initScanner. A success
     * message appears only when the first call succeeds, and a failure message when the fallback
     * also fails or the reader is closed; a successful fallback shows nothing.
     */
    public void setRange(int pro) {
        ShareUtils.putInt("bind_power", pro);
        int setRangrPro = 5;
        if (pro == 1) {
            setRangrPro = 5;
        } else if (pro == 2) {
            setRangrPro = 11;
        } else if (pro == 3) {
            setRangrPro = 13;
        } else if (pro == 4) {
            setRangrPro = 15;
        } else if (pro == 5) {
            setRangrPro = 20;
        } else if (pro == 6) {
            setRangrPro = 25;
        } else {
            setRangrPro = 33;
        }
        if (null != mUhfrManager) {
            if (mUhfrManager.setPower(setRangrPro, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                showSuccess("设置成功！");
            } else {
                if (mUhfrManager.setPower(setRangrPro, 30) == Reader.READER_ERR.MT_OK_ERR)
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                else
                    showError("设置失败！");
            }
        } else {
            showError("设置失败！");
        }
    }

    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();
        KLog.e("isStart: ---------------------------- " + isStart);
        // Order: stop the loop, unregister the trigger, restore the scan key on Android 10, pause
        // 500 ms, then close the reader. An exception in any step is printed and the steps after
        // it are skipped.
        try {
            if (isStart) {
                isStart = false;
                // Ends the reader's inventory and removes any queued round; isStart is cleared
                // first, so a round that still runs returns at once.
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            unRegisterScannerReceiver();
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                mScanUtil.enableScanKey("134");
            }
            Thread.sleep(500);
            closeSannerSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e("[onStop] end");
    }

    @Override
    protected void onDestroy() {
        // Mirrors onStop. If onStop already ran, isStart is false, the receiver call is absorbed
        // by its catch, and closeSannerSerialPort finds a null reader, so each step does nothing.
        super.onDestroy();
        if (isStart) {
            isStart = false;
            mUhfrManager.stopTagInventory();
            mScanHandler.removeCallbacks(mScanRunnable);
        }
        unRegisterScannerReceiver();
        closeSannerSerialPort();
    }

    /**
     * Nulling the field lets later code tell a closed reader apart: setRange(int), writeDataEpc
     * and this method all test it.
     */
    private void closeSannerSerialPort() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * Called from the trigger receiver. Starting switches the Gen2 session setting off and queues
     * the first round. Stopping only clears isStart and removes queued rounds, and leaves
     * stopTagInventory to onStop and onDestroy.
     */
    public void toggleRead() {
        if (!isStart) {
            mUhfrManager.setGen2session(false);
            mScanHandler.postDelayed(mScanRunnable, 0);
            isStart = true;
        } else {
            mScanHandler.removeCallbacks(mScanRunnable);
            isStart = false;
        }
    }

    /**
     * Runs on the main looper and gets one MSG_WHAT_SCANNER_RESULT per tag from mScanRunnable; the
     * EPC string is what decides the list.
     */
    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SCANNER_RESULT:
                    String strEPC = msg.getData().getString("data");
                    String strRSSI = msg.getData().getString("rssi");
                    // The EPC joins the list before the bind lookup answers, so repeat reads are
                    // dropped while it is pending. The count and the list view refresh only when
                    // the lookup reports the tag unbound; otherwise the lookup removes it again.
                    if (!mScanLabelList.contains(strEPC)) {
                        mScanLabelList.add(strEPC);
                        getLabelBindInfo(strEPC);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each run does one timed inventory round (argument 50), plays a sound once if any tag
     * answered, posts each tag's EPC as a hex string, and reposts itself with no delay. Because it
     * runs through the main-looper handler, rounds and result messages take turns on the main
     * thread. The loop ends when isStart is false at the start of a run or when its callbacks are
     * removed.
     */
    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                KLog.e("[run] runnable pause");
                return;
            }
            List<Reader.TAGINFO> tagList = mUhfrManager
                    .tagInventoryByTimer((short) 50);
            if (tagList != null && tagList.size() > 0) {
                KLog.e("" + tagList.size());
                SoundUtil.play(1, 0);
                for (Reader.TAGINFO tfs : tagList) {
                    byte[] epcdata = tfs.EpcId;
                    // This hex string is the key used for the duplicate check, for the server
                    // lookup and, later, as the write filter in writeDataEpc.
                    String strEPC = Tools.Bytes2HexString(epcdata, epcdata.length);
                    int rssi = tfs.RSSI;
                    Message msg1 = new Message();
                    msg1.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", strEPC);
                    bundle.putString("rssi", "" + rssi);
                    msg1.setData(bundle);
                    mScanHandler.sendMessage(msg1);
                }
            }
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };

    /**
     * The left button undoes the last entry; the right button checks the list and submits it for
     * the current mode.
     */
    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            if (mScanLabelList.isEmpty()) {
                showInfo("当前没有可撤回的标签");
            } else {
                // Removes the most recently added EPC, then brings labelNum and the count text
                // back in line with the list; the list view is hidden once it is empty.
                mScanLabelList.remove(mScanLabelList.size() - 1);
                mLabelNumListAdapter.notifyDataSetChanged();
                if (mScanLabelList.isEmpty()) {
                    mRvScanInfoLabel.setVisibility(View.GONE);
                }
                labelNum = mScanLabelList.size();
                mTvLabelCounts.setText(String.format("已识别标签码(%d个): ", mScanLabelList.size()));
            }
        } else if (id == R.id.tv_right_btn) {
            //在此传入绑定的接口
            if (mScanLabelList.size() == 0) {
                showInfo("没有识别到标签！");
                return;
            }
            // Outside add mode the count must match exactly: with equipCounts 3, two scanned tags
            // are refused. In add mode any non-zero count passes.
            if ((mScanLabelList.size() != mEquipCounts) && !isAddLabel) {
                showInfo("标签数量对不上");
                return;
            }
            // handleChange sends only the first label. When the screen is neither changing nor
            // adding, handleBind sends the whole list.
            if (mIsSelectedBinded && !isAddLabel) {
                handleChange();
            } else if (!isAddLabel) {
                handleBind();
            }
            // Add mode first rewrites the scanned tags: message 101 shows the loading dialog, and
            // 102 runs upDateEpc one second later. Once every rewrite has succeeded, isUpDate is
            // true and a repeat tap only resubmits.
            if (isAddLabel) {
                if (isUpDate) {
                    addDeviceAndEquip();
                } else {
                    mMyHandler.sendEmptyMessage(101);
                    mMyHandler.sendEmptyMessageDelayed(102, 1000);
                }
            }
        }
    }

    /**
     * Sends the full list as deviceIds, with the equipment and space IDs. A success status closes
     * the screen; a non-success status only ends the loading state and shows no message.
     */
    private void handleBind() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceIds", mScanLabelList);
        params.put("equipId", mEquipInfo.getEquipId());
        params.put("spaceId", mEquipInfo.getSpaceId());
        showLoading();
        ReqUtils.getService().unbindEquipBindLabel(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            showSuccess("完成绑定");
                            closeActivity();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("绑定失败");
                    }
                });
    }

    private void handleChange() {
        Map params = new HashMap<>();
        params.put("bandId", mEquipInfo.getBandId());
        params.put("deviceId", mScanLabelList.get(0));


        showLoading();
        ((ObservableSubscribeProxy) ReqUtils.getService().changeLabel(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()))
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            showSuccess("更换标签成功");
                            //通知设备界面刷新信息
                            if (mEquipStatus == 1) {
                                // The refresh event targets the list screen that matches
                                // mEquipStatus, the same 1/2/other split used in setData.
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));
                            } else if (mEquipStatus == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }
                            closeActivity();
                        } else {
                            // On a non-success status the server's own message is shown and the
                            // screen stays open.
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("更换标签失败");
                    }
                });


    }

    /**
     * Called once per new EPC from mScanHandler. Only a success status with isBind false keeps the
     * tag. A bound tag, a non-success status or a failed request removes it, so contains() is
     * false again and a later round can read and check it again.
     */
    public void getLabelBindInfo(String string) {
        ReqUtils.getService().getLabelBindInfo(string)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> object) {
                        if (CodeUtils.isSuccess(object.getStatus()) && !object.getData().isBind()) {
                            // labelNum takes the list size at the moment a tag is confirmed, which
                            // can include other tags whose lookup is still pending.
                            labelNum = mScanLabelList.size();
                            mLabelNumListAdapter.notifyDataSetChanged();
                            mRvScanInfoLabel.setVisibility(View.VISIBLE);
                            mTvLabelCounts.setText(String.format("已识别标签码(%d个): ", mScanLabelList.size()));
                        } else {
                            mScanLabelList.remove(string);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mScanLabelList.remove(string);
                    }
                });
    }

    /**
     * Rewrites every tag in list to the equipment's device ID with one writeDataEpc call each, and
     * collects failures in a new mLabelFailureList. It then waits two seconds and queues 103 to
     * close the loading dialog. Next it either asks whether to retry the failures or, when none
     * failed, replaces the label list with the single device ID and submits.
     */
    private void upDateEpc(List<String> list) {
        mLabelFailureList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            writeDataEpc(list.get(i), mEquipInfo.getDeviceId());
        }
        try {
            Thread.sleep(2000);
        } catch (Exception e) {

        }
        mMyHandler.sendEmptyMessage(103);
        if (mLabelFailureList.size() > 0) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(BindOrChangeLabelActivity.this);
            rxDialogSureCancel.setTitle("温馨提示");
            rxDialogSureCancel.setContent("你有" + mLabelFailureList.size() + "个标签改写失败，请离标签码近一点或将扫码枪对准标签码，是否继续修改？");
            rxDialogSureCancel.setSure("继续修改");
            rxDialogSureCancel.setCancel("取消修改");
            rxDialogSureCancel.setContentColor("#333333");
            // Cancel shows a notice that the used tags must be set aside, and closes the screen
            // once that is confirmed; nothing is submitted.
            rxDialogSureCancel.setCancelListener(v -> {
                rxDialogSureCancel.dismiss();
                RxDialogSure rxDialogSure = new RxDialogSure(BindOrChangeLabelActivity.this);
                rxDialogSure.setContent("取消成功，本次使用的标签需归置等待维保人员回收，请使用新标签！");
                rxDialogSure.setTitleHide();
                rxDialogSure.show();
                rxDialogSure.setSureListener(view -> {
                    rxDialogSure.dismiss();
                    closeActivity();
                });

            });
            rxDialogSureCancel.setSureListener(v -> {
                rxDialogSureCancel.dismiss();
                // Retry makes the failed EPCs the label list, shows the loading dialog again and
                // runs 104 one second later over mLabelFailureList. That pass starts a new failure
                // list before it iterates, so only tags that fail again are kept.
                mScanLabelList = mLabelFailureList;
                mMyHandler.sendEmptyMessage(101);
                mMyHandler.sendEmptyMessageDelayed(104, 1000);
            });
            rxDialogSureCancel.show();
        } else {
            isUpDate = true;
            // After a full success every tag carries the device ID, so one entry stands for them
            // all. labelNum still holds the scanned count: three rewritten tags send labels
            // [deviceId] with labelNum 3.
            mScanLabelList = new ArrayList<>();
            mScanLabelList.add(mEquipInfo.getDeviceId());
            addDeviceAndEquip();
        }
    }

    private int labelNum;

    /**
     * bindingId is a list holding the band ID, or empty when there is none; partId is left out
     * when null. Success posts the refresh event picked by mEquipStatus and closes the screen. A
     * non-success status or a failed request shows a message and leaves the screen open, so the
     * right button can resend.
     */
    private void addDeviceAndEquip() {
        List<String> band = new ArrayList<>();
        if (mEquipInfo.getBandId() != null) {
            band.add(mEquipInfo.getBandId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("generateRecord", true);
        params.put("labels", mScanLabelList);
        params.put("modelId", mEquipInfo.getEquipModelId());
        params.put("spaceId", mEquipInfo.getSpaceId());
        params.put("bindingId", band);
        String partId = mEquipInfo.getPartId();
        if (partId != null) {
            params.put("partId", partId);
        }
        params.put("labelNum", labelNum);
        params.put("remark", "");
        params.put("status", mEquipStatus);

        showLoading();
        ReqUtils.getService().addDeviceAndEquip(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            showSuccess("完成绑定");
                            if (mEquipStatus == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));
                            } else if (mEquipStatus == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));
                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }
                            closeActivity();
                        } else {
                            showInfo(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showInfo("服务异常！");
                    }
                });
    }

    /**
     * oldEpc is the tag's current EPC and newEpc is the device ID to write. Every failure path
     * adds oldEpc to mLabelFailureList, so upDateEpc can offer a retry.
     */
    private void writeDataEpc(String oldEpc, String newEpc) {
        // An empty target ID stops before any write. The old EPC is marked as failed, so no
        // empty label is submitted as a success.
        if (newEpc == null || newEpc.length() == 0) {
            showInfo("请写入数据");
            mLabelFailureList.add(oldEpc);
            return;
        }
        byte[] newEpcBytes = Tools.HexString2Bytes(newEpc);
        // PC word: EPC length in words stored in the upper bits
        byte[] pcBytes = {0, 0};
        // A 24-hex-digit ID is 12 bytes, or 6 words; 12 × 4 = 48 = 0x30, which is 6 shifted into
        // the top five bits, giving PC "3000" ahead of the new EPC.
        pcBytes[0] = (byte) (newEpcBytes.length * 4);
        String pcAndEpc = Tools.Bytes2HexString(pcBytes, 2) + newEpc;
        byte[] writeBytes;
        try {
            writeBytes = Tools.HexString2Bytes(pcAndEpc);
            // Gen2 tag memory is written in 16-bit words, so an odd byte count cannot be written.
            if (writeBytes.length % 2 != 0) {
                showInfo("写入数据的格式不正确");
                mLabelFailureList.add(oldEpc);
                return;
            }
        } catch (Exception e) {
            showInfo("写入数据的格式不正确");
            mLabelFailureList.add(oldEpc);
            return;
        }
        // In the Gen2 EPC bank (bank 1, passed below) word 1 is the PC word. Starting there
        // replaces PC and EPC together and leaves word 0 untouched.
        int startAddr = Integer.valueOf("1");
        byte[] filterBytes = Tools.HexString2Bytes(oldEpc);
        byte[] accessPassword = Tools.HexString2Bytes("00000000");
        // write the EPC bank, filtered by the old EPC
        if (mUhfrManager != null && mUhfrManager.writeTagDataByFilter((char) 1, startAddr, writeBytes, writeBytes.length, accessPassword,
                (short) 1000, filterBytes, 1, 2, true) == Reader.READER_ERR.MT_OK_ERR) {
            Log.e("writeDataEpc", "写入成功");
        } else {
            // A null reader also counts as a failed write.
            mLabelFailureList.add(oldEpc);
            Log.e("writeDataEpc", "写入失败");
        }
    }

    /**
     * Static and holding a weak reference, so queued messages do not keep a finished screen in
     * memory; once the activity is gone, messages are dropped. Codes: 101 shows loading, 102
     * rewrites mScanLabelList, 103 hides loading, 104 rewrites mLabelFailureList.
     */
    private static class MyHandler extends Handler {

        WeakReference<BindOrChangeLabelActivity> activityReference;

        MyHandler(BindOrChangeLabelActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BindOrChangeLabelActivity activity = activityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 101:
                        activity.loading.show();
                        break;
                    case 102:
                        activity.upDateEpc(activity.mScanLabelList);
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
     * Debounces the trigger. A key-down toggles scanning only when no toggle has happened since
     * the last key-up and more than 500 ms have passed since the previous key-down. Any other
     * key-down just refreshes mStartTime, and a key-up re-arms the trigger. Example: toggle at
     * 1000 ms, release, press at 1400 ms; 400 ms is too soon, so nothing happens and the clock
     * moves to 1400.
     */
    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取按键事件
            int keyCode = intent.getIntExtra("keyCode", 0);
            // Falls back to the lower-case extra name when the first name is absent or zero.
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }

            KLog.e("keyCode = " + keyCode + "");

            boolean keyDown = intent.getBooleanExtra("keydown", false);

            KLog.e("down = " + keyDown + "");

            if (mKeyUpFlag && keyDown && System.currentTimeMillis() - mStartTime > 500) {
                mKeyUpFlag = false;
                mStartTime = System.currentTimeMillis();
                // The throttle state changes even when the key is not F3, F4 or F7. Such a press
                // also blocks the trigger for 500 ms and until key-up.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_F3:
                    case KeyEvent.KEYCODE_F4:
                    case KeyEvent.KEYCODE_F7:
                        KLog.e("inventory.... ");
                        toggleRead();
                        break;

                }
                return;
            }
            if (keyDown) {
                mStartTime = System.currentTimeMillis();
            } else {
                mKeyUpFlag = true;
            }
        }
    };

}
