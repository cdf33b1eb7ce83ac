/*
 * Collects a feedback form: the user picks one of five feedback categories, types at least ten
 * characters of text, optionally attaches up to eight photos from a picker, and toggles whether
 * they want to be contacted. The category list and the photo grid each share a list with their
 * adapter, and the activity edits that list and then calls notifyDataSetChanged. On submit,
 * onViewClicked validates the form and makes mClickEnableView visible via setDisable(true). It
 * then either goes straight to handleSubmit or first sends the photos through upLoadMedia, whose
 * successful response fills mUploadImgList before handleSubmit reads it.
 */
package com.valdario.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.socks.library.KLog;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.IdeaFbBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.pictureSelector.GlideEngine;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonMediaAdapter;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.personal.R;
import com.valdario.personal.R2;
import com.valdario.personal.adapter.IdeaFbAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = RoutePath.IdeaFeedBackActivity)
public class IdeaFeedBackActivity extends ToolbarBaseActivity implements CommonMediaAdapter.OnClickListener {
    @BindView(R2.id.rv_type_fb)
    RecyclerView mRvTypeFb;
    @BindView(R2.id.et_fb_content)
    ClearEditText mEtFbContent;
    @BindView(R2.id.current_length)
    TextView mCurrentLength;
    @BindView(R2.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R2.id.ll_cb)
    LinearLayout mLlCb;
    @BindView(R2.id.cb)
    CheckBox mCb;
    @BindView(R2.id.rl_submit)
    XUIRelativeLayout mSubmit;
    @BindView(R2.id.click_enable_view)
    Button mClickEnableView;
    /**
     * Feedback categories in display order. initData fills this list, so initRvTypeFb must already
     * have created it.
     */
    private List<IdeaFbBean> mList;
    private IdeaFbAdapter mIdeaFbAdapter;
    private CommonMediaAdapter mAdapter;
    /**
     * Local paths of the chosen photos. This is the same list handed to mAdapter: onActivityResult
     * inserts into it, and onAddClick subtracts its size from maxSelectNum.
     */
    private List<String> mSelectImageList;
    /**
     * Upper bound on attached photos. It sets the adapter's limit and is also used to compute how
     * many more photos the picker may return.
     */
    private int maxSelectNum = 8;
    /**
     * The contact-me choice is kept here, not read from the checkbox; the checkbox only mirrors
     * it, and handleSubmit turns it into contactFlag.
     */
    private boolean mIsNotifyMe;
    /**
     * Stays null until a category is tapped, which is what the first submit check tests.
     */
    private String mSelectedType;
    private int mSelectedTypePosition;//选择了哪种类型的反馈1.2.3....
    private String mFbContent;
    /**
     * Addresses returned for uploaded photos. They are replaced as a whole on each successful
     * upload and then joined by handleSubmit.
     */
    private List<String> mUploadImgList = new ArrayList<>();
    private static final int REQUEST_PHOTO = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea_feed_back;
    }

    @Override
    protected void initView() {
        setToolBarTitle("意见反馈");
        initRvTypeFb();
        initRvPic();
    }


    private void initRvTypeFb() {
        mRvTypeFb.setLayoutManager(new LinearLayoutManager(this));
        mIdeaFbAdapter = new IdeaFbAdapter(this);
        mList = new ArrayList<>();
        mIdeaFbAdapter.setData(mList);
        // Single-choice selection: every item is unchecked except the tapped one. The stored
        // position is 1-based, so tapping the third row gives mSelectedTypePosition 3 and sends
        // type "3".
        mIdeaFbAdapter.setOnItemClickListener(position -> {
            for (int i = 0; i < mList.size(); i++) {
                IdeaFbBean ideaFbBean = mList.get(i);
                if (i == position) {
                    ideaFbBean.setChecked(true);
                    mSelectedType = ideaFbBean.getContent();
                    mSelectedTypePosition = position + 1;
                } else {
                    ideaFbBean.setChecked(false);
                }
            }
            mIdeaFbAdapter.notifyDataSetChanged();
        });
        mRvTypeFb.setAdapter(mIdeaFbAdapter);
    }

    private void initRvPic() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        mRvPic.setLayoutManager(manager);
        mAdapter = new CommonMediaAdapter(this);
        mSelectImageList = new ArrayList<>();
        mAdapter.setData(mSelectImageList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setAddPicIconType(3);
        mAdapter.setOnClickListener(this);
        mRvPic.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The order of these five entries fixes the number sent as type: the first entry is 1 and
        // the last is 5.
        mList.add(getIdeaFbBean("  功能异常：功能故障或是不可用"));
        mList.add(getIdeaFbBean("  产品建议：我有需求，用的不爽"));
        mList.add(getIdeaFbBean("  团队服务：服务不到位等"));
        mList.add(getIdeaFbBean("  体验友好性：流程、布局、信息不明确等"));
        mList.add(getIdeaFbBean("  其他问题"));
        mIdeaFbAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        mEtFbContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are left out of the
                // counter, matching the length rule applied on submit.
                mCurrentLength.setText(s.toString().trim().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK leave the photo list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectPictureList = PictureSelector.obtainMultipleResult(data);
            KLog.e("selectPictureList:" + selectPictureList.size());
            // 数据回调
            for (int i = 0; i < selectPictureList.size(); i++) {
                // Each path is inserted at the front, so a batch comes out reversed: picking A
                // then B yields [B, A, …earlier photos]. The compressed path is read because the
                // picker is configured with isCompress(true).
                mSelectImageList.add(0, selectPictureList.get(i).getCompressPath());
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_PHOTO) {
            mSelectImageList.add(mSelectImageList.size() - 1, data.getStringExtra("mediaPath"));
            mAdapter.notifyDataSetChanged();
        }
    }

    private IdeaFbBean getIdeaFbBean(String content) {
        IdeaFbBean bean = new IdeaFbBean();
        bean.setContent(content);
        return bean;
    }

    @OnClick({R2.id.ll_cb, R2.id.rl_submit})
    public void onViewClicked(View view) {
        // Tapping the row flips the stored flag and pushes it to the checkbox, rather than reading
        // the checkbox's own state.
        if (view.getId() == R.id.ll_cb) {
            mIsNotifyMe = !mIsNotifyMe;
            mCb.setChecked(mIsNotifyMe);
        } else if (view.getId() == R.id.rl_submit) {
            // Checks run in order and stop at the first failure: category first, then non-empty
            // text, then at least ten characters.
            if (mSelectedType == null) {
                showInfo("请选择你要反馈的类型");
                return;
            }
            mFbContent = mEtFbContent.getText().toString().trim();
            if (mFbContent.isEmpty()) {
                showInfo("请输入问题与建议");
                return;
            }
            // Like the empty check above, this uses the trimmed text.
            if (mFbContent.length() < 10) {
                showInfo("请输入10字以上");
                return;
            }
            // Shown before any network work; the failure paths in upLoadMedia hide it again via
            // setDisable(false).
            setDisable(true);
            //判断是否有图片，有将其上传，否则直接提交文字部分
            if (mSelectImageList.isEmpty()) {
                handleSubmit();
            } else {
                upLoadMedia(mSelectImageList);
            }

        }
    }

    private void handleSubmit() {
        // Builds the form fields from state set elsewhere: the 1-based category from the list
        // click, the trimmed text saved by onViewClicked, and the contact flag as "1" or "0".
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + mSelectedTypePosition);
        map.put("content", mFbContent);
        if (mIsNotifyMe) {
            map.put("contactFlag", "1");
        } else {
            map.put("contactFlag", "0");
        }
        // Joins the uploaded addresses with commas and no trailing comma, so [a, b, c] becomes
        // "a,b,c". With no photos the builder stays empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mUploadImgList.size(); i++) {
            String image = mUploadImgList.get(i);
            if (i == mUploadImgList.size() - 1) {
                sb.append(image);
            } else {
                sb.append(image + ",");
            }
        }
    }

    @Override
    public void onAddClick(int position) {
        // Asks the picker only for the slots still free: with 3 photos already chosen, it may
        // return at most 5.
        initPictureSelector(maxSelectNum - mSelectImageList.size());
    }

    private void initPictureSelector(int maxSelectNum) {
        // The parameter shadows the field and holds the remaining count, not the total. Results
        // come back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .isOpenClickSound(true)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)// 同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onPreClick(int position) {

    }

    @Override
    public void onDel(int position) {

    }

    /**
     * Switches mClickEnableView between VISIBLE and GONE; it is true while a submit is under way.
     */
    public void setDisable(boolean disable) {
        if (disable) {
            mClickEnableView.setVisibility(View.VISIBLE);
        } else {
            mClickEnableView.setVisibility(View.GONE);
        }

    }

    private void handleAddPic() {
    }

    /**
     * Uploads the chosen photos as one form (part "file" each), keeps the returned addresses in
     * mUploadImgList and goes on to handleSubmit; a failed upload lifts the cover again.
     */
    private void upLoadMedia(List<String> mediaList) {
        // Each photo becomes its own part, all under the same part name "file", in one request.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < mediaList.size(); i++) {
            File file = new File(mediaList.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // The subscription is tied to the activity's lifecycle through bindLifecycle.
        ReqUtils.getService().fileUpload(builder.build())
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> response) {
                        // A non-success status is handled like a transport failure:
                        // mClickEnableView is hidden again and the returned message is shown.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Clearing first keeps addresses from an earlier attempt out of this
                            // submission.
                            mUploadImgList.clear();
                            mUploadImgList.addAll(response.getData());
                            handleSubmit();
                        } else {
                            setDisable(false);
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        setDisable(false);
                        showError(e.getMessage());
                    }
                });
    }
}
