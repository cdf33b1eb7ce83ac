/*
 * Edits an existing space that arrives as the "data" and "person" intent extras, fills the form
 * from them, and lets the user change the picture, duty persons, visible departments and owning
 * department before saving. Duty persons and visibility come back from other screens through
 * onActivityResult under request codes 100005 and 100, while the owning department is picked in a
 * bottom sheet that drills through the department tree with getOrgList. Saving validates the form,
 * then asks spaceCarInfo whether a vehicle record exists. If one does, a sync dialog may route
 * through updateSpaceCar first. A newly picked picture is uploaded before updateSpac sends the
 * final payload, which is why mSelectedImgList and mUploadImgList are shared across those calls.
 * The toolbar's right text deletes the space after a confirmation dialog.
 */
package com.valdario.space.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.bean.vehicle.VehicleRecordsDetailBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.OrgAdapter;
import com.valdario.space.adapter.SelectedOrgAdapter;
import com.valdario.space.adapter.SpaceDetailsVisibilityAdapter;
import com.valdario.space.dialog.SapceSyncDialog;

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
 * 空间编辑页面
 */
@Route(path = RoutePath.SpaceEditActivity)
@SuppressLint("NonConstantResourceId")
public class SpaceEditActivity extends ToolbarBaseActivity {
    /**
     * Shows the space's existing picture on load, and the local path of a newly picked image after
     * onActivityResult.
     */
    @BindView(R2.id.iv_select_pic)
    CircularBeadImageView mIvSelectPic;//空间图片
    /**
     * Created in initData and used only to request the camera permission before the camera opens.
     */
    private RxPermissions mRxPermissions;//权限
    @BindView(R2.id.et_space_name)
    EditText mEtSpaceName;//空间名称
    @BindView(R2.id.ll_select_duty_person)
    LinearLayout mLlSelectDutyPerson;//选择空间负责人
    @BindView(R2.id.et_space_info)
    PLEditText mEtSpaceInfo;//补充信息
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;
    /**
     * Labels of the visible departments; the same list instance is handed to the adapter, so
     * clearing, refilling and notifying updates the horizontal list.
     */
    private List<String> mVisibilityList;
    @BindView(R2.id.rv_visible)
    RecyclerView rvVisible;
    private SpaceDetailsVisibilityAdapter mSpaceDetailsVisibilityAdapter;//可见范围的适配器
    @BindView(R2.id.tv_words_counts)
    TextView mTvWordsCounts;
    @BindView(R2.id.tv_org)
    TextView tvOrg;//组织
    @BindView(R2.id.tv_duty_person)
    TextView mTvDutyPerson;//负责人
    @BindView(R2.id.ll_org)
    LinearLayout llOrg;//组织结构
    @BindView(R2.id.line_plate)
    View linePlate;
    @BindView(R2.id.et_plate)
    EditText etPlate;
    @BindView(R2.id.ll_plate)
    LinearLayout llPlate;//车牌号
    /**
     * Holds at most one local path, because onActivityResult clears it before adding. A non-empty
     * list means the image must be uploaded before updateSpac runs.
     */
    private List<String> mSelectedImgList;//选择的图片路径
    /**
     * Seeded with the existing picture URL and replaced by the upload result; updateSpac sends
     * only index 0, and omits the field when the list is empty.
     */
    private List<String> mUploadImgList;//上传的图片地址
    private SpaceDetailsBean mSpaceDetailsBean;//空间详情
    /**
     * Captured during validation in onClick and read later by updateSpac, after the asynchronous
     * car check and upload.
     */
    private String mSpaceNameParams;//空间名称
    /**
     * Replaced wholesale from the "person" extra and from the duty-person selection result;
     * updateSpac builds userIDs from it.
     */
    private List<DutyPersonBean> mDutyPersonBeans = new ArrayList<>();
    @BindView(R2.id.tv_visibility)
    TextView tvVisibility;//可见范围
    /**
     * Passed to the visibility picker so it can show the current choice, and rebuilt from that
     * picker's result.
     */
    private List<OrgListBean> mSelectedOrgList;//获取选择的可见范围列表
    /**
     * Breadcrumb of departments drilled into inside the bottom sheet; the top adapter shows this
     * same list instance.
     */
    private List<OrgListBean> mOrgPathList;//选择组织机构列表
    /**
     * Children of the department currently browsed in the bottom sheet; getOrgList refills this
     * instance in place so the adapter keeps seeing it.
     */
    private List<OrgListBean> mOrgList;
    /**
     * Ids of the visible departments, sent as spaceDeptRoot; kept in step with mVisibilityList and
     * mSelectedOrgList.
     */
    private List<String> mSelectedOrgIdList;//选择的组织机构列表
    /**
     * The bottom-sheet views from here down are looked up again each time showSelectClass inflates
     * a new sheet.
     */
    private RecyclerView rvTop;
    private RecyclerView rvBot;
    private ImageView ibClose;
    private CommonButton btnOk;
    private View	 	line;
    private LinearLayoutManager 	mSelectedOrgManager;
    private OrgAdapter mOrgAdapter;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    /**
     * Pending choice inside the sheet; it is copied into selectBean only when OK is pressed, so
     * closing the sheet discards it.
     */
    private OrgListBean selectOrgBean;
    /**
     * Confirmed owning department; while null, updateSpac and updateSpaceCar fall back to the
     * departmentId from the space details.
     */
    private OrgListBean selectBean;
    /**
     * departmentId requested when the sheet first opens; nothing shown here reassigns it.
     */
    private String mSelectedChildOrgId="0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_edit;
    }

    @Override
    protected void initView() {
        // The right toolbar text acts as the delete action handled in onTBRightFirstBtnClick.
        setToolBarTitle("编辑空间");
        setTBRightFirstText("删除");
        setTBRightFirstTextColor("#DA2626");
        // These lists must exist before initData, which clears mSelectedOrgIdList and adds to it.
        mSelectedOrgIdList = new ArrayList<>();
        mSelectedOrgList = new ArrayList<>();
        // initData clears mVisibilityList and refreshes the visibility adapter, so this setup has
        // to run before initData.
        initVisibility();
    }
    private void initVisibility() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVisible.setLayoutManager(linearLayoutManager);
        mSpaceDetailsVisibilityAdapter = new SpaceDetailsVisibilityAdapter(this);
        mVisibilityList = new ArrayList<>();
        mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
        rvVisible.setAdapter(mSpaceDetailsVisibilityAdapter);
    }

    @Override
    protected void initData() {
        // The "data" extra is read directly without a cast check; a space type of 1 reveals the
        // plate row and pre-fills the stored car number.
        mSpaceDetailsBean = (SpaceDetailsBean) getIntent().getSerializableExtra("data");
        if(mSpaceDetailsBean.getSpaceType()==1){
            // Type 1 also makes the plate required during validation and adds carNumber to the
            // update payload.
            llPlate.setVisibility(View.VISIBLE);
            linePlate.setVisibility(View.VISIBLE);
            etPlate.setText(mSpaceDetailsBean.getCarNumber());
        }
        mRxPermissions = new RxPermissions(this);
        mSelectedImgList = new ArrayList<>();
        mUploadImgList = new ArrayList<>();
        if (mSpaceDetailsBean != null) {
            // The current picture URL is kept in mUploadImgList so that an update without a new
            // image sends the same picture again.
            if (!mSpaceDetailsBean.getSpacePicture().isEmpty()) {
                mUploadImgList.add(mSpaceDetailsBean.getSpacePicture());
                YJUtils.setImg(mIvSelectPic, mSpaceDetailsBean.getSpacePicture());
            }
            mEtSpaceName.setText(mSpaceDetailsBean.getSpaceName());
            mEtSpaceInfo.setText(mSpaceDetailsBean.getRemark());
        }
        // The "person" extra is used right away through size(), so callers must supply it.
        mDutyPersonBeans = (List<DutyPersonBean>) getIntent().getSerializableExtra("person");
        tvOrg.setText(mSpaceDetailsBean.getDepartmentName());
        // Names are joined with newlines and no trailing separator, for example [A, B, C] becomes
        // "A\nB\nC". The text turns black once filled.
        if (mDutyPersonBeans.size()>0){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                if (i<mDutyPersonBeans.size()-1) {
                    stringBuffer.append(mDutyPersonBeans.get(i).getUserName()).append("\n");
                }else {
                    stringBuffer.append(mDutyPersonBeans.get(i).getUserName());

                }
            }
            mTvDutyPerson.setText(stringBuffer.toString());
            mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
        }
        // Rebuilds three parallel structures from the stored departments: ids for the request, id
        // and label beans for the picker, and labels for the list. tvVisibility gets the
        // newline-joined names, and validation checks that text.
        if (mSpaceDetailsBean.getSpaceDepIdNameVOS().size()>0){
            mSelectedOrgList = new ArrayList<>();
            mSelectedOrgIdList.clear();
            mVisibilityList.clear();
            StringBuffer visibilityStringBuffer = new StringBuffer();
            for (int i = 0; i < mSpaceDetailsBean.getSpaceDepIdNameVOS().size(); i++) {
                mSelectedOrgIdList.add(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getId());
                OrgListBean bean=new OrgListBean();
                bean.setId(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getId());
                bean.setLabel(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName());
                mSelectedOrgList.add(bean);
                if (i<mSpaceDetailsBean.getSpaceDepIdNameVOS().size()-1){
                    visibilityStringBuffer.append(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName()).append("\n");
                }else {
                    visibilityStringBuffer.append(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName());
                }
                mVisibilityList.add(mSpaceDetailsBean.getSpaceDepIdNameVOS().get(i).getDepartmentName());
            }
            tvVisibility.setText(visibilityStringBuffer.toString());
            mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
            mSpaceDetailsVisibilityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        mEtSpaceInfo.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the trimmed remark, so "  ab " counts as 2.
                String spaceInfo = mEtSpaceInfo.getText().toString().trim();
                mTvWordsCounts.setText(spaceInfo.length() + "");
            }
        });
    }

    @OnClick({R2.id.iv_select_pic, R2.id.ll_select_duty_person, R2.id.btn_sure,R2.id.ll_visibility,R2.id.ll_org})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_select_pic) {
            handleSelectPic();
        } else if (viewId == R.id.ll_select_duty_person) {
            // Opens duty-person selection with the space id, type "2" and the current list; its
            // result returns under 100005.
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", mSpaceDetailsBean.getId());
            bundle.putString("type", "2");
            bundle.putSerializable("person", (Serializable) mDutyPersonBeans);
            skipActivityForResult("/space/SelectDutyPersonActivity",bundle, 100005 );
        } else if (viewId == R.id.btn_sure) {// 修改
            // A second tap within the fast-double-click window is ignored.
            if (DoubleUtils.isFastDoubleClick()) {
            } else {
                KLog.e("btn_sure");
                mSpaceNameParams = mEtSpaceName.getText().toString().trim();
                // Checks run in order: name, plate (type 1 only), duty-person text, then
                // visibility text. The first failure shows its message and stops, and only a full
                // pass reaches spaceCarInfo.
                if (TextUtils.isEmpty(mSpaceNameParams)) {
                    showInfo("请输入空间名称");
                } else if(mSpaceDetailsBean.getSpaceType()==1&& TextUtils.isEmpty(etPlate.getText().toString().trim())){
                    showInfo("请输入车牌号");
                }else if (TextUtils.isEmpty(mTvDutyPerson.getText().toString().trim())) {
                    showInfo("请选择空间负责人");
                } else if (TextUtils.isEmpty(tvVisibility.getText().toString().trim())) {
                    showInfo("请选择可见范围");
                } else {
                    spaceCarInfo();
                }
            }
        } else if (viewId == R.id.ll_visibility){
            // Opens the visible-department picker with the current selection; its result returns
            // under request code 100.
            Bundle bundle=new Bundle();
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            skipActivityForResult("/person/SelectVisibleOrgActivity",bundle,100);
        } else if (viewId == R.id.ll_org){
            showSelectClass();
        }
    }

    /**
     * A new sheet is inflated each time. OK starts disabled and becomes enabled by an item click,
     * or by getOrgList finding the confirmed department in the loaded level. OK commits the
     * pending choice and shows its label.
     */
    private void showSelectClass() {
        View viewSelect = mLayoutInflater.inflate(R.layout.view_select_calss,null);
        ibClose = viewSelect.findViewById(R.id.close);
        rvTop = viewSelect.findViewById(R.id.rv_selected_org);
        rvBot = viewSelect.findViewById(R.id.rv_org);
        btnOk = viewSelect.findViewById(R.id.tv_ok);
        line = viewSelect.findViewById(R.id.v_line);
        btnOk.setEnable(false);
        selectOrgBean = selectBean;
        btnOk.setOnClickListener(v -> {
            selectBean = selectOrgBean;
            tvOrg.setText(selectBean.getLabel());
            dismissBottomDialog();
        });
        ibClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        // Both adapters must exist before getOrgList, because its response writes into mOrgList
        // and mOrgAdapter.
        initRvSelectOrg();
        initRvOrg();
        getOrgList(mSelectedChildOrgId);
        showBottomDialog(viewSelect);
    }
    private void initRvSelectOrg() {
        mSelectedOrgManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);
        mOrgPathList = new ArrayList<>();
        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mOrgPathList);
        // A breadcrumb tap trims every entry after the tapped one and reloads its children; for
        // example, path [A, B, C, D] with B tapped becomes [A, B] and loads B's children.
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            for (int i = mOrgPathList.size() - 1; i > position; i--) {
                mOrgPathList.remove(i);
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mOrgPathList.get(position).getId());
        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);
    }

    private void initRvOrg() {
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        // Highlights the confirmed department if one exists, otherwise uses an empty id.
        mOrgAdapter.setSelectId(null != selectBean ? selectBean.getId() : "");
        mOrgAdapter.setLineGone();
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A plain item tap only stages the choice and moves the highlight; it does not
                // descend into the tree.
                selectOrgBean = mOrgList.get(position);
                btnOk.setEnable(true);
                mOrgAdapter.setSelectId(selectOrgBean.getId());
                mOrgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildClick(int position) {
                // Drilling down reveals the breadcrumb and appends the department unless the path
                // already contains it, as judged by OrgListBean equality. It then scrolls to the
                // newest entry and loads that department's children.
                rvTop.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                OrgListBean mOrgListObjsBean = mOrgList.get(position);
                if (!mOrgPathList.contains(mOrgListObjsBean)) {
                    mOrgPathList.add(mOrgListObjsBean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(mOrgListObjsBean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }
    private void getOrgList(String parentId) {
        Map<String, String> map = new HashMap<>();
        // Posts the JSON {"departmentId": parentId, "name": ""} to fetch one level of the tree.
        map.put("departmentId", parentId);
        map.put("name","");
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().getOrgLists(body).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<OrgListBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    List<OrgListBean> data = response.getData();
                    // The list is refilled in place rather than reassigned, because mOrgAdapter
                    // holds this exact instance.
                    mOrgList.clear();
                    mOrgList.addAll(data);
                    mOrgAdapter.notifyDataSetChanged();
                    // With a confirmed department, OK is enabled exactly when that department
                    // appears in the newly loaded level, and disabled otherwise. With none, OK
                    // keeps its current state.
                    if (selectBean!=null){
                        boolean isContain = false;
                        for (int i = 0; i < mOrgList.size(); i++) {
                            if (selectBean.getId().equals(mOrgList.get(i).getId())){
                                isContain = true;
                            }
                        }
                        btnOk.setEnable(isContain);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            // A failed request is only logged, and the sheet keeps its previous items.
            Log.e("getOrgList", String.valueOf(e.getMessage()));
            }
        });
    }    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // Only the sure button deletes; cancel just closes the dialog.
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setTitleGone();
        rxDialogSureCancel.setContent("删除后将不可恢复，请确认是否不会再使用该空间？");
        rxDialogSureCancel.setSure("确定");
        rxDialogSureCancel.setSureRed();
        rxDialogSureCancel.setContentColor("#333333");
        rxDialogSureCancel.setCancelListener(v -> rxDialogSureCancel.dismiss());
        rxDialogSureCancel.setSureListener(v -> {
            rxDialogSureCancel.dismiss();
            deleteSpac();
        });
        rxDialogSureCancel.show();
    }
    /**
     * Looks up the vehicle record linked to this space. If there is none, saving continues
     * straight to upload or update. If one exists, a sync dialog offers three paths. A non-success
     * status shows the server message and stops.
     */
    private void spaceCarInfo() {
        ReqUtils.getService().spaceCarInfo(mSpaceDetailsBean.getId()).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<VehicleRecordsDetailBean>>() {
            @Override
            public void onSuccess(EntityObject<VehicleRecordsDetailBean> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData()==null){
                        // Upload first when a new image was picked; upLoadImgs calls updateSpac
                        // itself after it stores the returned URL.
                        if (mSelectedImgList.isEmpty()) {
                            updateSpac();
                        } else
                            upLoadImgs(mSelectedImgList);
                    }else {
                        SapceSyncDialog sapceSyncDialog = new SapceSyncDialog(SpaceEditActivity.this);
                        sapceSyncDialog.show();
                        sapceSyncDialog.setOnBtnClickListener(new SapceSyncDialog.OnBtnClickListener() {
                            @Override
                            public void leftClickListener() {
                                // The left button abandons the save entirely.
                                sapceSyncDialog.dismiss();
                            }

                            @Override
                            public void centerClickListener() {
                                // The center button saves the space without touching the vehicle
                                // record.
                                sapceSyncDialog.dismiss();
                                if (mSelectedImgList.isEmpty()) {
                                    updateSpac();
                                } else
                                    upLoadImgs(mSelectedImgList);
                            }

                            @Override
                            public void rightClickListener() {
                                // The right button first updates the vehicle record with the
                                // returned carId and this space's department, then continues the
                                // save.
                                sapceSyncDialog.dismiss();
                                updateSpaceCar(response.getData().getCarId());
                            }
                        });
                    }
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

    /**
     * Sends carId, the space id and the department (the confirmed one, or the stored one when none
     * was chosen). Only on success does it continue to the same upload-or-update step.
     */
    private void updateSpaceCar(String carId) {
        Map<String, Object> map = new HashMap<>();
        map.put("carId",carId);
        map.put("id", mSpaceDetailsBean.getId());
        if (selectBean!=null) {
            map.put("departmentId", selectBean.getId());
        }else {
            map.put("departmentId", mSpaceDetailsBean.getDepartmentId());
        }
        ReqUtils.getService().updateSpaceCar(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (mSelectedImgList.isEmpty()) {
                        updateSpac();
                    } else
                        upLoadImgs(mSelectedImgList);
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

    /**
     * Deletes by space id; on success closes the top two activities and asks SpaceManageFragment
     * to refresh its data.
     */
    private void deleteSpac() {
        ReqUtils.getService().deleteBhallSpace(mSpaceDetailsBean.getId()).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    showSuccess("空间删除成功");
                    AppManager.getAppManager().finishTopTWoActivity();
                    EventBus.getDefault().post(new RefreshDataEvent("SpaceManageFragment", "refreshData"));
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

    /**
     * Builds the update payload from the form and shared state. spacePicture is sent only when a
     * URL exists, and userIDs is sent only when duty persons exist, as comma-joined ids; for
     * example, ids 7 and 9 become "7,9".
     */
    private void updateSpac() {
        Map<String, Object> map = new HashMap<>();
        if (mUploadImgList.size() != 0) {
            map.put("spacePicture", mUploadImgList.get(0));
        }
        map.put("spaceName", mSpaceNameParams);
        map.put("remark", mEtSpaceInfo.getText().toString().trim());
        map.put("spaceType", mSpaceDetailsBean.getSpaceType());
        if (mDutyPersonBeans.size() >0){
            StringBuffer stringBuffer=new StringBuffer();
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                if (i< mDutyPersonBeans.size()-1) {
                    stringBuffer.append(mDutyPersonBeans.get(i).getId()).append(",");
                }else {
                    stringBuffer.append(mDutyPersonBeans.get(i).getId());
                }

            }
            map.put("userIDs",stringBuffer.toString());
        }
        map.put("ids","");
        map.put("id", mSpaceDetailsBean.getId());
        // carNumber is included only for type 1 spaces, matching the plate validation.
        if (mSpaceDetailsBean.getSpaceType() == 1) {
            map.put("carNumber", etPlate.getText().toString());
        }
        if (selectBean!=null) {
            map.put("departmentId", selectBean.getId());
        }else {
            map.put("departmentId", mSpaceDetailsBean.getDepartmentId());
        }
        // Sends the visible-department ids as a list under spaceDeptRoot.
        map.put("spaceDeptRoot",mSelectedOrgIdList);
        ReqUtils.getService().updateSpace(map).compose(RxSchedulers.applySchedulers()).to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    // On success the editor closes, and both the details screen and the management
                    // list are told to reload.
                    showSuccess("编辑空间成功");
                    closeActivity();
                    EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "initData"));
                    EventBus.getDefault().post(new RefreshDataEvent("SpaceManageFragment", "refreshData"));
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

    // 处理选择图片
    private void handleSelectPic() {
        // Bottom dialog with camera, album and cancel; the camera opens only if permission is
        // granted, and a denial does nothing.
        View view = mLayoutInflater.inflate(R.layout.dialog_bottom_take_select_picture, null);
        TextView takePicture = view.findViewById(R.id.take_picture);
        TextView album = view.findViewById(R.id.album);
        TextView cancel = view.findViewById(R.id.cancel);
        takePicture.setOnClickListener(view1 -> mRxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Camera results use REQUEST_CAMERA and album results use CHOOSE_REQUEST. Both are
                        // handled the same way in onActivityResult.
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .minimumCompressSize(1024)
                                .forResult(PictureConfig.REQUEST_CAMERA);
                    }
                }));

        album.setOnClickListener(view12 -> initPictureSelector());

        cancel.setOnClickListener(view13 -> dismissBottomDialog());

        showBottomDialog(view);
    }

    /**
     * Opens the gallery for exactly one compressed still image, without crop or GIFs; its result
     * returns under CHOOSE_REQUEST.
     */
    private void initPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1) // 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false) // 是否裁剪
                .isCompress(true) // 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isOpenClickSound(true)// 是否开启点击声音
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // 页面返回结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or selection screen leaves every field
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA){
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    // The compressed path of the first item is used, and it replaces any earlier
                    // pick, so at most one local image waits for upload.
                    String picturePath = localMediaList.get(0).getCompressPath();
                    mSelectedImgList.clear();
                    mSelectedImgList.add(picturePath);
                    // 设置选择的图片
                    YJUtils.setImg(mIvSelectPic, picturePath);
                    dismissBottomDialog();
                }else if (requestCode == 100005&&data!=null) {
                    // A duty-person result replaces the whole list and redraws the newline-joined
                    // names.
                    mDutyPersonBeans = (List<DutyPersonBean>) data.getSerializableExtra("data");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                        if (i<mDutyPersonBeans.size()-1) {
                            stringBuffer.append(mDutyPersonBeans.get(i).getUserName()).append("\n");
                        }else {
                            stringBuffer.append(mDutyPersonBeans.get(i).getUserName());

                        }
                    }
                    mTvDutyPerson.setText(stringBuffer.toString());
                    mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
                }else if (requestCode ==100&&data!=null){
                    // A visibility result arrives under "selectedOrg". The id list, label list and
                    // text are rebuilt the same way initData builds them, so the three stay
                    // aligned.
                    mSelectedOrgList = (List<OrgListBean>) data.getExtras().getSerializable("selectedOrg");
                    mSelectedOrgIdList.clear();
                    mVisibilityList.clear();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < mSelectedOrgList.size(); i++) {
                        OrgListBean bean=mSelectedOrgList.get(i);
                        mSelectedOrgIdList.add(bean.getId());
                        if (i==mSelectedOrgList.size()-1){
                            builder.append(bean.getLabel());
                        }else {
                            builder.append(bean.getLabel()).append( "\n");
                        }
                        mVisibilityList.add(bean.getLabel());
                    }
                    tvVisibility.setText(builder.toString());
                    mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
                    mSpaceDetailsVisibilityAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 上传图片
    @SuppressLint("CheckResult")
    private void upLoadImgs(List<String> list) {
        Map<String, File> fileParams = new HashMap<>();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < list.size(); i++) {
            // Each path becomes one multipart part named "file", sent under the file's own name.
            File file = new File(list.get(i));
            requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        ReqUtils.getService().fileUpload(requestBody.build())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<String> data = response.getData();
                            // Only the first returned URL is kept; if the server returns none, the
                            // earlier URL in mUploadImgList stays and is sent.
                            if (data != null && data.size() != 0) {
                                mUploadImgList.clear();
                                mUploadImgList.add(data.get(0));
                            }
                            updateSpac();
                        } else {
                            // A non-success upload stops the save, and updateSpac is not called.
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
