/*
 * Loads and shows the detail rows of one maintenance record as a table. initView reads a "type"
 * code and a serialized MaintenanceRecordBean from the arguments and binds the RecyclerView to the
 * shared mList. initData then sends a request chosen by type. On a successful response the rows
 * are appended to mList, passed to the adapter, and setData relabels the header columns and writes
 * a total line that depends on type. The requests read type and data, so initView must run before
 * initData.
 */
package com.valdario.inventory.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.MaintenanceDataBean;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.adapter.MaintenanceDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceDataFragment extends BaseFragment {
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Chooses both which request initData sends and which column labels and total text setData
     * applies.
     */
    private String type;
    private MaintenanceRecordBean data;
    /**
     * The same list instance is given to the adapter, and responses are appended to it rather than
     * replacing it.
     */
    private List<MaintenanceDataBean> mList;
    private MaintenanceDataAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintenance_data;
    }

    @Override
    protected void initView(View view) {
        // Both arguments must be present: a null type would throw at type.equals in initData, and
        // a null data would throw when a request reads its code or id.
        type = getArguments().getString("type");
        data = (MaintenanceRecordBean) getArguments().getSerializable("data");
        initRv();
        // The header row and total line stay hidden until a request returns at least one row.
        llData.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter also receives type, so it can lay out each row to match the header labels
        // that setData chooses.
        mAdapter = new MaintenanceDataAdapter(R.layout.item_maintenance_data, mList, type);
        mRv.setAdapter(mAdapter);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Only types "3" and "4" send a request here; for any other value nothing is loaded and
        // setData is not reached from this path.
        if (type.equals("3")) {
            getLabelList();
        } else if (type.equals("4")) {
            getOtherList();
        }
    }

    /**
     * Asks for the first page of up to 100 label rows for the record's maintenanceCode, so
     * setData's totals count at most those 100 rows.
     */
    private void getLabelList() {
        Map<String, Object> map = new HashMap<>();
        map.put("maintenanceCode", data.getMaintenanceCode());
        map.put("pageNo", 1);
        map.put("pageSize", 100);
        ReqUtils.getService().queryDeviceLabelList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<MaintenanceDataBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<MaintenanceDataBean>> response) {
                        // A non-success status only shows the server's message; the list, header
                        // and hint stay as they were.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MaintenanceDataBean> list = response.getData().getRecords();
                            if (list.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                                llData.setVisibility(View.VISIBLE);
                                tvHint.setVisibility(View.VISIBLE);
                            }
                            // This runs for an empty list too, so setData still relabels the
                            // header even though it stays hidden behind the empty-state view.
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                            setData();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Looks up rows by the record's id, and the response data is the row list itself rather than a
     * page wrapper.
     */
    private void getOtherList() {
        ReqUtils.getService().queryMaintenanceOtherDetailsById(data.getId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<MaintenanceDataBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<MaintenanceDataBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<MaintenanceDataBean> list = response.getData();
                            if (list.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                                llData.setVisibility(View.VISIBLE);
                                tvHint.setVisibility(View.VISIBLE);
                            }
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                            setData();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Only the "3" and "4" branches compute their totals from loaded data; the "1" and "2"
     * branches write fixed counts.
     */
    private void setData() {
        if (type.equals("1")) {
            tvFive.setVisibility(View.GONE);
            tvHint.setText("共计：50个网关终端");
        } else if (type.equals("2")) {
            tvOne.setText("序号");
            tvTwo.setText("所在空间");
            tvThree.setText("端口位置");
            tvFour.setText("终端状态");
            tvFive.setVisibility(View.GONE);
            tvHint.setText("共计：8个天线终端");
        } else if (type.equals("3")) {
            tvOne.setText("序号");
            tvTwo.setText("绑定装备");
            tvThree.setText("终端数/个");
            tvFour.setText("终端状态");
            tvFive.setVisibility(View.GONE);
            // For example, two rows with label counts 3 and 5 give "共计：2种装备，8个标签终端".
            tvHint.setText("共计：" + mList.size() + "种装备，" + getLabCount() + "个标签终端");
        } else if (type.equals("4")) {
            tvOne.setText("序号");
            tvTwo.setText("名称");
            tvThree.setText("数量");
            tvFour.setVisibility(View.GONE);
            tvFive.setVisibility(View.GONE);
            tvHint.setText("共计：" + mList.size() + "个设备");
        }
    }

    /**
     * Adds up the label count of every row in mList; an empty list gives 0.
     */
    private int getLabCount() {
        int labCount = 0;
        for (int i = 0; i < mList.size(); i++) {
            labCount += Integer.valueOf(mList.get(i).getLabelNum());
        }
        return labCount;
    }
}
