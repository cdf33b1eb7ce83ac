/*
 * Shows the latest inventory record for one piece of equipment in one space. initView reads
 * equipId and spaceId from the fragment's arguments, and initData calls getData, which sends both
 * ids in one request. The callback either fills the three labels or hides the detail block and
 * shows the shared empty placeholder. The arguments must be set before the fragment is shown, or
 * initView fails on the null bundle.
 */
package com.valdario.space.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.RecentInventoryBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.R2;

public class RecentInventoryFragment extends BaseFragment {
    @BindView(R2.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R2.id.tv_recent_inventory_time)
    TextView mTvRecentInventoryTime;
    @BindView(R2.id.tv_inventory_gateway)
    TextView mTvInventoryGateway;
    @BindView(R2.id.tv_inventory_result)
    TextView mTvInventoryResult;
    /**
     * getData sends whatever these two fields hold, so they must be filled by initView before
     * initData runs.
     */
    private String mEquipId;
    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_inventory;
    }

    @Override
    protected void initView(View view) {
        mEquipId = getArguments().getString("equipId");
        mSpaceId = getArguments().getString("spaceId");
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The request runs through the shared schedulers, and bindLifecycle() ties the
        // subscription to this fragment.
        ReqUtils.getService().getEquipRecentInvetory(mEquipId, mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RecentInventoryBean>>() {
                    @Override
                    public void onSuccess(EntityObject<RecentInventoryBean> response) {
                        // On a non-success status only the placeholder is shown; the visibility of
                        // mLlRoot is left as it was.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            RecentInventoryBean data = response.getData();
                            if (data != null) {
                                mLlRoot.setVisibility(View.VISIBLE);
                                mTvRecentInventoryTime.setText("最近盘点时间: " + data.getCreateTime());
                                mTvInventoryGateway.setText("盘点网关: " + data.getDeviceName());
                                // A result of exactly 1 gets the first label and colour; any other
                                // value, 0 or otherwise, gets the second label and colour.
                                if (data.getResult() == 1) {
                                    mTvInventoryResult.setText("正常");
                                    mTvInventoryResult.setTextColor(Color.parseColor("#2DA641"));
                                } else {
                                    mTvInventoryResult.setText("异常");
                                    mTvInventoryResult.setTextColor(Color.parseColor("#D40000"));
                                }
                            } else {
                                // The detail block is hidden first, so the placeholder is the only
                                // thing left to see.
                                mLlRoot.setVisibility(View.GONE);
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            }
                        } else {
                            setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {

    }
}
