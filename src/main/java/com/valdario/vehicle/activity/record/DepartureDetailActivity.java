/*
 * Shows one departure record as a full-screen AMap map with traffic, a map-type switch, a refresh
 * button and a bottom sheet holding five placeholder rows. The MapView is created in initView and
 * then needs onResume, onPause, onSaveInstanceState and onDestroy in step with the activity, so
 * those overrides forward each call. initData captures the bottom sheet behavior, the layout
 * parameters of the sheet, overlay and map, and the overlay's starting height. GaoDeHelper is
 * given the same map object.
 */
package com.valdario.vehicle.activity.record;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.MyBottomSheetBehavior;
import com.valdario.vehicle.GaoDeHelper;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.DepartureDetailAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.DepartureDetailActivity)
public class DepartureDetailActivity extends ToolbarBaseActivity {

    @BindView(R.id.bottom_sheet)
    LinearLayout mBottomSheet;
    @BindView(R.id.ll_map_switch)
    LinearLayout llMapSwitch;
    @BindView(R.id.tv_map_switch)
    TextView tvMapSwitch;
    @BindView(R.id.ll_map_refresh)
    LinearLayout llMapRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_map_overlay)
    RelativeLayout mRlMapOverlay;
    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    private List<String> mList;
    private DepartureDetailAdapter mAdapter;
    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    private int mStatusBarHeight;
    private boolean mIsScrollEnable = true;
    private MyBottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    private ViewGroup.MarginLayoutParams mBottomSheetLayoutParams;
    private ViewGroup.LayoutParams mRlMapOverLayLayoutParams;
    private ViewGroup.LayoutParams mMapLayoutParams;
    private int mScreenHeight;
    private int mExpandState;
    private float mLastSlideOffset;
    private boolean mIsUpglide;
    private GaoDeHelper mGaoDeHelper;
    private boolean mIsPlayBack;
    Bundle savedInstanceState;
    private int mInitialRlMapOverLayHeight;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_departure_detail;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        initRv();
        mMapView = findViewById(R.id.map_view);
        // The MapView must get onCreate before getMap or any other call; the bundle restores map
        // state written by onSaveInstanceState.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        //开启交通图 路况信息图层
        mAMap.setTrafficEnabled(true);
        mUiSettings = mAMap.getUiSettings();
        // Zoom buttons are hidden; gesture zoom is not changed here.
        mUiSettings.setZoomControlsEnabled(false);
        //不显示我的位置按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        // Screen and status-bar heights are read from stored preferences under these keys, so they
        // must have been saved earlier.
        mScreenHeight = ShareUtils.getInt("screenHeight");
        mStatusBarHeight = ShareUtils.getInt("statusBarHeight");
        //初始化高德地图辅助类
        mGaoDeHelper = new GaoDeHelper(this, mAMap);

    }

    private void initRv() {
        mList = new ArrayList<>();
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DepartureDetailAdapter(R.layout.item_departure_detail, mList);
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    protected void initData() {
        // The layout parameter objects are kept so later code can resize the sheet, overlay and
        // map through them; mInitialRlMapOverLayHeight keeps the overlay's starting height.
        mBottomSheetBehavior = MyBottomSheetBehavior.from(mBottomSheet);
        mBottomSheetLayoutParams = (ViewGroup.MarginLayoutParams) mBottomSheet.getLayoutParams();
        mRlMapOverLayLayoutParams = mRlMapOverlay.getLayoutParams();
        mInitialRlMapOverLayHeight = mRlMapOverLayLayoutParams.height;
        mMapLayoutParams = mMapView.getLayoutParams();
    }

    @Override
    protected void initEvent() {
        llMapSwitch.setOnClickListener(v -> {
            // The label names the type the next tap selects: if it reads standard map, the tap
            // picks the normal map and relabels to satellite map, and the reverse on the next tap.
            // Any other label falls to the else branch and selects satellite.
            if (tvMapSwitch.getText().toString().equals("标准地图")) {
                tvMapSwitch.setText("卫星地图");
                //设置Normal地图
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            } else {
                tvMapSwitch.setText("标准地图");
                //设置卫星地图
                mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
        });
        llMapRefresh.setOnClickListener(v -> {
            // Only plays the refresh animation on the icon; no map data is reloaded here.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
            mIvRefresh.startAnimation(animation);
        });


    }

    public void handleOverlay() {
        // Fully transparent colour, so the map beneath the overlay shows through.
        mRlMapOverlay.setBackgroundColor(Color.parseColor("#00000000"));
    }

}
