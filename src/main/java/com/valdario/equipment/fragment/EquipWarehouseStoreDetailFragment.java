/*
 * Shows how many units of one equipment item are in stock and how many are with cars. The item is
 * queried by the "equipId", "type" and "org" arguments that initView reads. On a success status,
 * initData stores the bean, fills the shared list with the stock entries followed by the with-car
 * entries, and shows three sums: total, with car and in store. Three tab layouts then refilter the
 * list from the stored bean: total shows both groups, car shows only with-car entries, and store
 * shows only stock entries. Each tab handler also restyles all three tabs so that only the tapped
 * one appears selected.
 */
package com.valdario.equipment.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.EquipWithCarBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.adapter.EquipWarehouseStoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class EquipWarehouseStoreDetailFragment extends BaseFragment {

    LinearLayout llTotal;
    TextView mTvTotalCounts;
    TextView tvCount;
    LinearLayout llCar;
    TextView mTvWithCarCounts;
    TextView tvCar;
    LinearLayout llStore;
    TextView mTvStoreCounts;
    TextView tvStore;
    RecyclerView mRv;
    /**
     * Stays null until a successful response arrives, and the tab handlers do nothing while it is
     * null.
     */
    private EquipWithCarBean equipWithCarBean;
    private String equipId;
    /**
     * The adapter is given this same list, and each tab click clears it and refills it in place.
     */
    private List<EquipWithCarBean.NumBean> mList;
    private EquipWarehouseStoreAdapter mAdapter;
    private String org;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip_warehouse_store_detail;
    }

    @Override
    protected void initView(View view) {
        equipId = getArguments().getString("equipId");
        org = getArguments().getString("org");
        type = getArguments().getString("type");
        llTotal = view.findViewById(R.id.ll_total);
        llCar = view.findViewById(R.id.ll_car);
        llStore = view.findViewById(R.id.ll_store);
        mTvTotalCounts = view.findViewById(R.id.tv_total_counts);
        mTvWithCarCounts = view.findViewById(R.id.tv_with_car_counts);
        mTvStoreCounts = view.findViewById(R.id.tv_store_counts);
        tvCount = view.findViewById(R.id.tv_count);
        tvCar = view.findViewById(R.id.tv_car);
        tvStore = view.findViewById(R.id.tv_store);
        mRv = view.findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EquipWarehouseStoreAdapter(R.layout.item_equip_warehouse_store, mList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        ReqUtils.getService()
                .queryEquipBySpaceById(equipId, type, org)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<EquipWithCarBean>>() {
                    @Override
                    public void onSuccess(EntityObject<EquipWithCarBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {

                            equipWithCarBean = response.getData();

                            // Stock entries come first, in the same order the total tab uses.
                            mList.addAll(equipWithCarBean.getStockNum());
                            mList.addAll(equipWithCarBean.getWithCarNum());
                            mAdapter.setNewData(mList);

                            // Each group is summed by its own count getter. For example, with-car
                            // counts 2 and 3 plus a stock count of 5 give total 10, with car 5 and
                            // store 5.
                            int totalCounts = 0;
                            int carCounts = 0;
                            int storeCounts = 0;
                            for (int i = 0; i < equipWithCarBean.getWithCarNum().size(); i++) {
                                totalCounts += equipWithCarBean.getWithCarNum().get(i).getWithCarNum();
                                carCounts += equipWithCarBean.getWithCarNum().get(i).getWithCarNum();
                            }
                            for (int i = 0; i < equipWithCarBean.getStockNum().size(); i++) {
                                totalCounts += equipWithCarBean.getStockNum().get(i).getStockNum();
                                storeCounts += equipWithCarBean.getStockNum().get(i).getStockNum();
                            }
                            // The int is turned into a string first, because TextView.setText(int)
                            // would treat the number as a string resource id.
                            mTvTotalCounts.setText("" + totalCounts);
                            mTvWithCarCounts.setText("" + carCounts);
                            mTvStoreCounts.setText("" + storeCounts);
                        } else {
                            // A non-success status shows the server message and leaves the list
                            // and counts unchanged.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        // The two typefaces are created once and shared by all three tab handlers.
        Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
        Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
        // The total tab restores both groups from the stored bean instead of keeping a second
        // list.
        llTotal.setOnClickListener((view) -> {
            if (equipWithCarBean != null) {
                mList.clear();
                mList.addAll(equipWithCarBean.getStockNum());
                mList.addAll(equipWithCarBean.getWithCarNum());
                mAdapter.setNewData(mList);

                if (llTotal != null) {
                    // The selected tab gets the blue background and #2B55A2 text with a bold
                    // label. The other two get the gray background, #666666 labels and #333333
                    // counts.
                    llTotal.setBackgroundResource(R.drawable.blue_4_radius_solid_d1e);
                    tvCount.setTextColor(Color.parseColor("#2B55A2"));
                    mTvTotalCounts.setTextColor(Color.parseColor("#2B55A2"));
                    tvCount.setTypeface(bold);

                    llCar.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvCar.setTextColor(Color.parseColor("#666666"));
                    mTvWithCarCounts.setTextColor(Color.parseColor("#333333"));
                    tvCar.setTypeface(normal);

                    llStore.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvStore.setTextColor(Color.parseColor("#666666"));
                    mTvStoreCounts.setTextColor(Color.parseColor("#333333"));
                    tvStore.setTypeface(normal);

                }
            }
        });

        // The car tab shows only the with-car entries.
        llCar.setOnClickListener((view) -> {
            if (equipWithCarBean != null) {
                mList.clear();
                mList.addAll(equipWithCarBean.getWithCarNum());
                mAdapter.setNewData(mList);

                if (llTotal != null) {
                    llTotal.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvCount.setTextColor(Color.parseColor("#666666"));
                    mTvTotalCounts.setTextColor(Color.parseColor("#333333"));
                    tvCount.setTypeface(normal);

                    // The car tab is selected, so it gets the blue styling and the other two get
                    // the gray styling.
                    llCar.setBackgroundResource(R.drawable.blue_4_radius_solid_d1e);
                    tvCar.setTextColor(Color.parseColor("#2B55A2"));
                    mTvWithCarCounts.setTextColor(Color.parseColor("#2B55A2"));
                    tvCar.setTypeface(bold);

                    llStore.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvStore.setTextColor(Color.parseColor("#666666"));
                    mTvStoreCounts.setTextColor(Color.parseColor("#333333"));
                    tvStore.setTypeface(normal);

                }
            }
        });

        // The store tab shows only the stock entries.
        llStore.setOnClickListener((view) -> {
            if (equipWithCarBean != null) {
                mList.clear();
                mList.addAll(equipWithCarBean.getStockNum());
                mAdapter.setNewData(mList);

                if (llTotal != null) {
                    llTotal.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvCount.setTextColor(Color.parseColor("#666666"));
                    mTvTotalCounts.setTextColor(Color.parseColor("#333333"));
                    tvCount.setTypeface(normal);

                    llCar.setBackgroundResource(R.drawable.gray_4_radius_solid);
                    tvCar.setTextColor(Color.parseColor("#666666"));
                    mTvWithCarCounts.setTextColor(Color.parseColor("#333333"));
                    tvCar.setTypeface(normal);

                    // The store tab is selected, so it gets the blue styling and the total and car
                    // tabs get the gray styling.
                    llStore.setBackgroundResource(R.drawable.blue_4_radius_solid_d1e);
                    tvStore.setTextColor(Color.parseColor("#2B55A2"));
                    mTvStoreCounts.setTextColor(Color.parseColor("#2B55A2"));
                    tvStore.setTypeface(bold);

                }
            }
        });
    }
}
