/*
 * Drives a handheld UHF RFID reader and sorts the labels it reads into two tabs, one for unbound
 * labels and one for bound labels. A hardware key broadcast toggles a polling loop in which
 * mScanRunnable runs 50 ms timed inventories on the main looper and then reposts itself. Each
 * tag's EPC goes as a hex string in a message to mScanHandler, which skips EPCs already in
 * mScanLabelList, records new ones and requests their binding info. The reply adds the label to
 * one of the two fragments. onStart opens the reader and registers the key receiver, while onStop
 * and onDestroy stop the loop, unregister the receiver and close the reader, all sharing
 * mUhfrManager and isStart.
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
import android.util.Log;
import android.view.KeyEvent;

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
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.SoundUtil;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.fragment.ScanInfoBindedFragment;
import com.valdario.equipment.fragment.ScanInfoUnbindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the optional extras isMulti, spaceName and spaceId, which are passed on to the
 * unbound-label tab only.
 */
@Route(path = RoutePath.ScanInfoActivity)
public class ScanInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;
    private BaseFmAdapter mAdapter;
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private boolean isMulti;
    private String mSelectedSpaceId;

    private String mSelectedSpaceName;

    private ScanInfoUnbindFragment mScanInfoUnbindFragment;
    private ScanInfoBindedFragment mScanInfoBindedFragment;

    private static final int MSG_WHAT_SCANNER_RESULT = 1;
    /**
     * EPCs already looked up, used to avoid repeat requests; an entry leaves only through
     * removeLabel.
     */
    private List<String> mScanLabelList;
    private ScanUtil mScanUtil;
    private UHFRManager mUhfrManager;
    /**
     * True while the polling loop should keep running; mScanRunnable checks it at the start of
     * each pass.
     */
    private boolean isStart = false;
    /**
     * Time of the last key-down seen by keyReceiver, used to ignore presses closer than 500 ms.
     */
    private long mStartTime = 0;
    /**
     * Cleared when a press is acted on and set again on key-up, so holding a key toggles only
     * once.
     */
    private boolean mKeyUpFlag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_info;
    }

    @Override
    protected void initView() {
        setToolBarTitle("扫码信息");
        // With no extras, isMulti stays false and both space fields stay null, and they are
        // forwarded that way.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isMulti = b.getBoolean("isMulti");
            mSelectedSpaceName = b.getString("spaceName");
            mSelectedSpaceId = b.getString("spaceId");
        }

        initVp();

    }

    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        // This bundle goes only to the unbound fragment; the bound fragment is created without
        // arguments.
        Bundle b = new Bundle();
        b.putBoolean("isMulti", isMulti);
        b.putString("spaceName", mSelectedSpaceName);
        b.putString("spaceId", mSelectedSpaceId);
        mTabTitles.add("未绑定标签");
        mTabTitles.add("已绑定标签");
        mScanInfoUnbindFragment = new ScanInfoUnbindFragment();
        mScanInfoUnbindFragment.setArguments(b);
        mScanInfoBindedFragment = new ScanInfoBindedFragment();
        // Page order must match mTabTitles: index 0 is the unbound tab and index 1 is the bound
        // tab.
        mPageList.add(mScanInfoUnbindFragment);
        mPageList.add(mScanInfoBindedFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
        // Loads the sound pool before any scan so that mScanRunnable can play sound 1.
        SoundUtil.initSoundPool(this);
        mScanLabelList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        //开启扫描服务
        initScanner();
        //注册扫描按键等监听
        registerScannerReceiver();
    }

    /**
     * 初始化扫描
     */
    private void initScanner() {
        // On SDK 29 only, key "134" is disabled while this screen is in front. onStop and
        // closeUhfrManager re-enable the same key string.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }
        // Init rfid baseOperation
        mUhfrManager = UHFRManager.getInstance();
        if (null != mUhfrManager) {
            // Tries the higher power pair first and falls back to the lower one; the region is set
            // only after a setPower call returns MT_OK_ERR, and if both fail the region is left
            // untouched.
            if (mUhfrManager.setPower(33, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            }
            else {
                if (mUhfrManager.setPower(30, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                }
            }
        }

        KLog.e("[onStart] end");
    }

    /**
     * 注册扫描按键等监听
     */
    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        // Registered on every onStart and unregistered in onStop, so each visible period has
        // exactly one registration.
        registerReceiver(keyReceiver, filter);
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the catch only logs, so the
     * second call from onDestroy after onStop does not crash.
     */
    private void unRegisterScannerReceiver() {
        try {
            unregisterReceiver(keyReceiver);
        }
        catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();
        KLog.e("isStart: ---------------------------- " + isStart);
        try {
            // Stops the hardware inventory and drops any pending repost of mScanRunnable before
            // the reader is closed.
            if (isStart) {
                isStart = false;
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            unRegisterScannerReceiver();

            // mScanUtil is assigned only on SDK 29 in initScanner, which has run in onStart, so it
            // is set here.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                mScanUtil.enableScanKey("134");
            }

            // Blocks the main thread for 500 ms between stopping the inventory and closing the
            // reader.
            Thread.sleep(500L);

            closeSannerSerialPort();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        KLog.e("[onStop] end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After a normal onStop, isStart is already false and mUhfrManager is null, so only the
        // unregister attempt runs, and its exception is logged.
        if (isStart) {
            isStart = false;
            mUhfrManager.stopTagInventory();
            mScanHandler.removeCallbacks(mScanRunnable);
        }
        unRegisterScannerReceiver();
        closeSannerSerialPort();
    }

    /**
     * 关闭扫描串口
     */
    public void closeUhfrManager() {
        if (mUhfrManager != null) {
            try {
                isStart = false;
                mScanHandler.removeCallbacks(mScanRunnable);
                mUhfrManager.stopTagInventory();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    mScanUtil.enableScanKey("134");
                }

                Thread.sleep(500L);

                if (mUhfrManager != null) {
                    mUhfrManager.close();
                    mUhfrManager = null;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeSannerSerialPort() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * 开启/暂停 扫描
     */
    public void toggleRead() {
        // Starting turns off Gen2 session mode and posts the first inventory pass with no delay.
        if (!isStart) {
            if (mUhfrManager == null) {
                return;
            }
            mUhfrManager.setGen2session(false);
            mScanHandler.postDelayed(mScanRunnable, 0);
            isStart = true;
        }
        else {
            // Pausing only clears the flag and removes callbacks; since this runs on the main
            // thread, no pass is mid-run, and a queued pass returns without reposting.
            mScanHandler.removeCallbacks(mScanRunnable);
            isStart = false;
        }
    }

    /**
     * 按键消息
     */
    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key code is read from "keyCode", with "keycode" as a fallback when the first is
            // missing or 0.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            KLog.e("keyCode = " + keyCode);
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            KLog.e("down = " + keyDown);
            //连续扫描
            if (mKeyUpFlag && keyDown && System.currentTimeMillis() - mStartTime > 500) {
                // Reached only on a key-down after a key-up and more than 500 ms after the last
                // down. Example: a down at 0 ms acts, an up at 200 ms follows, and a down at 400
                // ms is ignored but moves mStartTime to 400, so the next press must come after 900
                // ms.
                mKeyUpFlag = false;
                mStartTime = System.currentTimeMillis();
                switch (keyCode) {
                    // Only F3, F4 and F7 toggle the loop, but any other key pressed here still
                    // clears mKeyUpFlag and restarts the 500 ms window.
                    case KeyEvent.KEYCODE_F3:
                    case KeyEvent.KEYCODE_F4:
                    case KeyEvent.KEYCODE_F7:
                        KLog.e("inventory.... ");
                        toggleRead();
                        break;
                }
            }
            else {
                if (keyDown) {
                    mStartTime = System.currentTimeMillis();
                }
                else {
                    mKeyUpFlag = true;
                }
            }
        }
    };

    /**
     * 扫描到的数据
     */
    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_SCANNER_RESULT) {
                String data = msg.getData().getString("data");
                String rssi = msg.getData().getString("rssi");
                // The EPC is recorded before the request returns, so repeated reads during the
                // request do not send it again; contains is a linear scan of the list.
                if (!mScanLabelList.contains(data)) {
                    mScanLabelList.add(data);
                    getLabelBindInfo(data);  //获取标签信息
                }
            }
        }
    };

    /**
     * 执行扫描任务
     */
    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                KLog.e("[run] runnable pause");
                return;
            }

            // A blocking inventory that runs on the main thread, because mScanHandler uses the
            // main looper.
            List<Reader.TAGINFO> tags = mUhfrManager.tagInventoryByTimer((short) 50);
            if (null != tags && tags.size() > 0) {
                KLog.e("" + tags.size());

                // Plays one sound for each non-empty batch, not for each tag.
                SoundUtil.play(1, 0);
                for (Reader.TAGINFO t : tags) {
                    // The hex EPC is the key used both to skip duplicates and to look up the
                    // binding.
                    String epcId = Tools.Bytes2HexString(t.EpcId, t.EpcId.length);
                    int rssi = t.RSSI;

                    // Each tag becomes its own message; they are queued now and handled after this
                    // pass returns.
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle data = new Bundle();
                    data.putString("data", epcId);
                    data.putString("rssi", rssi + "");
                    msg.setData(data);
                    mScanHandler.sendMessage(msg);
                }
            }
            // The repost is queued behind this pass's tag messages (same time, later insertion),
            // so results are handled before the next inventory; the loop runs until isStart is
            // false or the callbacks are removed.
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };

    /**
     * 移除标签
     *
     * @param data 标签
     */
    public void removeLabel(String data) {
        // Lets a later read of the same EPC trigger a new lookup.
        mScanLabelList.remove(data);
    }

    /**
     * 获取标签的绑定信息
     *
     * @param labelId 标签
     */
    public void getLabelBindInfo(String labelId) {
        // The request is tied to this activity's lifecycle by bindLifecycle().
        ReqUtils.getService()
                .getLabelBindInfo(labelId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {

                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> result) {
                        // A non-success status leaves the label in mScanLabelList. It then stays
                        // in neither tab and is not looked up again until removeLabel. A request
                        // failure removes it, so a later read looks it up again.
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            LabelBindInfoBean data = result.getData();
                            // A bound label passes its whole bean to the bound tab, while an
                            // unbound label passes only its id to the other tab.
                            if (data.isBind()) {
                                mScanInfoBindedFragment.addData(data);
                            }
                            else {
                                mScanInfoUnbindFragment.addData(labelId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("onFailure", e.toString());
                        removeLabel(labelId);
                    }
                });
    }

}
