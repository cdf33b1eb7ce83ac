/*
 * Lets the user choose a new address for an alarm by typing a place name or by tapping the map,
 * then reports that address to the server. Typing in the search box starts a POI search. Its
 * results are sorted by distance from the last location fix and fill the list, and choosing one
 * fills the address box, sets latLon and drops a marker. A map tap instead runs a reverse geocode,
 * whose callback does the same with the formatted address. The submit button sends the address
 * text, alarmId and latLon, and on success posts refresh events to other screens and closes.
 */
package com.valdario.police.activity.detail;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.adapter.AddressInfoWindowAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.AddressBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;
import com.valdario.police.adapter.UpdateAddressAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 修改地址
@Route(path = RoutePath.UpdateAddressActivity)
public class UpdateAddressActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener,
        PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Search box; each text change either starts a new POI search or, when the box is emptied,
     * hides the results and clears the map.
     */
    @BindView(R.id.edtSearch)
    ClearEditText mEdtSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Panel holding the editable address; it is shown once a place is chosen and hidden while the
     * result list is visible.
     */
    @BindView(R.id.layoutInfo)
    RelativeLayout mLayoutInfo;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.btn_sub)
    Button mButton;
    /**
     * Address text that is submitted; it is filled from a chosen result or a reverse-geocoded tap
     * and can be edited by hand before sending.
     */
    @BindView(R.id.edt_text)
    ClearEditText mEdtText;

    /**
     * Set only by the two-argument onCreate below.
     */
    Bundle savedInstanceState;

    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Last position reported by onMyLocationChange; POI distances are measured from it, and both
     * values hold 0 until the first fix arrives.
     */
    private double lon;
    private double lat;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private UpdateAddressAdapter mAdapter;

    private Dialog loadDialog;
    private String alarmId;
    /**
     * Chosen point as "latitude,longitude", so 22.5 and 114.0 give "22.5,114.0"; it is sent with
     * the report and keeps its initial value if no result or map point was picked.
     */
    private String latLon = "";

    private GeocodeSearch geocodeSearch;
    /**
     * Tapped point, kept so the asynchronous reverse-geocode callback can center on it and mark
     * it.
     */
    private LatLng onClickLatLng;
    /**
     * Marker from the last map tap; it is removed before a new tap marker is added, so taps leave
     * at most one such marker.
     */
    private Marker marker;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's lifecycle calls to manage its rendering.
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_address;
    }

    @Override
    protected void initView() {
        // One loading dialog is reused for every submit; it is shown before the request and
        // dismissed in both callbacks.
        loadDialog = DialogUtils.createLoadingDialog(this, "请稍后...");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The map must be created before getMap returns a usable AMap.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18f));// 设置初始地图级别
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);// 定位一次
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.local)));
        // Transparent stroke and fill hide the accuracy circle, so only the icon marks the
        // position.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 显示定位点并开始定位

        // Location fixes feed the distance sort, and map taps start reverse geocoding.
        mAMap.setOnMyLocationChangeListener(this);// 定位回调监听
        mAMap.setOnMapClickListener(this);

        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Reverse-geocode results arrive in onRegeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(this);

        AddressInfoWindowAdapter addressInfoWindowAdapter = new AddressInfoWindowAdapter(this);
        // Draws the info window that each placed marker opens with showInfoWindow.
        mAMap.setInfoWindowAdapter(addressInfoWindowAdapter);
    }

    @Override
    protected void initData() {
        setToolBarHide();
        setToolBarTitle("更新地址");

        // Alarm whose address is updated; it is sent with the report and stored after success.
        alarmId = getIntent().getStringExtra("id");

    }

    @Override
    protected void initEvent() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text in the box starts a fresh search with the whole
                // current text.
                if (s.length() > 0) {
                    doSearchQuery(s.toString());
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutInfo.setVisibility(View.GONE);
                    // Passing true keeps the my-location overlay while removing every marker.
                    mAMap.clear(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void doSearchQuery(String s) {
        // The category is empty and the search is limited to the city in the third argument; only
        // the first page of at most 20 results is requested.
        query = new PoiSearch.Query(s, "", "深圳市");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            // Without a searcher nothing is sent and the old list stays on screen.
            return;
        }

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @OnClick(R.id.btn_sub)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sub) {
            // A blank address stops here without a request; latLon is not checked.
            if (mEdtText.getText().toString().equals("")) {
                showInfo("请输入详细地址！");
                return;
            }

            loadDialog.show();
            ReqUtils.getService().alarmAddressReport(mEdtText.getText().toString(), alarmId, latLon)
                    .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<Object>>() {
                        @Override
                        public void onSuccess(EntityObject<Object> data) {
                            loadDialog.dismiss();

                            // A reply that arrives but carries a failure status shows the server's
                            // message and keeps the screen open for another try.
                            if (!CodeUtils.isSuccess(data.getStatus())) {
                                showError(data.getMessage());
                                return;
                            }

                            // Records under this key which alarm was last updated.
                            ShareUtils.putString("alarmId_address_update", alarmId);

                            showSuccess("修改成功！");

                            // Each event names a screen and the method it should rerun, so the
                            // detail view and the three lists reload the changed address.
                            EventBus.getDefault().post(new RefreshDataEvent("ParticularsActivity", "initData"));
                            EventBus.getDefault().post(new RefreshDataEvent("UnreactedFragment", "getData"));
                            EventBus.getDefault().post(new RefreshDataEvent("HasResponseFragment", "getData"));
                            EventBus.getDefault().post(new RefreshDataEvent("NotTransferredFragment", "getData"));

                            closeActivity();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            loadDialog.dismiss();
                            showError("服务器异常");
                        }
                    });
        }
    }


    /**
     * 定位回调，记录当前位置
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Location type 1 makes this fire for a single fix; the values are used by the next
        // distance sort.
        lon = location.getLongitude();
        lat = location.getLatitude();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

        if (poiResult != null) {

            List<AddressBean> list = new ArrayList<>();

            // Builds one AddressBean per POI, with the straight-line distance in metres truncated
            // to an int, so 152.8 m becomes 152.
            for (int i2 = 0; i2 < poiResult.getPois().size(); i2++) {
                float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(poiResult.getPois().get(i2).getLatLonPoint().getLatitude(), poiResult.getPois().get(i2).getLatLonPoint().getLongitude()));

                AddressBean addressBean = new AddressBean();
                addressBean.setProvinceName(poiResult.getPois().get(i2).getProvinceName());
                addressBean.setName(poiResult.getPois().get(i2).getTitle());
                addressBean.setCityName(poiResult.getPois().get(i2).getCityName());
                addressBean.setAdName(poiResult.getPois().get(i2).getAdName());
                addressBean.setSnippet(poiResult.getPois().get(i2).getSnippet());
                addressBean.setDistance((int) distance);
                addressBean.setLat(poiResult.getPois().get(i2).getLatLonPoint().getLatitude());
                addressBean.setLon(poiResult.getPois().get(i2).getLatLonPoint().getLongitude());

                list.add(addressBean);
            }

            // Sorts by ascending distance, so beans at 300, 45 and 120 m end up ordered 45, 120,
            // 300.
            Collections.sort(list, new Comparator<AddressBean>() {
                @Override
                public int compare(AddressBean addressBean, AddressBean t1) {
                    return addressBean.getDistance() > t1.getDistance() ? 1 : addressBean.getDistance() == t1.getDistance() ? 0 : -1;
                }
            });

            // An empty result leaves the list as it was, neither shown nor replaced.
            if (list.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);

                // A new adapter per search replaces the old list, and the click handler below
                // reads from this search's own list.
                mAdapter = new UpdateAddressAdapter(R.layout.item_update_address, list);
                mRecyclerView.setAdapter(mAdapter);

                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        hideSoftKeyBoard();
                        mLayoutInfo.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                        // The address text joins city, district, snippet and place name with no
                        // separators.
                        mEdtText.setText(list.get(position).getCityName() + list.get(position).getAdName() + list.get(position).getSnippet() + list.get(position).getName());

                        LatLng latLng = new LatLng(list.get(position).getLat(), list.get(position).getLon());
                        latLon = list.get(position).getLat() + "," + list.get(position).getLon();
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));// 设置地图级别
                        // Moves the map's center to screen pixel (500, 900), then setZ raises the
                        // map above its sibling views in drawing order.
                        mAMap.setPointToCenter(500, 900);
                        mMapView.setZ(3);

                        MarkerOptions markerOptions = new MarkerOptions();

                        markerOptions.position(latLng);

                        markerOptions.title(list.get(position).getName());

                        markerOptions.draggable(true);
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.select_address)));

                        markerOptions.setFlat(false);
                        // This marker is not stored in marker, so a later map tap does not remove
                        // it; clearing the search text does.
                        mAMap.addMarker(markerOptions).showInfoWindow();
                    }
                });
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Stored before the request because the callback below reads this field, not the result,
        // to center and place the marker.
        onClickLatLng = latLng;
        // 转RegeocodeQuery对象
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系"autonavi"表示高德坐标系,"gps"表示GPS坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
        // 异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    // 地址逆编码
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any code but 1000 is a failed search: no address, and the screen stays as it was.
        if (i != 1000) {
            return;
        }
        // Drops the previous tap marker so that only the newest tapped point stays marked.
        if (marker != null) {
            marker.remove();
        }
        hideSoftKeyBoard();
        mLayoutInfo.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // The formatted address fills the address box and also supplies the marker title.
        String ads = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        mEdtText.setText(ads);

        // latLon comes from the tapped point itself, not from the geocoded address.
        latLon = onClickLatLng.latitude + "," + onClickLatLng.longitude;
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(onClickLatLng, 18f));// 设置地图级别
        mAMap.setPointToCenter(500, 900);
        mMapView.setZ(3);

        // For a 15-character address the title becomes its last 6 characters, while an address of
        // 9 or fewer characters is shown whole.
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(onClickLatLng);

        // 标题去掉地址前 9 个字符，地址过短时用完整地址
        markerOptions.title(ads.length() > 9 ? ads.substring(9) : ads);

        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.select_address)));

        markerOptions.setFlat(false);
        marker = mAMap.addMarker(markerOptions);

        // Opens the info window at once, so the chosen place is labelled without tapping the
        // marker.
        marker.showInfoWindow();
    }

    // 地址编码（未使用，接口要求实现）
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
