/*
 * Shows one manual inventory record passed in through the launching Intent, lists its comments,
 * lets the user post a comment with pictures, and starts the count. initData reads the record, the
 * space and the record id from Intent extras, fills the header views and loads the comments, and
 * initEvent wires the three click handlers. Posting a comment goes through showCommentDialog, then
 * handleSelectAlbum and onActivityResult (which fill the shared picture list), then
 * sendCommentFile and sendComment, which on success clears that list and reloads the comments.
 * Starting the count calls the server, closes this screen and opens the list screen with the same
 * space and record id.
 */
package com.valdario.inventory.activity.manual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.valdario.common.bean.CommentBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonMediaAdapter;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.common.view.PLEditText;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.CommentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 人工盘点--信息页
 *
 */
@Route(path = RoutePath.ManualInventoryActivity)
public class ManualInventoryActivity extends ToolbarBaseActivity {

    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.iv_space_pic)
    ImageView mIvSpacePic;
    @BindView(R2.id.tv_space_type)
    TextView mTvSpaceType;
    @BindView(R2.id.tv_space_name)
    TextView tvSpaceName;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_equip_counts)
    TextView tvEquipCounts;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.btn_start)
    TextView btnStart;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_pl)
    TextView tvPl;
    @BindView(R2.id.tv_comment)
    TextView tvComment;

    /**
     * The record from the "data" extra; it is read only in initData to fill the header views.
     */
    private ManualRecordBean recordsBean;
    /**
     * Local file paths of the pictures chosen for the next comment. The dialog's adapter,
     * onActivityResult and sendCommentFile all share this list, and sendComment clears it after a
     * successful post.
     */
    private List<String> mSelectImageList;
    /**
     * Adapter of the most recently opened comment dialog. It is replaced each time
     * showCommentDialog runs, and onActivityResult notifies it after adding pictures.
     */
    private CommonMediaAdapter mCommonMediaAdapter;
    /**
     * Not shown on this screen; it is only forwarded to the list screen when counting starts.
     */
    private SpaceListBean mSelectedSpace;
    /**
     * Identifies the record in the comment-list, comment and start-count requests.
     */
    private String recordId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_inventory;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // All three extras are read here, and the "data" extra must be present because its getters
        // are called directly below.
        mSelectedSpace = (SpaceListBean) getIntent().getSerializableExtra("spaceData");
        recordId = getIntent().getStringExtra("recordId");
        recordsBean = (ManualRecordBean) getIntent().getSerializableExtra("data");
        // A spaceType of 1 picks the "车辆" label and the car icon, and any other value gets the
        // "仓库" label and the repository icon, with the car number row hidden below.
        mTvSpaceType.setText(recordsBean.getSpaceType() == 1 ? "车辆" : "仓库");
        mIvSpacePic.setImageResource(recordsBean.getSpaceType() == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        tvSpaceName.setText(recordsBean.getSpaceName());
        tvCarNum.setText(recordsBean.getCarNumber());
        if (recordsBean.getSpaceType() != 1) {
            tvCarNum.setVisibility(View.GONE);
        }
        tvEquipCounts.setText("装备数量：" + recordsBean.getEquipCount() + "件");
        tvTime.setText(YJUtils.formatTime(recordsBean.getCreateTime()));
        tvPerson.setText(recordsBean.getCreateNickName());
        // The comments load only after the header is filled, using the recordId read above.
        getCommentList();
    }

    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // Builds a JSON body with the record id and a resultStatus of 1. It is called from
        // initData and again after each successful comment.
        Map<String, Object> map = new HashMap<>();
        map.put("statisticRecordId", recordId);
        map.put("resultStatus", 1);
        String jsonToString = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonToString);
        ReqUtils.getService().getComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<CommentBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<CommentBean>> model) {
                        // A non-success status or a network failure leaves the current list and
                        // the tvPl label as they were.
                        if (CodeUtils.isSuccess(model.getStatus())) {
                            // Each non-empty result replaces the adapter with a new one. An empty
                            // or null result only hides tvPl and keeps the previous adapter.
                            if (model.getData() != null && model.getData().size() > 0) {
                                CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, model.getData());
                                // The binding's unbind sets these view fields to null, so these
                                // checks cover a response that arrives after that.
                                if (mRecyclerView != null) {
                                    mRecyclerView.setAdapter(commentAdapter);
                                }
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tvPl != null) {
                                    tvPl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Builds a fresh dialog view on each call (typed text is not kept), fills in the watermark,
     * the text box with its live counter, the picture grid and the send button, shows it as a
     * bottom dialog, then raises the keyboard after a short delay.
     */
    private void showCommentDialog() {
        final View view = mLayoutInflater.inflate(R.layout.dialog_comment, null);
        ImageView ivWatermark = view.findViewById(R.id.image);
        // The watermark is drawn only when the stored watermarkStatus is 0. Its text is the stored
        // user name, a space, then the stored phone from index 7 onward.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String waterMarkString = ShareUtils.getString("userName") + " ";
            ivWatermark.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, waterMarkString + ShareUtils.getString("userPhone").substring(7), 300, 500));
        }
        final PLEditText mPLEditText = view.findViewById(R.id.et_params);
        TextView tvSend = view.findViewById(R.id.tv_send);
        RecyclerView rvCommentPic = view.findViewById(R.id.rv_comment_pic);
        final TextView mCurrentLength = view.findViewById(R.id.current_length);
        // Send checks only that the field is not empty. For example, "  " passes this check even
        // though the counter shows 0.
        tvSend.setOnClickListener(v -> {
            if (mPLEditText.getText().length() > 0) {
                sendCommentFile(mPLEditText.getText().toString());
            } else {
                showInfo("请输入评论！");
            }
        });
        mPLEditText.setFocusable(true);
        mPLEditText.setFocusableInTouchMode(true);
        mPLEditText.requestFocus();
        mPLEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, so " ab " displays 2.
                mCurrentLength.setText("" + s.toString().trim().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picture grid uses four columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        rvCommentPic.setLayoutManager(manager);
        mCommonMediaAdapter = new CommonMediaAdapter(this);
        // The selected list is created only once and is cleared only after a comment is posted,
        // so pictures picked earlier appear again when the dialog is reopened.
        if (mSelectImageList == null) {
            mSelectImageList = new ArrayList<>();
        }
        mCommonMediaAdapter.setData(mSelectImageList);

        mCommonMediaAdapter.setAddPicIconType(4);
        // Together with the picker limit below, this keeps a comment at five pictures at most.
        mCommonMediaAdapter.setSelectMax(5);
        mCommonMediaAdapter.setOnClickListener(new CommonMediaAdapter.OnClickListener() {
            @Override
            public void onPreClick(int position) {

            }

            @Override
            public void onAddClick(int position) {
                InputMethodManager imm = (InputMethodManager) ManualInventoryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the picker opens over the dialog.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Only the remaining slots are offered. With 2 pictures already chosen, the picker
                // allows 3 more.
                handleSelectAlbum(5 - mSelectImageList.size());
            }

            @Override
            public void onDel(int position) {

            }
        });
        rvCommentPic.setAdapter(mCommonMediaAdapter);
        showBottomDialog(view);

        // The keyboard is requested 200 ms after the dialog is shown, and the task cancels its own
        // Timer after that single run so the timer's thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mPLEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPLEditText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /***
     * @param requestCode 请求码
     * @param resultCode  被回传过的resultCode
     * @param data        传递过来的intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the picture list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // CHOOSE_REQUEST must match the code passed to forResult in handleSelectAlbum.
            case PictureConfig.CHOOSE_REQUEST:
                // The compressed path of each picked item is kept, because handleSelectAlbum turns
                // compression on; sendCommentFile uploads these paths.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> path = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    path.add(selectList.get(i).getCompressPath());
                }
                // New picks go ahead of earlier ones. For example, [a] plus picks [b, c] becomes
                // [b, c, a].
                mSelectImageList.addAll(0, path);
                // The dialog's adapter holds this same list, so a notify is enough to show the new
                // pictures.
                mCommonMediaAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void handleSelectAlbum(int maxSelectNum) {
        // Opens the image picker in multi-select mode with the camera, compression and no
        // cropping; maxSelectNum is the number of slots still free. The result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)
                .isCompress(true)// 是否压缩
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .isOpenClickSound(true)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 先上传图片至服务器或空得到图片上传的地址
     *
     * @param content 评论内容
     */
    private void sendCommentFile(String content) {
        // The loading indicator shown here stays up through the upload; on the success path it is
        // closed by sendComment's callback.
        showLoading();
        // With pictures, all files go in one multipart request, each under the part name "file",
        // and the comment is posted after the URLs come back. Without pictures, the comment is
        // posted at once with an empty URL string.
        if (mSelectImageList.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mSelectImageList.size(); i++) {
                File file = new File(mSelectImageList.get(i));
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            ReqUtils.getService().fileUpload(builder.build())
                    .compose(RxSchedulers.applySchedulers())
                    .to(this.bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<String>> model) {
                            if (CodeUtils.isSuccess(model.getStatus())) {
                                List<String> result = model.getData();
                                StringBuffer sb = new StringBuffer();
                                // The returned URLs are joined with commas and no trailing comma.
                                // For example, [u1, u2, u3] gives "u1,u2,u3", and [u1] gives "u1".
                                for (int i = 0; i < result.size(); i++) {
                                    if (i < result.size() - 1) {
                                        sb.append(result.get(i));
                                        sb.append(",");
                                    } else {
                                        sb.append(result.get(i));
                                    }
                                }
                                sendComment(content, sb.toString());
                            } else {
                                // On a non-success status, loading is closed and the server
                                // message is shown; the picture list is kept, so the dialog still
                                // holds them for another send.
                                showLoadSuccess();
                                showError(model.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showLoadSuccess();
                            showError("评论失败！");
                        }
                    });
        } else {
            sendComment(content, "");
        }
    }

    /**
     * 评论
     */
    private void sendComment(String content, String urls) {
        // The JSON body carries the record id, the comment text and the comma-joined URLs, which
        // are "" when there are no pictures.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        map.put("content", content);
        map.put("imageUrl", urls);
        String jsonToString = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonToString);
        showLoading();
        ReqUtils.getService().sendManualComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> model) {
                        // Loading is closed before the status check, so it ends on both outcomes.
                        // A non-success status then does nothing more, and the dialog stays open.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(model.getStatus())) {
                            showSuccess("评论成功");
                            // On success the dialog closes, the pictures are cleared so the next
                            // dialog starts empty, and the list is reloaded to show the new
                            // comment.
                            dismissBottomDialog();
                            mSelectImageList.clear();
                            getCommentList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError(t.getMessage());
                    }
                });
    }

    /**
     * 开始盘点
     */
    private void startInventory() {
        // Posts the record id. On a success status this screen closes and the list screen opens by
        // route path with the same space and record id; otherwise the server message is shown and
        // the user stays here.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        String jsonToString = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonToString);
        showLoading();
        ReqUtils.getService().starCtounting(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            closeActivity();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("spaceData", mSelectedSpace);
                            bundle.putString("recordId", recordId);
                            skipActivity("/inventory/ManualInventoryListActivity", bundle);
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError(t.getMessage());
                    }
                });
    }


    @Override
    protected void initEvent() {
        // The back button, comment label and start button each map to one action. The comment
        // dialog and the start request are only reached through these handlers.
        btnBack.setOnClickListener(view -> closeActivity());
        tvComment.setOnClickListener(view -> showCommentDialog());
        btnStart.setOnClickListener(view -> startInventory());
    }
}
