/*
 * Lets the user search places by keyword and returns the chosen one to the caller. The caller's
 * coordinates arrive as "lat" and "lon" extras in initData. Every non-empty text change starts a
 * new asynchronous POI search, and each reply becomes a sorted list of NearAddressBean entries,
 * each carrying its straight-line distance from those coordinates, shown through a fresh adapter.
 * Tapping an entry returns it as the "searchData" extra with RESULT_OK, while the cancel button
 * closes without a result.
 */
package com.valdario.home.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.adapter.SearchAddressAdapter;
import com.valdario.home.bean.NearAddressBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：POI搜索
 */

@Route(path = RoutePath.SearchAddressActivity)
public class SearchAddressActivity extends ToolbarBaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R2.id.edt_clear_text)
    EditText edtClearText;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.rl_search_address)
    RecyclerView rlSearchAddress;

    /**
     * These are the reference point for each entry's distance; Bundle.getDouble gives 0.0 for a
     * missing key, so absent extras measure from 0,0.
     */
    private double lat;
    private double lon;
    private SearchAddressAdapter mSearchAddressAdapter;
    /**
     * Replaced by every search, while earlier searches keep running. Each reply still reaches
     * onPoiSearched, and the last one to arrive decides what is shown.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        rlSearchAddress.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlSearchAddress.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        lat = bundle.getDouble("lat");
        lon = bundle.getDouble("lon");
    }

    @Override
    protected void initEvent() {
        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text starts no search, so clearing the field leaves the previous results
                // on screen.
                if (s.length() > 0) {

                    doSearchQuery(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the first page of up to 20 places is requested, with an empty type filter, limited to
     * the city given as the third constructor argument.
     */
    private void doSearchQuery(String name) {
        // 参数依次为：搜索关键字、POI搜索类型、搜索城市
        query = new PoiSearch.Query(name, "","深圳市");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);

        // If the search object can't be created, the error is printed and no search runs for this
        // keystroke.
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索
    }

    @OnClick(R2.id.tv_cancel)
    public void onClick(View view){
        if (view.getId() == R.id.tv_cancel){
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 解析result获取POI信息
        if (poiResult != null) {
            // Each POI becomes a bean with its address parts and coordinates, plus its distance in
            // metres from the reference point, truncated by the int cast, e.g. 152.8 becomes 152.
            List<NearAddressBean> list = new ArrayList<>();
            for (int j = 0; j < poiResult.getPois().size(); j++) {
                LatLng latLng1 = new LatLng(lat, lon);
                LatLng latLng2 = new LatLng(poiResult.getPois().get(j).getLatLonPoint().getLatitude(), poiResult.getPois().get(j).getLatLonPoint().getLongitude());
                float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                NearAddressBean nearAddressBean = new NearAddressBean();
                nearAddressBean.setProvinceName(poiResult.getPois().get(j).getProvinceName());
                nearAddressBean.setName(poiResult.getPois().get(j).getTitle());
                nearAddressBean.setCityName(poiResult.getPois().get(j).getCityName());
                nearAddressBean.setAdName(poiResult.getPois().get(j).getAdName());
                nearAddressBean.setSnippet(poiResult.getPois().get(j).getSnippet());
                nearAddressBean.setDistance((int) distance);
                nearAddressBean.setLat(poiResult.getPois().get(j).getLatLonPoint().getLatitude());
                nearAddressBean.setLon(poiResult.getPois().get(j).getLatLonPoint().getLongitude());
                list.add(nearAddressBean);
            }
            // Collections.sort needs NearAddressBean to be Comparable, and the displayed order
            // comes from its compareTo.
            Collections.sort(list);
            // A new adapter is built for every reply rather than updating the old one; the click
            // listener captures this reply's list, so a tapped position maps to the entry shown.
            mSearchAddressAdapter = new SearchAddressAdapter(R.layout.item_search_address, list);
            rlSearchAddress.setAdapter(mSearchAddressAdapter);
            mSearchAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The cast requires NearAddressBean to be Serializable, and the caller reads
                    // it back under "searchData".
                    bundle.putSerializable("searchData", (Serializable) list.get(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    /**
     * Single-item lookups are never started here; this callback is empty and exists only because
     * the listener interface declares it.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
