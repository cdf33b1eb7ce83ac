/*
 * Lets the user create or edit a timed inventory for a space by choosing repeat weekdays in a
 * bottom dialog and an hour and minute on two wheels, then sending them to the server. initView
 * reads the intent extras (space id, mode type, existing bean), and initData then builds the
 * weekday options and wheels, prefilling both from the bean in edit mode. The dialog rebuilds
 * mCheckedList and the label only on confirm. The toolbar's right button sends an add or update
 * request built from mCheckedList and the selected time, then posts a refresh event and closes.
 */
package com.valdario.inventory.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonOptionBean;
import com.valdario.common.bean.TimingInventoryListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.SelectRepeatTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：添加定时盘点
 */
@Route(path = RoutePath.AddTimingInventoryActivity)
public class AddTimingInventoryActivity extends ToolbarBaseActivity {
    @BindView(R2.id.rl_repeat_type)
    RelativeLayout mRlRepeatType;
    @BindView(R2.id.tv_repeat_type)
    TextView mTvRepeatType;
    @BindView(R2.id.wv_hour)
    WheelView mWvHour;
    @BindView(R2.id.wv_minute)
    WheelView mWvMinute;
    /**
     * Display strings for the wheels, built in initData; a wheel index maps straight to an entry
     * here.
     */
    private List<String> mHourItems;
    private List<String> mMinuteItems;
    private List<CommonOptionBean> mRepeatTypeList;
    /**
     * Checked weekdays in Monday-to-Sunday order, because it is always filled by scanning
     * mRepeatTypeList in order; both submit paths refuse to send while it is empty.
     */
    private List<CommonOptionBean> mCheckedList;
    /**
     * Updated only by the wheel listeners or the edit-mode prefill, so an untouched wheel in add
     * mode sends "00".
     */
    private String mSelectedHour = "00";
    private String mSelectedMinute = "00";
    private String mSpaceId;
    /**
     * "1" means add; any other value is treated as edit, both for the title and for which request
     * the confirm button sends.
     */
    private String type;
    private TimingInventoryListBean inventoryListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_timing_inventory;
    }

    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        mSpaceId = getIntent().getExtras().getString("spaceId");
        type = getIntent().getStringExtra("type");
        inventoryListBean = (TimingInventoryListBean) getIntent().getSerializableExtra("data");
        if (type.equals("1")) {
            setToolBarTitle("添加定时盘点");
        } else {
            setToolBarTitle("编辑定时盘点");
        }
        setTBRightFirstText("确认");
    }

    @Override
    protected void initData() {
        mRepeatTypeList = new ArrayList<>();
        mCheckedList = new ArrayList<>();
        mRepeatTypeList.add(new CommonOptionBean("周一"));
        mRepeatTypeList.add(new CommonOptionBean("周二"));
        mRepeatTypeList.add(new CommonOptionBean("周三"));
        mRepeatTypeList.add(new CommonOptionBean("周四"));
        mRepeatTypeList.add(new CommonOptionBean("周五"));
        mRepeatTypeList.add(new CommonOptionBean("周六"));
        mRepeatTypeList.add(new CommonOptionBean("周日"));
        // Edit mode checks each weekday whose name appears anywhere in the bean's period text. It
        // then fills mCheckedList and the label the same way the dialog's confirm does, so the
        // user can submit without opening the dialog.
        if (type.equals("2")) {
            mRepeatTypeList.get(0).setChecked(inventoryListBean.getPeriod().contains("周一"));
            mRepeatTypeList.get(1).setChecked(inventoryListBean.getPeriod().contains("周二"));
            mRepeatTypeList.get(2).setChecked(inventoryListBean.getPeriod().contains("周三"));
            mRepeatTypeList.get(3).setChecked(inventoryListBean.getPeriod().contains("周四"));
            mRepeatTypeList.get(4).setChecked(inventoryListBean.getPeriod().contains("周五"));
            mRepeatTypeList.get(5).setChecked(inventoryListBean.getPeriod().contains("周六"));
            mRepeatTypeList.get(6).setChecked(inventoryListBean.getPeriod().contains("周日"));
            StringBuilder option = new StringBuilder();
            for (int j = 0; j < mRepeatTypeList.size(); j++) {
                CommonOptionBean bean = mRepeatTypeList.get(j);
                if (bean.isChecked()) {
                    mCheckedList.add(bean);
                }
            }

            for (int i = 0; i < mCheckedList.size(); i++) {
                CommonOptionBean bean = mCheckedList.get(i);
                if (i == mCheckedList.size() - 1) {
                    option.append(bean.getOption());
                } else {
                    option.append(bean.getOption() + "、");
                }
            }
            // Label rule: all seven checked shows "每天"; exactly Monday to Friday shows "工作日";
            // otherwise the names are joined with "、", e.g. Monday and Saturday give "周一、周六", and
            // none gives an empty label.
            if (mCheckedList.size() == 7) {
                mTvRepeatType.setText("每天");
            } else {
                if (option.toString().equals("周一" + "、"
                        + "周二" + "、"
                        + "周三" + "、"
                        + "周四" + "、"
                        + "周五")) {
                    mTvRepeatType.setText("工作日");
                } else
                    mTvRepeatType.setText(option.toString());
            }
        }


        mHourItems = new ArrayList<>();
        mMinuteItems = new ArrayList<>();

        // 添加小时数据
        for (int i = 0; i <= 23; i++) {
            // Hours 0 to 23 pass through YJUtils.doubleDateNumber, and the stored time is later
            // matched against these exact strings, not by number.
            mHourItems.add(YJUtils.doubleDateNumber(i + ""));
        }

        // 添加分钟数据
        for (int i = 0; i <= 59; i++) {
            mMinuteItems.add(YJUtils.doubleDateNumber(i + ""));
        }

        mWvHour.setCyclic(false);
        mWvMinute.setCyclic(false);

        mWvHour.setDividerColor(Color.parseColor("#ECECEC"));
        mWvMinute.setDividerColor(Color.parseColor("#ECECEC"));

        mWvHour.setAdapter(new ArrayWheelAdapter(mHourItems));
        if (type.equals("2")) {
            // The stored time is split on ":", and its first part becomes mSelectedHour even if no
            // wheel entry matches it; on no match the wheel keeps its default position.
            String[] time = inventoryListBean.getTime().split(":");
            mSelectedHour = time[0];
            for (int i = 0; i < mHourItems.size(); i++) {
                if (time[0].equals(mHourItems.get(i))) {
                    mWvHour.setCurrentItem(i);
                    break;
                }
            }
        } else {
            mWvHour.setCurrentItem(0);
        }

        // The listener is set after the prefill, so picking an entry overwrites whatever the
        // prefill stored.
        mWvHour.setOnItemSelectedListener(index -> {
            mSelectedHour = mHourItems.get(index);
        });

        mWvMinute.setAdapter(new ArrayWheelAdapter(mMinuteItems));
        if (type.equals("2")) {
            String[] time1 = inventoryListBean.getTime().split(":");
            // Reads the second part of the same "HH:mm" split, so the stored time must contain a
            // colon or this index fails.
            mSelectedMinute = time1[1];
            for (int i = 0; i < mMinuteItems.size(); i++) {
                if (time1[1].equals(mMinuteItems.get(i))) {
                    mWvMinute.setCurrentItem(i);
                    break;
                }
            }
        } else {
            mWvMinute.setCurrentItem(0);
        }

        mWvMinute.setOnItemSelectedListener(index -> mSelectedMinute = mMinuteItems.get(index));
    }

    @OnClick(R2.id.rl_repeat_type)
    public void onClick() {
        handleSelectRepeatType();
    }

    /**
     * Builds and shows the bottom dialog for choosing weekdays. Toggles go to per-dialog copies;
     * cancel just dismisses; confirm makes the copies the new option list and rebuilds the checked
     * list and label.
     */
    private void handleSelectRepeatType() {
        View view = mLayoutInflater.inflate(R.layout.dialog_select_repeat_type, null);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        RecyclerView rvRepeatOptions = view.findViewById(R.id.rv_repeat_options);

        rvRepeatOptions.setLayoutManager(new LinearLayoutManager(this));

        SelectRepeatTypeAdapter repeatTypeAdapter = new SelectRepeatTypeAdapter(this);

        // This is a new list of copies of the beans in mRepeatTypeList, so a toggle changes
        // nothing until confirm. Only the confirm button rebuilds mCheckedList and the
        // label.
        List<CommonOptionBean> list = new ArrayList<>();
        for (CommonOptionBean item : mRepeatTypeList) {
            CommonOptionBean copy = new CommonOptionBean(item.getOption());
            copy.setChecked(item.isChecked());
            list.add(copy);
        }
        repeatTypeAdapter.setData(list);
        repeatTypeAdapter.setOnItemClickListener(position -> {
            CommonOptionBean bean = list.get(position);
            bean.setChecked(!bean.isChecked());
            repeatTypeAdapter.notifyDataSetChanged();
        });

        tvCancel.setOnClickListener(v -> dismissBottomDialog());
        tvSure.setOnClickListener(v -> {
            // The copies replace the old beans, so a later dialog opening copies the confirmed
            // state.
            mRepeatTypeList.clear();
            mRepeatTypeList.addAll(list);
            mCheckedList.clear();
            StringBuilder option = new StringBuilder();
            for (int j = 0; j < mRepeatTypeList.size(); j++) {
                CommonOptionBean bean = mRepeatTypeList.get(j);
                if (bean.isChecked()) {
                    mCheckedList.add(bean);
                }
            }

            for (int i = 0; i < mCheckedList.size(); i++) {
                CommonOptionBean bean = mCheckedList.get(i);
                if (i == mCheckedList.size() - 1) {
                    option.append(bean.getOption());
                } else {
                    option.append(bean.getOption() + "、");
                }
            }
            // Same label rule as in initData, applied to the confirmed selection.
            if (mCheckedList.size() == 7) {
                mTvRepeatType.setText("每天");
            } else if (option.toString().equals("周一" + "、"
                    + "周二" + "、"
                    + "周三" + "、"
                    + "周四" + "、"
                    + "周五")) {
                mTvRepeatType.setText("工作日");
            } else {
                mTvRepeatType.setText(option.toString());
            }
            dismissBottomDialog();
        });

        rvRepeatOptions.setAdapter(repeatTypeAdapter);
        showBottomDialog(view);
    }

    /**
     * Returns the index of the last entry whose integer value equals str, or 100 if none does. For
     * example, str "7" against the hour list returns 7. Any entry or str that is not numeric makes
     * parseInt throw.
     */
    private int getListPosition(String str, List<String> list) {
        int number1 = Integer.parseInt(str);
        int position = 100;
        for (int i = 0; i < list.size(); i++) {
            // 使用Integer.parseInt()，因为parseInt()方法会忽略掉字符串前面的0
            int number2 = Integer.parseInt(list.get(i));
            if (number1 == number2) {
                position = i;
            }
        }
        return position;
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Uses the same type check as initView: "1" adds, anything else edits.
        if (type.equals("1")) {
            handleAddTimingInventory();
        } else {
            handleChange();
        }
    }

    private void handleAddTimingInventory() {

        if (mCheckedList.isEmpty()) {
            showInfo("请选择重复时间");
            return;
        }

        // Converts each checked day to its code and joins them with commas. Monday, Wednesday and
        // Friday give "1,3,5".
        StringBuilder period = new StringBuilder();
        for (int i = 0; i < mCheckedList.size(); i++) {
            String cycle = mCheckedList.get(i).getOption();
            if (i == mCheckedList.size() - 1) {
                period.append(getWeekCode(cycle));
            } else {
                period.append(getWeekCode(cycle) + ",");
            }
        }


        Map<String, Object> params = new HashMap<>();
        params.put("periodicTime", period.toString());
        params.put("spaceId", mSpaceId);
        // Combines the two wheel fields into the sent time, e.g. "08" and "30" give "08:30".
        params.put("time", mSelectedHour + ":" + mSelectedMinute);

        // The loading state is cleared in both callbacks before any message is shown.
        showLoading();
        ReqUtils.getService()
                .addTimingInventory(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showSuccess("添加定时盘点成功");
                            // Asks SpaceDetailsActivity to reload its timed inventory list before
                            // this screen closes.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getTimingInventoryList"));
                            closeActivity();
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("添加定时盘点失败");
                    }
                });
    }

    private void handleChange() {

        if (mCheckedList.isEmpty()) {
            showInfo("请选择重复时间");
            return;
        }

        StringBuilder period = new StringBuilder();
        for (int i = 0; i < mCheckedList.size(); i++) {
            String cycle = mCheckedList.get(i).getOption();
            if (i == mCheckedList.size() - 1) {
                period.append(getWeekCode(cycle));
            } else {
                period.append(getWeekCode(cycle) + ",");
            }
        }

        // The bean's existing sw value is sent back unchanged, so editing the schedule does not
        // alter it.
        int sw = inventoryListBean.getSw();

        Map<String, Object> params = new HashMap<>();
        // The id is what ties this update to the existing schedule. Unlike the add path, no
        // loading state is shown here.
        params.put("id", inventoryListBean.getId());
        params.put("periodicTime", period.toString());
        params.put("spaceId", mSpaceId);
        params.put("sw", sw);
        params.put("time", mSelectedHour + ":" + mSelectedMinute);
        ReqUtils.getService()
                .updateChangeInventorySW(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            showSuccess("编辑定时盘点成功！");
                            closeActivity();
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getTimingInventoryList"));
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Maps a weekday name to the code sent in periodicTime, Monday "1" through Sunday "7". Any
     * other name falls through and yields an empty string.
     */
    public String getWeekCode(String dayName) {
        String weekCode = "";
        switch (dayName) {
            case "周一":
                weekCode = "1";
                break;
            case "周二":
                weekCode = "2";
                break;
            case "周三":
                weekCode = "3";
                break;
            case "周四":
                weekCode = "4";
                break;
            case "周五":
                weekCode = "5";
                break;
            case "周六":
                weekCode = "6";
                break;
            case "周日":
                weekCode = "7";
                break;

        }
        return weekCode;
    }
}
