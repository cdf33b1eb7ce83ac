/*
 * Runs an RFID inventory count for one selected space. It loads the equipment expected there,
 * reads tags with a handheld UHF reader while a hardware key toggles scanning, asks the server
 * what each new tag is bound to, and tallies the results across three tabs before submitting them.
 * Reads happen in mScanRunnable, which reposts itself on mScanHandler and forwards each EPC as a
 * message. The handler drops repeats and calls getLabelBindInfo, whose reply updates the shared
 * lists, counters, progress ring and tab titles. The reader is opened in onStart and closed in
 * onStop, and its power comes from a saved level edited in a seek-bar dialog.
 */
package com.valdario.inventory.activity.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.bean.RfidEquipBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.SoundUtil;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.MPagerAdapter;
import com.valdario.common.view.RxRoundProgressBar;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.fragment.RfidInventoryFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reached through the router path. The launching intent must carry selectSpace and may carry
 * subareaId, typeId and recordId, all read in initView.
 */
@Route(path = RoutePath.RfidInventoryListActivity)
public class RfidInventoryListActivity extends ToolbarBaseActivity {

    /**
     * Equipment expected in the space, filled from the server reply. Each item's sweptCount grows
     * as its labels are found.
     */
    private List<RfidEquipBean> mList;
    /**
     * Items of mList that have had at least one label found. Entries are the same objects as in
     * mList, so their counts stay in step.
     */
    private List<RfidEquipBean> sweptList;
    /**
     * Bind info for labels bound to a space other than selectSpace. It is submitted as
     * otherSpaceList and passed to the hint screen.
     */
    private List<LabelBindInfoBean> otherSpaceData;
    private MPagerAdapter mAdapter;
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    @BindView(R.id.mTb)
    XTabLayout mTb;
    @BindView(R.id.mVp)
    ViewPager mVp;
    @BindView(R.id.progress_bar)
    RxRoundProgressBar progressBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.llHint)
    LinearLayout llHint;
    @BindView(R.id.tv_sure)
    CommonButton tvSure;
    /**
     * Three instances of the same fragment, told apart by the type argument 1, 2 or 3 set in
     * initView. Adapter pages are compared with them by reference.
     */
    private RfidInventoryFragment scanningFragment;
    private RfidInventoryFragment sweptFragment;
    private RfidInventoryFragment unSweptFragment;
    private SpaceListBean selectSpace;
    private String subareaId;
    private String typeId;
    /**
     * Defaults to 0 when the intent has no recordId. It is sent with the submission and used to
     * open the details screen.
     */
    private long recordId;
    private UHFRManager mUhfrManager;
    /**
     * True while mScanRunnable should keep reading. toggleRead, onStop and onDestroy change it,
     * and the runnable checks it on each pass.
     */
    private boolean isStart = false;
    private ScanUtil mScanUtil;
    /**
     * Labels that matched an expected item. They are handed to the not-found fragment through
     * setLabels.
     */
    private List<String> strLabels;
    /**
     * Key debounce state: the time of the last key-down broadcast, and whether a key-up has been
     * seen since the last accepted press.
     */
    private long mStartTime = 0;
    private boolean mKeyUpFlag = true;
    /**
     * The expected total (the sum of shouldCount), the labels matched so far, and the expected
     * total minus the matches.
     */
    private int scanningCount = 0;
    private int sweptCount = 0;
    private int unSweptCount = 0;
    /**
     * Index of the visible tab. Only that tab's fragment is refreshed when a label matches.
     */
    private int selectPagePosition = 0;
    private static final int MSG_WHAT_SCANNER_RESULT = 1;

    /**
     * EPCs already passed to getLabelBindInfo. This stops a tag seen on every read pass from
     * causing repeat requests.
     */
    private List<String> mScanLabelList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_inventory_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("扫码枪盘点");
        setTBRightFirstText("调整扫码范围");
        selectSpace = (SpaceListBean) getIntent().getSerializableExtra("selectSpace");
        subareaId = getIntent().getStringExtra("subareaId");
        typeId = getIntent().getStringExtra("typeId");
        recordId = getIntent().getLongExtra("recordId", 0);
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        Bundle scanningBundle = new Bundle();
        scanningBundle.putSerializable("selectSpace", selectSpace);
        scanningBundle.putString("subareaId", subareaId);
        scanningBundle.putString("typeId", typeId);
        scanningBundle.putString("type", "1");
        Bundle sweptBundle = new Bundle();
        sweptBundle.putSerializable("selectSpace", selectSpace);
        sweptBundle.putString("subareaId", subareaId);
        sweptBundle.putString("typeId", typeId);
        sweptBundle.putString("type", "2");
        Bundle unSweptBundle = new Bundle();
        unSweptBundle.putSerializable("selectSpace", selectSpace);
        unSweptBundle.putString("subareaId", subareaId);
        unSweptBundle.putString("typeId", typeId);
        unSweptBundle.putString("type", "3");
        scanningFragment = new RfidInventoryFragment();
        scanningFragment.setArguments(scanningBundle);
        sweptFragment = new RfidInventoryFragment();
        sweptFragment.setArguments(sweptBundle);
        unSweptFragment = new RfidInventoryFragment();
        unSweptFragment.setArguments(unSweptBundle);
        mTabTitles.add("应扫设备");
        mTabTitles.add("已扫到");
        mTabTitles.add("未扫到");
        mPageList.add(scanningFragment);
        mPageList.add(sweptFragment);
        mPageList.add(unSweptFragment);
        mAdapter = new MPagerAdapter(getSupportFragmentManager(), mTabTitles, mPageList);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
        showPop();
        // With the limit equal to the page count, no page is torn down when swiping, so the
        // fragments keep their data between tab switches.
        mVp.setOffscreenPageLimit(mPageList.size());
    }

    /**
     * Saves the level first, so it persists even when the reader rejects it, then maps it to a
     * read power. Levels 1 to 6 give 5, 11, 13, 15, 20 and 25, and anything else gives 33; for
     * example, level 4 gives 15. The power is tried with a second argument of 33 and, if that
     * fails, of 30. The success message appears only when the first attempt succeeds, and an error
     * appears when both fail or there is no reader.
     */
    public void setRange(int pro) {
        ShareUtils.putInt("inventory_power", pro);
        int power = 0;
        if (pro == 1) {
            power = 5;
        } else if (pro == 2) {
            power = 11;
        } else if (pro == 3) {
            power = 13;
        } else if (pro == 4) {
            power = 15;
        } else if (pro == 5) {
            power = 20;
        } else if (pro == 6) {
            power = 25;
        } else {
            power = 33;
        }
        if (mUhfrManager != null) {
            if (mUhfrManager.setPower(power, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                showSuccess("设置成功！");
            } else if (mUhfrManager.setPower(power, 30) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                showError("设置失败！");
            }
        } else {
            showError("设置失败！");
        }
    }

    /**
     * Looks up what a scanned label is bound to and folds the answer into the tallies. A label
     * bound in the selected space is matched against mList by equipId, and a label bound elsewhere
     * goes to otherSpaceData. An unbound label or a non-success status changes nothing. On failure
     * the label leaves mScanLabelList, so a later read can retry it.
     */
    public void getLabelBindInfo(String label) {
        ReqUtils.getService()
                .getLabelBindInfo(label)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(
                        new ReqObserver<EntityObject<LabelBindInfoBean>>() {

                            @Override
                            public void onSuccess(EntityObject<LabelBindInfoBean> result) {
                                if (CodeUtils.isSuccess(result.getStatus())) {
                                    LabelBindInfoBean labelBindInfoBean = result.getData();
                                    if (labelBindInfoBean.isBind()) {
                                        if (labelBindInfoBean.getSpaceId().equals(selectSpace.getId())) {
                                            // The loop keeps going after a match, so every mList
                                            // entry sharing the equipId counts the label.
                                            for (int i = 0; i < mList.size(); i++) {
                                                // If the label fails the subarea or type filter, the
                                                // loop ends at once. The label is then neither
                                                // counted nor listed as other-space; it is only
                                                // remembered in mScanLabelList.
                                                if (subareaId != null) {
                                                    if (!labelBindInfoBean.getSpacePartId().equals(subareaId)) {
                                                        break;
                                                    }
                                                }
                                                if (typeId != null) {
                                                    if (!labelBindInfoBean.getEquipTypeId().equals(typeId)) {
                                                        break;
                                                    }
                                                }
                                                if (labelBindInfoBean.getEquipId().equals(mList.get(i).getEquipId())) {
                                                    // Example: with scanningCount 5, the first match
                                                    // moves sweptCount from 0 to 1 and unSweptCount from
                                                    // 5 to 4.
                                                    sweptCount = sweptCount + 1;
                                                    unSweptCount = unSweptCount - 1;
                                                    mList.get(i).setSweptCount(mList.get(i).getSweptCount() + 1);
                                                    strLabels.add(label);
                                                    // The first label for an item replaces its device
                                                    // list with just that label. Later labels are
                                                    // appended to the list of the same object in
                                                    // sweptList, which is found by identity.
                                                    if (!sweptList.contains(mList.get(i))) {
                                                        RfidEquipBean equipBean = mList.get(i);
                                                        equipBean.getDeviceNoList().clear();
                                                        equipBean.getDeviceNoList().add(0, label);
                                                        sweptList.add(equipBean);
                                                    } else {
                                                        for (int j = 0; j < sweptList.size(); j++) {
                                                            if (sweptList.get(j) == mList.get(i)) {
                                                                sweptList.get(j).getDeviceNoList().add(label);
                                                            }
                                                        }
                                                    }
                                                    // Only the visible page is refreshed here. Pages 1
                                                    // and 2 catch up in onPageSelected.
                                                    if (selectPagePosition == 0) {
                                                        scanningFragment.setData(mList);
                                                    } else if (selectPagePosition == 1) {
                                                        sweptFragment.setData(sweptList);
                                                    } else if (selectPagePosition == 2) {
                                                        unSweptFragment.setLabels(strLabels);
                                                    }
                                                    if (mList != null && mList.size() > 0) {
                                                        progressBar.setProgress(sweptCount);
                                                        progressBar.setMax(scanningCount);
                                                        rlProgress.setVisibility(View.VISIBLE);
                                                        tvProgress.setText(sweptCount + "/" + scanningCount);
                                                        // Reaching the expected total replaces the count
                                                        // text with a success icon and turns the ring green.
                                                        // For example, shouldCounts of 2 and 3 give 5, and
                                                        // the fifth match triggers this.
                                                        if (sweptCount == scanningCount) {
                                                            progressBar.setProgressColor(Color.parseColor("#2DA641"));
                                                            tvProgress.setText("");
                                                            YJUtils.setTextViewDrawable(tvProgress, R.drawable.ic_inventory_success, 2);
                                                        }
                                                        // Rewrites the found and not-found tab titles. Any
                                                        // suffix starting at a '(' after the first character
                                                        // is cut and the new count appended, so a title
                                                        // ending in (3) becomes one ending in (4).
                                                        for (int k = 0; k < mAdapter.getCount(); k++) {
                                                            if (mAdapter.getItem(k) == sweptFragment) {
                                                                String pageTitle = mAdapter.getPageTitle(k).toString();
                                                                int index = pageTitle.indexOf("(");
                                                                if (index > 0) {
                                                                    pageTitle = pageTitle.substring(0, index);
                                                                }
                                                                mAdapter.setPageTitle(k,
                                                                        String.format(Locale.CHINESE, "%s(%s)", pageTitle, sweptCount));
                                                            }
                                                            if (mAdapter.getItem(k) == unSweptFragment) {
                                                                String pageTitle = mAdapter.getPageTitle(k).toString();
                                                                int index = pageTitle.indexOf("(");
                                                                if (index > 0) {
                                                                    pageTitle = pageTitle.substring(0, index);
                                                                }
                                                                mAdapter.setPageTitle(k,
                                                                        String.format(Locale.CHINESE, "%s(%s)", pageTitle, unSweptCount));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Every bound-elsewhere answer is kept, and the hint
                                            // bar stays visible from the first one on.
                                            otherSpaceData.add(labelBindInfoBean);
                                            llHint.setVisibility(View.VISIBLE);
                                        }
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


    @Override
    protected void initData() {
        // Creates the shared lists before the equipment request, so the reply and later scans have
        // somewhere to write. The sound pool is set up before any read pass plays its tone.
        mList = new ArrayList<>();
        sweptList = new ArrayList<>();
        strLabels = new ArrayList<>();
        otherSpaceData = new ArrayList<>();
        mScanLabelList = new ArrayList<>();
        SoundUtil.initSoundPool(this);
        getSpaceBindEquip();
    }

    /**
     * Requests the equipment expected in selectSpace, passing the type and subarea filters as they
     * came from the intent. A non-empty list sets scanningCount and unSweptCount to the sum of
     * shouldCount and shows 0 of that total. An empty list or a failed status leaves both counters
     * at 0.
     */
    private void getSpaceBindEquip() {
        Map<String, Object> map = new HashMap<>();
        map.put("spaceId", selectSpace.getId());
        map.put("equipTypeId", typeId);
        map.put("spacePartId", subareaId);
        ReqUtils.getService()
                .getRfidEquipList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(
                        new ReqObserver<EntityObject<List<RfidEquipBean>>>() {

                            @Override
                            public void onSuccess(EntityObject<List<RfidEquipBean>> result) {
                                if (CodeUtils.isSuccess(result.getStatus())) {
                                    List<RfidEquipBean> equipList = result.getData();
                                    if (equipList != null && equipList.size() > 0) {
                                        //初始化数据
                                        mList.addAll(equipList);
                                        int count = 0;
                                        for (int i = 0; i < equipList.size(); i++) {
                                            RfidEquipBean equipBean = equipList.get(i);
                                            count = count + equipBean.getShouldCount();
                                        }
                                        scanningCount = count;
                                        unSweptCount = count;
                                        progressBar.setProgress(0);
                                        progressBar.setMax(count);
                                        rlProgress.setVisibility(View.VISIBLE);
                                        tvProgress.setText("0" + "/" + count);
                                        // Sets the initial tab titles with the same
                                        // strip-and-append rule used in getLabelBindInfo. The
                                        // expected and not-found tabs get the total, and the found
                                        // tab gets 0.
                                        for (int i = 0; i < mAdapter.getCount(); i++) {
                                            if (mAdapter.getItem(i) == scanningFragment) {
                                                String pageTitle = mAdapter.getPageTitle(i).toString();
                                                int index = pageTitle.indexOf("(");
                                                if (index > 0) {
                                                    pageTitle = pageTitle.substring(0, index);
                                                }
                                                mAdapter.setPageTitle(i,
                                                        String.format(Locale.CHINESE, "%s(%s)", pageTitle, count));
                                            }
                                            if (mAdapter.getItem(i) == sweptFragment) {
                                                String pageTitle = mAdapter.getPageTitle(i).toString();
                                                int index = pageTitle.indexOf("(");
                                                if (index > 0) {
                                                    pageTitle = pageTitle.substring(0, index);
                                                }
                                                mAdapter.setPageTitle(i,
                                                        String.format(Locale.CHINESE, "%s(%s)", pageTitle, 0));
                                            }
                                            if (mAdapter.getItem(i) == unSweptFragment) {
                                                String pageTitle = mAdapter.getPageTitle(i).toString();
                                                int index = pageTitle.indexOf("(");
                                                if (index > 0) {
                                                    pageTitle = pageTitle.substring(0, index);
                                                }
                                                mAdapter.setPageTitle(i,
                                                        String.format(Locale.CHINESE, "%s(%s)", pageTitle, count));
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                showError("获取设备列表失败！");
                            }
                        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        initScanner();
        registerScannerReceiver();
    }

    private void initScanner() {
        // Key 134 is disabled through ScanUtil only on API 29. onStop re-enables it under the same
        // check, and on other versions mScanUtil is never assigned here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            mScanUtil.disableScanKey("134");
        }
        // Uses the same level-to-power table as setRange(int); for example, a saved 6 gives 25.
        // Nothing is saved here, and a failure to set power is silent.
        int pro = ShareUtils.getInt("inventory_power");
        int power = 0;
        if (pro == 1) {
            power = 5;
        } else if (pro == 2) {
            power = 11;
        } else if (pro == 3) {
            power = 13;
        } else if (pro == 4) {
            power = 15;
        } else if (pro == 5) {
            power = 20;
        } else if (pro == 6) {
            power = 25;
        } else {
            power = 33;
        }
        // If getInstance returns null, toggleRead does nothing and setRange reports an error.
        mUhfrManager = UHFRManager.getInstance();
        if (mUhfrManager != null) {
            if (mUhfrManager.setPower(power, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else if (mUhfrManager.setPower(power, 30) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            }
        }
        KLog.e("[onStart] end");
    }

    /**
     * The reader's hardware keys arrive as this broadcast rather than as key events. The receiver
     * is registered from onStart to onStop.
     */
    private void registerScannerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }

    private void unRegisterScannerReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which happens when onDestroy follows onStop. Catching it makes the second
        // call harmless.
        try {
            unregisterReceiver(keyReceiver);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Bound to the main looper, so tag messages and mScanRunnable both run on the UI thread, one
     * at a time, and can touch the lists and views directly.
     */
    private Handler mScanHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SCANNER_RESULT:
                    String epcStr = msg.getData().getString("data");
                    String rssi = msg.getData().getString("rssi");
                    // Each EPC is sent to the server once per activity instance, whatever the
                    // result, including an unbound label or another space; a failed request lets
                    // it be sent again. Repeat reads of the same tag are dropped here before any
                    // request is made.
                    if (mScanLabelList.contains(epcStr)) {
                        return;
                    }
                    mScanLabelList.add(epcStr);
                    getLabelBindInfo(epcStr);
                    break;
            }
        }
    };

    /**
     * Starts or stops reading and is called from the key receiver. Starting posts the first pass
     * at once. Stopping only removes the pending pass and clears the flag; stopTagInventory is
     * left to onStop and onDestroy.
     */
    public void toggleRead() {
        if (mUhfrManager == null) {
            return;
        }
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
     * One read pass: an inventory with a timer argument of 50, then one message per tag to
     * mScanHandler, then a repost with no delay. Passes therefore repeat back to back until
     * isStart is cleared.
     */
    private Runnable mScanRunnable = new Runnable() {

        @Override
        public void run() {
            // A pass that was queued before toggleRead() or onStop() cleared isStart ends here, so
            // stopping does not depend on removeCallbacks alone.
            if (!isStart) {
                KLog.e("[run] runnable pause");
                return;
            }
            List<Reader.TAGINFO> tagList = mUhfrManager.tagInventoryByTimer((short) 50);
            if (tagList != null && tagList.size() > 0) {
                KLog.e(tagList.size() + "");
                // The tone and the button text change happen on any pass that reads at least one
                // tag, even if every tag was seen before.
                SoundUtil.play(1, 0);
                tvSure.setText("提交盘点");
                for (Reader.TAGINFO tfs : tagList) {
                    byte[] epcdata = tfs.EpcId;
                    // The EPC bytes become a hex string. That string is both the deduplication key
                    // and the label sent to the server.
                    String epc = Tools.Bytes2HexString(epcdata, epcdata.length);
                    int rssi = tfs.RSSI;
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SCANNER_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", epc);
                    bundle.putString("rssi", rssi + "");
                    msg.setData(bundle);
                    mScanHandler.sendMessage(msg);
                }
            }
            mScanHandler.postDelayed(mScanRunnable, 0);
        }
    };

    /**
     * Turns the hardware-key broadcast into a single toggle per press. A key-down counts only if a
     * key-up was seen since the last accepted press and more than 500 ms have passed since the
     * previous key-down. Every key-down restarts that timer. Example: a press at 0 ms toggles;
     * after release, a press at 300 ms is ignored but restarts the timer, so the next accepted
     * press must come after 800 ms.
     */
    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extra spellings are read. The lowercase one is used only when the first is
            // missing or 0.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            KLog.e("keyCode = " + keyCode);
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            KLog.e("down = " + keyDown);
            if (mKeyUpFlag && keyDown) {
                if ((System.currentTimeMillis() - mStartTime) > 500) {
                    mKeyUpFlag = false;
                    mStartTime = System.currentTimeMillis();
                    // Any accepted key press consumes the debounce and resets the timer, but only
                    // F3, F4 and F7 toggle reading.
                    if (keyCode == KeyEvent.KEYCODE_F3 || keyCode == KeyEvent.KEYCODE_F4 || keyCode == KeyEvent.KEYCODE_F7) {
                        KLog.e("inventory.... ");
                        toggleRead();
                    }
                } else {
                    mStartTime = System.currentTimeMillis();
                }
            } else if (keyDown) {
                mStartTime = System.currentTimeMillis();
            } else {
                mKeyUpFlag = true;
            }
        }
    };

    @Override
    protected void onStop() {
        KLog.e("[onStop] start");
        super.onStop();
        KLog.e("isStart: ---------------------------- " + isStart);
        try {
            // Runs only while reading; otherwise stopTagInventory is not called here.
            if (isStart) {
                isStart = false;
                mUhfrManager.stopTagInventory();
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            unRegisterScannerReceiver();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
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
     * Stops inventory, re-enables the scan key on API 29, and waits 500 ms before closing and
     * clearing the reader. Any exception is printed and ends the sequence.
     */
    public void closeUhfrManager() {
        if (mUhfrManager != null) {
            try {
                mUhfrManager.stopTagInventory();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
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
     * Nulling the field after close makes repeat calls do nothing. It also makes toggleRead and
     * setRange see no reader until initScanner runs again.
     */
    private void closeSannerSerialPort() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * Builds the submission and posts it as JSON. It sends every expected item with its found
     * count, the items listed by the not-found fragment, and the bound-elsewhere labels. The
     * loading indicator shown here is cleared in both callbacks.
     */
    private void submitData() {
        showLoading();
        // Passes the latest labels to the not-found fragment before its mList is read directly
        // below.
        unSweptFragment.setLabels(strLabels);
        List<Map<String, Object>> allScanList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Map map = new HashMap();
            // actualCount is the item's sweptCount; for example, shouldCount 3 with two matched
            // labels sends 3 and 2.
            map.put("actualCount", mList.get(i).getSweptCount());
            map.put("equipId", mList.get(i).getEquipId());
            map.put("equipModel", mList.get(i).getEquipModel());
            map.put("equipName", mList.get(i).getEquipName());
            map.put("equipPicture", mList.get(i).getEquipPicture());
            map.put("equipTypeId", mList.get(i).getEquipTypeId());
            map.put("shouldCount", mList.get(i).getShouldCount());
            map.put("spaceId", mList.get(i).getSpaceId());
            map.put("spacePartId", mList.get(i).getSpacePartId());
            allScanList.add(map);
        }
        List<Map<String, Object>> notScanList = new ArrayList<>();
        for (int i = 0; i < unSweptFragment.mList.size(); i++) {
            Map map = new HashMap();
            map.put("deviceNoList", unSweptFragment.mList.get(i).getDeviceNoList());
            map.put("equipId", unSweptFragment.mList.get(i).getEquipId());
            map.put("equipModel", unSweptFragment.mList.get(i).getEquipModel());
            map.put("equipName", unSweptFragment.mList.get(i).getEquipName());
            map.put("equipPicture", unSweptFragment.mList.get(i).getEquipPicture());
            map.put("equipTypeId", unSweptFragment.mList.get(i).getEquipTypeId());
            map.put("shouldCount", unSweptFragment.mList.get(i).getShouldCount());
            map.put("spaceId", unSweptFragment.mList.get(i).getSpaceId());
            map.put("spacePartId", unSweptFragment.mList.get(i).getSpacePartId());
            notScanList.add(map);
        }
        List<Map<String, Object>> otherSpaceList = new ArrayList<>();
        for (int i = 0; i < otherSpaceData.size(); i++) {
            Map map = new HashMap();
            // Other-space entries carry a single deviceNo, the label coding, rather than a device
            // list.
            map.put("deviceNo", otherSpaceData.get(i).getLabelCoding());
            map.put("equipId", otherSpaceData.get(i).getEquipId());
            map.put("equipModel", otherSpaceData.get(i).getModel());
            map.put("equipName", otherSpaceData.get(i).getName());
            map.put("equipPicture", otherSpaceData.get(i).getPicture());
            map.put("spaceId", otherSpaceData.get(i).getSpaceId());
            map.put("firequId", otherSpaceData.get(i).getFirequId());
            map.put("spacePartId", otherSpaceData.get(i).getSpacePartId());
            map.put("equipTypeId", otherSpaceData.get(i).getEquipTypeId());
            otherSpaceList.add(map);
        }
        // startTime is the moment of submission, formatted as year-month-day and 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
        String currentTime = simpleDateFormat.format(new Date());
        Map paramsMap = new HashMap();
        paramsMap.put("allScanList", allScanList);
        paramsMap.put("notScanList", notScanList);
        paramsMap.put("otherSpaceList", otherSpaceList);
        paramsMap.put("spaceId", selectSpace.getId());
        paramsMap.put("startTime", currentTime);
        paramsMap.put("recordId", recordId);
        String jsonStr = JsonUtil.beanToJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ReqUtils.getService()
                .scanStatisticSubmit(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(
                        new ReqObserver<EntityObject<Object>>() {

                            @Override
                            public void onSuccess(EntityObject<Object> result) {
                                showLoadSuccess();
                                if (CodeUtils.isSuccess(result.getStatus())) {
                                    showSuccess("提交成功！");
                                    // On success, finishTopTWoActivity runs before the details
                                    // screen opens with recordId as a string.
                                    AppManager.getAppManager().finishTopTWoActivity();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("inventoryId", String.valueOf(recordId));
                                    skipActivity("/inventory/RfidInventoryDetailsActivity", bundle);
                                } else {
                                    // A non-success status shows the server's own message.
                                    showError(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                showLoadSuccess();
                                showError("提交失败！");
                            }
                        });
    }

    @Override
    protected void initEvent() {
        tvSure.setOnClickListener(v -> {
            // While the button shows its start text, a click only swaps the text and shows a hint.
            // Once the text has changed, here or by a read pass, clicks ask for confirmation and
            // then submit.
            if (tvSure.getText().equals("开始盘点")) {
                ToastUtils.toastText("按下扫码枪按钮\n开始盘点装备");
                tvSure.setText("提交盘点");
            } else {
                RxDialogSureCancel dialog = new RxDialogSureCancel(this);
                dialog.setTitle("请确认");
                dialog.setContent("是否已扫描完装备，\n确定结束盘点？");
                dialog.setContentColor("#999999");
                dialog.setContentCenter();
                dialog.setCancelColor("#333333");
                dialog.setCancelListener(view -> dialog.dismiss());
                dialog.setSureListener(view -> {
                    dialog.dismiss();
                    submitData();
                });
                dialog.show();
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectPagePosition in step so getLabelBindInfo refreshes the right page.
                // The found and not-found pages reload here, while the expected page keeps what it
                // received while it was visible.
                selectPagePosition = position;
                switch (position) {
                    case 1:
                        sweptFragment.setData(sweptList);
                        break;

                    case 2:
                        unSweptFragment.setLabels(strLabels);
                        break;
                }
            }
        });
        llHint.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The cast relies on otherSpaceData being the ArrayList created in initData, which is
            // Serializable.
            bundle.putSerializable("otherSpaceData", (Serializable) otherSpaceData);
            skipActivity("/inventory/RfiOtherSpaceActivity", bundle);
        });
    }

    int xOffset = -80;// 自定义调整popupwindow的x坐标的偏差
    int yOffset = -80;// 自定义调整popupwindow的y坐标的偏差
    /**
     * Level chosen in the range dialog. changeRange overwrites this default with the saved level
     * before it is used.
     */
    private int pro = 3;
    private TextView tvSetRange;
    private PopupWindow popupWindow;

    @Override
    protected void onTBRightFirstBtnClick() {
        changeRange();
    }

    /**
     * Opens a bottom dialog with the seek bar set to the saved level. Dragging updates pro and the
     * floating label only. The right button saves and applies pro through setRange(int), while the
     * close icon and the left button discard it.
     */
    private void changeRange() {
        View view = mLayoutInflater.inflate(R.layout.dialog_rfid_change_range, null);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.drag_sb);
        TextView tvRange = (TextView) view.findViewById(R.id.tv_range);
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
        ImageView imgClose = (ImageView) view.findViewById(R.id.close);
        int range = ShareUtils.getInt("inventory_power");
        pro = range;
        setRange(tvRange, range);
        mSeekBar.setProgress(range);
        mSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Places the popup over the thumb. Its x is the thumb centre minus half
                        // the popup width plus xOffset. Its y is the bar height above the anchor's
                        // bottom plus yOffset; for a 40-pixel-high bar, yWindow is -40 - 80 =
                        // -120.
                        int xWindow = (seekBar.getThumb().getBounds().centerX() - popupWindow.getWidth() / 2 + xOffset);
                        int yWindow = -(seekBar.getHeight()) + yOffset;
                        // pro keeps the last dragged value, the saved level before any drag. The
                        // confirm button applies this value.
                        pro = progress;
                        setRange(tvSetRange, pro);
                        // Dismissing and showing again moves the popup to the new thumb position.
                        // This relies on showPop having created the popup in initView.
                        popupWindow.dismiss();
                        popupWindow.showAsDropDown(seekBar, xWindow, yWindow);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
        imgClose.setOnClickListener(v -> {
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
     * Creates the focusable range popup once and keeps its text view, so changeRange can update it
     * on each drag.
     */
    private void showPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_rfid_range, null);
        tvSetRange = (TextView) contentView.findViewById(R.id.tv_range);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Shows the range text for levels 1 to 7 on the given view, and any other level leaves the
     * text unchanged. It shares its name with the power setter, and the argument types decide
     * which one runs.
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
}
