/*
 * Shows a full-screen map with two car markers, the user's location icon, a place search box and a
 * draggable bottom sheet. initView sets up the map and location tracking, initData places the
 * markers and frames the camera on them, and initEvent wires the search box and the sheet
 * callbacks. Typed text goes through doSearchQuery to an asynchronous POI search whose answer
 * arrives in onPoiSearched. That method sorts the hits by straight-line distance from the last fix
 * stored by onMyLocationChange and shows them in the list. The query field is shared between the
 * two, so only the answer to the latest search is shown.
 */
package com.valdario.vehicle.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.MapSearchCarAddressAdapter;
import com.valdario.vehicle.bean.AddressBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = RoutePath.CarInMapActivity)
public class CarInMapActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener {

    @BindView(R2.id.ib_back)
    ImageButton mIbBack;
    @BindView(R2.id.ll_screen)
    LinearLayout mLlScreen;
    @BindView(R2.id.edt_clear_text)
    EditText edtClearText;
    @BindView(R2.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R2.id.rl_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    /**
     * Stored by the two-argument onCreate; the map view in initView is created from the base
     * class's mSavedInstanceState instead.
     */
    Bundle savedInstanceState;
    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    private FrameLayout bottomSheet;
    private boolean isMoveCenter = true;
    /**
     * Last known longitude and latitude, written by onMyLocationChange; both stay 0.0 until the
     * first fix, so distances computed before then are measured from latitude 0, longitude 0.
     */
    private double lon;
    private double lat;
    /**
     * Latest query sent; onPoiSearched compares each result against it, so an answer to an older
     * keystroke is dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private MapSearchCarAddressAdapter mAdapter;
    private BottomSheetBehavior behavior;
    /**
     * Screen height in pixels, read once in initView and used by onSlide to keep the menu above
     * the sheet.
     */
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is given the activity's lifecycle calls: it resumes after the activity and
        // pauses before it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is written into the same bundle after the activity's own state.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down while the activity is still alive, before the base class destroys
        // it.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_in_map;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // Taken before the sheet is used, since every onSlide call subtracts from it.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        bottomSheet = (FrameLayout) findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        mMapView = findViewById(R.id.map_view);
        // The map view is created, with the saved state, before getMap is called on it below.
        mMapView.onCreate(mSavedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAMap = mMapView.getMap();
        //开启实时路况
        mAMap.setTrafficEnabled(true);//显示实时路况图层，aMap是地图的控制器类
        mUiSettings = mAMap.getUiSettings();//实例化UiSettings类
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        MyLocationStyle locationStyle =
                new MyLocationStyle();
        // A new fix every 2000 ms, each delivered to onMyLocationChange.
        locationStyle.interval(2000);
        locationStyle.myLocationType(5);
        //连续定位、蓝点不会移动到地图中心点
        // 自定义定位蓝点图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.local));
        locationStyle.myLocationIcon(descriptor);
        // Both colours are fully transparent, so the accuracy circle is invisible and only the
        // custom icon shows.
        locationStyle.strokeColor(Color.parseColor("#00000000"));//设置定位蓝点精度圆圈的边框颜色
        locationStyle.radiusFillColor(Color.parseColor("#00000000"));//设置精度范围圆形的填充颜色
        mAMap.setMyLocationStyle(locationStyle);//设置定位蓝点的Style
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        // Location and map-click events come back to this activity through its listener methods.
        mAMap.setOnMyLocationChangeListener(this);
        mAMap.setOnMapClickListener(this);
    }

    @Override
    protected void initData() {
        List<LatLng> latLngList = new ArrayList<>();
        // Two fixed positions; each is also added to latLngList, so the camera bounds and the
        // marker click check both cover them.
        LatLng latLng = new LatLng(22.56, 113.85);
        latLngList.add(latLng);
        // setPosition is applied to the Marker that addMarker returns, because the options carry
        // only the icon.
        mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.blue_car)))).setPosition(latLng);
        LatLng latLng1 = new LatLng(22.65, 114.24);
        latLngList.add(latLng1);
        mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.red_car)))).setPosition(latLng1);
        // 构造 LatLngBounds
        LatLngBounds bounds = getLatLngBounds(latLngList);
        // Fits both points in the view with 150 px of padding; for (22.56, 113.85) and (22.65,
        // 114.24) the box runs from the first point at its southwest corner to the second at its
        // northeast corner.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        // A tapped marker whose position matches a listed one expands the sheet.
        // Returning false keeps the map's default marker handling.
        mAMap.setOnMarkerClickListener(marker -> {
            for (int i = 0; i < latLngList.size(); i++) {
                if (marker.getPosition().equals(latLngList.get(i))) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
            return false;
        });
    }

    @OnClick({R2.id.ll_screen, R2.id.iv_refresh, R2.id.ib_back, R2.id.tv_cancel})
    public void onClick(View view) {
        // One handler serves all four bound views and picks the branch by view id.
        if (view.getId() == R.id.ll_screen) {
            showScreen();
        } else if (view.getId() == R.id.iv_refresh) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
            // The refresh button only plays an animation here; no data is reloaded.
            ivRefresh.startAnimation(animation);
        } else if (view.getId() == R.id.ib_back) {
            closeActivity();
        } else if (view.getId() == R.id.tv_cancel) {
            // Undoes what onPoiSearched shows: the back button returns, cancel and the result list
            // hide, and the keyboard closes, while the search text stays in the box.
            mIbBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            hideSoftKeyBoard();
        }
    }

    @Override
    protected void initEvent() {
        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change starts a new search, so typing "abc" fires three; clearing
                // the box starts none and leaves the last list on screen.
                if (s.length() > 0) {
                    doSearchQuery(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ViewGroup.LayoutParams params = rlMenu.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, screenHeight - bottomSheet.getTop() + DisplayUtil.getStatusBarHeight(CarInMapActivity.this));//对应修改控件可视区域高度
                rlMenu.setLayoutParams(params);
                // The margin change takes effect only after the new params are set and a layout
                // pass is requested.
                rlMenu.requestLayout();
            }
        });
    }

    private void doSearchQuery(String s) {
        // Each call replaces query, which is what later lets onPoiSearched tell the newest answer
        // from older ones.
        query = new PoiSearch.Query(s, "", "深圳市");
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，
        //POI搜索类型共分为以下20种：汽车服务|汽车销售|
        //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|
        //医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|
        //科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|
        //地名地址信息|公共设施
        //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）

        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        // Only the first page is asked for, so at most 20 places reach the list.
        query.setPageNum(0);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            // query already holds the new value, so a late answer to the previous search is also
            // discarded.
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once; the result comes back on onPoiSearched.
        poiSearch.searchPOIAsyn();
    }


    private void showScreen() {
        // The filter panel is built from its own layout and shown through the base class's bottom
        // dialog.
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_car_state_screen, null);
        ImageButton ibClose = dialogView.findViewById(R.id.ib_close);
        TextView tvAvailable = dialogView.findViewById(R.id.tv_available);
        TextView tvOuting = dialogView.findViewById(R.id.tv_outing);
        TextView tvPolice = dialogView.findViewById(R.id.tv_police);
        Button btnReset = dialogView.findViewById(R.id.btn_reset);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        // The three state labels behave as a single choice: tapping one paints it blue with white
        // text and resets the other two to grey with dark text.
        tvAvailable.setOnClickListener(v -> {
            tvAvailable.setBackground(getResources().getDrawable(R.drawable.blue_small_radius_solid, null));
            tvAvailable.setTextColor(Color.parseColor("#FFFFFF"));
            tvOuting.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvOuting.setTextColor(Color.parseColor("#333333"));
            tvPolice.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvPolice.setTextColor(Color.parseColor("#333333"));
        });
        tvOuting.setOnClickListener(v -> {
            tvAvailable.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            tvOuting.setBackground(getResources().getDrawable(R.drawable.blue_small_radius_solid, null));
            tvOuting.setTextColor(Color.parseColor("#FFFFFF"));
            tvPolice.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvPolice.setTextColor(Color.parseColor("#333333"));
        });
        tvPolice.setOnClickListener(v -> {
            tvAvailable.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            tvOuting.setBackground(getResources().getDrawable(R.drawable.gray_2_radius_solid, null));
            tvOuting.setTextColor(Color.parseColor("#333333"));
            tvPolice.setBackground(getResources().getDrawable(R.drawable.blue_small_radius_solid, null));
            tvPolice.setTextColor(Color.parseColor("#FFFFFF"));
        });
        // Closing only dismisses the dialog; the highlighted label is not stored anywhere.
        ibClose.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(dialogView);
    }

    //点 集合 经纬度
    private LatLngBounds getLatLngBounds(List<LatLng> latLngList) {
        // The builder widens its box to contain every point passed to include.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            b.include(latLngList.get(i));
        }
        return b.build();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only the coordinates are kept; the next search result uses them as the distance origin.
        lon = location.getLongitude();
        lat = location.getLatitude();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results are shown only when they answer the current query; a null result or an older
        // query changes nothing on screen.
        if (poiResult != null && query.equals(poiResult.getQuery())) {
            // Showing results swaps the back button for cancel, the reverse of the tv_cancel
            // branch in onClick.
            tvCancel.setVisibility(View.VISIBLE);
            mIbBack.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            List<AddressBean> list = new ArrayList<>();
            for (int j = 0; j < poiResult.getPois().size(); j++) {
                // The origin is the last stored fix, the same for every place in this result.
                LatLng p1 = new LatLng(lat, lon);//起点，纬度，经度
                LatLng p2 = new LatLng(poiResult.getPois().get(j).getLatLonPoint().getLatitude(), poiResult.getPois().get(j).getLatLonPoint().getLongitude());
                // Straight-line distance in metres, not a route distance.
                float distance = AMapUtils.calculateLineDistance(p1, p2);
                AddressBean addressBean = new AddressBean();
                addressBean.setProvinceName(poiResult.getPois().get(j).getProvinceName());
                addressBean.setName(poiResult.getPois().get(j).getTitle());
                addressBean.setCityName(poiResult.getPois().get(j).getCityName());
                addressBean.setAdName(poiResult.getPois().get(j).getAdName());
                addressBean.setSnippet(poiResult.getPois().get(j).getSnippet());
                // The cast drops the fraction, so 1234.9 m is stored as 1234.
                addressBean.setDistance((int) distance);
                addressBean.setLat(poiResult.getPois().get(j).getLatLonPoint().getLatitude());
                addressBean.setLon(poiResult.getPois().get(j).getLatLonPoint().getLongitude());
                list.add(addressBean);
            }
            // Nearest first; Collections.sort is stable, so places at equal distance keep the
            // order the search returned.
            Collections.sort(list, (o1, o2) -> {
                if (o1.getDistance() > o2.getDistance()) {
                    return 1;
                } else if (o1.getDistance() == o2.getDistance()) {//相等
                    return 0;
                } else {
                    return -1;
                }
            });
            // A new adapter is built for each result and is given the text currently in the search
            // box.
            mAdapter = new MapSearchCarAddressAdapter(R.layout.item_car_address, list, edtClearText.getText().toString());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }
}
