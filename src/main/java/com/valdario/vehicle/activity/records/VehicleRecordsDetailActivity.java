/*
 * Shows one vehicle's record, fetched by the "carId" intent extra, and lets the user preview or
 * download its file, edit it, bind a gateway and change its owning department and visible
 * organizations. initView reads the extras and wires the photo grid, initData starts getData, and
 * getData fills mData, the picture list and both visibility lists, then calls getGateway once a
 * space id is known. The department picker (showSelectClass with its two lists and getOrgList) and
 * the visibility result in onActivityResult both end in updateCar. updateCar sends selectBean and
 * mSelectedOrgVisibilityIdList together, so both pickers must leave those fields current before
 * calling it.
 */
package com.valdario.vehicle.activity.records;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.vehicle.VehicleRecordsDetailBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.DownloadUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.OrgAdapter;
import com.valdario.vehicle.adapter.SelectedOrgAdapter;
import com.valdario.vehicle.adapter.VehicleRecordsGrideAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:车辆档案详情
 **/
@Route(path = RoutePath.VehicleRecordsDetailActivity)
public class VehicleRecordsDetailActivity extends ToolbarBaseActivity {
    @BindView(R2.id.mTvName)
    TextView mTvName;
    @BindView(R2.id.mTvStatue)
    TextView mTvStatue;
    @BindView(R2.id.ivPic)
    CircularBeadImageView ivPic;
    @BindView(R2.id.llVehicleName)
    LinearLayout llVehicleName;
    @BindView(R2.id.tvVehicleName)
    TextView tvVehicleName;
    @BindView(R2.id.tvModel)
    TextView tvModel;
    @BindView(R2.id.tvClass)
    TextView tvClass;
    @BindView(R2.id.tvVisibility)
    TextView tvVisibility;
    @BindView(R2.id.mTvRemake)
    TextView mTvRemake;
    @BindView(R2.id.mGridView)
    GridView mGridView;
    @BindView(R2.id.mTvPreview)
    TextView mTvPreview;
    @BindView(R2.id.mTvDownload)
    TextView mTvDownload;
    @BindView(R2.id.llGateway)
    LinearLayout llGateway;
    @BindView(R2.id.mTvGateway)
    TextView mTvGateway;
    @BindView(R2.id.viewGateway)
    View viewGateway;
    @BindView(R2.id.btnBackWork)
    Button btnBackWork;
    @BindView(R2.id.btnBindingGateway)
    Button btnBindingGateway;
    @BindView(R2.id.llBot)
    LinearLayout llBot;
    @BindView(R2.id.llClass)
    LinearLayout llClass;
    @BindView(R2.id.llVisibility)
    LinearLayout llVisibility;
    /**
     * Grid adapter over urls; it holds that same list instance, so urls is cleared and refilled in
     * place rather than reassigned.
     */
    private VehicleRecordsGrideAdapter mGrideAdapter;
    /**
     * Loaded record, null until the first successful getData; the click handlers and updateCar
     * check it before use.
     */
    private VehicleRecordsDetailBean mData;
    private List<String> urls;
    /**
     * Vehicle id from the "carId" intent extra; getData and bindingGateway use this value rather
     * than mData's id.
     */
    private String carId;
    /**
     * "type" intent extra; only whether it is null matters, switching the gateway row for the
     * bottom button bar here and changing back-key handling in onKeyDown.
     */
    private String type;
    private Dialog mDialog;//下载等待弹窗
    //可视范围
    private List<String> mSelectedOrgVisibilityIdList;//存储可视范围的标识
    private List<OrgListBean> mSelectedVisibilityOrgList;//存储可视范围的数据
    //选择组织
    private View line;
    /**
     * Horizontal list of the path walked down the organization tree.
     */
    private RecyclerView rvTop;
    /**
     * Children of the organization currently being browsed.
     */
    private RecyclerView rvBot;
    private ImageView ibClose;
    private CommonButton btnOk;
    private OrgAdapter mOrgAdapter;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    /**
     * Path of organizations the user has drilled into, drawn by rvTop; clicking an entry trims
     * everything after it.
     */
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;
    /**
     * Children of the current level; each getOrgList response replaces its contents.
     */
    private List<OrgListBean> mOrgList;
    /**
     * selectBean is the committed department that updateCar sends; selectOrgBean is the picker's
     * pending choice, copied into selectBean only on confirm.
     */
    private OrgListBean selectOrgBean, selectBean;//选择的组织结构
    private String mSelectedChildOrgId = "0";//选中的ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_records_detail;
    }

    @Override
    protected void initView() {
        // Builds the loading dialog once here so downloadFile can show and dismiss it on every
        // download.
        setToolBarTitle("车辆档案详情");
        mDialog = DialogUtils.createLoadingDialog(this, "下载中...");
        type = getIntent().getStringExtra("type");
        carId = getIntent().getStringExtra("carId");
        // With a "type" extra the gateway row and its divider are hidden and the bar holding
        // btnBackWork and btnBindingGateway is shown instead.
        if (type != null) {
            llGateway.setVisibility(View.GONE);
            viewGateway.setVisibility(View.GONE);
            llBot.setVisibility(View.VISIBLE);
        }

        urls = new ArrayList<>();
        mGrideAdapter = new VehicleRecordsGrideAdapter(VehicleRecordsDetailActivity.this, urls);
        mGridView.setAdapter(mGrideAdapter);
        // Both visibility lists start empty so getData and onActivityResult can clear and fill
        // them without null checks.
        mSelectedOrgVisibilityIdList = new ArrayList<>();
        mSelectedVisibilityOrgList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Loads the record once at startup; later refreshes come through getData again.
        getData();
    }

    @Override
    protected void initEvent() {
        // Preview and download both refuse to act until the record is loaded and has a non-empty
        // file URL, showing the same message otherwise.
        mTvPreview.setOnClickListener(v -> {
            if (mData == null || TextUtils.isEmpty(mData.getFileUrl())) {
                showInfo("没有相关文件！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", mData.getFileUrl());
            skipActivity("/vehicle/PDFActivity", bundle);
        });
        mTvDownload.setOnClickListener(v -> {
            if (mData == null || TextUtils.isEmpty(mData.getFileUrl())) {
                showInfo("没有相关文件！");
                return;
            }
            downloadFile(mData.getFileUrl());
        });
        // Opening the editor needs the "mHasCarPermission" flag from ShareUtils; it defaults to
        // false, so a missing flag blocks access.
        mTvName.setOnClickListener(v -> {
            if (mData == null)
                return;
            if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mData);
                skipActivity("/vehicle/EditVehicleRecordsActivity", bundle);
            } else
                showInfo("您暂无此权限！");

        });
        // The gateway screen gets the space and car ids from the loaded record, under the same
        // permission flag as editing.
        mTvGateway.setOnClickListener(v -> {
            if (mData == null)
                return;
            if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", mData.getSpaceId());
                bundle.putString("carId", mData.getCarId());
                skipActivity("/vehicle/CarGatewayActivity", bundle);
            } else
                showInfo("您暂无此权限！");
        });
        // Returns to the work screen by finishing the top four activities, while the back key with
        // a "type" extra finishes only three.
        btnBackWork.setOnClickListener(v -> {
            AppManager.getAppManager().finishTopFourActivity();
        });

        btnBindingGateway.setOnClickListener(v -> {
            bindingGateway();
        });

        llClass.setOnClickListener(v -> {
            showSelectClass();
        });

        // Passes the current visibility list to the picker under request code 100, which
        // onActivityResult matches to apply the returned selection.
        llVisibility.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedVisibilityOrgList);
            skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
        });
    }

    /**
     * Fetches the record and redraws every field from it; both visibility lists are cleared first
     * so a repeated load does not duplicate entries.
     */
    private void getData() {
        ReqUtils.getService().getCarDetails(carId)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<VehicleRecordsDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<VehicleRecordsDetailBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mSelectedOrgVisibilityIdList.clear();
                            mSelectedVisibilityOrgList.clear();
                            mData = response.getData();
                            mTvName.setText(mData.getCarName());
                            // selectBean is seeded with only the department id, which is what
                            // updateCar sends and what initRvOrg uses to mark the current choice.
                            if (mData.getDepartmentId() != null) {
                                selectBean = new OrgListBean();
                                selectBean.setId(mData.getDepartmentId());
                            }
                            // Without pictures the name placeholder shows; otherwise the first
                            // comma-separated URL is the cover, e.g. "a.jpg,b.jpg" shows a.jpg
                            // here while the grid below shows both.
                            if (TextUtils.isEmpty(mData.getCarImagesUrl())) {
                                llVehicleName.setVisibility(View.VISIBLE);
                                ivPic.setVisibility(View.GONE);
                                tvVehicleName.setText(mData.getCarName());
                            } else {
                                llVehicleName.setVisibility(View.GONE);
                                ivPic.setVisibility(View.VISIBLE);
                                YJUtils.setImg(ivPic, mData.getCarImagesUrl().split(",")[0]);
                            }
                            tvModel.setText(mData.getCarNumber());
                            tvClass.setText(mData.getDepartmentName());
                            // Status codes 3, 4, 2 and 1 each pick a label, text color and
                            // background; any other code leaves the badge as it was.
                            if (mData.getCarStatus() == 3) {
                                mTvStatue.setText("可用");
                                mTvStatue.setTextColor(Color.parseColor("#2DA641"));
                                mTvStatue.setBackgroundResource(R.drawable.available_statue_bg);
                            } else if (mData.getCarStatus() == 4) {
                                mTvStatue.setText("故障");
                                mTvStatue.setTextColor(Color.parseColor("#999999"));
                                mTvStatue.setBackgroundResource(R.drawable.fault_statue_bg);
                            } else if (mData.getCarStatus() == 2) {
                                mTvStatue.setText("外出");
                                mTvStatue.setTextColor(Color.parseColor("#ED6A0C"));
                                mTvStatue.setBackgroundResource(R.drawable.outing_statue_bg);
                            } else if (mData.getCarStatus() == 1) {
                                mTvStatue.setText("出警");
                                mTvStatue.setTextColor(Color.parseColor("#D40000"));
                                mTvStatue.setBackgroundResource(R.drawable.police_statue_bg);
                            }

                            // Joins visibility labels with "、" placed only before non-first
                            // entries, and null entries are skipped, so [A, null, B] gives "A、B"
                            // with no stray separator.
                            StringBuilder orgBuilder = new StringBuilder();
                            for (int i = 0; i < mData.getDepartmentIds().size(); i++) {
                                if (mData.getDepartmentIds().get(i) != null) {
                                    OrgListBean org = new OrgListBean();
                                    org.setId(mData.getDepartmentIds().get(i).getId());
                                    org.setLabel(mData.getDepartmentIds().get(i).getName());
                                    mSelectedVisibilityOrgList.add(org);
                                    mSelectedOrgVisibilityIdList.add(org.getId());
                                    if (orgBuilder.length() > 0)
                                        orgBuilder.append("、");
                                    orgBuilder.append(org.getLabel());
                                }

                            }
                            tvVisibility.setText(orgBuilder.toString());

                            mTvRemake.setText(mData.getCarRemark());
                            // The grid list is emptied on every load and refilled only when there
                            // are pictures, so an empty image field leaves the grid empty.
                            urls.clear();
                            if (!TextUtils.isEmpty(mData.getCarImagesUrl())) {
                                String[] imgUrls = mData.getCarImagesUrl().split(",");
                                urls.addAll(Arrays.asList(imgUrls));
                                mGrideAdapter.notifyDataSetChanged();
                            }

                            // Gateway names are fetched only when the record has a space id;
                            // otherwise the gateway text keeps its layout value.
                            if (mData.getSpaceId() != null) getGateway();
                        } else
                            showError(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务异常!");
                    }
                });
    }

    /**
     * Asks for the devices attached to the loaded car and writes their names into the gateway row.
     */
    private void getGateway() {
        Map<String, String> map = new HashMap<>();
        map.put("carId", mData.getCarId());
        String strEntity = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        ReqUtils.getService().carDeviceList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<GatewayListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<GatewayListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<GatewayListBean> data = response.getData();
                            if (data != null && data.size() > 0) {
                                StringBuffer deviceName = new StringBuffer();
                                // Appends a comma after every name but the last, so [G1, G2, G3]
                                // becomes "G1,G2,G3"; an empty or null list leaves the text
                                // unchanged.
                                for (int i = 0; i < data.size(); i++) {
                                    if (i < data.size() - 1) {
                                        deviceName.append(data.get(i).getDeviceName());
                                        deviceName.append(",");
                                    } else {
                                        deviceName.append(data.get(i).getDeviceName());
                                    }
                                }
                                mTvGateway.setText(deviceName.toString());
                            }

                        }
                    }

                    // Failures here are ignored and leave the gateway text unchanged, unlike the
                    // other requests, which report an error.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Downloads the record's file into the app's external Downloads folder under a millisecond
     * timestamp name with a .pdf extension, so repeated downloads do not overwrite each other.
     */
    private void downloadFile(String url) {
        mDialog.show();
        File file = new File(YJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + ".pdf");
        DownloadUtil.get().download(url, file.getAbsolutePath(), new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                mDialog.dismiss();
                // The download callback may run off the main thread, so the result dialog is built
                // inside runOnUiThread.
                VehicleRecordsDetailActivity.this.runOnUiThread(() -> {

                    RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(VehicleRecordsDetailActivity.this);
                    rxDialogSureCancel.setTitleGone();
                    rxDialogSureCancel.setContent("文档下载至" + file.getAbsolutePath());
                    rxDialogSureCancel.setSure("点击查看");
                    rxDialogSureCancel.setCancel("取消");
                    rxDialogSureCancel.setContentColor("#333333");
                    rxDialogSureCancel.setCancelListener((View v) -> rxDialogSureCancel.dismiss());
                    rxDialogSureCancel.setSureListener((View v) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(VehicleRecordsDetailActivity.this, YJApp.getContext().getPackageName() + ".fileProvider", file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "application/pdf");
                        } else {
                            // Before Android N a plain file URI can be handed to the viewer
                            // directly.
                            uri = Uri.fromFile(file);
                            intent.setDataAndType(uri, "application/pdf");
                        }
                        startActivity(intent);
                        rxDialogSureCancel.dismiss();
                    });
                    rxDialogSureCancel.show();
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                mDialog.dismiss();
                // The failure message must also be posted to the UI thread, since this callback
                // may arrive on a worker thread.
                VehicleRecordsDetailActivity.this.runOnUiThread(() -> showError("文件下载失败！"));
            }
        });
    }

    /**
     * Opens the QR binding screen only after camera permission is granted, passing an empty space
     * id and the car id from the intent.
     */
    private void bindingGateway() {
        RxPermissions rxPermissions = new RxPermissions(VehicleRecordsDetailActivity.this);
        // requestEach emits one result per permission; rationale true means a plain denial, false
        // after denial means the user blocked future prompts, so each case gets its own message.
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", "");
                bundle.putString("carId", carId);
                skipActivity("/space/ScanQrBindGatewayActivity", bundle);
            } else if (permission.shouldShowRequestPermissionRationale) showInfo("系统相机权限被拒绝");
            else showInfo("请打开相机权限");
        });
    }

    /**
     * Opens the department picker in a bottom dialog, reusing the activity fields for its views,
     * so each opening rebuilds both lists from scratch.
     */
    private void showSelectClass() {
        //加载底部加菜单视图、初始化底部菜单内容
        View viewSelectClass = mLayoutInflater.inflate(R.layout.view_select_calss, null);

        ibClose = (ImageView) viewSelectClass.findViewById(R.id.close);
        rvTop = (RecyclerView) viewSelectClass.findViewById(R.id.rv_selected_org);
        rvBot = (RecyclerView) viewSelectClass.findViewById(R.id.rv_org);
        btnOk = (CommonButton) viewSelectClass.findViewById(R.id.tv_ok);
        line = viewSelectClass.findViewById(R.id.v_line);
        // Starting the pending choice at the committed department means confirming without tapping
        // anything keeps the current department.
        selectOrgBean = selectBean;


        ibClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        // Confirm copies the pending choice into selectBean and the class text, then calls
        // updateCar even if the choice did not change.
        btnOk.setOnClickListener(v -> {
            if (selectOrgBean != null) {
                selectBean = selectOrgBean;
                tvClass.setText(selectOrgBean.getLabel());
            }
            dismissBottomDialog();
            updateCar();
        });

        initRvSelectOrg();
        initRvOrg();
        // The picker always opens at the top level, requested with organization id "0".
        getOrgList("0");
        showBottomDialog(viewSelectClass);
    }

    /**
     * Sets up the path row; clicking entry position removes every later entry and reloads that
     * entry's children, e.g. path [A, B, C] clicked at 0 becomes [A] and shows A's children.
     */
    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mSelectedOrgList.get(position).getId());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        // Highlights the committed department, or nothing when none is known yet.
        mOrgAdapter.setSelectId(selectBean != null ? selectBean.getId() : "");
        mOrgAdapter.setLineGone();
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping an item only marks it as the pending choice and enables confirm; nothing
                // is sent until btnOk.
                selectOrgBean = mOrgList.get(position);
                btnOk.setEnable(true);
                mOrgAdapter.setSelectId(selectOrgBean.getId());
                mOrgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildClick(int position) {
                // Drilling into a child shows the path row, appends the child unless contains
                // already finds it, scrolls to the end and loads that child's children.
                rvTop.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                OrgListBean selectOrg = mOrgList.get(position);
                if (!mSelectedOrgList.contains(selectOrg)) {
                    mSelectedOrgList.add(selectOrg);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(selectOrg.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }

    /**
     * Loads the child organizations of orgId with an empty name filter and replaces mOrgList with
     * them; if several requests overlap, the last response to arrive is shown.
     */
    private void getOrgList(String orgId) {
        Map<String, String> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");
        String strEntity = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> orgLists = response.getData();
                            mOrgList.clear();
                            mOrgList.addAll(orgLists);
                            mOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; the list keeps its previous contents.
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Sends the department and the visibility ids in one request, so both the class picker and the
     * visibility picker call this. carId goes through Long.valueOf and must be numeric.
     * departmentId is left out when no department is known. Nothing is sent before the details
     * have loaded.
     */
    private void updateCar() {
        // Returns before loading so that mData's car and space ids can be read below.
        if (mData == null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("carId", Long.valueOf(mData.getCarId()));
        map.put("projectId", ShareUtils.getString("projectId"));
        map.put("spaceId", mData.getSpaceId());
        // departmentIds is always included, so an empty visibility list is sent as an empty array.
        if (selectBean != null)
            map.put("departmentId", selectBean.getId());
        map.put("departmentIds", mSelectedOrgVisibilityIdList);
        map.put("userId", ShareUtils.getString("userId"));
        String strEntity = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        ReqUtils.getService().updateCar(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // On success two refresh events are posted, one addressed to this
                            // screen's getData and one to the records list's refreshData.
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsDetailActivity", "getData"));
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                        } else
                            showError(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务异常!");
                    }
                });
    }

    /**
     * Applies the visibility picker's result for request code 100 whenever an intent comes back;
     * resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            // Replaces the list with the picker's "selectedOrg" list, and rebuilds the id list in
            // step so updateCar sends matching ids.
            mSelectedVisibilityOrgList = (List<OrgListBean>) data.getExtras().getSerializable("selectedOrg");
            mSelectedOrgVisibilityIdList.clear();
            StringBuilder orgBuilder = new StringBuilder();
            for (int i = 0; i < mSelectedVisibilityOrgList.size(); i++) {
                OrgListBean org = mSelectedVisibilityOrgList.get(i);
                mSelectedOrgVisibilityIdList.add(org.getId());
                // The last label gets no separator, so [A, B] displays as "A、B".
                if (i == mSelectedVisibilityOrgList.size() - 1)
                    orgBuilder.append(org.getLabel());
                else
                    orgBuilder.append(org.getLabel() + "、");
            }
            tvVisibility.setText(orgBuilder.toString());
            // The new visibility is sent right away together with the committed department.
            updateCar();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a "type" extra the back key finishes the top three activities; otherwise only this
        // screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type != null)
                AppManager.getAppManager().finishTopThreeActivity();
            else
                closeActivity();
        }
        return false;
    }
}
