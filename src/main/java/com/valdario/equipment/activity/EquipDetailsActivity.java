/*
 * Shows one warehouse equipment record as a full-screen page. initView reads the ids and an
 * optional background image URL from the intent extras, initData requests the record by equipId,
 * and setData copies the returned bean onto the bound views. The loaded bean is held in
 * mWarehouseEquipDetailsBean. The more button later forwards that bean and both ids to the
 * equipment edit screen, but only when the stored edit-permission flag is true.
 */
package com.valdario.equipment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.WarehouseEquipDetailsBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

@Route(path = RoutePath.EquipDetailsActivity)
public class EquipDetailsActivity extends ToolbarBaseActivity {
    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.btn_more)
    ImageButton btnMore;
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_equip_model)
    TextView mTvEquipModel;
    @BindView(R2.id.tv_counts)
    TextView mTvCounts;
    @BindView(R2.id.tv_total_counts)
    TextView mTvTotalCounts;
    @BindView(R2.id.tv_with_car_counts)
    TextView mTvWithCarCounts;
    @BindView(R2.id.tv_store_counts)
    TextView mTvStoreCounts;
    @BindView(R2.id.tv_classify)
    TextView mTvClassify;
    @BindView(R2.id.tv_params)
    TextView mTvParams;
    @BindView(R2.id.tv_maintain)
    TextView mTvMaintain;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;

    /**
     * Image address from the "url" extra; when it is present, it is drawn blurred into the
     * background image view.
     */
    private String url;


    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;


    @BindView(R2.id.tv_use)
    TextView tvUse;

    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.rl_bg)
    RelativeLayout rlBg;



    /**
     * Sent as the "id" request parameter and passed on to the edit screen.
     */
    private String mEquipId;
    /**
     * Read from the "firequId" extra only so it can be forwarded to the edit screen.
     */
    private String mFirequId;
    /**
     * Stays null until a request returns a success status, and the more button forwards whatever
     * it holds at click time, null included.
     */
    private WarehouseEquipDetailsBean mWarehouseEquipDetailsBean;

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_details;
    }

    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so the activity expects to be started with an
        // extras bundle; a missing key just leaves the field null.
        mEquipId = getIntent().getExtras().getString("equipId");
        mFirequId = getIntent().getExtras().getString("firequId");

        url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(url)) {


            // Wraps a single blur of radius 100 so the image appears as a heavily smeared backdrop
            // instead of a sharp picture.
            MultiTransformation multi = new MultiTransformation(new BlurTransformation(100));


            Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(multi)).into(image);

        }


        // The page uses its own back and more buttons, so the shared toolbar is hidden.
        setToolBarHide();

    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mEquipId);
        // Both callbacks call showLoadSuccess, so the loading state ends on failure as well as on
        // success.
        showLoading();
        ReqUtils.getService().getEquipWarehouseDetails(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<WarehouseEquipDetailsBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                    }

                    @Override
                    public void onSuccess(EntityObject<WarehouseEquipDetailsBean> data) {
                        showLoadSuccess();
                        // A response with a non-success status is ignored: the views keep their
                        // layout defaults and the bean stays null.
                        if (CodeUtils.isSuccess(data.getStatus())) {
                            mWarehouseEquipDetailsBean = data.getData();
                            setData();
                        }
                    }
                });
    }

    /**
     * Assumes mWarehouseEquipDetailsBean is non-null, which holds because this is only called
     * right after the bean is assigned from a successful response.
     */
    private void setData() {


        // With no picture, the name is shown in its text placeholder instead of the image; with a
        // picture, the placeholder is hidden and YJUtils loads the image.
        if (TextUtils.isEmpty(mWarehouseEquipDetailsBean.getPicture())) {
            llEquipName.setVisibility(View.VISIBLE);
            mIvEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(mWarehouseEquipDetailsBean.getName());
        } else {
            llEquipName.setVisibility(View.GONE);
            mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(mIvEquipPic, mWarehouseEquipDetailsBean.getPicture());
        }


        mTvName.setText(mWarehouseEquipDetailsBean.getName());
        String model = mWarehouseEquipDetailsBean.getModel();
        // A null or empty model becomes the "no model" text, so the label reads "品牌型号：无型号" instead
        // of ending blank or with "null".
        mTvEquipModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无型号" : model));
        mTvTotalCounts.setText(mWarehouseEquipDetailsBean.getTotalNum());
        mTvWithCarCounts.setText(mWarehouseEquipDetailsBean.getWithCarnum());
        mTvStoreCounts.setText(mWarehouseEquipDetailsBean.getStockNum());
        mTvClassify.setText(mWarehouseEquipDetailsBean.getClassify());
        tvUse.setText(mWarehouseEquipDetailsBean.getEquipmentUsage());
        // Description, maintenance and remark each fall back to "无" when null or empty, while
        // usage and classify have no fallback and are set as returned.
        mTvParams.setText(mWarehouseEquipDetailsBean.getDescription() == null || mWarehouseEquipDetailsBean.getDescription().isEmpty() ?
                "无" :
                mWarehouseEquipDetailsBean.getDescription());
        mTvMaintain.setText(mWarehouseEquipDetailsBean.getMaintenance() == null || mWarehouseEquipDetailsBean.getMaintenance().isEmpty() ?
                "无" :
                mWarehouseEquipDetailsBean.getMaintenance());
        mTvRemark.setText(mWarehouseEquipDetailsBean.getRemark() == null || mWarehouseEquipDetailsBean.getRemark().isEmpty() ?
                "无" :
                mWarehouseEquipDetailsBean.getRemark());
    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(v -> closeActivity());
        btnMore.setOnClickListener(v -> {
            // The flag is read from ShareUtils at click time with false as the default, so a user
            // with no stored value sees the no-permission message.
            if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mWarehouseEquipDetailsBean);
                // The ids are put under the same keys this activity reads, so the edit screen
                // receives them unchanged.
                bundle.putSerializable("firequId", mFirequId);
                bundle.putSerializable("equipId", mEquipId);
                skipActivity("/equipment/CreateEquipInfoActivity", bundle);
            } else {
                showInfo("您暂无此权限");
            }
        });
    }

}
