/*
 * Searches vehicle records by a typed keyword and lists the matches. Pressing Enter in the
 * ClearEditText runs getData, which posts one request for page 1 of up to 100 records with
 * carStatus 0 and the search text. Each successful result replaces mList, which backs the adapter
 * and maps clicked positions to car ids for the detail screen. The cancel text closes the
 * activity.
 */
package com.valdario.vehicle.activity.records;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.VehicleRecordsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.SearchVehicleRecordsActivity)
public class SearchVehicleRecordsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rl)
    RecyclerView mRv;

    @BindView(R2.id.edt_clear_text)
    ClearEditText edtClearText;

    @BindView(R2.id.tv_cancel)
    TextView tvCancel;

    private VehicleRecordsAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter on each result, so item-click positions
     * index into what is displayed.
     */
    private List<VehicleRecordsListBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_vehicle_records;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        initRv();
    }

    @Override
    protected void initData() {

    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VehicleRecordsAdapter(this);
        mList = new ArrayList<>();
        mRv.setAdapter(mAdapter);

        // Opens the detail screen with the record's carId; position comes from the adapter and
        // indexes mList.
        mAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("carId", mList.get(position).getCarId());
            skipActivity("/vehicle/VehicleRecordsDetailActivity", bundle);
        });
    }

    @Override
    protected void initEvent() {
        tvCancel.setOnClickListener(v -> {
            closeActivity();
        });

        edtClearText.setOnKeyListener((v, keyCode, event) -> {
            // Only the ACTION_DOWN of Enter is handled, so one press starts one search rather than
            // two. Returning true consumes the key; other keys return false so typing still
            // reaches the field.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The text is not trimmed, so a query of only spaces still starts a search.
                if (edtClearText.getText().toString().isEmpty()) {
                    showInfo("搜索内容不能为空");
                } else {
                    getData();
                    // The query reaches the adapter right after the request is sent, before its
                    // results arrive.
                    mAdapter.setKey(edtClearText.getText().toString());
                }
                // The keyboard is hidden whether or not a search started.
                hideSoftKeyBoard();
                return true;
            }
            return false;
        });
    }

    private void getData() {
        // One fixed request: page 1 with size 100, and no further pages are requested from this
        // screen.
        Map map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 100);
        map.put("carStatus", 0);
        map.put("search", edtClearText.getText().toString());
        String json = JsonUtil.beanToJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ReqUtils.getService()
                .getCarList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<VehicleRecordsListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<VehicleRecordsListBean>> response) {
                        int status = response.getStatus();

                        showLoadSuccess();

                        if (CodeUtils.isSuccess(status)) {

                            // Null data counts as an empty result: the list is cleared and the
                            // empty view shows its no-content message.
                            List<VehicleRecordsListBean> list = response.getData() == null ? new ArrayList<>() : response.getData().getRecords();
                            // Clearing before addAll makes each search replace the previous
                            // matches instead of appending to them.
                            mList.clear();
                            if (list.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                            }
                            mList.addAll(list);
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // mPage is inherited and never changed in this class.
                            if (mPage == 1) {
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            } else {
                                showError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network or parsing failure only shows a message; the previous results
                        // stay on screen.
                        showLoadSuccess();
                        showError("服务异常!");
                    }
                });
    }
}
