/*
 * Drives a handheld UHF RFID reader to collect tag EPCs and passes those that a server lookup
 * reports as unbound to two tabbed binding fragments. onStart opens the reader at a stored power
 * level and registers for hardware function-key broadcasts. A key press toggles a self-reposting
 * runnable that inventories tags on the main looper and hands each EPC to a handler as a message.
 * The handler skips EPCs already in mScanLabelList and starts getLabelBindInfo for new ones; that
 * lookup decides whether both fragments get the label. onStop and onDestroy stop the inventory,
 * unregister the receiver and close the reader, and setRange lets the fragments change and persist
 * the power.
 */
package com.valdario.equipment.activity.rfid;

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
import android.view.View;
import android.widget.ImageButton;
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
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.SoundUtil;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.fragment.rfid.RfidIdenticalFragment;
import com.valdario.equipment.fragment.rfid.RfidSingleFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.RfidInfoActivity)
public class RfidInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.btn_back)
    ImageButton mBack;
    @BindView(R2.id.btn_scan)
    ImageButton mScan;
    @BindView(R2.id.tb)
    XTabLayout mTb;
    @BindView(R2.id.vp)
    ViewPager mVp;

    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;

    /**
     * True while the inventory runnable is scheduled. mScanRunnable checks it first, so clearing
     * it ends the loop even if a post is still queued.
     */
    private boolean isStart = false;
    private UHFRManager mUhfrManager;
    /**
     * EPCs already seen on this screen, used to skip repeat lookups; it is created in initData.
     */
    private List<String> mScanLabelList;
    private ScanUtil mScanUtil;
    /**
     * Time of the last function-key down event, used for the 500 ms debounce in keyReceiver.
     */
    private long mStartTime = 0;
    /**
     * Set back to true by a key-up, so a held key toggles reading only once.
     */
    private boolean mKeyUpFlag = true;

    private RfidSingleFragment mRfidSingleFragment;
    private RfidIdenticalFragment mRfidIdenticalFragment;
    private boolean isMulti = false;
    private String mSelectedSpaceName;
    private String mSelectedSpaceId;

    private static final int MSG_WHAT_SCANNER_RESULT = 1;

    /**
     * Runs on the main looper, so the cache list and both fragments are touched from a single
     * thread.
     */
    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SCANNER_RESULT:
                    String mResult = msg.getData().getString("data");
                    String mRssi = msg.getData().getString("rssi");
                    // Each EPC is looked up once per screen; it stays cached even if the tag is
                    // already bound, until removeLabel drops it or its lookup fails.
                    if (!mScanLabelList.contains(mResult)) {
                        mScanLabelList.add(mResult);
                        getLabelBindInfo(mResult);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private Runnable mScanRunnable = new Runnable() {
        public void run() {
            if (!isStart) {
                KLog.e("[run] runnable pause");
                return;
            }
            //Get label
            List<Reader.TAGINFO> list = mUhfrManager.tagInventoryByTimer((short) 50);
            if (list != null && list.size() > 0) {
                KLog.e(list.size() + "");
                // The sound plays once per non-empty batch, not once per tag.
                SoundUtil.play(1, 0);
                for (Reader.TAGINFO taginfo : list) {
                    byte[] bs = taginfo.EpcId;
                    // The EPC bytes become a hex string, which serves as the key for both the
                    // cache and the bind lookup.
                    String epc = Tools.Bytes2HexString(bs, bs.length);
                    int rssi = taginfo.RSSI;
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle data = new Bundle();
                    data.putString("data", epc);
                    data.putString("rssi", rssi + "");
                    msg.setData(data);
                    mScanHandler.sendMessage(msg);
                }
            }
            // Reposting with no delay keeps inventory running back to back until toggleRead,
            // onStop, onDestroy or closeUhfrManager removes the callback or clears isStart.
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };

    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is read from the keyCode extra first; when that gives 0 it is read from
            // keycode instead.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            KLog.e("keyCode = " + keyCode);
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            KLog.e("down = " + keyDown);
            // A down event acts only if a key-up came before it and more than 500 ms have passed
            // since the last down. Example: a down at 0 ms toggles; an up follows at 100; a down
            // at 400 gives 400, which is not over 500, so it only moves mStartTime to 400; a down
            // at 1000 gives 600 and toggles. The flag is cleared before the key code check, so a
            // down of any other key also needs a key-up before F3, F4 or F7 can toggle.
            if (mKeyUpFlag && keyDown && (System.currentTimeMillis() - mStartTime) > 500) {
                mKeyUpFlag = false;
                mStartTime = System.currentTimeMillis();
                if (keyCode == KeyEvent.KEYCODE_F3 || keyCode == KeyEvent.KEYCODE_F4 || keyCode == KeyEvent.KEYCODE_F7) {
                    KLog.e("inventory.... ");
                    toggleRead();
                }
            } else {
                if (keyDown) {
                    // Repeated down events while the key is held push mStartTime forward, which
                    // keeps the 500 ms window from opening.
                    mStartTime = System.currentTimeMillis();
                } else {
                    mKeyUpFlag = true;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_info;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // Extras are optional. Without them isMulti stays false and the space name and id stay
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isMulti = bundle.getBoolean("isMulti");
            mSelectedSpaceName = bundle.getString("spaceName");
            mSelectedSpaceId = bundle.getString("spaceId");
        }
        // The camera scan button serves only the second tab, so it starts hidden on the first.
        mScan.setVisibility(View.INVISIBLE);
        initVp();
    }

    /**
     * Titles and pages are added in the same order, so index 0 is single binding and index 1 is
     * identical binding; onPageSelected relies on that. Only the single fragment receives the mode
     * and space arguments.
     */
    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMulti", isMulti);
        bundle.putString("spaceName", mSelectedSpaceName);
        bundle.putString("spaceId", mSelectedSpaceId);

        mTabTitles.add("单装备绑定");
        mTabTitles.add("相同装备绑定");


        mRfidSingleFragment = new RfidSingleFragment();
        mRfidSingleFragment.setArguments(bundle);
        mRfidIdenticalFragment = new RfidIdenticalFragment();

        mPageList.add(mRfidSingleFragment);
        mPageList.add(mRfidIdenticalFragment);

        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    protected void initData() {
        // The sound pool has to be ready before mScanRunnable plays a sound on a non-empty read.
        SoundUtil.initSoundPool(this);
        //cache
        mScanLabelList = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        // The reader is opened before the receiver is registered, so a key press finds
        // mUhfrManager already set; onStop undoes both.
        initScanner();
        registerScannerReceiver();
    }

    private void initScanner() {
        // On API 29 the scan key "134" is disabled while this screen is visible and enabled again
        // in onStop and closeUhfrManager.
        if ((Build.VERSION.SDK_INT) == Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }
        //Init mUhfrManager
        int power = 5;
        int powerId = ShareUtils.getInt("bind_power");
        if (powerId == 1) {
            power = 5;
        } else if (powerId == 2) {
            power = 11;
        } else if (powerId == 3) {
            power = 13;
        } else if (powerId == 4) {
            power = 15;
        } else if (powerId == 5) {
            power = 20;
        } else if (powerId == 6) {
            power = 25;
        } else {
            power = 33;
        }
        mUhfrManager = UHFRManager.getInstance();
        // If getInstance returns null nothing is configured, and toggleRead later returns early.
        if (mUhfrManager != null) {
            // setPower is tried first with 33 as the second argument and then with 30. Region 1 is
            // set only after a successful call; if both calls fail, neither power nor region is
            // applied here.
            if (mUhfrManager.setPower(power, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                if (mUhfrManager.setPower(power, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                }
            }
        }
        KLog.e("[onStart] end");
    }

    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }

    private void unRegisterScannerReceiver() {
        // unregisterReceiver throws for a receiver that is not registered, which happens when
        // onDestroy follows onStop; the exception is logged and ignored.
        try {
            unregisterReceiver(keyReceiver);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(v -> closeActivity());
        // Camera permission gates the scanner screen, and its result comes back through
        // onActivityResult under request code 1000.
        mScan.setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .requestEach("android.permission.CAMERA")
                    .subscribe(permission -> {
                        if (permission.granted) {
                            skipActivityForResult("/home/ScanLoginActivity", 1000);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("系统相机权限被拒绝");
                        } else {
                            showInfo("请打开相机权限");
                        }
                    });
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each tab change, the selected fragment's range view is refreshed from the
                // stored power id; this needs that fragment's view to already exist.
                int powerId = ShareUtils.getInt("bind_power");
                if (position==1) {
                    mScan.setVisibility(View.VISIBLE);

                    TextView mTvRange = mRfidIdenticalFragment.getView().findViewById(R.id.tv_range);
                    mRfidIdenticalFragment.setRange(mTvRange, powerId);

                } else {

                    TextView mTvRange = mRfidSingleFragment.getView().findViewById(R.id.tv_range);
                    mRfidSingleFragment.setRange(mTvRange,powerId);

                    mScan.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera-scanned labels go straight into the identical fragment, bypassing the cache and
        // the bind lookup used for RFID reads.
        if (requestCode == 1000 && data != null) {
            String label = data.getStringExtra("label");
            mRfidIdenticalFragment.addData(label);
        }
    }

    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();
        KLog.e("isStart: ---------------------------- " + isStart);
        // Any exception here skips the remaining steps and is only printed.
        try {
            // The inventory is stopped and its pending runnable removed before the receiver is
            // dropped and the reader closed.
            if (isStart) {
                isStart = false;
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            unRegisterScannerReceiver();

            if ((Build.VERSION.SDK_INT) == Build.VERSION_CODES.Q) {
                // mScanUtil is assigned only on API 29 in initScanner, so the same version check
                // guards its use here.
                mScanUtil.enableScanKey("134");
            }
            // Waits 500 ms after stopping the inventory before closing the reader.
            Thread.sleep(500);
            closeSannerSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e("[onStop] end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop shutdown. After onStop, isStart is false and mUhfrManager is null, so
        // only the unregister attempt runs, and its exception is caught.
        if (isStart) {
            isStart = false;
            mUhfrManager.stopTagInventory();
            mScanHandler.removeCallbacks(mScanRunnable);
        }
        unRegisterScannerReceiver();
        closeSannerSerialPort();
    }

    /**
     * Unlike onStop, it clears isStart and stops inventory whenever a reader is open, and it
     * leaves the receiver registered; a later key press then reaches toggleRead and returns there
     * because mUhfrManager is null.
     */
    public void closeUhfrManager() {
        if (mUhfrManager != null) {
            try {
                isStart = false;
                mScanHandler.removeCallbacks(mScanRunnable);
                mUhfrManager.stopTagInventory();
                if ((Build.VERSION.SDK_INT) == Build.VERSION_CODES.Q) {
                    mScanUtil.enableScanKey("134");
                }
                Thread.sleep(500);
                if (mUhfrManager != null) {
                    mUhfrManager.close();
                    mUhfrManager = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the field makes every call after the first one, from onStop or onDestroy, do
     * nothing.
     */
    private void closeSannerSerialPort() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * Starting needs an open reader and turns off the Gen2 session first. Stopping only removes
     * the pending runnable and clears the flag, leaving stopTagInventory to onStop, onDestroy and
     * closeUhfrManager.
     */
    public void toggleRead() {
        if (!isStart) {
            if (mUhfrManager == null) {
                return;
            }
            mUhfrManager.setGen2session(false);
            mScanHandler.postDelayed(mScanRunnable, 0);
            isStart = true;
        } else {
            mScanHandler.removeCallbacks(mScanRunnable);
            isStart = false;
        }
    }

    /**
     * Dropping a label from the cache lets the next read of that tag trigger a fresh lookup.
     */
    public void removeLabel(String label) {
        mScanLabelList.remove(label);
    }

    /**
     * The request is tied to the activity lifecycle through bindLifecycle and delivered on the
     * schedulers set by RxSchedulers.
     */
    public void getLabelBindInfo(String label) {
        ReqUtils.getService().getLabelBindInfo(label)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> response) {
                        // A non-success status adds nothing to either fragment and also leaves the
                        // EPC cached, so that tag is not looked up again on this screen.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (!response.getData().isBind()) {
                                mRfidSingleFragment.addData(label);
                                mRfidIdenticalFragment.addData(label);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("onFailure", e.toString());
                        mScanLabelList.remove(label);
                    }
                });
    }

    /**
     * The power id is persisted first, so the next initScanner and onPageSelected use it even when
     * applying it to the reader fails.
     */
    public void setRange(int powerId) {
        //存储power code到持久化缓存存储中
        ShareUtils.putInt("bind_power", powerId);
        //Get power value
        int power = 5;
        if (powerId == 1) {
            power = 5;
        } else if (powerId == 2) {
            power = 11;
        } else if (powerId == 3) {
            power = 13;
        } else if (powerId == 4) {
            power = 15;
        } else if (powerId == 5) {
            power = 20;
        } else if (powerId == 6) {
            power = 25;
        } else {
            power = 33;
        }
        //Set power
        if (mUhfrManager != null) {
            if (mUhfrManager.setPower(power, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                showSuccess("设置成功！");
            } else {
                if (mUhfrManager.setPower(power, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                } else {
                    showError("设置失败！");
                }
            }
        } else {
            showError("设置失败！");
        }
    }
}
