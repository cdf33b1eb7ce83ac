/*
 * Shows a summary of one space passed in the "data" extra, along with the unboundCount extra. The
 * summary covers its picture, a type label, its name, the bound equipment count and coverage, and
 * the unbound count. initView reads the extras into fields, and initData reads those fields to
 * fill the bound views, so the bean must be set before initData runs.
 */
package com.valdario.space.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.space.R;
import com.valdario.space.R2;

@Route(path = RoutePath.SettingScanningActivity)
public class SettingScanningActivity extends ToolbarBaseActivity {
    @BindView(R2.id.iv_space_pic)
    ImageView mIvSpacePic;
    @BindView(R2.id.tv_space_type)
    TextView mTvSpaceType;
    @BindView(R2.id.cv)
    CardView mCv;
    @BindView(R2.id.tv_space_name)
    TextView mTvSpaceName;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.tv_coverage_rate)
    TextView mTvCoverageRate;
    private SpaceDetailsBean mSpaceDetailsBean;
    /**
     * Defaults to 0 when the caller omits the extra.
     */
    private int unboundCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_scanning;
    }


    @Override
    protected void initView() {
        setToolBarTitle("设置实时扫描");
        mSpaceDetailsBean = (SpaceDetailsBean) getIntent().getSerializableExtra("data");
        unboundCount = getIntent().getIntExtra("unboundCount",0);
    }

    @Override
    protected void initData() {
        String spacePicture = mSpaceDetailsBean.getSpacePicture();
        int spaceType = mSpaceDetailsBean.getSpaceType();
        int equipCount = mSpaceDetailsBean.getEquipCount();
        String equipCoverage = mSpaceDetailsBean.getEquipCoverage();
        // A null or empty picture falls back to a bundled drawable chosen by type: the car image
        // for type 1, the repository image otherwise.
        if (spacePicture != null && !spacePicture.isEmpty()) {
            YJUtils.setImg(mIvSpacePic, spacePicture);
        } else {
            mIvSpacePic.setImageResource(spaceType == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        }
        // Only type 1 gets the green label; every other value, including unknown ones, gets the
        // blue one.
        if (spaceType == 1) {
            mTvSpaceType.setText("车辆");
            mTvSpaceType.setBackgroundResource(R.drawable.green_small_radius_solid);
        } else {
            mTvSpaceType.setText("仓库");
            mTvSpaceType.setBackgroundResource(R.drawable.blue_small_radius_solid);
        }
        mTvSpaceName.setText(mSpaceDetailsBean.getSpaceName());

        // Coverage is appended as a percent string; e.g. count 3 and coverage "75.5" give
        // "3、75.5%", and null coverage shows "0.00%".
        String equipStr = equipCoverage == null ? "0.00%" : equipCoverage + "%";
        mTvEquipCounts.setText("已绑定装备:" + equipCount + "、" + equipStr);
        mTvCoverageRate.setText("未绑定装备:" + unboundCount );
    }

    /**
     * The screen is display-only and registers no listeners.
     */
    @Override
    protected void initEvent() {

    }
}
