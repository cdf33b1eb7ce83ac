/*
 * Edits an existing vehicle record that arrives as a serializable extra. initData fills the form
 * from that record, tapping the status or department row opens a bottom dialog, a picture picker
 * adds images up to eight, and a routed screen returns the organisations that can see the record.
 * On confirm, the form is checked and any images still held as local paths are uploaded first. The
 * returned URLs, plus those already remote, are then sent with the other fields in one JSON
 * update. urls, carStatus, selectBean and the two visibility lists are the state these steps
 * share.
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

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valdario.common.bean.vehicle.VehicleRecordsDetailBean;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：车辆档案-编辑车辆档案
 */
@Route(path = RoutePath.EditVehicleRecordsActivity)
public class EditVehicleRecordsActivity extends ToolbarBaseActivity {


    @BindView(R2.id.edt_name)
    EditText edtName;
    @BindView(R2.id.edt_plate)
    EditText edtPlate;
    @BindView(R2.id.tv_class)
    TextView tvClass;
    @BindView(R2.id.tv_statue)
    TextView tvStatue;
    @BindView(R2.id.edt_remark)
    EditText edtRemark;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_pdf)
    TextView tvPdf;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.tv_visibility)
    TextView tvVisibility;
    private ImageButton ibClose;
    private Dialog mDialog;
    //当前选中组织id
    private String mSelectedChildOrgId = "0";
    //选中的机构集合
    private List<OrgListBean> mSelectedOrgList;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private LinearLayoutManager mSelectedOrgManager;
    private RecyclerView rvTop;
    private RecyclerView rvBot;
    private List<OrgListBean> mOrgList;
    private OrgAdapter mOrgAdapter;
    /**
     * The record being edited, read from the "data" extra. Its id, message and space id are sent
     * back unchanged in updateCar.
     */
    private VehicleRecordsDetailBean mData;
    private CommonMediaAdapter mAdapter;
    /**
     * Mixes remote image URLs from the record with local file paths from the picker. A leading
     * "http" is the only test used to tell the two apart, both on confirm and after upload.
     */
    private List<String> urls;
    /**
     * Status code sent to the server: 1 出警, 2 外出, 3 可用, 4 故障. It must be changed together with the
     * tvStatue label, as initData and every status row click do.
     */
    private int carStatus;
    /**
     * Department to send as departmentId. When taken from the record it only has an id, so it is
     * left out of the request if the record had no department and none was picked.
     */
    private OrgListBean selectBean;
    /**
     * The visibility organisations and their ids are kept in step. The id list is what is
     * validated and sent, while the bean list is passed to the picker screen so it can show the
     * current choice.
     */
    private List<OrgListBean> mSelectedVisibilityOrgList;
    private List<String> mSelectedOrgVisibilityIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_vehicle_records;
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑车辆档案");
        setTBRightFirstText("确认");
        // The loading dialog is shown on confirm and must be dismissed by each request outcome, so
        // every failure branch below closes it.
        mDialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        // initData reads this record along with urls and the visibility lists, so all of them must
        // be created here before initData runs.
        mData = (VehicleRecordsDetailBean) getIntent().getSerializableExtra("data");
        initRv();
        mSelectedVisibilityOrgList = new ArrayList<>();
        mSelectedOrgVisibilityIdList = new ArrayList<>();
    }

    private void initRv() {

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CommonMediaAdapter(this);
        urls = new ArrayList<>();
        mAdapter.setData(urls);
        // Eight is the image cap. onAddClick repeats it when working out how many more pictures
        // the picker may return.
        mAdapter.setSelectMax(8);
        //设置添加图片的样式
        mAdapter.setAddPicIconType(3);

        mAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onDel(int position) {
            }

            @Override
            public void onPreClick(int position) {
            }

            @Override
            public void onAddClick(int position) {
                // Asks only for the free slots. For example, with 3 images already shown the
                // picker allows at most 8 - 3 = 5 more.
                initPictureSelector(8 - urls.size());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            showInfo("请填写车辆名称！");
            return;
        }
        if (TextUtils.isEmpty(edtPlate.getText().toString())) {
            showInfo("请填写车辆车牌号！");
            return;
        }
        // The id list starts filled from the record's departmentIds, so this check only fails if
        // the record had none and the picker has not returned any.
        if (mSelectedOrgVisibilityIdList.size() == 0) {
            showInfo("请选择可见范围！");
            return;
        }
        List<String> mFilePathList = new ArrayList<>();
        // Collects only the entries that still need uploading. For example, urls = [remote A,
        // local B] gives mFilePathList = [B], while A goes straight to the update later.
        for (int i = 0; i < urls.size(); i++) {
            if (!urls.get(i).startsWith("http")) {
                mFilePathList.add(urls.get(i));
            }
        }
        mDialog.show();
        // With no local images, the existing URLs are sent as they are and no upload request is
        // made.
        if (mFilePathList.size() > 0) {
            uploadFile(mFilePathList);

        } else {
            updateCar(urls);
        }
    }

    @Override
    protected void initData() {
        edtName.setText(mData.getCarName());
        edtPlate.setText(mData.getCarNumber());
        tvClass.setText(mData.getDepartmentName());
        edtRemark.setText(mData.getCarRemark());
        carStatus = mData.getCarStatus();
        // Maps the numeric status to its label. Any other code leaves the label unchanged, while
        // carStatus still keeps that code, so it is sent back unchanged unless a row is picked.
        if (mData.getCarStatus() == 3) {
            tvStatue.setText("可用");
        } else if (mData.getCarStatus() == 4) {
            tvStatue.setText("故障");
        } else if (mData.getCarStatus() == 2) {
            tvStatue.setText("外出");
        } else if (mData.getCarStatus() == 1) {
            tvStatue.setText("出警");
        }

        if (mData.getDepartmentId() != null) {
            selectBean = new OrgListBean();
            selectBean.setId(mData.getDepartmentId());
        }
        // The record stores its images as one comma-joined string, which updateCar rebuilds the
        // same way. An empty string is skipped, so no blank entry is added.
        if (!TextUtils.isEmpty(mData.getCarImagesUrl())) {
            String[] images = mData.getCarImagesUrl().split(",");
            urls.addAll(Arrays.asList(images));
            mAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(mData.getFileUrl())) {
            tvPdf.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvPdf.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            // Shows only the name after the last '/', so a path ending in "docs/report.pdf" shows
            // "report.pdf". With no '/', lastIndexOf gives -1 and the whole string is shown.
            tvPdf.setText(mData.getFileUrl().substring(mData.getFileUrl().lastIndexOf('/') + 1));
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Null department entries are skipped. The label text uses "、" between names, with none
        // after the last name shown.
        for (int i = 0; i < mData.getDepartmentIds().size(); i++) {
            if (mData.getDepartmentIds().get(i) != null) {
                OrgListBean bean = new OrgListBean();
                bean.setId(String.valueOf(mData.getDepartmentIds().get(i).getId()));
                bean.setLabel(String.valueOf(mData.getDepartmentIds().get(i).getName()));
                mSelectedVisibilityOrgList.add(bean);
                mSelectedOrgVisibilityIdList.add(bean.getId());
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(bean.getLabel());
            }
        }
        tvVisibility.setText(stringBuilder.toString());

    }

    @Override
    protected void initEvent() {
        // The dialog gets the current label rather than carStatus to decide which row to
        // highlight.
        tvStatue.setOnClickListener(v -> showState(tvStatue.getText().toString()));
        tvClass.setOnClickListener(v -> showSelectClass());
        // Tapping the file name hides it. updateCar treats a hidden file row as removal and sends
        // fileUrl as an empty string.
        tvPdf.setOnClickListener(v -> tvPdf.setVisibility(View.GONE));
        tvVisibility.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedVisibilityOrgList);
            // Request code 100 is matched in onActivityResult, where the chosen list comes back
            // under "selectedOrg" rather than the "selectedOrgList" key used here.
            skipActivityForResult("/person/SelectVisibleOrgActivity",bundle,100);
        });
    }

    /**
     * statue is the status text now shown. The matching row is highlighted (#2B55A2 with its tick
     * shown) and the others are greyed. Picking a row sets the label and carStatus together, then
     * closes the dialog.
     */
    private void showState(String statue) {
        View viewState = mLayoutInflater.inflate(R.layout.dialog_change_statue, null);
        // This local button shadows the field of the same name, which only the department dialog
        // sets.
        ImageButton ibClose = (ImageButton) viewState.findViewById(R.id.ib_close);
        LinearLayout llAvailable = (LinearLayout) viewState.findViewById(R.id.ll_available);
        TextView tvType = (TextView) viewState.findViewById(R.id.tv_type);
        tvType.setText("选择状态");
        TextView tvAvailable = (TextView) viewState.findViewById(R.id.tv_available);
        ImageView ivAvailable = (ImageView) viewState.findViewById(R.id.iv_available);
        LinearLayout llOuting = (LinearLayout) viewState.findViewById(R.id.ll_outing);
        TextView tvOuting = (TextView) viewState.findViewById(R.id.tv_outing);
        ImageView ivOuting = (ImageView) viewState.findViewById(R.id.iv_outing);
        LinearLayout llPolice = (LinearLayout) viewState.findViewById(R.id.ll_police);
        TextView tvPolice = (TextView) viewState.findViewById(R.id.tv_police);
        ImageView ivPolice = (ImageView) viewState.findViewById(R.id.iv_police);
        LinearLayout llFault = (LinearLayout) viewState.findViewById(R.id.ll_fault);
        TextView tvFault = (TextView) viewState.findViewById(R.id.tv_fault);
        ImageView ivFault = (ImageView) viewState.findViewById(R.id.iv_fault);
        if (statue.equals("可用")) {
            tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
            ivAvailable.setVisibility(View.VISIBLE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        } else if (statue.equals("外出")) {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#2B55A2"));
            ivOuting.setVisibility(View.VISIBLE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        } else if (statue.equals("出警")) {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#2B55A2"));
            ivPolice.setVisibility(View.VISIBLE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        } else if (statue.equals("故障")) {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#2B55A2"));
            ivFault.setVisibility(View.VISIBLE);


        }


        // If the label matches none of the four texts, no row is highlighted and the layout's own
        // styling stays.
        ibClose.setOnClickListener(v -> dismissBottomDialog());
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
     * The "可用" row's tap as EditVehicleRecordsClickListener hands it on: that row is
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
     * 打开相册
     */
    private void initPictureSelector(int max) {
        // Opens a multi-select gallery with the camera allowed and compression on. Results come
        // back to onActivityResult under CHOOSE_REQUEST, where the compressed paths are read.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(max)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isOpenClickSound(true)// 是否开启点击声音
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    // onActivityResult返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:
                // 图片、视频结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                for (int i = 0; i < selectList.size(); i++) {
                    // The compressed path is stored because the picker was opened with compression
                    // on. These entries do not start with "http", so confirm will upload them.
                    urls.add(selectList.get(i).getCompressPath());
                }
                mAdapter.setData(urls);
                mAdapter.notifyDataSetChanged();
                break;
            case 100:
                // A null intent leaves the previous visibility choice in place.
                if (data != null) {
                    // Replaces the whole selection, not merging with it, and then rebuilds the id
                    // list from scratch so the two lists stay in step.
                    mSelectedVisibilityOrgList = (List<OrgListBean>) data.getExtras().getSerializable("selectedOrg");
                    mSelectedOrgVisibilityIdList.clear();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mSelectedVisibilityOrgList.size(); i++) {
                        OrgListBean orgListBean = mSelectedVisibilityOrgList.get(i);
                        mSelectedOrgVisibilityIdList.add(orgListBean.getId());
                        // Joins labels with "、" and none after the last, so A, B and C become
                        // "A、B、C", matching the text initData builds.
                        if (i == mSelectedVisibilityOrgList.size() - 1) {
                            stringBuilder.append(orgListBean.getLabel());
                        } else {
                            stringBuilder.append(orgListBean.getLabel() + "、");
                        }
                    }
                    tvVisibility.setText(stringBuilder.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(List<String> mFilePathList) {
        Map<String, String> map = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every file goes in its own part under the same form name "file". The server's reply
        // lists the resulting URLs.
        for (int i = 0; i < mFilePathList.size(); i++) {
            File file = new File(mFilePathList.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), imageBody);//后台接收图片流的参数名
        }
        MultipartBody body = builder.build();

        ReqUtils.getService().fileUpload(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> objectEntityObject) {
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            List<String> data = objectEntityObject.getData();
                            // Appends the images that were already remote after the new uploads.
                            // For example, [remote A, local B] becomes [uploaded B, A], so the
                            // saved order can differ from the order on screen.
                            for (int i = 0; i < urls.size(); i++) {
                                if (urls.get(i).startsWith("http")) {
                                    data.add(urls.get(i));
                                }
                            }
                            // The loading dialog stays open here, because updateCar dismisses it
                            // when its own request answers.
                            updateCar(data);
                        } else {
                            mDialog.dismiss();
                            showError(objectEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常!");
                    }
                });
    }

    /**
     * 编辑车辆
     */
    private void updateCar(List<String> data) {
        Map<String, Object> map = new HashMap<>();
        map.put("carId", mData.getCarId());
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the URLs with commas and none after the last, so [A, B, C] gives "A,B,C" and an
        // empty list gives "".
        for (int i = 0; i < data.size(); i++) {
            if (i < data.size() - 1) {
                stringBuffer.append(data.get(i));
                stringBuffer.append(",");
            } else {
                stringBuffer.append(data.get(i));
            }
        }
        map.put("carImagesUrl", stringBuffer.toString());
        map.put("carMessage", mData.getCarMessage());
        map.put("carName", edtName.getText().toString());
        // The plate is uppercased when saved, but the field text itself is not changed.
        map.put("carNumber", edtPlate.getText().toString().toUpperCase());
        map.put("carRemark", edtRemark.getText().toString());
        map.put("carStatus", carStatus);
        if (selectBean != null) {
            map.put("departmentId", selectBean.getId());
        }
        // When the file row is visible, fileUrl is left out of the request entirely instead of
        // being sent with its old value.
        if (tvPdf.getVisibility() == View.GONE) {
            map.put("fileUrl", "");
        }
        map.put("departmentIds", mSelectedOrgVisibilityIdList);
        // Project and user ids come from shared preferences rather than from the record.
        map.put("projectId", ShareUtils.getString("projectId"));
        map.put("spaceId", mData.getSpaceId());
        map.put("userId", ShareUtils.getString("userId"));
        String s = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().updateCar(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        mDialog.dismiss();
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            showSuccess("编辑成功!");
                            // Tells the detail and list screens to reload before this screen
                            // closes, so they show the edited values.
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsDetailActivity", "getData"));
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                            closeActivity();
                        } else {
                            showError(objectEntityObject.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常!");
                    }
                });
    }


    /**
     * 获取机构列表
     */
    private void getOrgList(String orgId) {
        // Asks for the children of orgId, where "0" is the top level as used by showSelectClass.
        // An empty name means no name filter.
        Map<String, String> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");
        String s = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> listEntityObject) {
                        if (CodeUtils.isSuccess(listEntityObject.getStatus())) {
                            List<OrgListBean> data = listEntityObject.getData();
                            // Replaces the list in place because mOrgAdapter holds this same list.
                            // It must already exist, so initRvOrg has to run before the first
                            // request.
                            mOrgList.clear();
                            mOrgList.addAll(data);
                            mOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed load is only logged, and the dialog keeps showing the previous
                        // level.
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }


    /**
     * Each open rebuilds both lists, so the path starts empty and browsing always restarts at the
     * top level.
     */
    private void showSelectClass() {
        View viewSelectClass = mLayoutInflater.inflate(R.layout.view_select_calss_v, null);
        ibClose = (ImageButton) viewSelectClass.findViewById(R.id.ib_close);
        rvTop = (RecyclerView) viewSelectClass.findViewById(R.id.rv_selected_org);
        rvBot = (RecyclerView) viewSelectClass.findViewById(R.id.rv_org);
        ibClose.setOnClickListener(v -> dismissBottomDialog());
        // The order matters: the adapters must exist before getOrgList fills mOrgList.
        initRvSelectOrg();
        initRvOrg();
        getOrgList("0");
        showBottomDialog(viewSelectClass);
    }

    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        // The top row is a path of the levels entered so far. Tapping one drops everything after
        // it and reloads that level's children. For example, with path [A, B, C], tapping index 0
        // leaves [A] and loads A's children.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // Removes from the end backwards so the indexes still to be removed do not shift.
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
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OrgListBean orgListBean = mOrgList.get(position);
                selectBean = orgListBean;
                tvClass.setText(orgListBean.getLabel());
                dismissBottomDialog();
            }

            @Override
            public void onChildClick(int position) {
                OrgListBean orgListBean = mOrgList.get(position);

                // Entering a level adds it to the path unless an equal entry is already there,
                // then scrolls so the newest level is visible. Its children replace the list below
                // either way.
                if (!mSelectedOrgList.contains(orgListBean)) {
                    mSelectedOrgList.add(orgListBean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }

                getOrgList(orgListBean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }
}
