/*
 * Collects UHF RFID tag IDs for one equipment type and passes them on to the binding screen. A
 * hardware key broadcast toggles a loop on the main-thread handler. The loop runs timed
 * inventories, turns each tag's EPC bytes into hex and posts it back through the same handler.
 * Each new tag is checked with the server, and only tags reported as unbound are listed. Labels
 * can also be typed in by hand. A range dialog maps a level of 1–7 to a reader power, saves it in
 * shared preferences, and initScanner applies it again on every onStart.
 */
package com.valdario.equipment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.SoundUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = RoutePath.AddEquipBindActivity)
public class AddEquipBindActivity extends ToolbarBaseActivity {

    /**
     * Both flags come from the intent extras and are forwarded unchanged when the user confirms.
     */
    private boolean isAddLabel = false;
    private boolean isUnbinding = false;

    /**
     * Message code shared by mScanRunnable, which sends one message per tag, and mScanHandler,
     * which receives it.
     */
    private static final int MSG_WHAT_SCANNER_RESULT = 1;

    /**
     * Holds the incoming extras and is reused as the outgoing bundle on confirm, so every incoming
     * extra is forwarded as well as the values added there.
     */
    private Bundle bundle;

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

    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;

    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    private LabelNumListAdapter mLabelNumListAdapter;
    /**
     * The same list instance is handed to the adapter in initRvScanInfoLabel, so every change here
     * must be followed by notifyDataSetChanged.
     */
    private List<String> mScanLabelList;

    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    /**
     * Positional list: setData shows index 1 as the space and index 3 as the subarea, so it must
     * hold at least four entries.
     */
    private List<String> mAddEquipSpaceInfo;
    private boolean mIsOutRecord;  //从出库过来的标识
    private String mOutRecordRemark; //从出库过来的标识的备注
    private String labelCode;
    private String bandId; //修改租赁单过来传的单号

    private int mEquipState;

    private EquipTypeListBean mEquipTypeBean;
    /**
     * Count taken from the extras and shown in the header next to the equipment.
     */
    private int mEquipCounts;

    /**
     * Taken from the extras and forwarded as is on confirm.
     */
    private int finishActivity;

    //扫描标签权限
    private ScanUtil mScanUtil;

    /**
     * Set in initScanner and set to null by closeSannerSerialPort, so it is null between onStop
     * and the next onStart.
     */
    private UHFRManager mUhfrManager;


    /**
     * True while the inventory loop is scheduled; the runnable checks it on each pass, so clearing
     * it ends the loop even if one post is still queued.
     */
    private boolean isStart = false;

    /**
     * Runs on the main looper, so the scan loop, tag messages and list changes all share the UI
     * thread. Tags already in the list are skipped before any server request is made.
     */
    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SCANNER_RESULT:
                    String epc = msg.getData().getString("data");
                    String rssi = msg.getData().getString("rssi");
                    KLog.e("epc: " + epc + "    rssi: " + rssi);
                    if (!mScanLabelList.contains(epc)) {
                        getLabelBindInfo(epc);
                    }
                    break;
            }
        }
    };
    /**
     * Small bubble built in showPop; the range dialog moves it above the seek bar thumb while
     * dragging.
     */
    private PopupWindow popupWindow;


    /**
     * One pass runs a timed inventory with argument 50, plays a sound once if any tag was read,
     * and posts one message per tag. It then reposts itself with no delay, so it repeats until
     * isStart is cleared or its callbacks are removed.
     */
    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStart == false) {
                KLog.e("[run] runnable pause");
                return;
            }
            List<Reader.TAGINFO> list = mUhfrManager.tagInventoryByTimer((short) 50);
            if (list != null && list.size() > 0) {
                KLog.e("" + list.size());
                SoundUtil.play(1, 0);
                for (Reader.TAGINFO tfs : list) {
                    byte[] epcdata = tfs.EpcId;
                    // The hex form of the EPC is the label ID used throughout, both in the list
                    // and in the server lookup.
                    String epc = Tools.Bytes2HexString(epcdata, epcdata.length);
                    int rssi = tfs.RSSI;
                    // A new Message and Bundle are made for each tag so that tags in the same
                    // batch reach the handler separately.
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle bundle = new Bundle();
                    // 保存传递的数据
                    bundle.putString("data", epc);
                    bundle.putString("rssi", "" + rssi);
                    msg.setData(bundle);
                    mScanHandler.sendMessage(msg);

                }
            }

            // Reposting keeps the loop going; a pass never blocks longer than its inventory call.
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_bind;
    }

    @Override
    protected void initView() {
        // getScanInfo also builds the range popup, so the popup exists before the range dialog can
        // be opened.
        getScanInfo();
        setToolBarTitle("扫码信息");
        initRvScanInfoLabel();
    }

    /**
     * The extras must be present: a null bundle fails here, and setData later dereferences
     * equipTypeBean and addEquipSpaceInfo.
     */
    private void getScanInfo() {
        bundle = getIntent().getExtras();
        mAddEquipSpaceInfo = (List<String>) bundle.getSerializable("addEquipSpaceInfo");
        mIsOutRecord = bundle.getBoolean("isOutRecord");
        mOutRecordRemark = bundle.getString("outRecordRemark");
        labelCode = bundle.getString("labelCode");
        bandId = bundle.getString("bandId");//修改租赁单过来传的单号
        mEquipState = bundle.getInt("equipState");
        mEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("equipTypeBean");
        mEquipCounts = bundle.getInt("equipCounts");
        finishActivity = bundle.getInt("finishActivity");
        isAddLabel = bundle.getBoolean("isAddLabel");
        isUnbinding = bundle.getBoolean("isUnbinding");
        showPop();
    }


    /**
     * The adapter and the activity share mScanLabelList, which starts empty.
     */
    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));

        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mScanLabelList = new ArrayList<String>();
        mLabelNumListAdapter.setData(mScanLabelList);

        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initData() {
        setData();

        SoundUtil.initSoundPool(this);
    }

    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());
        String model = mEquipTypeBean.getModel();
        // A null or empty model shows the placeholder text instead.
        mTvModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无型号" : model) );

        String space = mAddEquipSpaceInfo.get(1);
        String subarea = mAddEquipSpaceInfo.get(3);
        // With a subarea the text reads "space(subarea)", for example "A" and "B" give "A(B)";
        // with a null subarea only the space is shown.
        mTvSpaceSubarea.setText(subarea != null ? String.format("%s(%s)", space, subarea) : space);

        mTvEquipCounts.setText("" + mEquipCounts);
    }


    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        initScanner();
        registerScannerReceiver();
    }

    /**
     * Only on API 29 (Q) is the key with code "134" disabled through ScanUtil; onStop and confirm
     * re-enable it under the same check.
     */
    private void initScanner() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            //禁用系统键盘
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }

        // Maps stored levels 1–6 to powers 5, 11, 13, 15, 20 and 25; any other stored value, such
        // as 7, gives 33.
        int power = ShareUtils.getInt("bind_power");
        int finalPower = 5;
        if (power == 1) {
            finalPower = 5;
        } else if (power == 2) {
            finalPower = 11;
        } else if (power == 3) {
            finalPower = 13;
        } else if (power == 4) {
            finalPower = 15;
        } else if (power == 5) {
            finalPower = 20;
        } else if (power == 6) {
            finalPower = 25;
        } else {
            finalPower = 33;
        }
        //初始化UHF
        mUhfrManager = UHFRManager.getInstance();
        if (null != mUhfrManager) {
            // Tries setPower with 33 as the second argument first, then with 30. The region is set
            // only when one of the calls returns MT_OK_ERR; if both fail, nothing more is changed.
            if (mUhfrManager.setPower(finalPower, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                if (mUhfrManager.setPower(finalPower, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                }
            }
        }
        KLog.e("[onStart] end");
    }

    /**
     * Registered on every onStart, so it must be unregistered on every stop path to avoid
     * registering twice.
     */
    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }

    /**
     * Can run up to three times (confirm, onStop, onDestroy); unregistering an already removed
     * receiver throws, and that exception is caught and logged here.
     */
    private void unRegisterScannerReceiver() {
        try {
            unregisterReceiver(keyReceiver);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Opens a bottom dialog whose seek bar starts at the stored level. Dragging updates pro and
     * the floating bubble, and only the right button applies pro through setRange(int); close and
     * the left button discard the change.
     */
    private void changeRange() {
        View view = mLayoutInflater.inflate(R.layout.dialog_rfid_change_range, null);
        SeekBar seekBar = view.findViewById(R.id.drag_sb);
        TextView tvRange = view.findViewById(R.id.tv_range);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
        ImageView close = view.findViewById(R.id.close);

        int power = ShareUtils.getInt("bind_power");
        setRange(tvRange, power);
        seekBar.setProgress(power);
        pro = power;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //让PopupWindow跟随滑块移动
                int offsetX = seekBar.getThumb().getBounds().centerX() - (popupWindow.getWidth() / 2) + xOffset;
                int offsetY = -seekBar.getHeight() + yOffset;
                // pro starts at the stored value shown when the dialog opened and follows the
                // drag. Confirming without dragging saves the stored value again.
                pro = progress;
                setRange(tvSetRange, pro);
                // Dismissing before showing again is what moves the bubble to the new thumb
                // position.
                popupWindow.dismiss();
                popupWindow.showAsDropDown(seekBar, offsetX, offsetY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        close.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        tvLeftBtn.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        tvRightBtn.setOnClickListener(v -> {
            setRange(pro);
            dismissBottomDialog();
        });


        showBottomDialog(view);
    }


    /**
     * Text view inside the floating bubble, updated on every drag.
     */
    private TextView tvSetRange;

    private void showPop() {
        // 加载自定义的XML布局文件
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_rfid_range, null);
        tvSetRange = view.findViewById(R.id.tv_range);

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Fixed pixel shifts applied to the bubble position: left by 80 and up by 80.
     */
    int xOffset = -80;
    int yOffset = -80;
    /**
     * Replaced by the stored level each time changeRange opens.
     */
    private int pro = 3;

    /**
     * Shows the range text for levels 1–7; any other level leaves the text unchanged.
     */
    public void setRange(TextView tvRange, int pro) {
        if (pro == 1) {
            tvRange.setText("目前范围3CM");
        } else if (pro == 2) {
            tvRange.setText("目前范围0.1M");
        } else if (pro == 3) {
            tvRange.setText("目前范围0.2M");
        } else if (pro == 4) {
            tvRange.setText("目前范围0.4M");
        } else if (pro == 5) {
            tvRange.setText("目前范围0.7M");
        } else if (pro == 6) {
            tvRange.setText("目前范围1.5M");
        } else if (pro == 7) {
            tvRange.setText("目前范围2.3M");
        }
    }

    /**
     * Saves the level before touching the reader, so the preference changes even when setting the
     * power fails. A success toast appears only when the first setPower call succeeds; if only the
     * fallback succeeds, no message is shown. Uses the same level-to-power mapping as initScanner.
     */
    public void setRange(int pro) {
        ShareUtils.putInt("bind_power", pro);
        int finalPower = 5;
        if (pro == 1) {
            finalPower = 5;
        } else if (pro == 2) {
            finalPower = 11;
        } else if (pro == 3) {
            finalPower = 13;
        } else if (pro == 4) {
            finalPower = 15;
        } else if (pro == 5) {
            finalPower = 20;
        } else if (pro == 6) {
            finalPower = 25;
        } else {
            finalPower = 33;
        }
        if (null != mUhfrManager ) {
            if (mUhfrManager.setPower(finalPower, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                showSuccess("设置成功！");
            } else {
                if (mUhfrManager.setPower(finalPower, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                } else {
                    showError("设置失败！");
                }
            }
        } else {
            showError("设置失败！");
        }
    }


    /**
     * Stops the loop and inventory, unregisters the key receiver, re-enables the scan key on Q,
     * sleeps 500 ms on the main thread, then closes the reader. Any exception skips the remaining
     * steps.
     */
    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();
        KLog.e("isStart: ---------------------------- " + isStart);
        try {
            if (isStart) {
                isStart = false;
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }

            unRegisterScannerReceiver();

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                //启用系统键盘
                mScanUtil.enableScanKey("134");
            }

            Thread.sleep(500);

            closeSannerSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }

        KLog.e("[onStop] end");
    }

    /**
     * After onStop has run, isStart is already false and the reader is null, so only the guarded
     * unregister and a no-op close remain.
     */
    @Override
    protected void onDestroy() {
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
     * Setting the field to null makes later calls do nothing and makes setRange(int) report
     * failure until onStart opens the reader again.
     */
    private void closeSannerSerialPort() {
        if (null != mUhfrManager) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * Starting needs an open reader, because setGen2session is called on it directly. Stopping
     * only removes the queued runnable and clears the flag; it does not call stopTagInventory the
     * way onStop does.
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

    @Override
    protected void initEvent() {

    }

    /**
     * The left button drops the newest label and the right button hands the list on. The other two
     * open the manual-entry and range dialogs.
     */
    @OnClick({R2.id.tv_left_btn,
            R2.id.tv_right_btn,
            R2.id.tv_label_input,
            R2.id.tv_change_range})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            if (mScanLabelList.size() > 0) {
                // Removes the most recently added label, whether it was scanned or typed.
                mScanLabelList.remove(mScanLabelList.size() - 1);
                mLabelNumListAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%d)", mScanLabelList.size()));
            }
        } else if (id == R.id.tv_right_btn) {
            // An empty list blocks confirming, and the reader is left running in that case.
            if (mScanLabelList.size() == 0) {
                showInfo("没有识别到标签！");
                return;
            }

            // Shuts the reader down in the same order as onStop before leaving, so the next screen
            // does not start while the reader is still open.
            try {
                if (isStart) {
                    isStart = false;
                    mUhfrManager.stopTagInventory();
                    mScanHandler.removeCallbacks(mScanRunnable);
                }

                unRegisterScannerReceiver();

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    //启用系统键盘
                    mScanUtil.enableScanKey("134");
                }

                Thread.sleep(500);

                closeSannerSerialPort();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cast works because mScanLabelList is the ArrayList created in
            // initRvScanInfoLabel.
            bundle.putSerializable("labelList", (Serializable) mScanLabelList);
            bundle.putBoolean("isAddLabel", isAddLabel);
            bundle.putBoolean("isUnbinding", isUnbinding);
            bundle.putString("labelCode", labelCode);
            bundle.putString("bandId", bandId);
            bundle.putInt("finishActivity", finishActivity);
            skipActivity("/equipment/BindingEquipmentActivity", bundle);
        } else if (id == R.id.tv_label_input) {
            handleLabelInput();
        } else if (id == R.id.tv_change_range) {
            changeRange();
        }
    }


    /**
     * Asynchronous lookup run for each newly read tag. Only a success status with an unbound
     * result adds the label. Failures are ignored; since the tag was not added, a later read of
     * the same tag asks the server again.
     */
    public void getLabelBindInfo(String label) {
        ReqUtils.getService().getLabelBindInfo(label)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> response) {
                        // A response without a success status is dropped silently.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            LabelBindInfoBean labelNumBean = response.getData();
                            // a tag read again before the first reply came is answered again: list it once
                            if (!labelNumBean.isBind() && !mScanLabelList.contains(label)) {
                                mScanLabelList.add(label);
                                mLabelNumListAdapter.notifyDataSetChanged();
                                mTvLabelCounts.setText(String.format("标签(%d)", mScanLabelList.size()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }


    private void handleBind() {
        if(mScanLabelList.size() != mEquipCounts) {
            showInfo("标签数量不对");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("deviceIds", mScanLabelList);
        map.put("equipId", mEquipTypeBean.getId());
        map.put("spaceId", mAddEquipSpaceInfo.get(0));

        showLoading();
        ReqUtils.getService().unbindEquipBindLabel(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("完成绑定");
                            AppManager.getAppManager().finishAllActivityExceptHome();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("绑定失败");
                    }
                });
    }

    /**
     * Manual entry dialog. The input is trimmed, empty input is rejected, and input already in the
     * list is rejected. Typed labels are added without the server bind check used for scanned
     * tags.
     */
    private void handleLabelInput() {
        View view = mLayoutInflater.inflate(R.layout.dialog_label_input, null);
        ImageView ivClose = view.findViewById(R.id.close);
        EditText etContent = view.findViewById(R.id.et_content);
        RelativeLayout clear = view.findViewById(R.id.clear);
        CommonButton btnSure = view.findViewById(R.id.btn_sure);

        ivClose.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });

        clear.setOnClickListener(v -> {
            etContent.setText("");
        });

        // Keeps the confirm button disabled and the clear icon hidden while the trimmed text is
        // empty.
        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                btnSure.setEnable(!content.isEmpty());
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        btnSure.setOnClickListener(v -> {
            String label = etContent.getText().toString().trim();
            if (label.isEmpty()) {
                showInfo("标签不能为空");
                return;
            }

            if (mScanLabelList.contains(label)) {
                showInfo("请勿输入重复标签");
            } else {
                mScanLabelList.add(label);
                mLabelNumListAdapter.notifyDataSetChanged();
                // Same header text as the scan path: %s with an int prints the same digits as %d.
                mTvLabelCounts.setText(String.format("标签(%s)", mScanLabelList.size() ));

                // Makes sure the list is visible once it has a label.
                mRvScanInfoLabel.setVisibility(View.VISIBLE);

                showSuccess("添加标签成功");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                dismissBottomDialog();
            }
        });


        etContent.requestFocus();
        //Timer.schedule(TimerTask,delay) 等待多少毫秒弹出软键盘
        Timer timer = new Timer();
        // A one-shot timer fires after 300 ms on the timer thread and cancels itself, then forces
        // the soft keyboard open for the focused input.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED );
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED , InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);

        showBottomDialog(view);
    }


    /**
     * Reads "keyCode" and falls back to "keycode" when that is 0. A key-down toggles scanning only
     * if the previous event was a key-up and more than 500 ms have passed since the last recorded
     * key-down; only F3, F4 and F7 toggle. For example: down at 1000 ms toggles, a repeated down
     * at 1100 only moves mStartTime to 1100, then an up and a down at 1400 do not toggle (300 ms),
     * but an up and a down at 2000 do (600 ms).
     */
    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            KLog.e("keyCode = " + keyCode);

            boolean keyDown = intent.getBooleanExtra("keydown", false);
            KLog.e("down = " + keyDown);
            if (mKeyUpFlag && keyDown && System.currentTimeMillis() - mStartTime > 500) {
                // The flag is cleared and the time recorded even for keys outside the switch, so
                // those keys also take part in the debounce.
                mKeyUpFlag = false;
                mStartTime = System.currentTimeMillis();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_F3:
                    case KeyEvent.KEYCODE_F4:
                    case KeyEvent.KEYCODE_F7:
                        KLog.e("inventory.... ");
                        toggleRead();
                        break;
                }
            } else if (keyDown) {
                mStartTime = System.currentTimeMillis();
            } else {
                mKeyUpFlag = true;
            }

        }
    };

    /**
     * Time of the last recorded key-down, in milliseconds, used for the 500 ms gap.
     */
    private long mStartTime = 0;
    /**
     * True once a key-up has arrived, so holding a key down cannot toggle scanning more than once.
     */
    private boolean mKeyUpFlag = true;
}
