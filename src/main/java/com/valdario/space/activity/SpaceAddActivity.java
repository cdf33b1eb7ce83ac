/*
 * Collects the fields for a new space (name, type, a plate for the car type, duty persons, visible
 * organisations, one department and an optional picture) and sends them to the server. Picture,
 * duty-person and visible-org choices come back through onActivityResult, which fills the lists
 * and labels that setBtnState reads to enable the confirm button. The department is picked in a
 * bottom dialog that walks the org tree through getOrgList, keeping a breadcrumb path and a
 * pending choice until OK is pressed. On confirm the fields are validated; a chosen picture is
 * uploaded first and its returned reference is used by handleCreateSpace, otherwise creation runs
 * at once.
 */
package com.valdario.space.activity;

import android.Manifest;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.OrgAdapter;
import com.valdario.space.adapter.SelectedOrgAdapter;
import com.valdario.space.adapter.SpaceDetailsVisibilityAdapter;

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
 * Registered with ARouter under RoutePath.SpaceAddActivity, so other modules open it by path
 * rather than by class.
 */
@Route(path = RoutePath.SpaceAddActivity)
public class SpaceAddActivity extends ToolbarBaseActivity {
    @BindView(R2.id.iv_select_pic)
    CircularBeadImageView mIvSelectPic;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;
    @BindView(R2.id.et_space_name)
    EditText mEtSpaceName;
    @BindView(R2.id.et_space_info)
    PLEditText mEtSpaceInfo;
    @BindView(R2.id.tv_words_counts)
    TextView mTvWordsCounts;
    @BindView(R2.id.tv_duty_person)
    TextView mTvDutyPerson;
    @BindView(R2.id.ll_select_duty_person)
    LinearLayout mLlSelectDutyPerson;
    @BindView(R2.id.rg)
    RadioGroup mRg;
    @BindView(R2.id.rb_repository)
    RadioButton mRbRepository;
    @BindView(R2.id.rb_car)
    RadioButton mRbCar;
    @BindView(R2.id.ll_select_visible)
    LinearLayout llSelectVisible;
    @BindView(R2.id.tv_visible)
    TextView tvVisible;
    @BindView(R2.id.rv_visible)
    RecyclerView rvVisible;
    @BindView(R2.id.ll_select_org)
    LinearLayout llSelectOrg;
    @BindView(R2.id.tv_org)
    TextView tvOrg;

    @BindView(R2.id.et_plate)
    EditText etPlate;
    @BindView(R2.id.ll_plate)
    LinearLayout llPlate;
    @BindView(R2.id.line_plate)
    View linePlate;
    private RxPermissions mRxPermissions;
    /**
     * Local compressed path of the picked picture; it holds at most one entry because
     * onActivityResult clears it before adding.
     */
    private List<String> mSelectedImgList;
    /**
     * Server-side picture reference from fileUpload; handleCreateSpace sends only its first entry,
     * and it stays empty when no picture was uploaded.
     */
    private List<String> mUploadImgList;
    private String mSpaceNameParams;
    /**
     * "1" when the car radio is checked and "2" for any other checked button; stays null until the
     * user checks one, which keeps the confirm button disabled.
     */
    private String mSpaceTypeParams;

    /**
     * Duty persons returned by the selection screen; sent back to that screen as the "person"
     * extra and joined by id when the space is created.
     */
    private List<DutyPersonBean> mDutyPersonBeans = new ArrayList<>();
    private SpaceDetailsVisibilityAdapter mSpaceDetailsVisibilityAdapter;
    private List<String> mVisibilityList;
    private List<String> mSelectedDutyUserIDs;
    /**
     * Ids of the visible organisations, sent as spaceDeptRoot; rebuilt from mSelectedOrgList on
     * every result from the visible-org screen.
     */
    private List<String> mSelectedOrgIdList;
    private List<OrgListBean> mSelectedOrgList;
    /**
     * Department committed by pressing OK in the bottom dialog; selectOrgBean below is only the
     * pending choice while the dialog is open.
     */
    private OrgListBean selectBean;

    private ImageView ibClose;
    private RecyclerView rvTop;
    private RecyclerView rvBot;
    private View line;
    private CommonButton btnOk;
    /**
     * Breadcrumb of departments entered through onChildClick, shown in the dialog's top list.
     */
    private List<OrgListBean> mOrgPathList;
    /**
     * Children of the department currently shown in the dialog; getOrgList refills this same list
     * object so the adapter keeps pointing at it.
     */
    private List<OrgListBean> mOrgList;
    private OrgAdapter mOrgAdapter;
    private SelectedOrgAdapter mSelectedOrgAdapter;
    private LinearLayoutManager mSelectedOrgManager;
    private String mSelectedChildOrgId = "0";
    /**
     * Starts as selectBean each time the dialog opens, so closing the dialog without OK leaves the
     * committed department unchanged.
     */
    private OrgListBean selectOrgBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_add;
    }

    @Override
    protected void initView() {
        setToolBarTitle("创建空间");
        mSelectedOrgIdList = new ArrayList<>();
        mSelectedOrgList = new ArrayList<>();
        // Stays disabled until setBtnState finds every required field filled.
        mBtnSure.setEnable(false);

    }

    @Override
    protected void initData() {
        mRxPermissions = new RxPermissions(this);
        mSelectedImgList = new ArrayList<>();
        mUploadImgList = new ArrayList<>();
        mSelectedDutyUserIDs = new ArrayList<>();
        // Must run here so mVisibilityList exists before onActivityResult clears and refills it.
        initVisibility();

    }

    /**
     * Visible organisations are shown as a horizontal list; mVisibilityList is shared with the
     * adapter and later refilled in place.
     */
    private void initVisibility() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVisible.setLayoutManager(manager);
        mSpaceDetailsVisibilityAdapter = new SpaceDetailsVisibilityAdapter(this);
        mVisibilityList = new ArrayList<>();
        mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
        rvVisible.setAdapter(mSpaceDetailsVisibilityAdapter);
    }

    @Override
    protected void initEvent() {
        mEtSpaceInfo.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " shows 2.
                String s1 = mEtSpaceInfo.getText().toString().trim();
                mTvWordsCounts.setText(s1.length() + "");
            }
        });
        mEtSpaceName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnState();
            }
        });
        // Only the car type shows the plate row and its divider; switching away hides them but
        // keeps any typed plate, which handleCreateSpace then ignores.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_car) {
                mSpaceTypeParams = "1";
                llPlate.setVisibility(View.VISIBLE);
                linePlate.setVisibility(View.VISIBLE);
            } else {
                mSpaceTypeParams = "2";
                llPlate.setVisibility(View.GONE);
                linePlate.setVisibility(View.GONE);
            }
            // The type is one of the conditions setBtnState checks, so it is re-evaluated on every
            // change.
            setBtnState();
        });

    }

    /**
     * Enables the confirm button only when the name, the type and the duty-person, visible-range
     * and department labels are all non-empty; the labels act as flags because they are set only
     * from the matching selection results. The plate and the other checks run again in onClick.
     */
    private void setBtnState() {
        mSpaceNameParams = mEtSpaceName.getText().toString().trim();
        if (TextUtils.isEmpty(mSpaceNameParams) || TextUtils.isEmpty(mSpaceTypeParams) || TextUtils.isEmpty(mTvDutyPerson.getText().toString())
                || TextUtils.isEmpty(tvVisible.getText().toString()) || TextUtils.isEmpty(tvOrg.getText().toString())) {
            mBtnSure.setEnable(false);
        } else {
            if (mSpaceTypeParams.equals("1") && TextUtils.isEmpty(etPlate.getText().toString())) {
                mBtnSure.setEnable(true);
            } else {
                mBtnSure.setEnable(true);
            }
        }
    }

    /**
     * Views are matched by R ids at runtime while the annotation uses R2 ids.
     */
    @OnClick({R2.id.iv_select_pic, R2.id.ll_select_duty_person, R2.id.btn_sure, R2.id.ll_select_visible, R2.id.ll_select_org})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_select_pic) {
            handleSelectPic();
        } else if (view.getId() == R.id.ll_select_duty_person) {
            Bundle bundle = new Bundle();
            // Request code 100005 is matched in onActivityResult, which replaces mDutyPersonBeans
            // with the returned list.
            bundle.putString("type", "2");
            bundle.putSerializable("person", (Serializable) mDutyPersonBeans);
            skipActivityForResult("/space/SelectDutyPersonActivity", bundle, 100005);
        } else if (view.getId() == R.id.btn_sure) {
            // Ignores a second tap in quick succession so a single press cannot send two create
            // requests.
            if (!DoubleUtils.isFastDoubleClick()) {
                KLog.e("btn_sure");
                mSpaceNameParams = mEtSpaceName.getText().toString().trim();
                // Each check shows its message and returns at the first missing field; the
                // department is not checked here because setBtnState already requires its label
                // before enabling the button.
                if (TextUtils.isEmpty(mSpaceNameParams)) {
                    showInfo("请输入空间名称");
                    return;
                }
                if (TextUtils.isEmpty(mSpaceTypeParams)) {
                    showInfo("请输入选择空间类型");
                    return;
                }

                if (mSpaceTypeParams.equals("1") && TextUtils.isEmpty(etPlate.getText().toString())) {
                    showInfo("请输入车牌号");
                    return;
                }
                if (TextUtils.isEmpty(mTvDutyPerson.getText().toString())) {
                    showInfo("请选择负责人");
                    return;
                }
                if (TextUtils.isEmpty(tvVisible.getText().toString())) {
                    showInfo("请选择可见范围");
                    return;
                }
                // With a picture the upload runs first and creation continues from its success
                // callback; without one the space is created directly.
                if (mSelectedImgList.isEmpty()) {
                    handleCreateSpace();
                } else {
                    upLoadImgs(mSelectedImgList);
                }

            }
        } else if (view.getId() == R.id.ll_select_visible) {
            Bundle bundle = new Bundle();
            // The current selection goes to the picker; request code 100 brings the new one back
            // under the "selectedOrg" key.
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
        } else if (view.getId() == R.id.ll_select_org) {
            showSelectClass();
        }
    }

    /**
     * 底部懈怠框显示部门列表
     */
    private void showSelectClass() {
        // Builds a fresh dialog each time, recreating both adapters and the breadcrumb, so
        // browsing always restarts from the top level "0".
        View view = mLayoutInflater.inflate(R.layout.view_select_calss, null);
        ibClose = view.findViewById(R.id.close);
        rvTop = view.findViewById(R.id.rv_selected_org);
        rvBot = view.findViewById(R.id.rv_org);
        btnOk = view.findViewById(R.id.tv_ok);
        line = view.findViewById(R.id.v_line);
        // OK starts disabled until a row is tapped or getOrgList finds the committed department
        // among the listed rows.
        btnOk.setEnable(false);
        selectOrgBean = selectBean;
        btnOk.setOnClickListener(v -> {
            // Commits the pending choice and shows its label, which setBtnState later reads as the
            // department flag.
            selectBean = selectOrgBean;
            tvOrg.setText(selectBean.getLabel());
            dismissBottomDialog();
        });
        ibClose.setOnClickListener(v -> {
            dismissBottomDialog();
        });
        initRvSelectOrg();
        initRvOrg();
        getOrgList("0");
        showBottomDialog(view);
    }


    /**
     * 选择顶部部门列表
     */
    private void initRvSelectOrg() {
        // Horizontal breadcrumb of entered departments; tapping a crumb returns to that level.
        mSelectedOrgManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTop.setLayoutManager(mSelectedOrgManager);


        mOrgPathList = new ArrayList<>();

        mSelectedOrgAdapter = new SelectedOrgAdapter(this);
        mSelectedOrgAdapter.setData(mOrgPathList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // drop every level after the clicked one
            int temp = mOrgPathList.size() - 1;
            while (temp > position) {
                mOrgPathList.remove(temp);
                temp--;
            }
            mSelectedOrgAdapter.notifyDataSetChanged();
            getOrgList(mOrgPathList.get(position).getId());

        });
        mSelectedOrgAdapter.setCountsVisible(true);
        rvTop.setAdapter(mSelectedOrgAdapter);

    }


    /**
     * 选择底部部门列表
     */
    private void initRvOrg() {
        // Lists the children of the current level; a row tap marks a pending choice and the child
        // action drills into that department.
        rvBot.setLayoutManager(new LinearLayoutManager(this));
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgAdapter(this);
        mOrgAdapter.setData(mOrgList);
        // Highlights the committed department if one exists, using an empty id when none is
        // selected.
        mOrgAdapter.setSelectId(selectBean!=null?selectBean.getId():"");
        mOrgAdapter.setLineGone();
        mOrgAdapter.setOnItemClickListener(new OrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only marks the pending choice; selectBean changes when OK is pressed.
                selectOrgBean = mOrgList.get(position);
                btnOk.setEnable(true);
                mOrgAdapter.setSelectId(selectOrgBean.getId());
                mOrgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildClick(int position) {
                // The breadcrumb and its divider become visible once the user first enters a child
                // level.
                rvTop.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                OrgListBean orgListBean = mOrgList.get(position);
                // The contains check, decided by OrgListBean.equals, keeps a department from
                // appearing twice in the breadcrumb.
                if (!mOrgPathList.contains(orgListBean)) {
                    mOrgPathList.add(orgListBean);
                    mSelectedOrgAdapter.notifyDataSetChanged();
                    // Scrolls to the newest crumb so the current level stays in view.
                    mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
                }
                getOrgList(orgListBean.getId());
            }
        });
        rvBot.setAdapter(mOrgAdapter);
    }

    private void getOrgList(String orgId) {
        // Posts JSON with departmentId set to orgId and an empty name; "0" is passed for the top
        // level.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("name", "");
        String s = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        s);
        ReqUtils.getService().getOrgLists(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgListBean> data = response.getData();
                            // Replaces the rows in place and refreshes the adapter.
                            mOrgList.clear();
                            mOrgList.addAll(data);
                            mOrgAdapter.notifyDataSetChanged();
                            // When a department is already committed, OK is enabled only if that
                            // department appears in the newly loaded rows, so reopening the dialog
                            // lets the user confirm the earlier choice again.
                            if (selectBean != null) {
                                boolean isContain = false;
                                for(int i = 0;i < mOrgList.size();i++) {
                                    if (selectBean.getId().equals(mOrgList.get(i).getId())) {
                                        isContain = true;
                                    }
                                }
                                btnOk.setEnable(isContain);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the error is only logged and the previous rows stay on
                        // screen.
                        Log.e("getOrgList", String.valueOf(e.getMessage()));
                    }
                });
    }


    /**
     * Builds the create request from the fields; called directly from onClick or after a
     * successful picture upload.
     */
    private void handleCreateSpace() {
        Map<String, Object> params = new HashMap<>();
        // mUploadImgList is filled only by upLoadImgs, so spacePicture is omitted when no picture
        // was uploaded.
        if (mUploadImgList.size() != 0) {
            params.put("spacePicture", mUploadImgList.get(0));
        }
        params.put("spaceName", mSpaceNameParams);
        if (mDutyPersonBeans.size() > 0) {
            // Duty person ids are joined with commas and no trailing comma; ids 7 and 9 become
            // "7,9".
            StringBuffer userId = new StringBuffer();
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                if (i < mDutyPersonBeans.size() - 1) {
                    userId.append(mDutyPersonBeans.get(i).getId()).append(",");
                } else {
                    userId.append(mDutyPersonBeans.get(i).getId());
                }
            }
            params.put("userIDs", userId.toString());
        }
        // The plate is sent only for the car type "1".
        if (mSpaceTypeParams.equals("1")) {
            params.put("carNumber", etPlate.getText().toString());
        }
        // departmentId is omitted when no department was committed.
        if (selectBean != null) {
            params.put("departmentId", selectBean.getId());
        }

        params.put("remark", mEtSpaceInfo.getText().toString().trim());
        params.put("spaceType", mSpaceTypeParams);
        // The id list itself is put into the map, so it is serialized as an array.
        params.put("spaceDeptRoot", mSelectedOrgIdList);
        ReqUtils.getService().createSpace(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // On success the screen closes and two refresh events are posted,
                            // keyed by the fragment names that should reload.
                            closeActivity();
                            showSuccess("创建空间成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceManageFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipFragment", "refreshData"));
                        } else {
                            // A non-success status shows the server's message and leaves the
                            // screen open.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A request failure is only logged and the screen stays open.
                        KLog.e(e.getMessage() + e.getCause());
                    }
                });
    }

    /**
     * Shows a bottom sheet offering camera, album or cancel.
     */
    private void handleSelectPic() {
        View view = mLayoutInflater.inflate(R.layout.dialog_bottom_take_select_picture, null);
        TextView mTakePicture = view.findViewById(R.id.take_picture);
        TextView mAlbum = view.findViewById(R.id.album);
        TextView mCancel = view.findViewById(R.id.cancel);
        // The camera opens only after the permission is granted, and its result arrives under
        // PictureConfig.REQUEST_CAMERA.
        mTakePicture.setOnClickListener(view1 -> mRxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        PictureSelector.create(SpaceAddActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)// 是否压缩
                                .minimumCompressSize(1024)
                                .forResult(PictureConfig.REQUEST_CAMERA);
                    }
                }));
        // The album result arrives under PictureConfig.CHOOSE_REQUEST and is handled by the same
        // branch in onActivityResult.
        mAlbum.setOnClickListener(view1 -> initPictureSelector());
        mCancel.setOnClickListener(view1 -> dismissBottomDialog());
        showBottomDialog(view);
    }

    private void initPictureSelector() {
        // Single-image selection with compression on, so onActivityResult reads the compressed
        // path of the one returned item.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .glideOverride(200, 200)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif 图片 true or false
                .isOpenClickSound(true)// 是否开启点击声音 true or false
                .isPreviewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA: {
                    // Both picture request codes share this branch: the first item's compressed
                    // path replaces the earlier picture, is shown in the image view, and the
                    // picture sheet is closed.
                    List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
                    String cutPath = imageList.get(0).getCompressPath();
                    mSelectedImgList.clear();
                    mSelectedImgList.add(cutPath);
                    YJUtils.setImg(mIvSelectPic, cutPath);
                    dismissBottomDialog();
                    setBtnState();
                }
                break;
                case 100005: {
                    if (data != null) {
                        mDutyPersonBeans = (List<DutyPersonBean>) data.getSerializableExtra("data");
                        // Names are joined with "、" and no trailing separator; two persons named X
                        // and Y show as "X、Y".
                        StringBuffer name = new StringBuffer();
                        for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                            if (i < mDutyPersonBeans.size() - 1) {
                                name.append(mDutyPersonBeans.get(i).getUserName()).append("、");
                            } else {
                                name.append(mDutyPersonBeans.get(i).getUserName());
                            }
                        }
                        mTvDutyPerson.setText(name.toString());

                        // The label turns black once a selection exists.
                        mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
                        setBtnState();
                    }
                }
                break;

                case 100: {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // The returned organisations replace the earlier selection; ids, the
                        // newline-joined label and the chip list are all rebuilt from them.
                        mSelectedOrgList = (List<OrgListBean>) bundle.getSerializable("selectedOrg");
                        mSelectedOrgIdList.clear();
                        mVisibilityList.clear();
                        StringBuilder buffer = new StringBuilder();
                        for (int i = 0; i < mSelectedOrgList.size(); i++) {
                            OrgListBean orgListBean = mSelectedOrgList.get(i);
                            mSelectedOrgIdList.add(orgListBean.getId());
                            // The last label gets no newline, so three organisations give two line
                            // breaks.
                            if (i == mSelectedOrgList.size() - 1) {
                                buffer.append(orgListBean.getLabel());
                            } else {
                                buffer.append(orgListBean.getLabel() + "\n");
                            }
                            mVisibilityList.add(orgListBean.getLabel());
                        }
                        tvVisible.setText(buffer.toString());
                        mSpaceDetailsVisibilityAdapter.setData(mVisibilityList);
                        mSpaceDetailsVisibilityAdapter.notifyDataSetChanged();
                        setBtnState();

                    }
                }

            }
        }
    }

    /**
     * Uploads each selected path as a "file" multipart part; in practice the list has a single
     * entry.
     */
    private void upLoadImgs(List<String> selectedImgList) {
        Map<String, String> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < selectedImgList.size(); i++) {
            File file = new File(selectedImgList.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        ReqUtils.getService().fileUpload(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<String> data = response.getData();
                            // Only the first returned reference is kept; if none came back,
                            // creation still runs without spacePicture.
                            if (data != null && data.size() != 0) {
                                mUploadImgList.clear();
                                mUploadImgList.add(data.get(0));
                            }
                            // Creation runs only after a success status, so handleCreateSpace sees
                            // the uploaded reference.
                            handleCreateSpace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });

    }

}
