/*
 * Creates a new equipment record, or edits an existing one when a WarehouseEquipDetailsBean
 * arrives in the "data" extra. The user fills the text fields and may pick one picture from the
 * camera or gallery and a classify from EquipClassifyActivity. Both choices come back through
 * onActivityResult into mSelectedImgList and classifyId. On confirm, a picked picture is uploaded
 * first and its returned URL is stored in mUploadImgList before create or edit runs; with no new
 * picture, create or edit runs directly. Edit first asks for confirmation, and on success posts
 * refresh events to other screens before closing.
 */
package com.valdario.equipment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.WarehouseEquipDetailsBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.rxpermission.Permission;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the screen with the router under this path, which is how other screens open it.
 */
@Route(path = RoutePath.CreateEquipInfoActivity)
public class CreateEquipInfoActivity extends ToolbarBaseActivity {

    /**
     * Request codes are 100 for the classify picker, CHOOSE_REQUEST for the gallery and
     * REQUEST_CAMERA for the camera.
     * onActivityResult branches on all three, so they must stay distinct.
     */
    private static final int REQUEST_SELECT_EQUIP_CLASSIFY = 100;

    /**
     * These fields are assigned directly by CreateEquipInfoActivity_ViewBinding, so they must not
     * be private.
     */
    @BindView(R2.id.iv_select_pic)
    CircularBeadImageView mIvSelectPic;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.tv_classify)
    TextView mTvClassify;
    @BindView(R2.id.ll_classify)
    LinearLayout mLlClassify;
    @BindView(R2.id.et_model)
    EditText mEtModel;
    @BindView(R2.id.et_use)
    PLEditText mEtUse;
    @BindView(R2.id.et_params)
    PLEditText mEtParams;
    @BindView(R2.id.et_maintaining)
    PLEditText mEtMaintaining;
    @BindView(R2.id.et_remark)
    PLEditText mEtRemark;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;

    /**
     * Created in initData and used only to ask for the camera permission before opening the
     * camera.
     */
    private RxPermissions mRxPermissions;
    /**
     * Holds the local compressed path of the picked image. onActivityResult clears it before each
     * add, so it never holds more than one entry.
     */
    private List<String> mSelectedImgList;
    /**
     * Holds the server URL returned by the upload. Create and edit send only its first entry as
     * "picture".
     */
    private List<String> mUploadImgList;
    /**
     * classifyId comes from the edit bean or the classify picker. mEquipNameParams is captured
     * when confirm is pressed and read later by create or edit, which may run only after an
     * asynchronous upload.
     */
    private String classifyId, mEquipNameParams;

    /**
     * Non-null means edit mode. It is checked both when confirm is pressed and again after an
     * upload finishes.
     */
    private WarehouseEquipDetailsBean mWarehouseEquipDetailsBean;
    /**
     * firequId and equipId are read from the intent extras of the same names. handleUpDateTwo
     * sends equipId under the "firequId" key.
     */
    private String firequId,equipId,id_2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_equip_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Returns null when the screen was opened to create a record, which selects create mode
        // for the whole session.
        mWarehouseEquipDetailsBean = (WarehouseEquipDetailsBean) getIntent().getSerializableExtra("data");
        firequId = getIntent().getStringExtra("firequId");
        equipId = getIntent().getStringExtra("equipId");

        // In edit mode the fields are prefilled, so an unchanged field is resent with its stored
        // value. classifyId also starts from the bean, so the type stays the same unless a new
        // classify is picked.
        if (mWarehouseEquipDetailsBean != null) {
            //编辑装备档案信息
            setToolBarTitle("编辑装备档案");
            id_2 = firequId;
            classifyId        = mWarehouseEquipDetailsBean.getClassifyId();

            mEtName.setText(mWarehouseEquipDetailsBean.getName());                          //名称
            mTvClassify.setText(mWarehouseEquipDetailsBean.getClassify());
            mEtModel.setText(mWarehouseEquipDetailsBean.getModel());
            mEtUse.setText(mWarehouseEquipDetailsBean.getEquipmentUsage());
            mEtParams.setText(mWarehouseEquipDetailsBean.getDescription());
            mEtMaintaining.setText(mWarehouseEquipDetailsBean.getMaintenance());
            mEtRemark.setText(mWarehouseEquipDetailsBean.getRemark());
            // Only the preview is set. mSelectedImgList stays empty, so confirming without
            // choosing a new picture skips the upload, and the edit request carries no "picture"
            // key.
            YJUtils.setImg(mIvSelectPic, mWarehouseEquipDetailsBean.getPicture());

        } else {
            setToolBarTitle("创建装备档案信息");
        }

        // The confirm listener and onActivityResult dereference these objects, so they must exist
        // before either can run.
        mRxPermissions  = new RxPermissions(CreateEquipInfoActivity.this);
        mSelectedImgList = new ArrayList<>();
        mUploadImgList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        tvSure.setOnClickListener(v -> {
            // The trimmed name is stored in a field rather than a local because create and edit
            // read it later, possibly from an upload callback.
            mEquipNameParams = mEtName.getText().toString().trim();

            // A blank name, including one made only of spaces, stops here before any dialog or
            // request.
            if (TextUtils.isEmpty(mEquipNameParams)) {
                showInfo("请输入名称");
                return;
            }

            // No new picture was picked, so there is nothing to upload and the create or edit
            // request is sent at once.
            if (mSelectedImgList.isEmpty()) {
                // Editing overwrites the stored record, so the user must confirm it first; cancel
                // only dismisses the dialog and sends nothing.
                if (mWarehouseEquipDetailsBean != null) {
                    //编辑时确认覆盖
                    RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(CreateEquipInfoActivity.this);
                    mRxDialogSureCancel.setTitleGone();
                    mRxDialogSureCancel.setContent("该装备（名称、品牌型号）已存在，是否覆盖？");
                    mRxDialogSureCancel.setSure("覆盖");
                    mRxDialogSureCancel.setContentColor("#333333");
                    mRxDialogSureCancel.setCancelListener(v1 -> mRxDialogSureCancel.dismiss());
                    mRxDialogSureCancel.setSureListener(v1 -> {
                        mRxDialogSureCancel.dismiss();
                        handleUpDateTwo();           //修改信息
                    });
                    mRxDialogSureCancel.show();
                }else{
                    handleCreate();
                }

            } else {
                // With a picture picked, the upload goes first. Its success callback then decides
                // between create and edit, so the new URL is in mUploadImgList before either
                // request is built.
                upLoadImgs(mSelectedImgList);
            }
        });
    }

    @OnClick({R2.id.iv_select_pic, R2.id.ll_classify})
    public void onClick(View view) {
        // A single handler serves both bound views and dispatches on the id of the view that was
        // clicked.
        int id = view.getId();
        if (id == R.id.iv_select_pic) {
            handleSelectPic();
        } else if (id == R.id.ll_classify) {
            // The pick comes back with request code 100 and the extras classifyId and
            // classifyName. EquipClassifyActivity returns a pick only when its isBack extra is
            // false, which is that extra's default.
            skipActivityForResult("/equipment/EquipClassifyActivity", REQUEST_SELECT_EQUIP_CLASSIFY);
        }
    }


    //编辑装备
    private void handleUpDateTwo() {
        // The picture is added only when an upload has produced a URL. Otherwise the key is left
        // out of the edit request.
        Map<String, Object> params = new HashMap<>();

        if (mUploadImgList.size() != 0) {
            params.put("picture", mUploadImgList.get(0));
        }

        params.put("name", mEquipNameParams);
        // type is sent only when a classify id is known, from the bean or from the picker.
        if (classifyId != null) {
            params.put("type", classifyId);
        }
        // The record's own id comes from the bean, which is why this method runs only in edit
        // mode.
        params.put("id", mWarehouseEquipDetailsBean.getId());
        params.put("firequId", equipId);
        params.put("model",         mEtModel.getText().toString().trim());
        params.put("equipmentUsage",mEtUse.getText().toString().trim());
        params.put("description",   mEtParams.getText().toString().trim());
        params.put("maintenance",   mEtMaintaining.getText().toString().trim());
        params.put("remark",        mEtRemark.getText().toString().trim());

        // The request runs on the shared scheduler transformer and is tied to this activity's
        // lifecycle binding before subscribing.
        ReqUtils.getService()
                .upEquipBrandMsg(params).compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // A delivered response can still carry a failing status; in that case the
                        // server message is shown and the screen stays open.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            //通知相关页面刷新
                            EventBus.getDefault().post(new RefreshDataEvent("EquipDetailsActivity", "initData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBaseInfoFragment", "initData"));
                            EventBus.getDefault().post(new RefreshDataEvent("EquipWarehouseAllFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("EquipDetailsFragment", "initData"));
                            showSuccess("编辑装备成功");
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure is only logged. The screen stays open with its input
                        // intact, so the user can press confirm again.
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }
    /**
     * Create sends the same field set as edit except "id" and "firequId". Here "type" is put
     * straight from classifyId.
     */
    private void handleCreate() {
        Map<String, Object> params = new HashMap<>();

        if (mUploadImgList.size() != 0) {
            params.put("picture", mUploadImgList.get(0));
        }

        params.put("name", mEquipNameParams);
        params.put("type", classifyId);
        params.put("model",         mEtModel.getText().toString().trim());
        params.put("equipmentUsage",mEtUse.getText().toString().trim());
        params.put("description",   mEtParams.getText().toString().trim());
        params.put("maintenance",   mEtMaintaining.getText().toString().trim());
        params.put("remark",        mEtRemark.getText().toString().trim());

        ReqUtils.getService()
                .createEquipInfo(params).compose(RxSchedulers.applySchedulers()).to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("创建装备档案成功");
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }

    private void handleSelectPic() {
        // Builds the bottom sheet with camera, album and cancel choices. It stays open until a
        // picture result or cancel dismisses it.
        View view = mLayoutInflater.inflate(R.layout.dialog_bottom_take_select_picture, null);
        TextView mTakePicture = view.findViewById(R.id.take_picture);
        TextView mAlbum = view.findViewById(R.id.album);
        TextView mCancel = view.findViewById(R.id.cancel);

        mTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEach emits one Permission per requested permission. The camera opens only
                // when it is granted; a denial does nothing.
                mRxPermissions.requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // The result comes back under REQUEST_CAMERA. Compression is on, so
                                    // onActivityResult reads the compressed path.
                                    PictureSelector.create(CreateEquipInfoActivity.this).openCamera(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .isCompress(true)
                                            .minimumCompressSize(1024)
                                            .forResult(PictureConfig.REQUEST_CAMERA);
                                }
                            }
                        });
            }
        });
        // The album choice opens the gallery picker, and cancel closes the sheet without picking.
        mAlbum.setOnClickListener(v -> initPictureSelector());
        mCancel.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(view);
    }

    private void initPictureSelector() {

        // Opens a single-image gallery with no camera tile and no crop. Compression is on, so
        // onActivityResult can read the compressed path. minimumCompressSize sets the size below
        // which an image is not compressed: 100 here, against 1024 for the camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())                           //只选择图片
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .glideOverride(200, 200)
                .hideBottomControls(true)
                .isGif(false)
                .isOpenClickSound(true)
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);                         //结果回调onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from any picker is ignored, so the current picture and
        // classify stay as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Camera and gallery results are handled the same way. The first item's compressed
            // path replaces any earlier pick and becomes the preview, so choosing again swaps the
            // picture rather than adding one.
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:
                List<LocalMedia> selectedPicture = PictureSelector.obtainMultipleResult(data);
                //返回压缩后的图片
                String compressPath = selectedPicture.get(0).getCompressPath();
                mSelectedImgList.clear();
                mSelectedImgList.add(compressPath);
                YJUtils.setImg(mIvSelectPic, compressPath);
                // The bottom sheet is still open behind the picker, so it is closed once a picture
                // arrives.
                dismissBottomDialog();
                break;
            // The classify pick stores its id for the next request and shows its name.
            case REQUEST_SELECT_EQUIP_CLASSIFY:
                //选择设备分类
                Bundle extras = data.getExtras();
                classifyId = extras.getString("classifyId");
                mTvClassify.setText(extras.getString("classifyName"));
                break;
        }
    }


    private void upLoadImgs(List<String> imgUrls) {
        Map<String, String> params = new HashMap<>();
        //1、构造上传请求，类似web表单
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < imgUrls.size(); i++) {
            File file = new File(imgUrls.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //2、添加文件参数
            requestBody.addFormDataPart("file", file.getName(), imageBody);
        }
        // Uploads the form. Create or edit is chosen only in onSuccess, after the returned URL has
        // been stored.
        ReqUtils.getService().fileUpload(requestBody.build()).compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<String> data = response.getData();
                            // Only the first returned URL is kept. If data is null or empty,
                            // mUploadImgList keeps whatever an earlier upload put there.
                            if (null != data && data.size() != 0) {
                                mUploadImgList.clear();
                                mUploadImgList.add(data.get(0));
                            }
                            //判断是调用创建还是修改
                            if (mWarehouseEquipDetailsBean != null) {

                                RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(CreateEquipInfoActivity.this);
                                mRxDialogSureCancel.setTitleGone();
                                mRxDialogSureCancel.setContent("该装备（名称、品牌型号）已存在，是否覆盖？");
                                mRxDialogSureCancel.setSure("覆盖");
                                mRxDialogSureCancel.setContentColor("#333333");
                                mRxDialogSureCancel.setCancelListener(v -> mRxDialogSureCancel.dismiss());
                                mRxDialogSureCancel.setSureListener(v -> {
                                    mRxDialogSureCancel.dismiss();
                                    handleUpDateTwo();           //图片修改信息
                                });
                                mRxDialogSureCancel.show();
                            } else {
                                handleCreate();
                            }
                        } else {
                            // A failing upload status shows the server message, and neither create
                            // nor edit runs.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });

    }

}
