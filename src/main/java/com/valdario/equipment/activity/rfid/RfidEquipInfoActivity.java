/*
 * Shows the equipment bound to RFID tags read by a handheld UHF reader, split into a warehouse tab
 * and a vehicle tab. A hardware function-key broadcast toggles a polling loop on a main-looper
 * Handler. The loop inventories tags, turns each EPC into a hex string and sends it back to the
 * same Handler. Each code not already in mLabelList is looked up on the server, and bound results
 * go into mList and one of the two fragments. The reader is opened and powered in onStart and
 * closed in onStop, so the receiver and the reader only live while the screen is visible.
 */
package com.valdario.equipment.activity.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.pda.serialport.Tools;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.handheld.uhfr.UHFRManager;
import com.socks.library.KLog;
import com.uhf.api.cls.Reader;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.ChangeScanInfoBindedItemEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.SoundUtil;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.fragment.rfid.RfidEquipInfoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RoutePath.RfidEquipInfoActivity)
public class RfidEquipInfoActivity extends ToolbarBaseActivity {


    /**
     * Bound through the R2 ids, so these views exist only after the base class binds the layout.
     */
    @BindView(R2.id.tv_change_range)
    TextView tvChangeRange;
    @BindView(R2.id.rb_lb)
    XTabLayout mTb;
    @BindView(R2.id.fm)
    ViewPager mVp;

    /**
     * Becomes null in closeSannerSerialPort and is fetched again by initScanner on each onStart.
     */
    private UHFRManager mUhfrManager;
    /**
     * True while mScanRunnable keeps reposting itself; the runnable checks it first and stops when
     * it is false.
     */
    private boolean isStart = false;
    /**
     * Time of the last key-down broadcast, used by keyReceiver to drop presses that come within
     * 500 ms of the previous one.
     */
    private long mStartTime = 0;
    /**
     * False from an accepted key-down until the matching key-up, so holding the trigger toggles
     * reading only once.
     */
    private boolean mKeyUpFlag = true;
    private ScanUtil mScanUtil;// 扫描头单例

    private static final int MSG_WHAT_SCANNER_RESULT = 1;
    public TextView tvCount;
    /**
     * Bound equipment found so far, from live reads and from the scan screen's results; its size
     * drives the count in tvCount.
     */
    private List<LabelBindInfoBean> mList;
    /**
     * Every label code already seen, including ones whose lookup found no binding, so each tag is
     * queried only once per screen unless its lookup fails.
     */
    private List<String> mLabelList;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;

    /**
     * Receives items whose spaceType is not 1, and is page 0 under the first title.
     */
    private RfidEquipInfoFragment warehouseFragment;
    /**
     * Receives items whose spaceType is 1, and is page 1.
     */
    private RfidEquipInfoFragment carFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_equip_info;
    }

    @Override
    protected void initView() {
        tvCount = findViewById(R.id.tv_count);

        setToolBarTitle("查看装备");
        setTBRightFirstIv(R.drawable.ic_scan);
        setTBRightSecondIv(R.drawable.icon_search_black);
        // Builds the popup now, because changeRange's slider listener uses popupWindow and
        // tvSetRange without a null check.
        showPop();
        mList = new ArrayList<>();

        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("仓库装备");
        mTabTitles.add("车辆装备");

        warehouseFragment = new RfidEquipInfoFragment();
        carFragment = new RfidEquipInfoFragment();

        mPageList.add(warehouseFragment);
        mPageList.add(carFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
        for (int i = 0; i < mTabTitles.size(); i++) {
            // Each tab gets a custom view with a tv_tab text; initData and the tab listener style
            // that view, so this must run first.
            mTb.getTabAt(i).setCustomView(R.layout.view_tab_look_equip);
        }
    }

    @Override
    protected void initData() {
        SoundUtil.initSoundPool(this);
        mLabelList = new ArrayList<>();
        // Gives the selected tab bold blue text on a white background and the other tab normal
        // grey text on a grey background; the tab listener in initEvent repeats the same styling
        // on every change.
        for (int i = 0; i < mTabTitles.size(); i++) {
            TextView textView = mTb.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            if (i != mTb.getSelectedTabPosition()) {
                textView.setText(mTabTitles.get(i));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setBackgroundResource(R.drawable.common_eeee_solid4_bg);
            } else {
                textView.setText(mTabTitles.get(i));
                textView.setTextColor(Color.parseColor("#2B55A2"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setBackgroundResource(R.drawable.common_white_solid4_bg);
            }
        }
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        Bundle bundle = new Bundle();
        // Hands the seen label codes to the scan screen; its answer comes back in onActivityResult
        // under request code 1000.
        bundle.putSerializable("labelList", (Serializable) mLabelList);
        skipActivityForResult("/equipment/ScanEquipInfoActivity", bundle, 1000);
    }

    @Override
    protected void onTBRightSecondBtnClick() {
        super.onTBRightSecondBtnClick();

        Bundle bundle = new Bundle();
        // Passes the current bound list to the search screen; nothing is read back from it here.
        bundle.putSerializable("list", (Serializable) mList);
        skipActivity("/equipment/SearchScanInfoBindedActivity", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // The returned codes and beans are appended as given, with no duplicate check against
            // mLabelList or mList; resultCode is not checked, only that an Intent came back.
            if (requestCode == 1000) {
                List<String> idList = (List<String>) data.getExtras().getSerializable("labelList");
                List<LabelBindInfoBean> list = (List<LabelBindInfoBean>) data.getExtras().getSerializable("list");
                mLabelList.addAll(idList);
                mList.addAll(list);
                tvCount.setText(String.format("装备信息(%s个)", mList.size()));
                for (int i = 0; i < list.size(); i++) {
                    // Same routing as live reads: spaceType 1 goes to the vehicle tab, any other
                    // value goes to the warehouse tab.
                    if (list.get(i).getSpaceType() == 1){
                        carFragment.setData(list.get(i));
                    } else {
                        warehouseFragment.setData(list.get(i));
                    }

                }

            }
        }
    }

    /**
     * Forgets a label code so a later read queries it again, and drops only the first bean whose
     * labelCoding matches it.
     */
    public void removeData(String id) {
        mLabelList.remove(id);
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getLabelCoding().equals(id)) {
                mList.remove(i);
                break;
            }
        }
        tvCount.setText(String.format("装备信息(%s个)", mList.size()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        // Opens the reader before the key receiver is registered, so a trigger press cannot reach
        // toggleRead while the reader is still being set up.
        initScanner();
        registerScannerReceiver();
    }

    private void initScanner() {
        // Only on Android 10 is the scan key disabled here; onStop re-enables it under the same
        // check, so mScanUtil is only used where it was set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }
        // Maps the saved range level to a reader power, the same table as setRange(int); for
        // example level 3 gives 13, and level 7, 0 or an unset value gives 33.
        int power = ShareUtils.getInt("equip_power");
        int outPower;
        if (power == 1) {
            outPower = 5;
        } else if (power == 2) {
            outPower = 11;
        } else if (power == 3) {
            outPower = 13;
        } else if (power == 4) {
            outPower = 15;
        } else if (power == 5) {
            outPower = 20;
        } else if (power == 6) {
            outPower = 25;
        } else {
            outPower = 33;
        }

        //初始化
        mUhfrManager = UHFRManager.getInstance();
        if (mUhfrManager != null) {
            // Tries the power with a second argument of 33 first and, if the reader rejects it,
            // again with 30; the region is set only after a call succeeds.
            if (mUhfrManager.setPower(outPower, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else if (mUhfrManager.setPower(outPower, 30) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            }
        }
        KLog.e("[onStart] end");
    }

    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SCANNER_RESULT:
                    final String data = msg.getData().getString("data");
                    final String rssi = msg.getData().getString("rssi");
                    // Skips codes already seen, so one tag that is read on every cycle triggers
                    // one server lookup.
                    if (!mLabelList.contains(data)) {
                        mLabelList.add(data);
                        getLabelBindInfo(data);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void getLabelBindInfo(String labelCoding) {
        ReqUtils.getService()
                .getLabelBindInfo(labelCoding)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> entityObject) {
                        // A bound result is stored and routed to a tab. An unbound or non-success
                        // reply only shows a message, and its code stays in mLabelList, so that
                        // tag is not looked up again.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            LabelBindInfoBean data = entityObject.getData();
                            if (data.isBind()) {
                                mList.add(data);
                                if (data.getSpaceType() == 1){
                                    carFragment.setData(data);
                                } else {
                                    warehouseFragment.setData(data);
                                }

                                tvCount.setText(String.format("装备信息(%s个)", mList.size()));
                            } else {
                                showInfo("没有查询到装备信息！");
                            }
                        } else {
                            showInfo("没有查询到装备信息！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("onFailure", e.toString());
                        // On a network or parse error the code is forgotten so the next read of
                        // that tag retries the lookup.
                        mLabelList.remove(labelCoding);
                    }
                });
    }

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                KLog.e("[run] runnable pause");
                return;
            }

            // Runs on the main looper, so each inventory call runs on the UI thread; the sound
            // plays once per non-empty batch, not once per tag.
            List<Reader.TAGINFO> tlist = mUhfrManager.tagInventoryByTimer((short) 50);
            if (tlist != null && tlist.size() > 0) {
                KLog.e("" + tlist.size());
                SoundUtil.play(1, 0);
                for (Reader.TAGINFO tfs : tlist) {
                    byte[] epc = tfs.EpcId; //获取epc值
                    // The EPC bytes become a hex string, which is the label code used for
                    // deduplication and for the server lookup.
                    String data = Tools.Bytes2HexString(epc, epc.length);
                    int rssi = tfs.RSSI;
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", data);
                    bundle.putString("rssi", rssi + "");
                    msg.setData(bundle);
                    mScanHandler.sendMessage(msg);
                }
            }
            // Reposts itself with no delay, so inventories run back to back until toggleRead or
            // onStop removes the callback and clears isStart.
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };

    private void changeRange() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_rfid_change_range, null);
        SeekBar seekBar = dialogView.findViewById(R.id.drag_sb);
        TextView tvRange = dialogView.findViewById(R.id.tv_range);
        TextView mTvtleftBtn = dialogView.findViewById(R.id.tv_left_btn);
        TextView mTvRightBtn = dialogView.findViewById(R.id.tv_right_btn);
        ImageView mIbclose = dialogView.findViewById(R.id.close);
        int power = ShareUtils.getInt("equip_power");
        setRange(tvRange, power);
        seekBar.setProgress(power);
        // Sets the starting value to the saved level, so pressing submit without moving the slider
        // reapplies that level.
        progressValue = seekBar.getProgress();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //获得滑块中心坐标
                int xPos = seekBar.getThumb().getBounds().centerX() - popupWindow.getWidth() / 2 + xOffset;
                //获取seekBar的高度并求Y轴坐标
                int yPos = -seekBar.getHeight() + yOffset;
                // Holds the last slider value. It is applied only when the submit button is
                // pressed. If the slider is never moved, it keeps the level the dialog opened with.
                progressValue = progress;
                setRange(tvSetRange, progressValue);

                //显示PopupWindow
                popupWindow.dismiss();
                popupWindow.showAsDropDown(seekBar, xPos, yPos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
// 关闭按钮
        mIbclose.setOnClickListener(v -> {
            dismissBottomDialog();
        });
// 取消按钮
        mTvtleftBtn.setOnClickListener(v -> {
            dismissBottomDialog();
        });
// 提交按钮
        mTvRightBtn.setOnClickListener(v -> {
            // Saves the level, applies it to the reader, and then passes the same level to both
            // tabs.
            setRange(progressValue);
            carFragment.setRange(progressValue);
            warehouseFragment.setRange(progressValue);
            dismissBottomDialog();

        });
        showBottomDialog(dialogView);
    }


    private PopupWindow popupWindow;
    private TextView tvSetRange;
    /**
     * Offsets in pixels that are added to the popup position computed in onProgressChanged.
     */
    int xOffset = -80;// 弹窗的水平偏移
    int yOffset = -80;// 弹窗的垂直偏移
    /**
     * Last slider value; changeRange overwrites it with the saved level each time the dialog
     * opens.
     */
    private int progressValue = 3;

    private void showPop() {
        //加载弹出框的布局
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_rfid_range, null);
        tvSetRange = popupView.findViewById(R.id.tv_range);
        //创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Shows the range text for levels 1 to 7; any other level leaves the text unchanged.
     */
    public void setRange(TextView textView, int power) {
        if (power == 1) {
            textView.setText("目前范围3CM");
        } else if (power == 2) {
            textView.setText("目前范围0.1M");
        } else if (power == 3) {
            textView.setText("目前范围0.2M");
        } else if (power == 4) {
            textView.setText("目前范围0.4M");
        } else if (power == 5) {
            textView.setText("目前范围0.7M");
        } else if (power == 6) {
            textView.setText("目前范围1.5M");
        } else if (power == 7) {
            textView.setText("目前范围2.3M");
        }
    }


    /**
     * Saves the level before talking to the reader, so the level stays saved even when "设置失败" is
     * shown. Only the first power attempt shows a success message; success with the 30 fallback
     * shows nothing.
     */
    public void setRange(int power) {
        ShareUtils.putInt("equip_power", power);
        int outPower;
        if (power == 1) {
            outPower = 5;
        } else if (power == 2) {
            outPower = 11;
        } else if (power == 3) {
            outPower = 13;
        } else if (power == 4) {
            outPower = 15;
        } else if (power == 5) {
            outPower = 20;
        } else if (power == 6) {
            outPower = 25;
        } else {
            outPower = 33;
        }
        if (mUhfrManager != null) {
            if (mUhfrManager.setPower(outPower, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                showSuccess("设置成功！");
            } else if (mUhfrManager.setPower(outPower, 30) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                showError("设置失败！");
            }
        } else {
            showError("设置失败！");
        }
    }

    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }

    private void unRegisterScannerReceiver() {
        // Both onStop and onDestroy call this, so a second unregister throws and the exception is
        // only logged.
        try {
            unregisterReceiver(keyReceiver);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the key code from "keyCode" and, if that is missing, from "keycode".
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            KLog.e("keyCode = " + keyCode);
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            KLog.e("down = " + keyDown);
            // A press is accepted only after a key-up and more than 500 ms after the last
            // key-down. For example, a press at 0 ms toggles, held-down repeats at 100 and 200 ms
            // only move mStartTime, and after release a press at 600 ms is dropped because the
            // last down was at 200 ms.
            if (mKeyUpFlag && keyDown && System.currentTimeMillis() - mStartTime > 500) {
                mKeyUpFlag = false;
                mStartTime = System.currentTimeMillis();

                switch (keyCode) {
                    case KeyEvent.KEYCODE_F3:
                    case KeyEvent.KEYCODE_F4:
                    case KeyEvent.KEYCODE_F7:
                        KLog.e("inventory.... ");
                        toggleRead();
                        break;
                    default:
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

    @Override
    protected void initEvent() {
        // The range dialog depends on the popup built in showPop and on both fragments created in
        // initView.
        tvChangeRange.setOnClickListener(view -> {
            changeRange();
        });

        mTb.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                for (int i = 0; i < mTabTitles.size(); i++) {
                    TextView textView = mTb.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
                    if (i != mTb.getSelectedTabPosition()) {
                        textView.setText(mTabTitles.get(i));
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setBackgroundResource(R.drawable.common_eeee_solid4_bg);
                    } else {
                        textView.setText(mTabTitles.get(i));
                        textView.setTextColor(Color.parseColor("#2B55A2"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setBackgroundResource(R.drawable.common_white_solid4_bg);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();

        KLog.e("isStart: ---------------------------- " + isStart);
        try {
            // Stops a running inventory before the reader is closed; the runnable also sees
            // isStart false and stops reposting.
            if (isStart) {
                isStart = false;
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            unRegisterScannerReceiver();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                mScanUtil.enableScanKey("134");
            }
            // Blocks the main thread for 500 ms before the reader is closed.
            Thread.sleep(500);
            closeSannerSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e("[onStop] end");
    }

    @Override
    protected void onDestroy() {
        // Repeats the onStop cleanup; closeSannerSerialPort does nothing if onStop already set
        // mUhfrManager to null.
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
     * Closes the reader and clears the field, so toggleRead and setRange cannot reach it again
     * until initScanner runs.
     */
    private void closeSannerSerialPort() {
        if (null != mUhfrManager) {
            mUhfrManager.close();
            mUhfrManager = null;
            SoundUtil.pasue();
        }
    }

    public void toggleRead() {
        if (!isStart) {
            // Turns the Gen2 session setting off before each start; stopping only removes the
            // pending callback.
            mUhfrManager.setGen2session(false);
            mScanHandler.postDelayed(mScanRunnable, 0);
            isStart = true;
        } else {
            mScanHandler.removeCallbacks(mScanRunnable);
            isStart = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScanInfoBindedItemEvent(ChangeScanInfoBindedItemEvent item) {
        // Type 1 removes every item whose labelId is in the event's ids. Type 2 sets the event's
        // status on each matching item. Type 4 removes only the first item matching the first id.
        // mLabelList is left as it is, so removed tags are not looked up again.
        if (item.getType() == 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < item.getIds().size(); j++) {
                    if (mList.get(i).getLabelId().equals(item.getIds().get(j))) {
                        mList.remove(i);
                        tvCount.setText(String.format("装备信息(%d)", mList.size()));
                        // 移除后重新检查当前位置的元素
                        i--;
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (item.getType() == 2) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < item.getIds().size(); j++) {
                    if (mList.get(i).getLabelId().equals(item.getIds().get(j))) {
                        mList.get(i).setStatus(item.getStatue());
                        tvCount.setText(String.format("装备信息(%d)", mList.size()));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (item.getType() == 4) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getLabelId().equals(item.getIds().get(0))) {
                    mList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    tvCount.setText(String.format("装备信息(%d)", mList.size()));
                    break;
                }
            }

        }
    }
}
