/*
 * Lets the user pick an address on an AMap map and returns it to the calling activity as one
 * string. The first location fix centres the map. After that, each time the camera stops moving, a
 * nearby POI search runs around the map centre, fills the first list and drops a marker there. A
 * search mode hides the map and runs a keyword search, limited to one fixed city, into a second
 * list. Each list keeps a single checked row, and the confirm button reads the checked row of
 * whichever panel is visible, joins its address parts and finishes with RESULT_OK.
 */
package com.valdario.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valdario.common.adapter.AddressInfoWindowAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.NearAddressBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.SelectAddressAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Routed by its path constant; it implements the location listener so the map's location layer can
 * deliver fixes to onMyLocationChange.
 */
@Route(path = RoutePath.SelectAddressActivity)
public class SelectAddressActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener {

    /**
     * Map view whose lifecycle the activity callbacks below must drive; it is set up in initView
     * and destroyed in onDestroy.
     */
    private MapView mMapView;
    private UiSettings mUiSettings;

    @BindView(R2.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R2.id.ll_location)
    LinearLayout llLocation;
    @BindView(R2.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R2.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.rl_info)
    RecyclerView rlInfo;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_cancel_blue)
    TextView tvCancelBlue;
    @BindView(R2.id.btn_search)
    ImageButton btnSearch;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;
    @BindView(R2.id.edt_clear_text)
    ClearEditText edtClearText;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Map taken from mMapView in initView; initEvent registers its camera listener on it, so
     * initView has to run first.
     */
    private AMap mAMap;
    private SelectAddressAdapter mAdapter;
    /**
     * Rows of the nearby search shown in recyclerView; searchAddress refills this same list in
     * place, so the adapter and the list stay the same object.
     */
    private List<NearAddressBean> mList;
    /**
     * Last marker added by a nearby search; mAMap.clear() in onCameraChange takes it off the map
     * as soon as the camera moves.
     */
    private Marker marker; //地图上的marker
    /**
     * Last location fix, null until onMyLocationChange first runs, which is why the location
     * button and the keyword search check for null.
     */
    private Double lon;//经度
    private Double lat;//纬度
    Bundle savedInstanceState;
    private SelectAddressAdapter mAdapterByKey;
    /**
     * Rows of the keyword search shown in rlInfo; cleared when the user leaves search mode.
     */
    private List<NearAddressBean> mListByKey;
    /**
     * Set by the first location fix, so later fixes only update lat and lon and never move the
     * camera again.
     */
    private boolean isToMyLocation = false;

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mMapView = findViewById(R.id.map_view);
        // MapView.onCreate has to be called before getMap is used and before the other lifecycle
        // calls are forwarded.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setTrafficEnabled(true);// 显示实时交通状况开关
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);// 隐藏缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//用来设置是否显示定位按钮的
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location layer reports a new fix every 2000 ms, and each fix reaches
        // onMyLocationChange.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);// 定位蓝点展示模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.local)));// 自定义定位蓝点图标
        // A fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // icon.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));// 自定义精度范围的圆形边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));// 自定义精度范围的圆形填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位监听
        mAMap.setOnMyLocationChangeListener(this);
        // Content of the info window that searchAddress opens on its marker comes from this
        // adapter.
        AddressInfoWindowAdapter mInfoWindowAdapter = new AddressInfoWindowAdapter(this);
        mAMap.setInfoWindowAdapter(mInfoWindowAdapter);
        initRv();
        initRvByKey();
    }

    private void initRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SelectAddressAdapter(R.layout.item_org_select_address, mList);
        recyclerView.setAdapter(mAdapter);
        // Single selection: the tapped row is checked and every other row unchecked, so tapping
        // row 2 of four leaves only index 2 checked; setNewData with the same list then redraws
        // the rows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                if (position == i) {
                    mList.get(i).setCheck(true);
                } else {
                    mList.get(i).setCheck(false);
                }
            }
            mAdapter.setNewData(mList);
        });
    }

    private void initRvByKey() {
        rlInfo.setLayoutManager(new LinearLayoutManager(this));
        mListByKey = new ArrayList<>();
        mAdapterByKey = new SelectAddressAdapter(R.layout.item_org_select_address, mListByKey);
        rlInfo.setAdapter(mAdapterByKey);
        // Same single-selection rule as initRv, applied to the keyword results.
        mAdapterByKey.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mListByKey.size(); i++) {
                if (position == i) {
                    mListByKey.get(i).setCheck(true);
                } else {
                    mListByKey.get(i).setCheck(false);
                }
            }
            mAdapterByKey.setNewData(mListByKey);
        });
    }

    @Override
    protected void initEvent() {
        //  设置地图移动监听器
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement clears the markers, so the old centre marker disappears
                // while the map is being dragged.
                mAMap.clear();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When movement stops, the new map centre becomes the centre of a nearby search,
                // which refills the list and places a fresh marker.
                LatLng target = mAMap.getCameraPosition().target;
                try {
                    searchAddress(target.latitude, target.longitude);
                } catch (AMapException e) {
                    // Building a PoiSearch can throw AMapException; it is rethrown unchecked
                    // because the listener method cannot declare it.
                    throw new RuntimeException(e);
                }
            }
        });
        //搜索输入框回车监听
        edtClearText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; an empty key shows a prompt
            // instead.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = edtClearText.getText().toString();
                hideSoftKeyBoard();
                if (key.length() > 0) {
                    try {
                        searchAddressByKey(key);
                    } catch (AMapException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    showInfo("请输入搜索地址！");
                }
            }
            // Returning false lets the default editor-action handling run as well.
            return false;
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each activity lifecycle event forwarded to it so it can pause and
        // resume its rendering.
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
        // Map state is written into the same bundle the activity saves.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the map view is destroyed, so no more fixes
        // are delivered to a destroyed map.
        mAMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R2.id.iv_refresh, R2.id.ll_location, R2.id.tv_cancel, R2.id.btn_search, R2.id.tv_cancel_blue, R2.id.btn_sure})
    public void onClick(View v) {
        // Refresh only plays its animation; no search is started here.
        if (v.getId() == R.id.iv_refresh) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
            ivRefresh.startAnimation(animation);
        } else if (v.getId() == R.id.ll_location) {
            // Uses the last location fix stored by onMyLocationChange, at zoom level 16; does
            // nothing before the first fix.
            if (lat != null && lon != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));//设置展级
            }
        } else if (v.getId() == R.id.tv_cancel) {
            closeActivity();
            hideSoftKeyBoard();
        } else if (v.getId() == R.id.btn_search) {
            // Entering search mode hides the map and title and shows the search bar and keyword
            // panel; btn_sure later uses llSearch's visibility to decide which list to read.
            rlMap.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_cancel_blue) {
            // Leaving search mode restores the map and discards the keyword results, so a later
            // confirm reads the nearby list again.
            rlMap.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            mListByKey.clear();
            mAdapterByKey.setNewData(mListByKey);
            rlInfo.setVisibility(View.GONE);
            hideSoftKeyBoard();
        } else if (v.getId() == R.id.btn_sure) {
            // The loop below keeps the last checked row it meets; the search callbacks and click
            // handlers leave one row checked.
            NearAddressBean data = null;
            // Which list gets confirmed depends on the visible panel, not on which search ran
            // last.
            if (llSearch.getVisibility() == View.VISIBLE) {
                if (mListByKey.size() == 0) {
                    showInfo("地址为空！");
                    return;
                }
                for (int i = 0; i < mListByKey.size(); i++) {
                    if (mListByKey.get(i).isCheck()) {
                        data = mListByKey.get(i);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The parts are joined with no separators, in this order: province, city, ad name,
                // snippet, then POI name. Parts A, B, C, D and E give ABCDE.
                bundle.putString("address", data.getProvinceName() + data.getCityName() + data.getAdName()
                        + data.getSnippet() + data.getName());
                intent.putExtras(bundle);
                // The caller receives RESULT_OK with the joined string under the "address" key.
                setResult(Activity.RESULT_OK, intent);
                closeActivity();
            } else {
                if (mList.size() == 0) {
                    showInfo("地址为空！");
                    return;
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        data = mList.get(i);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("address", data.getProvinceName() + data.getCityName() + data.getAdName()
                        + data.getSnippet() + data.getName());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                closeActivity();
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        lon = location.getLongitude();
        // Every fix overwrites the stored position, which the location button uses and which is
        // the origin for keyword-result distances.
        lat = location.getLatitude();
        // Only the first fix recentres the map at zoom 16 and starts a nearby search; later fixes
        // leave the camera where the user put it.
        if (!isToMyLocation) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), 16));//设置展级
            isToMyLocation = true;
            // The search centre is read back from the camera after the move rather than taken from
            // the fix itself.
            LatLng target = mAMap.getCameraPosition().target;
            try {
                searchAddress(target.latitude, target.longitude);
            } catch (AMapException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts an asynchronous nearby POI search with an empty keyword inside a circle of radius
     * 1000 around the given point, asking for the first page of 10 results. The parameters shadow
     * the lat and lon fields, so the distances and the marker use the search centre, not the
     * device position.
     */
    private void searchAddress(Double lat, Double lon) throws AMapException {
        // 第一个参数表示搜索关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        //设置中心点
        LatLonPoint point = new LatLonPoint(lat, lon);
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only result code 1000 is handled; any other code leaves the list as it was.
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        // A handled result hides the loading view and shows the list.
                        llLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mList.clear();
                        for (int index = 0; index < pois.size(); index++) {
                            // Distance from the search centre to each POI, in metres from
                            // calculateLineDistance, truncated to int, so 152.8 becomes 152.
                            float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lon),
                                    new LatLng(pois.get(index).getLatLonPoint().getLatitude(),
                                            pois.get(index).getLatLonPoint().getLongitude()));
                            NearAddressBean data = new NearAddressBean();
                            data.setProvinceName(pois.get(index).getProvinceName());
                            data.setName(pois.get(index).getTitle());
                            data.setCityName(pois.get(index).getCityName());
                            data.setAdName(pois.get(index).getAdName());
                            data.setSnippet(pois.get(index).getSnippet());
                            data.setDistance((int) distance);
                            data.setLat(pois.get(index).getLatLonPoint().getLatitude());
                            data.setLon(pois.get(index).getLatLonPoint().getLongitude());
                            mList.add(data);
                        }
                        // The order comes from NearAddressBean's own comparison, and the first row
                        // after sorting becomes the default choice.
                        Collections.sort(mList);
                        // With no results, the list is emptied on screen and no marker is placed.
                        if (mList.isEmpty()) {
                            mAdapter.setNewData(mList);
                            return;
                        }
                        mList.get(0).setCheck(true);
                        mAdapter.setNewData(mList);
                        MarkerOptions markerOption = new MarkerOptions();
                        // The marker sits at the search centre, not on any POI, and carries the
                        // default row's name as its title.
                        markerOption.position(new LatLng(lat, lon));
                        markerOption.title(mList.get(0).getName());
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.drawable.select_address)));
                        // Marker不贴地显示
                        markerOption.setFlat(false);
                        marker = mAMap.addMarker(markerOption);
                        // The info window opens at once and is drawn through the adapter set in
                        // initView.
                        marker.showInfoWindow();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The call returns at once; mList changes only when the listener runs.
        poiSearch.searchPOIAsyn();
    }

    /**
     * Keyword POI search, limited to one fixed city by the query's third argument, that asks for
     * the first page of 20 results with no circular bound; its results fill mListByKey.
     */
    private void searchAddressByKey(String key) throws AMapException {
        // 第一个参数表示搜索关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        PoiSearch.Query query = new PoiSearch.Query(key, "", "深圳市");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // As in searchAddress, only result code 1000 is handled.
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        mListByKey.clear();
                        for (int index = 0; index < pois.size(); index++) {
                            // lat and lon here are the fields, so keyword results are measured
                            // from the last location fix, or from the map centre before the
                            // first fix.
                            LatLng from = (lat != null && lon != null) ? new LatLng(lat, lon)
                                    : mAMap.getCameraPosition().target;
                            float distance = AMapUtils.calculateLineDistance(from,
                                    new LatLng(pois.get(index).getLatLonPoint().getLatitude(),
                                            pois.get(index).getLatLonPoint().getLongitude()));
                            NearAddressBean data = new NearAddressBean();
                            data.setProvinceName(pois.get(index).getProvinceName());
                            data.setName(pois.get(index).getTitle());
                            data.setCityName(pois.get(index).getCityName());
                            data.setAdName(pois.get(index).getAdName());
                            data.setSnippet(pois.get(index).getSnippet());
                            data.setDistance((int) distance);
                            data.setLat(pois.get(index).getLatLonPoint().getLatitude());
                            data.setLon(pois.get(index).getLatLonPoint().getLongitude());
                            mListByKey.add(data);
                        }
                        // The result panel is shown even when nothing matched, so an empty list is
                        // visible.
                        rlInfo.setVisibility(View.VISIBLE);
                        Collections.sort(mListByKey);
                        // When any rows exist, the first row after sorting is preselected, so
                        // btn_sure has a checked row to read.
                        if (!mListByKey.isEmpty()) {
                            mListByKey.get(0).setCheck(true);
                        }
                        // The adapter holds mListByKey itself, so this call only refreshes the
                        // rows on screen.
                        mAdapterByKey.setNewData(mListByKey);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }
}
