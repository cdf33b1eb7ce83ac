/*
 * Lets the user search places by keyword, pick one from a bottom-sheet list and preview a driving
 * route to it before handing off to a navigation screen. Each non-empty edit of the search box
 * runs an asynchronous place search; onPoiSearched builds rows sorted by straight-line distance
 * from the latest location fix and stores the nearest as mAddressBean. Collapsing the sheet, or
 * tapping a row's path button, sends a driving-route request from lat/lon to that place, and
 * onDriveRouteSearched draws the route and swaps the search bar for the route panels. The back and
 * menu buttons restore the search bar, and the start button passes both end points on.
 */
package com.valdario.vehicle.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.MapSearchAdapter;
import com.valdario.vehicle.bean.AddressBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Of the callback interfaces implemented here, only the location, place-search, info-contents and
 * drive-route callbacks do any work.
 */
@Route(path = RoutePath.MapSearchAddressActivity)
public class MapSearchAddressActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener,
        PoiSearch.OnPoiSearchListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    @BindView(R2.id.bottom_sheet)
    LinearLayout bottomSheet;

    @BindView(R2.id.edt_text_clear)
    EditText edtClearText;//搜索框

    @BindView(R2.id.rv_search_map_address)
    RecyclerView mRecyclerView;

    MapView mMapView;               //地图控件
    private AMap mAMap;             //地图对象
    private UiSettings mUiSettings; //地图配置设置
    private MapSearchAdapter mAdapter;
    private PoiSearch.Query query;  //搜索词
    private PoiSearch poiSearch;    //关键词查询接口
    /**
     * Set only by the two-argument onCreate below, which the framework seldom calls; initView
     * hands the map view mSavedInstanceState instead.
     */
    Bundle savedInstanceState;
    /**
     * Inflated on first use in getInfoContents and then reused for every marker, so only the title
     * text changes between markers.
     */
    View infoWindow = null;
    /**
     * True only until the first location fix, so the camera jumps to the user once and later fixes
     * do not pull it away from a place being viewed.
     */
    private boolean isMoveCenter = true;    //地图移动
    private BottomSheetBehavior behavior;
    /**
     * Holds 0.0 until the first fix arrives, so a search or route made before then measures from
     * latitude 0, longitude 0.
     */
    private double lon;        //定位经度
    private double lat;        //定位纬度
    /**
     * Set with each route request, and passed on as the navigation end point.
     */
    private double endLat;
    private double endLon;

    @BindView(R2.id.ll_search)
    LinearLayout llSearch;//搜索框
    @BindView(R2.id.ll_address)
    LinearLayout llAddress;//导航信息
    @BindView(R2.id.ll_navgation)
    LinearLayout llNavgation;//开始导航
    @BindView(R2.id.ll_menu)
    LinearLayout llMenu;//菜单框

    @BindView(R2.id.tv_range)
    TextView tvRange;//导航路程
    @BindView(R2.id.tv_count)
    TextView tvCount;//红绿灯数
    @BindView(R2.id.tv_time)
    TextView tvTime;//到达时间
    @BindView(R2.id.tv_end_address)
    TextView tvEndAddress;//目标点

    @BindView(R2.id.ll_start)
    LinearLayout llStart;//开始导航
    @BindView(R2.id.iv_back)
    LinearLayout ivBack;//返回地图页
    @BindView(R2.id.btn_back)
    Button btnBack;//返回地图页
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;//取消按钮

    private RouteSearch mRouteSearch;//路线搜索
    /**
     * Formats kilometres with two decimals, for example 12340 metres / 1000 gives "12.34".
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    /**
     * Nearest result of the latest non-empty search, or the row picked since. It is null until
     * such a search returns, and is read when the bottom sheet collapses.
     */
    private AddressBean mAddressBean;//下拉列表第一项

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mMapView = (MapView) findViewById(R.id.map_view);
        behavior = BottomSheetBehavior.from(bottomSheet);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mMapView.onCreate(mSavedInstanceState);// 此方法必须重写

        /*****************************初始化地图*****************************/
        mAMap = mMapView.getMap();              //地图对象
        mAMap.setTrafficEnabled(true);//显示实时交通状况

        mUiSettings = mAMap.getUiSettings();    //地图配置设置
        mUiSettings.setZoomControlsEnabled(false); //隐藏缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false); //隐藏定位按钮

        //定位功能
        MyLocationStyle myLocationStyle = new MyLocationStyle();//定位样式
        myLocationStyle.interval(2000);    //设置连续定位的时间间隔，单位是毫秒
        myLocationStyle.myLocationType(5);//设置定位蓝点显示的模式，定位——旋转，不居中
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.local)));//定位图标
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));// 设置定位蓝点精度范围的填充颜色。
        mAMap.setMyLocationStyle(myLocationStyle);  //设置定位样式
        mAMap.setMyLocationEnabled(true);//设置定位的状态
        mAMap.setOnMyLocationChangeListener(this); //绑定定位回调
        mAMap.setInfoWindowAdapter(this);//绑定infowindow适配器

        // Zooms relative to the current level; the first location fix later sets an absolute level
        // of 18.
        mAMap.animateCamera(CameraUpdateFactory.zoomBy(8));//改变地图缩放显示等级


        //初始化路线搜索
        try {
            mRouteSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    protected void initEvent() {

        /******************************搜索框*****************************/
        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the box starts no search, so the sheet keeps the rows of the last
                // search.
                if (s.length() > 0) {
                    doSearchQuery(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /********************底部数据处理**************************/
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsing, whether by dragging or by the route button, requests a driving route
                // from the last fix to mAddressBean, once a search has set it.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && mAddressBean != null) {

                    LatLonPoint start = new LatLonPoint(lat, lon);
                    LatLonPoint end = new LatLonPoint(mAddressBean.getLat(), mAddressBean.getLon());
                    endLat = mAddressBean.getLat();
                    endLon = mAddressBean.getLon();
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                    mRouteSearch.calculateDriveRouteAsyn(query);

                    tvEndAddress.setText(mAddressBean.getName());
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


    }

    private void doSearchQuery(String name) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(name, "", "深圳市");
        query.setPageSize(20);//设置每页最多返回多少条poiitem，每页返回条数
        query.setPageNum(0);//设置查第一页
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            // Returning here leaves the sheet in its current state, because no search was started.
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn(); //异步搜索


        // The sheet expands at once, before results arrive, so until the callback it shows the
        // rows of the previous search.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);      //全部展开

    }

    /**
     * The back, back-button and menu clicks reset the same panels and clear the map, keeping the
     * location overlay; only the menu click also half-expands the sheet. Cancel and start tear
     * down the map view first.
     */
    @OnClick({R2.id.tv_cancel, R2.id.iv_back, R2.id.ll_start, R2.id.btn_back, R2.id.ll_menu})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            //销毁地图
            if (mMapView != null){
                mMapView.onPause();
                mMapView.onDestroy();
                // Nulling the field makes the null checks in onPause, onSaveInstanceState and
                // onDestroy skip the already destroyed view.
                mMapView = null;
            }

            closeActivity();
        } else if (v.getId() == R.id.iv_back) {
            llSearch.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            llNavgation.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            mAMap.clear(true);

        } else if (v.getId() == R.id.btn_back) {
            llSearch.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            llNavgation.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            mAMap.clear(true);
        } else if (v.getId() == R.id.ll_menu) {
            llSearch.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            llNavgation.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            mAMap.clear(true);
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);      //半展开
        } else if (v.getId() == R.id.ll_start) {
            //销毁地图
            if (mMapView != null){
                mMapView.onPause();
                mMapView.onDestroy();
                mMapView = null;
            }

            closeActivity();
            Bundle bundle = new Bundle();
            // The end point comes from endLat/endLon, which each route request sets.
            bundle.putParcelable("start", new LatLonPoint(lat, lon));
            bundle.putParcelable("end", new LatLonPoint(endLat, endLon));
            // The start point is the most recent location fix, not the point the route was
            // computed from.
            skipActivity("/police/MapNavigationActivity", bundle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view may already be null if cancel or start destroyed it.
        if (mMapView != null) {
            mMapView.onDestroy();//方法必须重写
            mMapView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();//在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here lets the map draw its default frame around the view from
        // getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.amap_info_window, null);
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    private void render(Marker marker, View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.info_window_title);
        tvTitle.setText(marker.getTitle());
    }

    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (isMoveCenter) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 18));
            isMoveCenter = false;
        }
        // Stored on every fix, about every 2000 ms given the location interval, so searches and
        // routes use the newest position.
        lon = location.getLongitude();
        lat = location.getLatitude();
    }


    //地图搜索
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultId) {

        // A null result, or one for an earlier search, is ignored, and the list keeps the rows
        // shown.
        if (poiResult != null && query.equals(poiResult.getQuery())) {

            List<AddressBean> list = new ArrayList<>();
            for (int i = 0; i < poiResult.getPois().size(); i++) {
                // Straight-line metres from the latest fix, truncated to an int below, for example
                // 1234.9 becomes 1234.
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(lat, lon),
                        new LatLng(poiResult.getPois().get(i).getLatLonPoint().getLatitude(), poiResult.getPois().get(i).getLatLonPoint().getLongitude()));
                AddressBean bean = new AddressBean();

                bean.setProvinceName(poiResult.getPois().get(i).getProvinceName());
                bean.setName(poiResult.getPois().get(i).getTitle());
                bean.setCityName(poiResult.getPois().get(i).getCityName());
                bean.setAdName(poiResult.getPois().get(i).getAdName());
                bean.setSnippet(poiResult.getPois().get(i).getSnippet());
                bean.setDistance((int) distance);
                bean.setLat(poiResult.getPois().get(i).getLatLonPoint().getLatitude());
                bean.setLon(poiResult.getPois().get(i).getLatLonPoint().getLongitude());

                list.add(bean);
            }
            // 按距离由近到远排序
            Collections.sort(list, new Comparator<AddressBean>() {
                public int compare(AddressBean o1, AddressBean o2) {
                    if (o1.getDistance() > o2.getDistance()) {
                        return 1;
                    }
                    if (o1.getDistance() == o2.getDistance()) {
                        return 0;
                    }
                    return -1;
                }
            });
            // An empty result leaves mAddressBean as it was, so a later collapse still routes to
            // the earlier place.
            if (!list.isEmpty()) {
                mAddressBean = list.get(0);//下拉列表第一项
            }

            // A new adapter is built per search, and the click listeners capture this list, so
            // positions always index the rows on screen.
            mAdapter = new MapSearchAdapter(R.layout.item_search_map_address, list);
            mRecyclerView.setAdapter(mAdapter);
            /****************************子项点击事件****************************/
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Choosing a row only half-expands the sheet, so no route is requested until
                    // the sheet is collapsed.
                    mAddressBean = list.get(position);//选中项

                    hideSoftKeyBoard();
                    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);//半展开
                    // Passing true keeps the my-location marker while removing earlier place
                    // markers and routes.
                    mAMap.clear(true);//清除markder

                    //设置自定义markder
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(list.get(position).getLat(), list.get(position).getLon()));
                    markerOption.title(list.get(position).getName());
                    markerOption.draggable(true);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.select_address)));
                    markerOption.setFlat(false);
                    //addmarker到地图中
                    Marker marker = mAMap.addMarker(markerOption);
                    marker.showInfoWindow();//设置默认显示一个infowinfow
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(list.get(position).getLat(), list.get(position).getLon()), 18));
                    mAMap.setPointToCenter(500, 750);//把地图上的一个点移动到屏幕上指定的位置。
                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the path child of a row acts. Collapsing the sheet here also fires
                    // onStateChanged, which sends a request to the same mAddressBean if the state
                    // actually changes.
                    if (view.getId() == R.id.ll_path) {
                        endLat = list.get(position).getLat();
                        endLon = list.get(position).getLon();
                        mAddressBean = list.get(position);
                        hideSoftKeyBoard();
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);//折叠

                        LatLonPoint start = new LatLonPoint(lat, lon);
                        LatLonPoint end = new LatLonPoint(list.get(position).getLat(), list.get(position).getLon());
                        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
                        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                        mRouteSearch.calculateDriveRouteAsyn(query);
                        tvEndAddress.setText(list.get(position).getName());
                    }
                }
            });

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        // Panels switch before the result is checked, so a failed search still shows the route
        // panels with the previous values.
        llSearch.setVisibility(View.GONE);
        llAddress.setVisibility(View.VISIBLE);
        llNavgation.setVisibility(View.VISIBLE);
        llMenu.setVisibility(View.VISIBLE);
        // Any code other than 1000, or a missing path list, leaves the map and the labels
        // unchanged.
        if (errorCode != 1000 || result == null || result.getPaths() == null) {
            return;
        }
        if (result.getPaths().size() > 0) {
            // Labels come from the first path only; duration is scaled by 1000 before formatting,
            // and distance is shown in kilometres.
            tvRange.setText(decimalFormat.format(result.getPaths().get(0).getDistance() / 1000) + "公里");
            tvTime.setText(YJUtils.formatTime(result.getPaths().get(0).getDuration()*1000));
            tvCount.setText(""+result.getPaths().get(0).getTotalTrafficlights());
        }
        List<DrivePath> drivePaths = result.getPaths();
        List<LatLng> visuPt0 = new ArrayList<>();
        // Points from all steps of all paths are joined into a single list, drawn below as one
        // polyline.
        for (DrivePath path : drivePaths) {
            List<DriveStep> steps = path.getSteps();
            for (DriveStep step : steps) {

                List<LatLonPoint> latLonPoints = step.getPolyline();
                for (LatLonPoint point : latLonPoints) {
                    LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                    visuPt0.add(latLng);
                }
            }
        }
        if (visuPt0.isEmpty()) {
            return;
        }
        // Removes the earlier route and markers before drawing the new one.
        mAMap.clear();
        mAMap.addPolyline(new PolylineOptions().addAll(visuPt0).width(50).setUseTexture(true).geodesic(true)
                .setCustomTexture(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.custtexture)))
                .color(Color.GREEN));
        MarkerOptions markerOption = new MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_navgation_end)));
        // The end marker goes at the last point of the last path.
        mAMap.addMarker(markerOption).setPosition(visuPt0.get(visuPt0.size() - 1));// 设置一个marker为终点
        // 以最佳视角显示路线。
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder().include(visuPt0.get(0)).include(visuPt0.get(visuPt0.size() - 1)).build(), 200);
        mAMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
