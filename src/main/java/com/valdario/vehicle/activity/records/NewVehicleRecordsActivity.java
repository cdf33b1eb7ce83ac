/*
 * Creates a new vehicle record. The user types a name, plate and remark, picks a status in one
 * bottom dialog and optionally a department in a drill-down organization dialog. A separate screen
 * supplies the visibility scope, and up to eight photos can be added. Confirm checks name, plate
 * and visibility, then shows the loading dialog. With photos, uploadFile sends them first and
 * passes the returned addresses to upLoadData; without photos, upLoadData is called directly.
 * upLoadData posts the JSON to addCar, then broadcasts a refresh event and opens the detail screen
 * for the returned carId.
 */
package com.valdario.vehicle.activity.records;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonMediaAdapter;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.OrgAdapter;
import com.valdario.vehicle.adapter.SelectedOrgAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建车辆档案页面
 */
@Route(path = RoutePath.NewVehicleRecordsActivity)
public class NewVehicleRecordsActivity extends ToolbarBaseActivity {
    /**
     * The seven annotated view fields are filled by NewVehicleRecordsActivity_ViewBinding from the
     * views with matching ids, so they are usable only after binding has run.
     */
    @BindView(R2.id.tv_name)
    EditText edtName;
    @BindView(R2.id.tv_plate)
    EditText edtPlate;
    @BindView(R2.id.tv_class)
    TextView tvClass;
    @BindView(R2.id.tv_statue)
    TextView tvStatue;
    @BindView(R2.id.edt_remark)
    EditText edtRemark;
    @BindView(R2.id.rv_comment_pic)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_visibility)
    TextView tvVisibility;

    /**
     * Sent as-is as the carStatus field. The default 3 pairs with the 可用 label that the available
     * row writes, and the row handlers in showState change it.
     */
    private int carStatus =3;// 1-出警;2-外出;3-可用;4-故障

    private CommonMediaAdapter mAdapter;
    /**
     * Local paths of the picked images, appended in onActivityResult. The same list instance is
     * given to mAdapter, so the grid shows exactly what the submit path uploads.
     */
    private List<String> urls;

    /**
     * These views, adapters and lists belong to the department dialog and are reassigned each time
     * showSelectClass builds it, so the breadcrumb path and the list start fresh on every opening.
     */
    private ImageButton ibClose;
    private RecyclerView rvTop;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private List<OrgListBean> mSelectedOrgList;
    private LinearLayoutManager mSelectedOrgManager;
    private String mSelectedChildOrgId = "0";

    private RecyclerView rvBot;
    private OrgAdapter mOrgAdapter;
    private List<OrgListBean> mOrgList;

    /**
     * Stays null until a department row is tapped; while null, upLoadData leaves departmentId out
     * of the request.
     */
    private OrgListBean selectBean;// 所选班级
    private List<OrgListBean> mSelectedVisibilityOrgList;
    /**
     * Holds the ids of mSelectedVisibilityOrgList in the same order and is rebuilt on every result
     * from the visibility screen. Submit is refused while it is empty.
     */
    private List<String> mSelectedOrgVisibilityIdList;// 可见范围id集合

    /**
     * Shown once validation passes and dismissed by whichever callback ends the submit chain,
     * whether it succeeds or fails.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_vehicle_records;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setToolBarTitle("新建车辆档案");
        setTBRightFirstText("确认");
        // Created once here and reused for every submit attempt.
        mDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initRv();

        // Both lists start empty rather than null, so the first visibility tap passes an empty
        // list and the size check in onTBRightFirstBtnClick does not fail.
        mSelectedVisibilityOrgList = new ArrayList<>();
        mSelectedOrgVisibilityIdList = new ArrayList<>();
    }

    private void initRv() {
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(
                this, 4, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CommonMediaAdapter(this);
        urls = new ArrayList<>();
        mAdapter.setData(urls);
        // This cap of 8 must match the 8 used in onAddClick, or the picker and the grid would
        // disagree on how many photos fit.
        mAdapter.setSelectMax(8);// 设置最多选择几张图片
        mAdapter.setAddPicIconType(3);
        mAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onAddClick(int position) {
                // Asks only for the remaining slots: with 3 photos already in urls, the picker
                // allows 8 - 3 = 5 more.
                initPictureSelector(8 - urls.size());
            }

            @Override
            public void onDel(int position) {
            }

            @Override
            public void onPreClick(int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initEvent() {
        // The current label is passed so the dialog can highlight the matching row when it opens.
        tvStatue.setOnClickListener(v -> showState(tvStatue.getText().toString()));

        tvClass.setOnClickListener(v -> showSelectClass());

        tvVisibility.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedVisibilityOrgList);
            // onActivityResult matches request code 100 to read the "selectedOrg" extra. The
            // current selection goes along as "selectedOrgList".
            skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();

        // The checks run in order, so only the first missing item is reported. Remark, department
        // and photos are optional.
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            showInfo("请填写车辆名称！");
        } else if (TextUtils.isEmpty(edtPlate.getText().toString())) {
            showInfo("请填写车辆车牌号！");
        } else if (mSelectedOrgVisibilityIdList.size() == 0) {
            showInfo("请选择可见范围！");
        } else {
            mDialog.show();

            // With photos, upLoadData runs from uploadFile's success callback after the server
            // returns addresses. Without photos, it runs at once with an empty list, so no
            // carImagesUrl key is sent.
            if (urls.size() > 0) {
                uploadFile(urls);
            } else {
                upLoadData(new ArrayList<>());
            }
        }
    }

    /**
     * 状态变更弹窗（可用、外出、出警、故障）
     */
    private void showState(String statue) {
        View viewState = mLayoutInflater.inflate(R.layout.dialog_change_statue, null);
        ImageButton btnClose = viewState.findViewById(R.id.ib_close);
        LinearLayout llAvailable = viewState.findViewById(R.id.ll_available);
        TextView tvType = viewState.findViewById(R.id.tv_type);
        tvType.setText("选择状态");
        TextView tvAvailable = viewState.findViewById(R.id.tv_available);
        ImageView ivAvailable = viewState.findViewById(R.id.iv_available);
        LinearLayout llOuting = viewState.findViewById(R.id.ll_outing);
        TextView tvOuting = viewState.findViewById(R.id.tv_outing);
        ImageView ivOuting = viewState.findViewById(R.id.iv_outing);
        LinearLayout llPolice = viewState.findViewById(R.id.ll_police);
        TextView tvPolice = viewState.findViewById(R.id.tv_police);
        ImageView ivPolice = viewState.findViewById(R.id.iv_police);
        LinearLayout llFault = viewState.findViewById(R.id.ll_fault);
        TextView tvFault = viewState.findViewById(R.id.tv_fault);
        ImageView ivFault = viewState.findViewById(R.id.iv_fault);

        // 根据传入状态，展示对应状态
        if (statue.equals("可用")){
            tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
            ivAvailable.setVisibility(View.VISIBLE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        }else if (statue.equals("外出")){
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#2B55A2"));
            ivOuting.setVisibility(View.VISIBLE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        }else if (statue.equals("出警")){
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#2B55A2"));
            ivPolice.setVisibility(View.VISIBLE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        }else if (statue.equals("故障")){
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#2B55A2"));
            ivFault.setVisibility(View.VISIBLE);
        }

        btnClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        // Each row handler repaints all four rows, then writes the label and carStatus together so
        // the text shown and the value sent stay in step, then closes. The mapping is 可用 to 3, 外出
        // to 2, 出警 to 1 and 故障 to 4.
        llAvailable.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
            ivAvailable.setVisibility(View.VISIBLE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
            tvStatue.setText("可用");
            carStatus = 3;

            dismissBottomDialog();
        });

        llOuting.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#2B55A2"));
            ivOuting.setVisibility(View.VISIBLE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
            tvStatue.setText("外出");
            carStatus = 2;

            dismissBottomDialog();
        });

        llPolice.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#2B55A2"));
            ivPolice.setVisibility(View.VISIBLE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
            tvStatue.setText("出警");
            carStatus = 1;

            dismissBottomDialog();
        });

        llFault.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#2B55A2"));
            ivFault.setVisibility(View.VISIBLE);
            tvStatue.setText("故障");
            carStatus = 4;

            dismissBottomDialog();
        });

        showBottomDialog(viewState);
    }

    /**
     * The "可用" row's tap as NewVehicleRecordsClickListener hands it on: that row is
     * highlighted and the others greyed, then the label and carStatus are set together and the
     * dialog closes.
     */
    void onAvailableRowClick(TextView tvAvailable, ImageView ivAvailable, TextView tvOuting, ImageView ivOuting,
            TextView tvPolice, ImageView ivPolice, TextView tvFault, ImageView ivFault, View v) {
        tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
        ivAvailable.setVisibility(View.VISIBLE);
        tvOuting.setTextColor(Color.parseColor("#333333"));
        ivOuting.setVisibility(View.GONE);
        tvPolice.setTextColor(Color.parseColor("#333333"));
        ivPolice.setVisibility(View.GONE);
        tvFault.setTextColor(Color.parseColor("#333333"));
        ivFault.setVisibility(View.GONE);
        tvStatue.setText("可用");
        carStatus = 3;
        dismissBottomDialog();
    }

    /**
     * 图片选择器配置
     *
     * @param maxSelectNum 最大可选数
     */
    private void initPictureSelector(int maxSelectNum) {
        // The result comes back in onActivityResult, which checks PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this) // 1.启动PictureSelector入口
                .openGallery(PictureMimeType.ofImage()) // 2.全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine()) // 3.加载图片引擎Glide/Picasso
                .maxSelectNum(maxSelectNum) // 最大图片选择数量
                .minSelectNum(0) // 最小选择数量
                .imageSpanCount(4) // 每行显示个数 4
                .selectionMode(PictureConfig.MULTIPLE) // 单选 or 多选
                .isPreviewImage(true) // 是否预览
                .isCamera(true) // 相机
                .isZoomAnim(true) // 开启缩放动画
                .isEnableCrop(false) // 是否裁剪
                .isCompress(true) // 是否压缩
                .glideOverride(200, 200) // 显示大小
                .hideBottomControls(true) // 隐藏底部控制栏
                .isGif(false) // 是否显示GIF
                .isOpenClickSound(true) // 开启点击声音
                .isPreviewEggs(true) // 预览蛋
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false) // 异步执行图片压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are handled the same way. Each compressed path is appended, so
        // picks accumulate across openings instead of replacing earlier ones.
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> images;
            images = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < images.size(); i++) {
                urls.add(images.get(i).getCompressPath());
            }
            mAdapter.setData(urls);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 100) {
            if (data != null) {
                // The returned list replaces the old selection. The id list is cleared and
                // refilled in the same loop, so the two stay index-aligned.
                mSelectedVisibilityOrgList = (List<OrgListBean>) data.getExtras().getSerializable("selectedOrg");
                mSelectedOrgVisibilityIdList.clear();

                StringBuilder visibility = new StringBuilder();
                for (int i = 0; i < mSelectedVisibilityOrgList.size(); i++) {
                    OrgListBean bean = mSelectedVisibilityOrgList.get(i);
                    mSelectedOrgVisibilityIdList.add(bean.getId());
                    // Only the last label gets no separator: labels A, B and C become "A、B、C".
                    if (i == mSelectedVisibilityOrgList.size() - 1) {
                        visibility.append(bean.getLabel());
                    } else {
                        visibility.append(bean.getLabel() + "、");
                    }
                }
                tvVisibility.setText(visibility.toString());

            }
        }

    }

    /**
     * 提交车辆信息
     *
     * @param url 附件地址
     */
    private void upLoadData(List<String> url) {
        Map<String, Object> map = new HashMap<>();
        // Joins the addresses with commas and no trailing comma: ["u1","u2","u3"] becomes
        // "u1,u2,u3". An empty list leaves the key out.
        if (url.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < url.size(); i++) {
                if (i < url.size() - 1) {
                    buffer.append(url.get(i));
                    buffer.append(",");
                } else {
                    buffer.append(url.get(i));
                }
            }
            map.put("carImagesUrl", buffer.toString());
        }
        map.put("carName", edtName.getText().toString());
        // The plate is upper-cased before sending, so "ab123" goes out as "AB123".
        map.put("carNumber", edtPlate.getText().toString().toUpperCase());
        map.put("carRemark", edtRemark.getText().toString());
        map.put("carStatus", carStatus);
        // departmentId is sent only when a department was picked in the select dialog.
        if (selectBean != null) {
            map.put("departmentId", selectBean.getId());
        }
        map.put("fileUrl", "");
        // The id list itself goes into the map, so it serialises as a JSON array of ids.
        map.put("departmentIds", mSelectedOrgVisibilityIdList);
        map.put("projectId", ShareUtils.getString("projectId"));
        map.put("type", 1);
        map.put("userId", ShareUtils.getString("userId"));

        String jsonString = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonString);
        ReqUtils.getService()
                .addCar(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<VehicleRecordsListBean>>() {
                    @Override
                    public void onSuccess(EntityObject<VehicleRecordsListBean> response) {
                        // Dismissed before the status check, so the loading dialog closes for both
                        // a success and a server-reported error.
                        mDialog.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Asks listeners tagged "VehicleRecordsActivity" to reload, then opens
                            // the new record's detail with type "new".
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                            showSuccess("新建成功！");

                            Bundle bundle = new Bundle();
                            bundle.putString("carId", response.getData().getCarId());
                            bundle.putString("type", "new");
                            skipActivity("/vehicle/VehicleRecordsDetailActivity", bundle);
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常！");
                    }
                });
    }

    /**
     * 图片上传
     *
     * @param list 图片地址集合
     */
    private void uploadFile(List<String> list) {
        Map<String, Object> params = new HashMap<>();
        // Each path becomes a part named "file" in one multipart form: two paths give two "file"
        // parts in a single request.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        ReqUtils.getService()
                .fileUpload(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // This local list shadows the field and holds the server's addresses.
                            // Entries of the field that already start with "http" are appended to
                            // it before submit. Example: server returns ["u1"], field has no http
                            // entries, so upLoadData(["u1"]) runs.
                            List<String> urls = response.getData();
                            for (int i = 0; i < NewVehicleRecordsActivity.this.urls.size(); i++) {
                                if (NewVehicleRecordsActivity.this.urls.get(i).startsWith("http")) {
                                    urls.add(NewVehicleRecordsActivity.this.urls.get(i));
                                }
                            }

                            upLoadData(urls);
                        } else {
                            // The dialog is dismissed here because upLoadData will not run on this
                            // path.
                            mDialog.dismiss();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常!");
                    }
                });
    }

    private void showSelectClass() {
        // A new dialog view is inflated on every call, so nothing from a previous opening is
        // reused.
        View viewSelectClass = mLayoutInflater.inflate(R.layout.view_select_calss_v, null);

        ibClose = viewSelectClass.findViewById(R.id.ib_close);
        rvTop = viewSelectClass.findViewById(R.id.rv_selected_org);
        rvBot = viewSelectClass.findViewById(R.id.rv_org);

        ibClose.setOnClickListener(v -> dismissBottomDialog());

        // Both adapters and lists must exist before getOrgList, because its response writes into
        // mOrgList and mOrgAdapter.
        initRvSelectOrg();
        initRvOrg();

        // "0" requests the top level; the breadcrumb path starts empty.
        getOrgList("0");

        showBottomDialog(viewSelectClass);
    }


    /**
     * 组织架构列表--班级
     */
    private void initRvOrg() {
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the row itself picks it as the department and closes the dialog.
                // onChildClick drills into it instead.
                OrgListBean bean = mOrgList.get(position);

                selectBean = bean;
                tvClass.setText(bean.getLabel());

                dismissBottomDialog();
            }

            @Override
            public void onChildClick(int position) {
                OrgListBean bean = mOrgList.get(position);
                // 进入下一层
                if (!mSelectedOrgList.contains(bean)) {
                    mSelectedOrgList.add(bean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    // Scrolls to the end so the newest level in the horizontal path is visible.
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(bean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }

    /**
     * 已选择组织层级列表
     */
    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Removes every crumb after the tapped one, from the end backwards. Path [A,B,C] with
            // a tap on index 0 leaves [A], and then A's children are reloaded.
            for (int i = mSelectedOrgList.size() - 1; i > position; i--) {
                mSelectedOrgList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mSelectedOrgList.get(position).getId());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * 请求数据--组织架构列表
     */
    private void getOrgList(String orgId) {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");

        String jsonString = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonString);
        ReqUtils.getService()
                .getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> beans = response.getData();
                            // A successful reply replaces the whole list. A non-success status
                            // leaves the current list unchanged.
                            mOrgList.clear();
                            mOrgList.addAll(beans);
                            mOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; String.valueOf turns a null message into the
                        // text "null".
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }
}
