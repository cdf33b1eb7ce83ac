/*
 * Shows one space's equipment in three tabs, each a SpaceEquipNormalFragment that gets the same
 * space arguments and differs only by equipStatus "1", "2" or "3". A toolbar menu offers
 * inventory, scan, add-equipment and home-screen-shortcut actions. The scan, add and shortcut
 * entries appear only with the stored edit permission or when getDutyPerson finds the current user
 * among the space's duty persons. Because the menu's length depends on both that check and
 * YJUtils.isScanner, onTbMenuClick must decode a clicked position with the same checks. Manual
 * inventory chains three requests, checkRecord → initiateConfirm → getDetailsData, with one
 * loading indicator kept open across them.
 */
package com.valdario.space.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.BaseFmAdapter;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSure;
import com.valdario.space.R;
import com.valdario.space.fragment.SpaceEquipNormalFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述: 空间装备
 */
@Route(path = RoutePath.SpaceEquipActivity)
public class SpaceEquipActivity extends ToolbarBaseActivity {
    @BindView(R.id.tb)
    XTabLayout mTb;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.ll_search)
    LinearLayout mllSearch;
    private List<String> mTabTitles;
    private List<Fragment> mPageList;
    private BaseFmAdapter mAdapter;
    /**
     * Three instances of the same fragment class; what each lists depends only on the equipStatus
     * in its arguments.
     */
    private SpaceEquipNormalFragment mSpaceEquipNormalFragment, mSpaceEquipExceptionFragment, mSpaceEquipBorrowFragment;
    /**
     * Read from the launching intent and copied into every page's arguments, so they must be set
     * before initVp runs.
     */
    public boolean isReelectEquip, isChangeSubarea;
    private String mSpaceId, mSpaceName;
    private SpaceListBean mSelectedSpace;
    //是否拥有空间装备编辑权限
    private boolean mHasSpaceEquipmentEdtPermission = ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false);
    /**
     * Starts false and is set true only by a successful getDutyPerson response; nothing resets it.
     * A menu opened before that response arrives lacks the permission-gated entries.
     */
    private boolean isDutyPerson = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras. Missing keys give null or false. For example,
        // the desktop shortcut supplies only spaceId and spaceName, so reelectEquip is false and
        // mSelectedSpace is null when the screen is opened that way.
        Bundle bundle = getIntent().getExtras();
        mSpaceId = bundle.getString("spaceId");
        mSpaceName = bundle.getString("spaceName");
        isReelectEquip = bundle.getBoolean("reelectEquip", false);
        isChangeSubarea = bundle.getBoolean("isChangeSubarea",false);
        mSelectedSpace = (SpaceListBean) bundle.getSerializable("spaceListBean");
        if (mSpaceName != null) {
            setToolBarTitle(mSpaceName);
        } else {
            setToolBarTitle("空间装备");
        }
        // The add icon opens the action menu built in onTBRightFirstBtnClick, not a direct add
        // screen.
        setTBRightFirstIv(R.drawable.ic_common_tb_add);
        initVp();
    }

    private void initVp() {
        mTabTitles = new ArrayList<>();
        mPageList = new ArrayList<>();
        mTabTitles.add("正常");
        mTabTitles.add("故障维修");
        mTabTitles.add("借用");

        // The three bundles match except equipStatus: "1" goes with the 正常 tab, "2" with 故障维修 and
        // "3" with 借用. The subarea flag is stored here under "changeSubarea", not the
        // "isChangeSubarea" key it was read from.
        Bundle spaceNormalBundle = new Bundle();
        spaceNormalBundle.putString("spaceId", mSpaceId);
        spaceNormalBundle.putString("spaceName", mSpaceName);
        spaceNormalBundle.putBoolean("reelectEquip", isReelectEquip);
        spaceNormalBundle.putBoolean("changeSubarea",isChangeSubarea);
        spaceNormalBundle.putString("equipStatus", "1");

        Bundle spaceRepairBundle = new Bundle();
        spaceRepairBundle.putString("spaceId", mSpaceId);
        spaceRepairBundle.putString("spaceName", mSpaceName);
        spaceRepairBundle.putBoolean("reelectEquip", isReelectEquip);
        spaceRepairBundle.putBoolean("changeSubarea",isChangeSubarea);
        spaceRepairBundle.putString("equipStatus", "2");

        Bundle spaceBorrowBundle = new Bundle();
        spaceBorrowBundle.putString("spaceId", mSpaceId);
        spaceBorrowBundle.putString("spaceName", mSpaceName);
        spaceBorrowBundle.putBoolean("reelectEquip", isReelectEquip);
        spaceBorrowBundle.putBoolean("changeSubarea",isChangeSubarea);
        spaceBorrowBundle.putString("equipStatus", "3");

        mSpaceEquipNormalFragment = new SpaceEquipNormalFragment();
        mSpaceEquipExceptionFragment = new SpaceEquipNormalFragment();
        mSpaceEquipBorrowFragment = new SpaceEquipNormalFragment();

        mSpaceEquipNormalFragment.setArguments(spaceNormalBundle);
        mSpaceEquipExceptionFragment.setArguments(spaceRepairBundle);
        mSpaceEquipBorrowFragment.setArguments(spaceBorrowBundle);

        // Page order must match mTabTitles, because the adapter pairs each fragment with the title
        // at the same index.
        mPageList.add(mSpaceEquipNormalFragment);
        mPageList.add(mSpaceEquipExceptionFragment);
        mPageList.add(mSpaceEquipBorrowFragment);
        mAdapter = new BaseFmAdapter(getSupportFragmentManager(), mPageList, mTabTitles);
        mVp.setAdapter(mAdapter);
        //关联TabLayout与ViewPager
        mTb.setupWithViewPager(mVp);
        //自定义Tab
        for (int i = 0; i < mTabTitles.size(); i++) {
            // Tabs exist only once setupWithViewPager has run. initData and the tab listener later
            // find R.id.tv_tab inside this custom view, so the layout must contain it.
            mTb.getTabAt(i).setCustomView(R.layout.view_tab_space);
        }
    }

    @Override
    protected void initData() {
        // Restyles every tab for the current selection: the selected one gets white text on
        // blue_circle_50, the others #333333 text on a white background. It repeats the listener's
        // loop because selecting the first tab at setup fires no listener.
        for (int i = 0; i < mTabTitles.size(); i++) {
            TextView tv = mTb.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            if (i != mTb.getSelectedTabPosition()) {
                tv.setText(mTabTitles.get(i));
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setBackgroundResource(R.drawable.common_white_solid4_bg);
            } else {
                tv.setText(mTabTitles.get(i));
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setBackgroundResource(R.drawable.blue_circle_50);
            }
        }
        // Started here so the duty check is usually done before the user opens the menu; nothing
        // waits for it.
        getDutyPerson();
    }

    /**
     * Asks the server for the space's duty persons and sets isDutyPerson when any entry's id
     * equals the stored userId. A failed request, a non-success status or an empty list all leave
     * the flag false.
     */
    private void getDutyPerson() {
        ReqUtils.getService().selectSpaceDuty(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<DutyPersonBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<DutyPersonBean>> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            if (entityObject.getData() == null || entityObject.getData().size() <= 0) {
                                return;
                            }
                            String userId = ShareUtils.getString("userId");
                            for (int i = 0; i < entityObject.getData().size(); i++) {
                                String dutyPersonId = entityObject.getData().get(i).getId();
                                if (userId.equals(dutyPersonId)) {
                                    isDutyPerson = true;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        // On each selection every tab is restyled, not just the old and new ones, so the styling
        // cannot drift out of step.
        mTb.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                for (int i = 0; i < mTabTitles.size(); i++) {
                    TextView tv = mTb.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
                    if (i != mTb.getSelectedTabPosition()) {
                        tv.setText(mTabTitles.get(i));
                        tv.setTextColor(Color.parseColor("#333333"));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv.setBackgroundResource(R.drawable.common_white_solid4_bg);
                    } else {
                        tv.setText(mTabTitles.get(i));
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv.setBackgroundResource(R.drawable.blue_circle_50);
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

        mllSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", mSpaceId);
            bundle.putString("spaceName", mSpaceName);
            // Only spaceId and spaceName are passed to the search screen; the tab's equipStatus is
            // not.
            skipActivity("/space/SpaceEquipSearchActivity", bundle);
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Builds the menu in a fixed order: auto inventory, scanner inventory (scanner devices
        // only), manual inventory, then scan, add equipment and shortcut when permitted. With a
        // scanner and permission, positions 0–5 are auto, scanner, manual, scan, add, shortcut.
        // Without a scanner there are five entries, 0–4: auto, manual, scan, add, shortcut.
        List<TbPopOption> tbPopOptions = new ArrayList<>();
        tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_inventory, "发起自动盘点"));
        if (YJUtils.isScanner()) {
            tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_rfid_count, "发起扫码枪盘点"));
        }
        tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_manual_count, "发起人工盘点"));
        if (mHasSpaceEquipmentEdtPermission || isDutyPerson) {
            tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_scan, "扫一扫"));
            tbPopOptions.add(new TbPopOption(R.drawable.ic_pop_win_add, "添加空间装备"));
            tbPopOptions.add(new TbPopOption(R.drawable.ic_share, "添加快捷方式到桌面"));
        }
        showTbPop(tbPopOptions);
    }

    /**
     * Maps a clicked position back to an action by re-checking YJUtils.isScanner, since the
     * scanner entry shifts every later option down by one. Positions above 1 (or 2 on a scanner)
     * are offered only when the menu included the permission-gated entries.
     */
    @Override
    protected void onTbMenuClick(int position) {
        Bundle bundle = new Bundle();
        if (position == 0) {
            //发起自动盘点
            bundle.putString("spaceName", mSpaceName);
            bundle.putString("spaceId", mSpaceId);
            skipActivity("/inventory/DoAutoInventoryActivity", bundle);
        } else if (position == 1) {
            //发起扫码枪盘点 或 发起人工盘点
            if (YJUtils.isScanner()) {
                bundle.putString("spaceName", mSpaceName);
                bundle.putString("spaceId", mSpaceId);
                skipActivity("/inventory/RfidInventoryActivity", bundle);
            } else {
                // Without a scanner, position 1 is manual inventory.
                checkRecord();
            }
        } else if (position == 2) {
            //发起人工盘点 或 扫一扫
            if (YJUtils.isScanner()) {
                checkRecord();
            } else {
                // Without a scanner, position 2 is the scan entry.
                handleScan();
            }
        } else if (position == 3) {
            //扫一扫 或 添加空间装备
            if (YJUtils.isScanner()) {
                handleScan();
            } else {
                //添加设备
                bundle.putString("spaceName", mSpaceName);
                bundle.putString("spaceId", mSpaceId);
                skipActivity("/equipment/AddEquipOneActivity", bundle);
            }
        } else if (position == 4) {
            //添加空间装备 或 添加快捷方式到桌面
            if (YJUtils.isScanner()) {
                bundle.putString("spaceName", mSpaceName);
                bundle.putString("spaceId", mSpaceId);
                skipActivity("/equipment/AddEquipOneActivity", bundle);
            } else {
                // Pinned shortcuts need API 26 (O) or later; older devices get only a message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager mShortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
                    if (mShortcutManager.isRequestPinShortcutSupported()) {
                        // Tapping the shortcut reopens this activity with just spaceId and
                        // spaceName, which initView reads. NEW_TASK lets it start from the
                        // launcher, and CLEAR_TOP drops activities above an existing instance.
                        Intent shortIntent = new Intent(this, SpaceEquipActivity.class);
                        shortIntent.setAction(Intent.ACTION_VIEW);
                        shortIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shortIntent.putExtra("spaceId", mSpaceId);
                        shortIntent.putExtra("spaceName", mSpaceName);
                        Icon icon = Icon.createWithResource(this, R.mipmap.ic_fast);
                        // The shortcut id is the space id, so pinning the same space again reuses
                        // the id. The label falls back to the generic title when there is no space
                        // name.
                        ShortcutInfo mShortcutInfo = new ShortcutInfo.Builder(this, mSpaceId)
                                .setIcon(icon)
                                .setShortLabel(mSpaceName != null ? mSpaceName : "空间装备")
                                .setIntent(shortIntent).build();
                        Intent pinnedShortcutCallBackIntent = new Intent(this, SpaceEquipActivity.class);
                        PendingIntent shortcutCallBackIntent = PendingIntent.getBroadcast(this, 0,
                                pinnedShortcutCallBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The pin request is asynchronous and may be declined or blocked, so the
                        // dialog below only says an attempt was made.
                        mShortcutManager.requestPinShortcut(mShortcutInfo, shortcutCallBackIntent.getIntentSender());

                        RxDialogSure rxDialogSure = new RxDialogSure(this);
                        rxDialogSure.setTitle("已尝试添加到桌面");
                        rxDialogSure.setContent("若添加失败，请前往系统设置，为掌上庇虎打开“创建桌面快捷方式权限”");
                        rxDialogSure.setContentColor("#666666");
                        rxDialogSure.setSureListener(view -> rxDialogSure.dismiss());
                        rxDialogSure.show();
                    }
                } else {
                    // Shown on devices below API 26.
                    showInfo("设备不支持在桌面创建快捷图标");
                }
            }
        } else if (position == 5) {
            //添加快捷方式到桌面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager mShortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
                if (mShortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortIntent = new Intent(this, SpaceEquipActivity.class);
                    shortIntent.setAction(Intent.ACTION_VIEW);
                    shortIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shortIntent.putExtra("spaceId", mSpaceId);
                    shortIntent.putExtra("spaceName", mSpaceName);
                    Icon icon = Icon.createWithResource(this, R.mipmap.ic_fast);
                    ShortcutInfo mShortcutInfo = new ShortcutInfo.Builder(this, mSpaceId)
                            .setIcon(icon)
                            .setShortLabel(mSpaceName != null ? mSpaceName : "空间装备")
                            .setIntent(shortIntent).build();
                    Intent pinnedShortcutCallBackIntent = new Intent(this, SpaceEquipActivity.class);
                    PendingIntent shortcutCallBackIntent = PendingIntent.getBroadcast(this, 0,
                            pinnedShortcutCallBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mShortcutManager.requestPinShortcut(mShortcutInfo, shortcutCallBackIntent.getIntentSender());

                    RxDialogSure rxDialogSure = new RxDialogSure(this);
                    rxDialogSure.setTitle("已尝试添加到桌面");
                    rxDialogSure.setContent("若添加失败，请前往系统设置，为掌上庇虎打开“创建桌面快捷方式权限”");
                    rxDialogSure.setContentColor("#666666");
                    rxDialogSure.setSureListener(view -> rxDialogSure.dismiss());
                    rxDialogSure.show();
                }
            } else {
                showInfo("设备不支持在桌面创建快捷图标");
            }
        }
    }

    /**
     * 发起人工盘点
     */
    private void checkRecord() {
        showLoading();
        ReqUtils.getService().initiateRecord(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> data) {
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            int recordStatus = -1;
                            try {
                                // The response body is untyped, so it is serialized back to JSON
                                // to read its "status" field; any parse error leaves recordStatus
                                // at -1.
                                JSONObject object = new JSONObject(mGson.toJson(data.getData()));
                                recordStatus = object.getInt("status");
                            } catch (Exception e) {
                            }

                            if (recordStatus == 0) {
                                initiateConfirm();
                            } else {
                                showLoadSuccess();
                                Bundle bundle = new Bundle();
                                bundle.putString("spaceId", mSpaceId);
                                skipActivity("/inventory/ManualRecordActivity", bundle);
                            }
                        } else {
                            showLoadSuccess();
                            showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });

    }

    /**
     * Confirms the inventory start and passes the returned record id to getDetailsData. The long
     * recordId becomes a string, for example 42 → "42". If reading it fails, recordId stays null
     * and getDetailsData is still called with null.
     */
    private void initiateConfirm() {
        showLoading();
        ReqUtils.getService().initiateConfirm(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> data) {
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            String recordId = null;
                            try {
                                JSONObject object = new JSONObject(mGson.toJson(data.getData()));
                                recordId = String.valueOf(object.getLong("recordId"));
                            } catch (Exception e) {
                            }
                            getDetailsData(recordId);
                        } else {
                            showLoadSuccess();
                            showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    /**
     * Loads the manual-inventory record and routes by state. Status 0 opens the inventory list
     * when the current user created the record, and ManualInventoryActivity otherwise. Any other
     * status opens the details screen with topui 2. The id travels as "recordId" to the first two
     * screens but as "inventoryId" to the details screen.
     */
    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService().getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> data) {
                        // Closes the loading indicator opened by checkRecord and kept through
                        // initiateConfirm.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            ManualRecordBean dateBean = data.getData();
                            int status = dateBean.getStatus();
                            if (status == 0) {
                                // Comparison uses the record's creator as the receiver of equals,
                                // against the stored userId.
                                if (dateBean.getCreateBy().equals(ShareUtils.getString("userId"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("spaceData", mSelectedSpace);
                                    bundle.putString("recordId", mInventoryId);
                                    skipActivity("/inventory/ManualInventoryListActivity", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recordId", mInventoryId);
                                    bundle.putSerializable("data", dateBean);
                                    bundle.putSerializable("spaceData", mSelectedSpace);
                                    skipActivity("/inventory/ManualInventoryActivity", bundle);
                                }

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("inventoryId", mInventoryId);
                                bundle.putSerializable("data", dateBean);
                                bundle.putInt("topui", 2);
                                skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                            }
                        } else {
                            showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showException();
                    }
                });

    }

    /**
     * On scanner devices it opens ScanInfoActivity directly. Otherwise it asks for the camera
     * permission and opens ScanQrBindLabelActivity only if the permission is granted. A denial the
     * system will ask about again shows one message. A denial with "don't ask again", where the
     * rationale flag is false, shows the other.
     */
    private void handleScan() {
        Bundle bundle = new Bundle();
        bundle.putString("spaceId", mSpaceId);
        bundle.putString("spaceName", mSpaceName);
        if (YJUtils.isScanner()) {
            skipActivity("/equipment/ScanInfoActivity", bundle);
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            skipActivity("/equipment/ScanQrBindLabelActivity", bundle);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("系统相机权限被拒绝");
                        } else {
                            showInfo("请打开相机权限");
                        }
                    });
        }
    }
}
