/*
 * Shows the departure-record screen: a titled toolbar, a shadowed filter bar and a list of four
 * blank placeholder rows that cannot scroll by itself. Tapping any row opens the departure detail
 * screen. The police label is a toggle: the isPolice flag switches its text colour and icon
 * between grey and blue. initData does nothing, so the rows hold only empty strings.
 */
package com.valdario.vehicle.activity.record;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.constant.RoutePath;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.DepartureAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.DepartureActivity)
public class DepartureActivity extends ToolbarBaseActivity {
    @BindView(R.id.rl_screen)
    XUIRelativeLayout mRlScreen;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_police)
    TextView mTvPolice;
    private DepartureAdapter mAdapter;
    private List<String> mList;
    private boolean isPolice = false;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_departure;
    }

    @Override
    protected void initView() {
        setToolBarTitle("出车记录");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Corner radius 0 and a shadow elevation of 6 dp converted to pixels, with shadow alpha
        // 0.5.
        mRlScreen.setRadiusAndShadow(DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 6), 0.5f);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        // Four empty entries give the adapter four rows to draw.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        // Because canScrollVertically returns false, the list never scrolls by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DepartureActivity.this, LinearLayoutManager.VERTICAL, false) {
            //禁止出车记录滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new DepartureAdapter(R.layout.item_departure, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every row opens the same detail route, and the tapped position is not passed on.
            skipActivity("/vehicle/DepartureDetailActivity");
        });
        mTvPolice.setOnClickListener(v -> {
            // isPolice starts false, so the first tap sets it true and turns the text and icon
            // blue; the next tap restores grey.
            if (isPolice) {
                isPolice = false;
                mTvPolice.setTextColor(Color.parseColor("#666666"));
                YJUtils.setTextViewDrawable(mTvPolice, R.drawable.ic_record_police, 2);
            } else {
                isPolice = true;
                mTvPolice.setTextColor(Color.parseColor("#2B55A2"));
                YJUtils.setTextViewDrawable(mTvPolice, R.drawable.ic_record_police_blue, 2);
            }
        });
    }

}
