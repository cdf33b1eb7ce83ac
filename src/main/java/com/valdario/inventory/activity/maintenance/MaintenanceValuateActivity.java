/*
 * Lets the user rate a maintenance record, attach up to five photos and a text note, and submit
 * the evaluation. The record arrives as a Serializable "data" extra and fills the header; the
 * rating bar sets satisfactionStates, which the commit button requires. On commit, selected photos
 * are uploaded first and the returned URLs, joined by commas, are passed to evaluate; with no
 * photos evaluate gets an empty string. Photos come from the picture selector through
 * onActivityResult, which adds their compressed paths to mSelectImageList, the list the media grid
 * shows.
 */
package com.valdario.inventory.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.CommonMediaAdapter;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = RoutePath.MaintenanceValuateActivity)
public class MaintenanceValuateActivity extends ToolbarBaseActivity {

    @BindView(4905)
    RecyclerView mRv;
    @BindView(5170)
    TextView mTvNum;
    @BindView(5192)
    TextView mTvSatisfaction;
    @BindView(4625)
    RatingBar mRatingBar;
    @BindView(4520)
    EditText mEditText;
    @BindView(5219)
    TextView tvTitle;
    @BindView(5104)
    TextView tvCode;
    @BindView(5180)
    TextView tvPerson;
    @BindView(5216)
    TextView tvTime;
    @BindView(4402)
    CommonButton btnCommit;
    /**
     * Local file paths of the chosen photos, shared with the media adapter; its size sets how many
     * more may be picked and whether commit uploads first.
     */
    private List<String> mSelectImageList;
    private CommonMediaAdapter mCommonMediaAdapter;
    /**
     * Server code for the rating; -1 means not rated and makes commit refuse to submit.
     */
    private int satisfactionStates = -1;
    /**
     * Record being evaluated, read from the "data" extra; initData, the phone handler and evaluate
     * all dereference it, so the launching screen must supply it, as MaintenanceRecordActivity
     * does.
     */
    private MaintenanceRecordBean data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_valuate;
    }

    @Override
    protected void initView() {
        setToolBarTitle("评价反馈");
        initRv();
        data = (MaintenanceRecordBean) getIntent().getSerializableExtra("data");
    }

    private void initRv() {
        // Four thumbnails per row in the photo grid.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(gridLayoutManager);

        mCommonMediaAdapter = new CommonMediaAdapter(this);
        // The list is created only when absent, so the same instance backs the adapter and
        // receives the picker's results.
        if (mSelectImageList == null) {
            mSelectImageList = new ArrayList<>();
        }
        mCommonMediaAdapter.setData(mSelectImageList);
        mCommonMediaAdapter.setAddPicIconType(4);
        // The adapter's cap of five matches the 5 used to compute the remaining picks in
        // onAddClick.
        mCommonMediaAdapter.setSelectMax(5);
        mCommonMediaAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onPreClick(int position) {
            }

            @Override
            public void onDel(int position) {

            }

            @Override
            public void onAddClick(int position) {
                // Remaining room out of five; for example, with two photos chosen the gallery
                // allows three more.
                handleSelectAlbum(5 - (mSelectImageList.size()));

            }
        });
        mRv.setAdapter(mCommonMediaAdapter);
    }

    @Override
    protected void initData() {
        // Fills the header from the passed record: type, code, the staff member's name and phone,
        // and the appointment day.
        tvTitle.setText(data.getMaintenanceTypeContent());
        tvCode.setText("维保单号："+data.getMaintenanceCode());
        // The label prefix is passed as the keyword together with the gray colour, so the prefix
        // is styled apart from the name and phone that follow it.
        SpannableString ss = KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.commonGray),
                "维保人员："+data.getMaintenanceName()+" | "+data.getMaintenancePhone(), "维保人员：");
        tvPerson.setText(ss);

        SpannableString ss1 = KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.commonGray),
                "预约维保时间："+ YJUtils.formatTimeDay(data.getMaintenanceTime()), "预约维保时间：");
        tvTime.setText(ss1);
    }

    @Override
    protected void initEvent() {
        tvPerson.setOnClickListener(v -> {
            // An empty phone shows a notice instead of opening the call dialog.
            if(data.getMaintenancePhone().equals("")){
                showInfo("暂无维保人员联系方式！");
                return;
            }
            RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(this);
            dialogSureCancel.setTitle("联系电话");
            dialogSureCancel.setContent(data.getMaintenancePhone()+"\n\n");
            dialogSureCancel.setContentCenter();
            dialogSureCancel.setSure("呼叫");
            dialogSureCancel.setContentColor("#2B55A2");
            dialogSureCancel.setCancelListener(view -> {
                dialogSureCancel.dismiss();

            });
            dialogSureCancel.setSureListener(view -> {
                dialogSureCancel.dismiss();
                YJUtils.callPhone(this,data.getMaintenancePhone());
            });
            dialogSureCancel.show();
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 100; for example, 37 characters
                // display "37/100".
                mTvNum.setText(s.length() + "/100");
            }
        });
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Whole stars map inversely to server codes: 1 to 3, 2 to 2, 3 to 1 and 4 to 0. Any
            // other value, such as 0 or a half star like 2.5, clears the text and resets the code
            // to -1, so commit is refused.
            if (rating == 1.0f) {
                mTvSatisfaction.setText("非常不满意");
                satisfactionStates = 3;
            } else if (rating == 2.0f) {
                mTvSatisfaction.setText("较差");
                satisfactionStates = 2;
            } else if (rating == 3.0f) {
                mTvSatisfaction.setText("满意");
                satisfactionStates = 1;
            } else if (rating == 4.0f) {
                mTvSatisfaction.setText("非常满意");
                satisfactionStates = 0;
            } else {
                mTvSatisfaction.setText("");
                satisfactionStates = -1;
            }
        });
        btnCommit.setOnClickListener(v -> {
            if (satisfactionStates == -1) {
                showInfo("请做出评价！");
                return;
            }
            // Loading is shown here, and every upload or evaluate outcome ends with
            // showLoadSuccess to hide it.
            showLoading();
            // With photos, submission waits for the upload and continues from its success
            // callback; without photos it goes straight to evaluate.
            if (mSelectImageList.size() > 0) {
                upLoadImgs(mSelectImageList);
            } else {
                evaluate("");
            }
        });
    }

    private void upLoadImgs(List<String> selectedImgList) {
        // One form part named "file" per selected path, each carrying the file's own name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < selectedImgList.size(); i++) {
            File file = new File(selectedImgList.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        MultipartBody requestBody = builder.build();
        ReqUtils.getService()
                .fileUpload(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<String> data = response.getData();
                            // An empty URL list ends the flow with the loading hidden and no
                            // evaluation sent.
                            if (data == null || data.size() == 0) {
                                showLoadSuccess();
                                return;
                            }
                            // Joins the URLs with commas and no trailing comma; for example, [a,
                            // b, c] becomes "a,b,c".
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < data.size(); i++) {
                                if (i < data.size() - 1) {
                                    sb.append(data.get(i));
                                    sb.append(",");
                                } else {
                                    sb.append(data.get(i));
                                }
                            }
                            String urls = sb.toString();
                            evaluate(urls);
                        } else {
                            showLoadSuccess();
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed upload only hides the loading; the photos stay selected, so
                        // commit can be pressed again.
                        showLoadSuccess();
                    }
                });
    }

    /**
     * Sends the evaluation; urls is either the comma-joined upload result or an empty string when
     * no photos were chosen.
     */
    private void evaluate(String urls) {

        Map<String, Object> map = new HashMap<>();
        // The appraiser is the signed-in user id stored under "userId".
        map.put("appraiserId", ShareUtils.getString("userId"));
        // The note is sent exactly as typed, including an empty note.
        map.put("feedbackContent", mEditText.getText().toString());
        map.put("feedbackImg", urls);
        map.put("maintenanceLogId", data.getId());
        map.put("satisfactionStates", satisfactionStates);
        ReqUtils.getService()
                .maintenanceLogEvaluate(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("评价成功！");
                            // The screen closes only after the server reports success; an error
                            // status keeps it open with the message shown.
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, leaving the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            List<String> selectedImgList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Compressed paths are used because handleSelectAlbum turns compression on.
                selectedImgList.add(list.get(i).getCompressPath());
            }
            // New picks are inserted before earlier ones; for example, existing [x] plus picks [y,
            // z] gives [y, z, x].
            mSelectImageList.addAll(0, selectedImgList);
            mCommonMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * maxSelectNum is the remaining capacity computed in onAddClick; the chosen images return
     * through onActivityResult under CHOOSE_REQUEST.
     */
    private void handleSelectAlbum(int maxSelectNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// glide 加载宽高
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .isOpenClickSound(true)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                .synOrAsy(false)// 同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
