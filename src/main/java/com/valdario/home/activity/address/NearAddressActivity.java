/*
 * Lets the user pick and bind a station address on an AMap map, either from places near the
 * current location or from a search screen, then edit the street detail before saving. Each
 * location fix is stored in mLatLonPoint and starts a 1000 m POI search whose results fill the
 * list and place a marker. Picking a result or a search hit fills the edit panel. The region part
 * can also be rebuilt through a bottom-sheet picker over province, city and district lists loaded
 * from JSON assets in initData. Saving joins region and detail and sends them with the stored
 * userId to bindingAddress.
 */
package com.valdario.home.activity.address;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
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
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.cy.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.CityAddressAdapter;
import com.valdario.home.adapter.NearAddressAdapter;
import com.valdario.home.bean.CityAddressBean;
import com.valdario.home.bean.NearAddressBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own location listener, POI search listener and info-window adapter, so map callbacks
 * land on the methods below; the MapView lifecycle is forwarded by hand in the lifecycle
 * overrides.
 */
@Route(path = RoutePath.NearAddressActivity)
public class NearAddressActivity extends ToolbarBaseActivity implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, AMap.InfoWindowAdapter {


    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.map_view)
    MapView mMapView;
    @BindView(R2.id.btn_search)
    ImageButton btnSearch;
    @BindView(R2.id.mTvCity)
    TextView mTvCity;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.ll_update_address)
    LinearLayout llUpdateAddress;
    @BindView(R2.id.ll_address_detail)
    LinearLayout llAddressDetail;
    @BindView(R2.id.edt_update)
    EditText edtUpdate;
    @BindView(R2.id.btn_save)
    Button btnSave;
    @BindView(R2.id.iv_search)
    ImageView mImageSearch;
    @BindView(R2.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R2.id.btn_update)
    Button btnUpdate;
    @BindView(R2.id.ll_address)
    LinearLayout llAddress;
    @BindView(R2.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R2.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R2.id.tv_address)
    TextView tvAddress;

    /**
     * Taken from the map view in initView and used by every later map call, so initView must run
     * before location or search callbacks can do anything.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;
    private NearAddressAdapter mAddressAdapter;
    /**
     * Last known location; null until onMyLocationChange fires, and both the nearby search and the
     * search-screen button do nothing useful while it is null.
     */
    private LatLonPoint mLatLonPoint;
    /**
     * Replaced on every call to doSearchQuery, together with poiSearch below.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    // 自定义infoWinow标题
    View infoWindow = null;

    /**
     * Filled in initData from assets. Provinces carry no provinceCode or cityCode, cities carry a
     * provinceCode, and districts carry both; showDialog relies on exactly this to tell which
     * level was tapped.
     */
    private List<CityAddressBean> provinceList;
    private List<CityAddressBean> cityList;
    private List<CityAddressBean> areaList;
    /**
     * Rebuilt each time showDialog runs, holding the fixed hot-city names.
     */
    private FlowLayoutAdapter<String> flowLayoutAdapter;

    Bundle savedInstanceState;

    /**
     * Android calls this two-argument overload only for activities with a persistable mode; the
     * usual one-argument onCreate does not pass through here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearaddress;
    }

    @Override
    protected void initView() {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The MapView must receive onCreate before getMap is called and before any other lifecycle
        // event is forwarded to it.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        mImageSearch.setImageResource(R.drawable.search);
        mUiSettings = mAMap.getUiSettings();
        // 不显示缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        // 设定地图的缩放级别
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(1);
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.local)));
        // Both colours have zero alpha, so the accuracy circle around the location icon is drawn
        // fully transparent.
        style.strokeColor(Color.parseColor("#00000000"));
        style.radiusFillColor(Color.parseColor("#00000000"));
        mAMap.setMyLocationStyle(style);

        // 显示定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 启用定位蓝点
        mAMap.setMyLocationEnabled(true);
        // 设置定位监听
        mAMap.setOnMyLocationChangeListener(this);
        // With this class as adapter, marker info windows show the title view built in
        // getInfoContents.
        mAMap.setInfoWindowAdapter(this);
        // Fixes the screen point, in pixels, that the map treats as its centre, so camera moves
        // centre on that point rather than the middle of the view.
        mAMap.setPointToCenter(500,550);
        mMapView.setZ(3.0f);
        setToolBarHide();
    }

    @Override
    protected void initData() {
        setToolBarTitle("绑定消防站位置");
        provinceList = new ArrayList<>();
        try {

            // Each of the three asset blocks has its own try, so a bad or missing file leaves only
            // that list empty or cut short at the failing entry while the others still load.
            JSONObject jsonObject = JsonUtil.getJsonDataFromAssets(this, "province.json");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // 遍历 jsonArray 数组，把每一个对象转成 json 对象
                JSONObject job = (JSONObject) jsonArray.get(i);
                //获取省份信息
                String code = job.getString("code");
                String name = job.getString("name");
                // Province beans get only code and name; their null provinceCode and cityCode are
                // what showDialog uses to recognise a province tap.
                CityAddressBean cityAddressBean = new CityAddressBean();
                cityAddressBean.setCode(code);
                cityAddressBean.setName(name);
                provinceList.add(cityAddressBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        cityList = new ArrayList<>();
        try {
            JSONObject jsonObject = JsonUtil.getJsonDataFromAssets(this, "cities.json");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // 遍历 jsonArray 数组，把每一个对象转成 json 对象
                JSONObject job = (JSONObject) jsonArray.get(i);
                //获取城市信息
                String code = job.getString("code");
                String name = job.getString("name");
                String pCode = job.getString("provinceCode");
                CityAddressBean cityAddressBean = new CityAddressBean();
                cityAddressBean.setCode(code);
                cityAddressBean.setName(name);
                // Cities keep their provinceCode so showDialog can list the cities of a tapped
                // province.
                cityAddressBean.setProvinceCode(pCode);
                cityList.add(cityAddressBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        areaList = new ArrayList<>();
        try {
            JSONObject jsonObject = JsonUtil.getJsonDataFromAssets(this, "areas.json");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // 遍历 jsonArray 数组，把每一个对象转成 json 对象
                JSONObject job = (JSONObject) jsonArray.get(i);
                //获取区县信息
                String code = job.getString("code");
                String name = job.getString("name");
                String pCode = job.getString("provinceCode");
                String cCode = job.getString("cityCode");

                CityAddressBean cityAddressBean = new CityAddressBean();
                cityAddressBean.setCode(code);
                cityAddressBean.setName(name);
                cityAddressBean.setProvinceCode(pCode);
                // Districts keep both parent codes; only the city code is matched when listing
                // districts.
                cityAddressBean.setCityCode(cCode);

                areaList.add(cityAddressBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R2.id.btn_back, R2.id.btn_search, R2.id.btn_update, R2.id.ll_address_detail, R2.id.btn_save})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            mMapView.onDestroy();
            finish();
        } else if (i == R.id.btn_search) {
            // The search screen needs a centre point, so without a location fix only a hint is
            // shown; its result comes back in onActivityResult under request code 10001.
            if (mLatLonPoint != null) {
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", mLatLonPoint.getLatitude());
                bundle.putDouble("lon", mLatLonPoint.getLongitude());
                skipActivityForResult("/home/SearchAddressActivity", bundle, 10001);
            } else showInfo("请检查定位权限或者网络！");
        } else if (i == R.id.btn_update) {
            // Switches from the edit panel back to the nearby-address list.
            llAddress.setVisibility(View.VISIBLE);
            llUpdateAddress.setVisibility(View.GONE);
        } else if (i == R.id.ll_address_detail) {
            showDialog();
        } else if (i == R.id.btn_save) {
            // Blank or whitespace-only detail text is rejected before any request is sent.
            if (!edtUpdate.getText().toString().trim().equals("")) {
                showLoading();
                String userId = ShareUtils.getString("userId");
                // The region text is trimmed and the detail appended with no separator, then the
                // whole string is trimmed again; for example region "P C D" and detail "No. 5"
                // give "P C DNo. 5".
                String address = tvAddress.getText().toString().trim()+edtUpdate.getText().toString();
                ReqUtils.getService().bindingAddress(address.trim(), userId).compose(RxSchedulers.applySchedulers())
                        .to(this.<EntityObject<Object>>bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        // Loading is hidden first on both the success and failure paths so the
                        // spinner never stays up after a reply.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            try {
                                // Success needs two checks: the envelope status and a "status"
                                // field inside the data payload, read by turning the data back
                                // into JSON with mGson; only when both pass is isBinding set to 1
                                // and the activity closed.
                                JSONObject jsonObject = new JSONObject(mGson.toJson(response.getData()));
                                if (CodeUtils.isSuccess(jsonObject.getInt("status"))) {
                                    ShareUtils.putInt("isBinding", 1);
                                    ToastUtils.showSuccess("绑定成功");
                                    closeActivity();
                                }else {
                                    ToastUtils.showError("绑定失败");
                                }
                            } catch (JSONException e) {
                                // A payload without a readable int "status" lands here and is only
                                // logged, so no toast appears and the screen stays open.
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtils.showError("绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        ToastUtils.showError("绑定失败");
                    }
                });
            } else showInfo("请填写详细地址！");
        }
    }

    /**
     * Builds a fresh bottom-sheet picker on each call. One adapter serves all three levels: it
     * starts with provinceList, then its data is swapped for the tapped province's cities, then
     * for the tapped city's districts. The header rows tv_p, tv_citys and tv_area record each
     * choice, and only a district tap writes the joined region into tvAddress and closes the
     * sheet. Hot-city chips jump straight to the district level.
     */
    public void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_address_select, null);
        FlowLayoutScrollView flowLayoutScrollView = (FlowLayoutScrollView) view.findViewById(R.id.flsv);
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.rl_city_address);
        LinearLayout llInfo = (LinearLayout) view.findViewById(R.id.ll_address_info);
        LinearLayout llP = (LinearLayout) view.findViewById(R.id.ll_p);
        TextView tv_p = (TextView) view.findViewById(R.id.tv_provice);
        LinearLayout llCity = (LinearLayout) view.findViewById(R.id.ll_city);
        ImageView img_citys = (ImageView) view.findViewById(R.id.ime_city);
        TextView tv_citys = (TextView) view.findViewById(R.id.tv_city);
        View line_city = view.findViewById(R.id.line_city);
        ImageView img_area = (ImageView) view.findViewById(R.id.img_area);
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        View view_line = view.findViewById(R.id.view_line);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_selected_address);
        LinearLayout ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        //省份列表
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Each chip name must equal a name in cityList, apart from the two given fixed codes in
        // onItemClick, or the chip leads to an empty district list.
        List<String> list = new ArrayList<>();
        list.add("深圳市");
        list.add("广州市");
        list.add("上海市");
        list.add("北京市");
        list.add("武汉市");
        list.add("成都市");
        list.add("南京市");
        list.add("长沙市");
        list.add("郑州市");

        final CityAddressAdapter adapter = new CityAddressAdapter(R.layout.item_laoyout_address, provinceList);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<CityAddressBean> da = baseQuickAdapter.getData();
                CityAddressBean cityAddressBean = da.get(position);
                // The level of the tapped row is inferred from which parent codes are null, as set
                // up in initData.
                if (cityAddressBean.getCityCode() == null && cityAddressBean.getProvinceCode() == null) {//选择的是省份
                    List<CityAddressBean> clist = new ArrayList<>();
                    for (int i = 0; i < cityList.size(); i++) {
                        // Cities are chosen by comparing the tapped province's code with each
                        // city's provinceCode across the whole city list.
                        if (da.get(position).getCode().equals(cityList.get(i).getProvinceCode())) {
                            clist.add(cityList.get(i));
                        }
                    }
                    view_line.setVisibility(View.VISIBLE);
                    llInfo.setVisibility(View.GONE);
                    adapter.changeData(clist);
                    adapter.notifyDataSetChanged();
                    llP.setVisibility(View.VISIBLE);
                    tv_p.setText(cityAddressBean.getName());
                    llCity.setVisibility(View.VISIBLE);
                    // The city header turns into a prompt until a city is picked.
                    tv_citys.setText("请选择城市");
                    tv_address.setText("请选择城市");
                    tv_citys.setTextColor(Color.parseColor("#2B55A2"));
                    img_citys.setImageResource(R.drawable.ic_ck_f);
                    line_city.setVisibility(View.GONE);
                } else if (cityAddressBean.getCityCode() == null && cityAddressBean.getProvinceCode() != null) {//选择的城市
                    List<CityAddressBean> clist = new ArrayList<>();
                    for (int i = 0; i < areaList.size(); i++) {
                        // Districts are chosen by city code only.
                        if (da.get(position).getCode().equals(areaList.get(i).getCityCode())) {
                            clist.add(areaList.get(i));
                        }
                    }
                    adapter.changeData(clist);
                    adapter.notifyDataSetChanged();
                    ll_area.setVisibility(View.VISIBLE);
                    tv_citys.setText(cityAddressBean.getName());
                    tv_citys.setTextColor(Color.parseColor("#000000"));
                    tv_area.setText("请选择区县");
                    tv_address.setText("请选择区县");
                    tv_area.setTextColor(Color.parseColor("#2B55A2"));
                    img_area.setImageResource(R.drawable.ic_ck_f);
                    img_citys.setImageResource(R.drawable.ic_ck_t);
                    line_city.setVisibility(View.VISIBLE);
                }
                // A separate if rather than else-if: a district row has both codes set, so neither
                // branch above ran for it, and a province or city tap leaves cityAddressBean
                // unchanged, so this does not also fire for those.
                if (cityAddressBean.getCityCode() != null && cityAddressBean.getProvinceCode() != null) {//选择的区县
                    tv_area.setText(cityAddressBean.getName());
                    tv_area.setTextColor(Color.parseColor("#000000"));
                    img_area.setImageResource(R.drawable.ic_ck_t);
                    // The region is the three header texts joined by single spaces, e.g. "P", "C",
                    // "D" give "P C D"; the old detail is cleared because it belonged to the
                    // previous region.
                    tvAddress.setText(tv_p.getText() + " " + tv_citys.getText() + " " + tv_area.getText());
                    edtUpdate.setText("");
                    dialog.dismiss();
                }
            }
        });

        flowLayoutAdapter = new FlowLayoutAdapter<String>(list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, String bean) {
                holder.setText(R.id.tv_hot_name, bean);
            }

            @Override
            public void onItemClick(int position, String baseBean) {
                String provinceName = "";
                String provinceCode = "";
                String cityName = "";
                String cityCode = "";

                // Looks up codes for the tapped name. For the two names with fixed codes those
                // values are reassigned on every pass, so they remain unless a matching cityList
                // entry is the last one; for other names the last cityList entry with an equal
                // name wins.
                for (int i = 0; i < cityList.size(); i++) {
                    if (baseBean.equals("上海市")) {
                        provinceCode = "31";
                        cityCode = "3101";
                        cityName = "市辖区";
                    } else if (baseBean.equals("北京市")) {
                        provinceCode = "11";
                        cityCode = "1101";
                        cityName = "市辖区";
                    }
                    if (baseBean.equals(cityList.get(i).getName())) {
                        cityName = cityList.get(i).getName();
                        cityCode = cityList.get(i).getCode();
                        provinceCode = cityList.get(i).getProvinceCode();
                    }
                }

                // Resolves the province name from its code; the code assignment leaves it
                // unchanged. If no code was found, provinceName stays empty and the province
                // header is blank.
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).getCode().equals(provinceCode)) {
                        provinceCode = provinceList.get(i).getCode();
                        provinceName = provinceList.get(i).getName();
                    }
                }

                // Unlike a province tap, the picker goes straight to the districts of the chosen
                // city.
                List<CityAddressBean> clist = new ArrayList<>();
                for (int i = 0; i < areaList.size(); i++) {
                    if (cityCode.equals(areaList.get(i).getCityCode())) {
                        clist.add(areaList.get(i));
                    }
                }
                adapter.changeData(clist);
                adapter.notifyDataSetChanged();

                // These settings mirror a province tap followed by a city tap, so the headers look
                // the same as after choosing both by hand.
                view_line.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.GONE);

                llP.setVisibility(View.VISIBLE);
                tv_p.setText(provinceName);
                llCity.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                tv_citys.setText(cityName);
                tv_citys.setTextColor(Color.parseColor("#000000"));
                tv_area.setText("请选择区县");
                tv_address.setText("请选择区县");
                tv_area.setTextColor(Color.parseColor("#2B55A2"));
                img_area.setImageResource(R.drawable.ic_ck_f);
                img_citys.setImageResource(R.drawable.ic_ck_t);

            }

            @Override
            public int getItemLayoutID(int position, String bean) {
                // The first chip gets its own item layout; all others share the second one.
                if (position == 0) {
                    return R.layout.layout_hot_city;
                }
                return R.layout.layout_hot_city_select;
            }
        };

        flowLayoutScrollView.setAdapter(flowLayoutAdapter);


        dialog.setContentView(view);
        // design_bottom_sheet is the material library's container for the sheet; clearing its
        // background lets the inflated layout's own background show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by the search button; a cancelled search returns another
        // result code and is ignored.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            // Expects the search screen to put a Serializable NearAddressBean under "searchData".
            NearAddressBean nearAddressBean = (NearAddressBean) data.getExtras().getSerializable("searchData");
            llAddress.setVisibility(View.GONE);
            llUpdateAddress.setVisibility(View.VISIBLE);
            tvAddressName.setText(nearAddressBean.getName());
            // The detail label joins the parts with no spaces, while tvAddress uses single spaces
            // and leaves out the snippet, which goes into the editable field, so saving sends
            // region plus snippet.
            tvAddressDetail.setText(nearAddressBean.getProvinceName() + nearAddressBean.getCityName() + nearAddressBean.getAdName() + nearAddressBean.getSnippet());
            tvAddress.setText(nearAddressBean.getProvinceName() + " " + nearAddressBean.getCityName()+" "+nearAddressBean.getAdName());
            edtUpdate.setText(nearAddressBean.getSnippet());

            // clear(true) removes earlier markers but keeps the my-location overlay.
            mAMap.clear(true);
            LatLonPoint llp = new LatLonPoint(nearAddressBean.getLat(), nearAddressBean.getLon());
            LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());
            //POI中心点
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            // The title set here is what getInfoContents renders in the info window.
            Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).title(nearAddressBean.getName()));
            marker.showInfoWindow();
        }

    }

    /**
     * Searches for any POI within 1000 metres of mLatLonPoint, first page of up to 20 items;
     * results arrive asynchronously in onPoiSearched. It is called from onMyLocationChange, so
     * each location fix starts a new search, and it does nothing while no location is known.
     */
    private void doSearchQuery() {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
        if (mLatLonPoint != null) {
            // Empty keyword, type and city leave the search limited only by the bound set below.
            query = new PoiSearch.Query("", "", "");
            // 设置每页最多返回多少条poiitem
            // 设置查第一页
            query.setPageSize(20);
            query.setPageNum(0);
            try {
                // If the search cannot be created, nothing is started and the list keeps showing
                // its loading view.
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            // 设置搜索中心点及搜索范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude()), 1000));
            // 异步发起搜索
            poiSearch.searchPOIAsyn();
            // 设置搜索监听事件
            poiSearch.setOnPoiSearchListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs every lifecycle event forwarded; destroying it releases the map
        // together with the activity.
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the map starts and stops drawing with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Forwarded so the map can write its own state into the outgoing bundle.
        mMapView.onSaveInstanceState(outstate);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result or one with no POIs leaves the loading view and any earlier list
        // untouched.
        if (result != null && result.getPois().size() > 0) {
            List<NearAddressBean> list = new ArrayList<>();
            for (int i = 0; i < result.getPois().size(); i++) {
                NearAddressBean nearAddressBean = new NearAddressBean();
                nearAddressBean.setProvinceName(result.getPois().get(i).getProvinceName());
                nearAddressBean.setName(result.getPois().get(i).getTitle());
                nearAddressBean.setCityName(result.getPois().get(i).getCityName());
                nearAddressBean.setAdName(result.getPois().get(i).getAdName());
                nearAddressBean.setSnippet(result.getPois().get(i).getSnippet());
                nearAddressBean.setDistance(result.getPois().get(i).getDistance());
                nearAddressBean.setLat(result.getPois().get(i).getLatLonPoint().getLatitude());
                nearAddressBean.setLon(result.getPois().get(i).getLatLonPoint().getLongitude());
                // Only the first item starts checked, matching index 0 set on the adapter below.
                if (i == 0)
                    nearAddressBean.setCheck(true);
                list.add(nearAddressBean);
            }
            //设置搜索地中心点
            LatLonPoint llp = new LatLonPoint(list.get(0).getLat(), list.get(0).getLon());
            LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());
            //POI中心点
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(list.get(0).getName());
            // 设置Marker可拖动
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.select_address)));
            // 不贴地显示
            markerOptions.setFlat(false);
            Marker marker = mAMap.addMarker(markerOptions);
            marker.showInfoWindow();
            //当前所在城市
            mTvCity.setText(list.get(0).getCityName());
            llLoading.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each result set, so the selection goes back to the first
            // row whenever a new location fix triggers another search.
            mAddressAdapter = new NearAddressAdapter(R.layout.item_near_address, list);
            mAddressAdapter.index = 0;
            recyclerView.setAdapter(mAddressAdapter);
            mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A row tap clears markers while keeping the location overlay, records the
                    // position as index, recentres at zoom 18, places a marker and fills the edit
                    // panel the same way a search result does.
                    mAMap.clear(true);
                    mAddressAdapter.index = position;
                    LatLonPoint llp = new LatLonPoint(list.get(position).getLat(), list.get(position).getLon());
                    LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());
                    //POI中心点
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title(list.get(position).getName());
                    // 设置Marker可拖动
                    markerOptions.draggable(true);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.select_address)));
                    // 不贴地显示
                    markerOptions.setFlat(false);
                    Marker marker = mAMap.addMarker(markerOptions);
                    marker.showInfoWindow();
                    // Rows are rebound after index changes so the list is drawn again with the new
                    // selection.
                    mAddressAdapter.notifyDataSetChanged();
                    llAddress.setVisibility(View.GONE);
                    llUpdateAddress.setVisibility(View.VISIBLE);
                    tvAddressName.setText(list.get(position).getName());
                    tvAddressDetail.setText(list.get(position).getProvinceName() + list.get(position).getCityName() + list.get(position).getAdName() + list.get(position).getSnippet());
                    tvAddress.setText(list.get(position).getProvinceName() + " " + list.get(position).getCityName() + " " + list.get(position).getAdName());
                    edtUpdate.setText(list.get(position).getSnippet());
                }
            });
        }

    }

    /**
     * Single-item lookups are never started here, so this callback has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        // A null location is ignored and mLatLonPoint keeps its last value.
        if (location != null) {
            mLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Each new fix starts a fresh nearby search, which adds a marker and replaces the
            // list.
            doSearchQuery();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // One inflated view is reused for every marker, and only its title is refreshed by render.
        if (infoWindow == null) {

            infoWindow = LayoutInflater.from(this).inflate(R.layout.amap_info_window, null);
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * Copies the marker's title into the reused view's title text.
     */
    private void render(Marker marker, View infoWindow) {
        ((TextView) infoWindow.findViewById(R.id.info_window_title)).setText(marker.getTitle());
    }
}
