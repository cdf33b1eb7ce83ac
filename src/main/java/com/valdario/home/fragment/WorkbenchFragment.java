/*
 * Workbench screen of the home module: it shows the current project name, two four-column tile
 * grids (equipment and vehicle) and a row of shortcut buttons, each of which opens another screen
 * by route path, some only after a stored permission flag or a runtime Android permission is
 * checked. Which grids appear and what the flags allow are read from ShareUtils keys on every
 * resume, so changes made elsewhere show when the user returns. Projects are loaded from the local
 * Room database into mProjects, which the switch-project dialog lists. Confirming a project stores
 * its name and id, clears the local permission table, and refetches the person's details; the
 * permissions from that response are saved and the flags reloaded. initView must run before
 * initData, because initModule and initCarModule fill lists and notify adapters that initView
 * creates.
 */
package com.valdario.home.fragment;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.DisplayUtil;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.TbPopWin;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.net.CommonObserver;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.room.entity.Project;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.RadarView;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.activity.HomeActivity;
import com.valdario.home.adapter.SwitchGroupAdapter;
import com.valdario.home.adapter.WorkbenchFucAdpter;
import com.valdario.home.bean.WorkbenchFucBean;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Fragment behind the workbench tab; the layout comes from getLayoutId and views are bound by
 * field annotations, so a view id missing from fragment_workbench breaks binding.
 */
public class WorkbenchFragment extends BaseFragment {

    @BindView(R2.id.tv_site)
    TextView mTvSite;
    @BindView(R2.id.exl_radar_view)
    ExpandableLayout expandableLayout;
    @BindView(R2.id.radarView)
    RadarView radarView;
    @BindView(R2.id.iv_site)
    ImageView mIvSite;
    @BindView(R2.id.tv_result)
    TextView tvResult;
    @BindView(R2.id.ll_fuc)
    LinearLayout llFuc;
    @BindView(R2.id.rv_workbench_fuc)
    RecyclerView mRvWorkbenchFuc;
    @BindView(R2.id.ll_car)
    LinearLayout llCar;
    @BindView(R2.id.rv_workbench_car)
    RecyclerView mRvWorkbenchCar;
    @BindView(R2.id.ll_site)
    LinearLayout mLlSite;
    @BindView(R2.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R2.id.ll_auto_inventory)
    LinearLayout mLlAutoInventory;
    @BindView(R2.id.ll_add_equipment)
    LinearLayout mLlAddEquipment;
    @BindView(R2.id.ll_add_navigation)
    LinearLayout mLlAddNavigation;
    @BindView(R2.id.ll_more)
    LinearLayout llMore;
    @BindView(R2.id.ll_manual_count)
    LinearLayout llManualCount;
    @BindView(R2.id.ll_rfid)
    LinearLayout llRfid;
    @BindView(R2.id.ll_scan_login)
    LinearLayout llScanLogin;
    @BindView(R2.id.ll_look_equipment)
    LinearLayout llLookEquipment;
    @BindView(R2.id.tv_car)
    TextView mTvCar;
    @BindView(R2.id.ll_radar_view)
    LinearLayout llRadarView;
    @BindView(R2.id.tv_fuc)
    TextView mTvFuc;
    @BindView(R2.id.tv_look_scanning)
    TextView tvLookScanning;

    /**
     * Tiles of the equipment grid. The adapter receives this list once in initRvWorkbenchFuc, and
     * initModule then refills the same list and notifies the adapter instead of passing a new
     * list.
     */
    private List<WorkbenchFucBean> mWorkbenchfucList;
    /**
     * Tiles of the vehicle grid, handled the same way by initCarModule.
     */
    private List<WorkbenchFucBean> mWorkbenchCarList;
    private WorkbenchFucAdpter mWorkbenchFucAdapter;
    private WorkbenchFucAdpter mWorkbenchCarAdapter;
    /**
     * Each time the dialog opens this is set to the row of the current project, or 0 if it is not
     * found. Tapping a row changes it.
     */
    int selectProjectIndex;

    /**
     * Null until the Room query in initData succeeds; showChangeProjectDialog hands it to the row
     * adapter and indexes it by selectProjectIndex.
     */
    private List<Project> mProjects;

    /**
     * These five flags are read when the fragment is constructed, again on every resume, and after
     * getPersonDetails saves new permissions. Note that the field names differ from the stored keys.
     */
    private boolean mHasEquipEditPermission = ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false);
    /**
     * The look flag gates the equipment-record tile (id 0) and the look-equipment button; the edit
     * flag above gates the scan and add-equipment buttons.
     */
    private boolean mHasEquipLookPermission = ShareUtils.getIBoolean("mHasEquipRecordPermission", false);
    /**
     * Gates tile id 1 of the equipment grid.
     */
    private boolean mHasSpaceEquipmentPermission = ShareUtils.getIBoolean("mHasSpaceEquipmentPermission", false);
    /**
     * Gates tile id 2 of the equipment grid.
     */
    private boolean mHasSpaceRecordPermission = ShareUtils.getIBoolean("mHasSpaceRecordPermission", false);
    /**
     * Gates tile id 3 of the equipment grid.
     */
    private boolean mHasInventoryRecordPermission = ShareUtils.getIBoolean("mHasInventoryRecordPermission", false);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    /**
     * Creates both grids with empty lists so initData can fill them. On scanner devices it shows
     * the more-menu and RFID buttons and hides the camera scan and scan-login buttons, whose
     * actions move into the more popup. The radar panel starts collapsed.
     */
    @Override
    protected void initView(View view) {
        initRvWorkbenchFuc();
        initRvWorkbenchCar();

        if (YJUtils.isScanner()) {
            llMore.setVisibility(View.VISIBLE);
            llRfid.setVisibility(View.VISIBLE);

            mLlScan.setVisibility(View.GONE);
            llScanLogin.setVisibility(View.GONE);
        }


        expandableLayout.collapse();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs initData on every resume, so the project label, grids and permission flags are
        // re-read from storage each time the fragment returns to the foreground.
        initData();
    }

    @Override
    protected void initData() {
        // Flags are reloaded here so that click handlers check the values now in storage, not the
        // ones read when the fragment was built.
        loadPermissionFlags();
        String project = ShareUtils.getString("projectName");
        // A null or empty stored name shows the "no project" placeholder instead of a blank label.
        if (project == null || project.isEmpty()) {
            mTvSite.setText("暂无项目");
        } else {
            mTvSite.setText(project);
        }
        // Both calls re-read their section permission and rebuild the tiles, so a section hidden
        // earlier can reappear.
        initModule();
        initCarModule();

        // The project list is loaded on the threads set by applySchedulers. On failure nothing is
        // done and mProjects keeps its previous value, which stays null if no earlier load
        // succeeded.
        YJApp.getDB().projectDao().getAllProjects()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CommonObserver<List<Project>>() {
                    @Override
                    public void onSuccess(List<Project> projects) {
                        if (projects != null) {
                            mProjects = projects;
                            // With exactly one project the switch arrow is hidden. The null check
                            // covers the callback arriving when the view is not bound.
                            if (projects.size() == 1 && mIvSite != null) {
                                mIvSite.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });

    }

    /**
     * Reads the same five keys as the field initializers. Called from initData and again after
     * getPersonDetails stores new permissions.
     */
    private void loadPermissionFlags() {
        mHasEquipEditPermission = ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false);
        mHasEquipLookPermission = ShareUtils.getIBoolean("mHasEquipRecordPermission", false);
        mHasSpaceEquipmentPermission = ShareUtils.getIBoolean("mHasSpaceEquipmentPermission", false);
        mHasSpaceRecordPermission = ShareUtils.getIBoolean("mHasSpaceRecordPermission", false);
        mHasInventoryRecordPermission = ShareUtils.getIBoolean("mHasInventoryRecordPermission", false);
    }

    @Override
    protected void initEvent() {
        // Tapping the radar toggles the expandable panel and changes the strip's background and
        // margins to match. For example, when collapsed, the tap expands it and sets left and
        // right margins of 12dp and a bottom margin of 17dp; the next tap collapses it, with a 0
        // left and right margin and a 17dp bottom margin. The cast requires the parent to give
        // llRadarView margin layout params.
        radarView.setOnClickListener(v -> {
            ViewGroup.LayoutParams layoutParams = llRadarView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                llRadarView.setBackgroundResource(R.drawable.white_left_eight_radius_solid);
                marginLayoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 0), DisplayUtil.dip2px(getActivity(), 17));
            } else {
                expandableLayout.expand();
                llRadarView.setBackgroundResource(R.drawable.white_50_radius_solid);
                marginLayoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 12), 0, DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 17));
            }
            // The params object is changed in place, so it is set back and a layout is requested
            // for the new margins to take effect.
            llRadarView.setLayoutParams(layoutParams);
            llRadarView.requestLayout();
        });
    }

    /**
     * Builds the four-column equipment grid. Clicks go to the tile's id, not its position, and
     * each id checks its own permission flag before routing; without it the user gets a
     * no-permission toast.
     */
    private void initRvWorkbenchFuc() {
        mWorkbenchfucList = new ArrayList<>();
        //网格布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRvWorkbenchFuc.setLayoutManager(manager);
        mWorkbenchFucAdapter = new WorkbenchFucAdpter(mContext);

        mWorkbenchFucAdapter.setOnItemClickListener(position -> {

            // Choosing by id keeps each action tied to its tile even if the list order changes. An
            // id outside 0 to 3 does nothing.
            switch (mWorkbenchfucList.get(position).getId()) {
                case 0:
                    //装备档案点击事件
                    if (mHasEquipLookPermission) {
                        skipActivity("/equipment/EquipStoreActivity");
                    } else {
                        showInfo("您暂无此权限");
                    }
                    break;
                case 1:
                    //空间装备点击事件
                    if (mHasSpaceEquipmentPermission) {
                        skipActivity("/space/SpaceEquipSelectActivity");
                    } else {
                        showInfo("您暂无此权限");
                    }
                    break;
                case 2:
                    //空间档案点击事件
                    if (mHasSpaceRecordPermission) {
                        skipActivity("/space/SpaceManageActivity");
                    } else {
                        showInfo("您暂无此权限");
                    }
                    break;
                case 3:
                    //盘点记录点击事件
                    if (mHasInventoryRecordPermission) {
                        skipActivity("/inventory/InventoryRecordActivity");
                    } else {
                        showInfo("您暂无此权限");
                    }
                    break;
            }
        });

        mWorkbenchFucAdapter.setData(mWorkbenchfucList);
        mRvWorkbenchFuc.setAdapter(mWorkbenchFucAdapter);
    }

    /**
     * Builds the four-column vehicle grid. Tiles 4 to 7 route without any per-tile flag check;
     * access is controlled only by whether initCarModule shows the section.
     */
    private void initRvWorkbenchCar() {
        mWorkbenchCarList = new ArrayList<>();
        //网格布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRvWorkbenchCar.setLayoutManager(manager);
        mWorkbenchCarAdapter = new WorkbenchFucAdpter(mContext);
        mWorkbenchCarAdapter.setOnItemClickListener(position -> {

            switch (mWorkbenchCarList.get(position).getId()) {
                case 4:
                    //实时定位
                    //跳转实时定位
                    skipActivity("/vehicle/CarInMapActivity");
                    break;
                case 5:
                    //用车申请
                    skipActivity("/vehicle/ApplyCarActivity");
                    break;
                case 6:
                    //出车记录

                    skipActivity("/vehicle/DepartureActivity");
                    break;
                case 7:
                    //车辆档案
                    skipActivity("/vehicle/VehicleRecordsActivity");
                    break;
            }
        });
        mWorkbenchCarAdapter.setData(mWorkbenchCarList);
        mRvWorkbenchCar.setAdapter(mWorkbenchCarAdapter);
    }

    /**
     * Shows the equipment section only when "mHasEquipPermission" is true. The list is cleared
     * before it is refilled, so repeated resumes never duplicate tiles. For example, true gives
     * four tiles with ids 0 to 3, and false hides the section and leaves the list empty.
     */
    public void initModule() {
        if (ShareUtils.getIBoolean("mHasEquipPermission", false)) {
            llFuc.setVisibility(View.VISIBLE);
            mWorkbenchfucList.clear();
            mWorkbenchfucList.add(new WorkbenchFucBean(0, "装备档案"));
            mWorkbenchfucList.add(new WorkbenchFucBean(1, "空间装备\n管理"));
            mWorkbenchfucList.add(new WorkbenchFucBean(2, "空间档案"));
            mWorkbenchfucList.add(new WorkbenchFucBean(3, "盘点记录"));
        } else {
            llFuc.setVisibility(View.GONE);
            mWorkbenchfucList.clear();
        }
        // The adapter is told about the change in both branches, so an emptied list clears the old
        // tiles too.
        mWorkbenchFucAdapter.notifyDataSetChanged();
    }


    /**
     * Same pattern as initModule, keyed on "mHasCarPermission", with tile ids 4 to 7 that match
     * the cases in initRvWorkbenchCar.
     */
    public void initCarModule() {
        if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
            llCar.setVisibility(View.VISIBLE);
            mWorkbenchCarList.clear();
            mWorkbenchCarList.add(new WorkbenchFucBean(4, "实时定位"));
            mWorkbenchCarList.add(new WorkbenchFucBean(5, "用车申请"));
            mWorkbenchCarList.add(new WorkbenchFucBean(6, "出车记录"));
            mWorkbenchCarList.add(new WorkbenchFucBean(7, "车辆档案"));
        } else {
            llCar.setVisibility(View.GONE);
            mWorkbenchCarList.clear();
        }
        mWorkbenchCarAdapter.notifyDataSetChanged();
    }

    /**
     * Each id in the annotation needs a matching branch here, or its click does nothing. Only scan
     * and add-equipment check the edit flag and only look-equipment checks the look flag; the
     * other buttons route without a flag check.
     */
    @OnClick({R2.id.ll_site, R2.id.ll_scan, R2.id.ll_rfid, R2.id.ll_more, R2.id.ll_auto_inventory, R2.id.ll_add_equipment
            , R2.id.ll_add_navigation, R2.id.ll_manual_count, R2.id.ll_scan_login, R2.id.ll_look_equipment, R2.id.tv_look_scanning})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_site) {
            showChangeProjectDialog();
        } else if (id == R.id.ll_scan) {
            if (mHasEquipEditPermission) {
                handleScan();
            } else {
                showInfo("您暂无此权限");
            }

        } else if (id == R.id.ll_auto_inventory) {
            //自动盘点
            skipActivity("/inventory/DoAutoInventoryActivity");
        } else if (id == R.id.ll_rfid) {
            //RFID
            skipActivity("/inventory/RfidInventoryActivity");
        } else if (id == R.id.ll_more) {
            //更多：扫一扫、绑定标签
            List<TbPopOption> options = new ArrayList<>();
            // Popup position 0 is the scan entry, which runs scanLogin; any other position opens
            // the label-binding screen.
            options.add(new TbPopOption(R.drawable.ic_scan_black, "扫一扫"));
            options.add(new TbPopOption(R.drawable.ic_bind_label, "绑定标签"));
            TbPopWin win = new TbPopWin(getActivity(), options, 130);
            win.setOnMenuClickListener(position -> {
                if (position == 0) {
                    scanLogin();
                } else {
                    skipActivity("/equipment/RfidInfoActivity");
                }
                // The popup closes after either choice.
                win.dismiss();
            });
            win.showPopupWindow(llMore);
        } else if (id == R.id.ll_add_equipment) {
            if (mHasEquipEditPermission) {
                //添加装备
                skipActivity("/equipment/AddEquipActivity");
            } else {
                showInfo("您暂无此权限");
            }

        } else if (id == R.id.ll_add_navigation) {
            //导航
            new RxPermissions(this)
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            //跳转实时定位
                            skipActivity("/navgation/NowPoliceMsgSmallActivity");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("定位权限被拒绝");
                            // Denied permission without ask never again
                        } else {
                            showInfo("请打开定位权限");
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    });

        } else if (id == R.id.ll_manual_count) {
            skipActivity("/inventory/ManualCountActivity");
        } else if (id == R.id.ll_scan_login) {
            scanLogin();
        } else if (id == R.id.ll_look_equipment) {
            //查看装备档案
            if (mHasEquipLookPermission) {
                lookEquipment();
            } else {
                showInfo("您暂无此权限");
            }

        } else if (id == R.id.tv_look_scanning) {
            //跳转实时扫描
            skipActivity("/scanning/RealScanningActivity");
        }
    }

    /**
     * Requests the camera permission and then opens the scan-login screen. Used by the scan-login
     * button and by the first entry of the more popup.
     */
    private void scanLogin() {
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        skipActivity("/home/ScanLoginActivity");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        showInfo("系统相机权限被拒绝");
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        showInfo("请打开相机权限");
                    }
                });
    }

    /**
     * 切换项目
     */
    private void showChangeProjectDialog() {
        // The dialog view is built fresh on each call, so the selection and its listeners belong
        // to that opening only.
        View view = mLayoutInflater.inflate(R.layout.dialog_switch_group, null);
        ImageView ivWm = view.findViewById(com.valdario.common.R.id.ivWm);
        // The watermark is drawn only when the stored status is 0. Its text is the user name, a
        // space, and the phone number from index 7 on; an 11-digit number gives its last four
        // digits.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone").substring(7);
            ivWm.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), userName + userPhone, 300, 500)); //水印
        }
        ImageView ivClose = view.findViewById(R.id.close);
        CommonButton mTvOk = view.findViewById(R.id.tv_ok);
        RecyclerView mRecyclerView = view.findViewById(R.id.rl);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same mProjects reference, so it has no rows if the database load
        // has not yet returned.
        SwitchGroupAdapter adapter = new SwitchGroupAdapter(R.layout.item_switch_group, mProjects);
        selectProjectIndex = 0;
        // Rows are matched on project id, not name. The loop doesn't stop at a match, so the last
        // row with that id wins.
        String currentProjectId = ShareUtils.getString("projectId");
        if (mProjects != null && currentProjectId != null) {
            for (int i = 0; i < mProjects.size(); i++) {
                if (currentProjectId.equals(mProjects.get(i).getId())) {
                    selectProjectIndex = i;
                }
            }
        }
        mRecyclerView.setAdapter(adapter);
        showBottomDialog(view);
        ivClose.setOnClickListener(v -> dismissBottomDialog());
        // Confirming saves the selected project's name and id and updates the label before the
        // request starts. The permission delete runs on the disk executor, so getPersonDetails
        // does not wait for it.
        mTvOk.setOnClickListener(v -> {
            ShareUtils.putString("projectName", mProjects.get(selectProjectIndex).getProjectName());
            ShareUtils.putString("projectId", mProjects.get(selectProjectIndex).getId());
            mTvSite.setText(mProjects.get(selectProjectIndex).getProjectName());
            YJApp.getAppExecutors().diskIO().execute(() -> {
                YJApp.getDB().permissionDao().deleteAllPermission();
            });

            getPersonDetails();
        });
        // Tapping a row only records the index and tells the adapter which name to highlight;
        // nothing is saved until OK is pressed.
        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            selectProjectIndex = position;
            adapter.setProjectName(mProjects.get(position).getProjectName());
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Scanner devices open RFID reading directly. Other devices need the camera permission first,
     * then open the camera scan screen.
     */
    private void handleScan() {
        if (YJUtils.isScanner()) {
            skipActivity("/equipment/RfidInfoActivity");
        } else {
            new RxPermissions(this)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            skipActivity("/equipment/ScanNewInfoActivity");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            showInfo("系统相机权限被拒绝");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            showInfo("请打开相机权限");
                        }
                    });
        }
    }

    /**
     * Same branching as handleScan, but it leads to the equipment-lookup screens rather than the
     * new-info screens.
     */
    private void lookEquipment() {
        if (YJUtils.isScanner()) {
            skipActivity("/equipment/RfidEquipInfoActivity");
        } else {
            new RxPermissions(this)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            skipActivity("/equipment/ScanEquipInfoActivity");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            showInfo("系统相机权限被拒绝");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            showInfo("请打开相机权限");
                        }
                    });
        }
    }


    /**
     * Fetches details for the stored userId after a project switch and rebuilds the local
     * permission state from them. The loading indicator stays up until one of the callbacks
     * dismisses it, and bindLifecycle ties the request to the fragment's lifecycle.
     */
    public void getPersonDetails() {
        loading.show();
        ReqUtils.getService().getOrgPersonDetails(ShareUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> response) {
                        // Only a status that CodeUtils accepts leads to saving; any other status
                        // leaves stored permissions unchanged.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            PersonInfoBean data = response.getData();
                            List<PersonInfoBean.PermissionBean> permission = data.getPermission();
                            List<String> roleNames = data.getRoleNames();
                            List<String> department = data.getDepartment();
                            List<String> departmentIds = data.getDepartmentIds();
                            PersonInfoBean.PermissionBean.ChildrenBean childrenBean;
                            //用来处理有子权限没有父权限的情况
                            for (int i = 0; i < permission.size(); i++) {
                                for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                    if (permission.get(i).getChildren().get(j).getDirect() == 1) {
                                        permission.get(i).setDirect(1);
                                    }
                                }
                            }
                            //如果有超级管理员标识，则设置所有权限为1
                            if (roleNames.contains("超级管理员")) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        childrenBean = permission.get(i).getChildren().get(j);
                                        childrenBean.setDirect(1);
                                    }
                                }
                            }
                            //项目管理员同样设置所有权限为1
                            if (data.getUserProjectRoot() == 1) {
                                for (int i = 0; i < permission.size(); i++) {
                                    permission.get(i).setDirect(1);
                                    for (int j = 0; j < permission.get(i).getChildren().size(); j++) {
                                        childrenBean = permission.get(i).getChildren().get(j);
                                        childrenBean.setDirect(1);
                                    }
                                }
                            }
                            // The adjusted tree is saved. The name goes under "user_name", a
                            // different key from the "userName" the watermark reads, and
                            // watermarkStatus is stored for the dialog's next opening.
                            YJUtils.savePermission(permission);
                            ShareUtils.putString("user_name", data.getUsername());
                            ShareUtils.putInt("userProjectRoot", data.getUserProjectRoot());
                            ShareUtils.putInt("watermarkStatus", data.getWatermarkSet());
                            if (data.getUserProjectRoot() == 1) {
                                YJUtils.setAdminPermission();
                            }
                            // The five flags are re-read after the save, so click checks use this
                            // project's values without waiting for the next resume.
                            loadPermissionFlags();
                            // The first department becomes the current one; "multidisciplinary" is
                            // true only when there is more than one. For example, two departments
                            // give true and the first id and name, and none gives false with empty
                            // id and name.
                            if (department.size() == 1) {
                                ShareUtils.putBoolean("multidisciplinary", false);
                                ShareUtils.putString("departmentId", departmentIds.get(0));
                                ShareUtils.putString("departmentName", department.get(0));
                            } else if (department.size() > 1) {
                                ShareUtils.putBoolean("multidisciplinary", true);
                                ShareUtils.putString("departmentId", departmentIds.get(0));
                                ShareUtils.putString("departmentName", department.get(0));
                            } else {
                                ShareUtils.putBoolean("multidisciplinary", false);
                                ShareUtils.putString("departmentId", "");
                                ShareUtils.putString("departmentName", "");
                            }
                            // On success the dialog closes and a toast confirms the switch. The
                            // cast requires the host activity to be HomeActivity for it to refresh
                            // its navigation.
                            dismissBottomDialog();
                            showInfo("切换成功！");
                            loading.dismiss();
                            ((HomeActivity) getActivity()).changeNavView();
                        } else {
                            // On a rejected status the dialog stays open, and the project name and
                            // id written on OK are left as they are.
                            loading.dismiss();
                            showInfo("切换失败");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure only hides the loading indicator; no message is shown
                        // and the dialog stays open.
                        loading.dismiss();
                    }
                });
    }
}
