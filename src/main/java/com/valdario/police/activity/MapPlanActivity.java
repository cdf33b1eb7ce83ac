/*
 * Shows an alarm's spot on the map and offers driving navigation there from the user's own
 * position. initData parses the coordinates from the intent and asks the server for the alarm's
 * address. The address fills the text and, when coordinates exist, the marker; location fixes
 * arrive in onMyLocationChange. The navigation button needs both the alarm point and a fix, and
 * the activity forwards its lifecycle to the map view.
 */
package com.valdario.police.activity;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;

/**
 * 警情地图: the alarm's place ("latlon", "lat,lon") marked on the map with its address, and the
 * user's own position; "导航" drives from there to the alarm (MapNavigationActivity).
 */
@Route(path = RoutePath.MapPlanActivity)
public class MapPlanActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener {

    private MapView mMapView;
    private TextView mTvAddress;
    private AMap mAMap;
    /**
     * Null until a valid latlon extra is parsed; stays null when the alarm has no position.
     */
    private LatLng mAlarmLatLng;
    /**
     * Null until the first location fix, then replaced by each later one.
     */
    private LatLonPoint mMyPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_plan;
    }

    @Override
    protected void initView() {
        setToolBarTitle("警情地图");
        mMapView = findViewById(R.id.map_view);
        mTvAddress = findViewById(R.id.tv_address);
        // The map view must get onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy below forward the rest.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle style = new MyLocationStyle();
        // Keeps locating without moving the camera off the alarm.
        style.myLocationType(5);
        mAMap.setMyLocationStyle(style);
        mAMap.setOnMyLocationChangeListener(this);
        // Enabled after the listener is set, so the first fix is delivered to it.
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    protected void initData() {
        String latLon = getIntent().getStringExtra("latlon");
        // A null extra yields no parts and goes to the else branch, while 30.5, 114.3 yields two
        // trimmed parts, latitude first. A part that is not a number makes parseDouble throw.
        String[] parts = latLon == null ? new String[0] : latLon.split(",");
        if (parts.length == 2) {
            mAlarmLatLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            // Centres on the alarm at zoom 16 at once, without animation.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mAlarmLatLng, 16));
        } else {
            showInfo("警情没有位置信息");
        }
        // The detail is requested with the alarmId extra and the stored departmentId, whether or
        // not coordinates were parsed.
        ReqUtils.getService().getAlarmDetail(getIntent().getStringExtra("alarmId"), ShareUtils.getString("departmentId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<AlarmDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<AlarmDetailBean> result) {
                        if (CodeUtils.isSuccess(result.getStatus()) && result.getData() != null) {
                            mTvAddress.setText(result.getData().getAddress());
                            // The address text is set even without coordinates, but a marker needs
                            // a position. Its info window opens at once with the address as title.
                            if (mAlarmLatLng != null) {
                                mAMap.addMarker(new MarkerOptions().position(mAlarmLatLng)
                                        .title(result.getData().getAddress())).showInfoWindow();
                            }
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showError("服务器异常");
                    }
                });
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_navigation).setOnClickListener(v -> {
            // Checked in this order: no alarm position, then no fix yet; only with both does
            // navigation start.
            if (mAlarmLatLng == null) {
                showInfo("警情没有位置信息");
            } else if (mMyPoint == null) {
                showInfo("正在定位，请稍后");
            } else {
                Bundle bundle = new Bundle();
                // The route receives start and end as LatLonPoint parcelables under these keys.
                bundle.putParcelable("start", mMyPoint);
                bundle.putParcelable("end", new LatLonPoint(mAlarmLatLng.latitude, mAlarmLatLng.longitude));
                skipActivity("/police/MapNavigationActivity", bundle);
            }
        });
    }

    @Override
    public void onMyLocationChange(Location location) {
        mMyPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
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
    protected void onDestroy() {
        super.onDestroy();
        // Location is turned off before the map view is destroyed.
        mAMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }
}
