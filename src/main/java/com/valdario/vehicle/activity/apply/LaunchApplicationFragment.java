/*
 * Builds a vehicle-use request form. It loads the car list once, then lets the user pick a car by
 * name or by plate from a bottom dialog and pick start and end times from two picker dialogs. The
 * user also enters a reason and a destination and chooses approvers on another screen. The two
 * pickers check each other through the text of tvStartTime and tvEndTime, so the start stays
 * strictly earlier than the end, whichever is picked second. Submit checks the fields in a fixed
 * order and posts them as JSON; on success it clears the form and posts a refresh event over
 * EventBus.
 */
package com.valdario.vehicle.activity.apply;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.CarNameAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LaunchApplicationFragment extends BaseFragment {

    private Button btnSub;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvName;
    private TextView tvPlate;
    private TimePickerView mPvTime;
    private TimePickerView mPvEndTime;
    private SimpleDateFormat mFormat;
    private Dialog mDialog;
    private EditText edtReason;
    private EditText edtDestination;
    private TextView tvApproval;
    private LinearLayout mllApproval;
    /**
     * Stays null until getCarList succeeds. Both selection dialogs index into it, so their click
     * handlers refuse to open while it is null or empty.
     */
    private List<VehicleRecordsListBean> carList;
    /**
     * Set only when a row is picked in either dialog, together with the name and plate labels. It
     * is not cleared after a successful submit, but the name check in addCarApply blocks another
     * submit until a new car is picked.
     */
    private String carId;
    /**
     * Approver ids sent as userId. This class never assigns it except to reset it to null after a
     * successful submit, so it must be filled through this public field before addCarApply will
     * proceed.
     */
    public List<String> applyId;
    public String applyName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_application;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView(View view) {
        // Shown while the submit request runs and dismissed in both of its callbacks.
        mDialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvName = view.findViewById(R.id.tv_name);
        tvPlate = view.findViewById(R.id.tv_plate);
        mllApproval = view.findViewById(R.id.ll_approval);
        edtReason = view.findViewById(R.id.edt_reason);
        tvApproval = view.findViewById(R.id.tv_approval);
        edtDestination = view.findViewById(R.id.edt_destination);
        btnSub = view.findViewById(R.id.btn_sub);
        // Shared by both pickers' callbacks. Its 19-character yyyy-MM-dd HH:mm:ss output is cut to
        // the first 16 characters, yyyy-MM-dd HH:mm, before it is shown or compared.
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each picker is built once here and reused on every tap. Their callbacks use mFormat, so
        // it must be set first, as it is just above.
        initStartTimePicker();
        initEndTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is fetched once during setup; taps that come before it arrives get the no-car
        // message.
        getCarList();
    }


    @Override
    protected void initEvent() {
        tvName.setOnClickListener(v -> {
            if (carList == null || carList.size() == 0) {
                showInfo("没有可以申请的车辆！");
                return;
            }
            showCarName();
        });
        tvStartTime.setOnClickListener(v -> mPvTime.show());
        tvEndTime.setOnClickListener(v -> mPvEndTime.show());
        tvPlate.setOnClickListener(v -> {
            if (carList == null || carList.size() == 0) {
                showInfo("没有可以申请的车辆！");
                return;
            }
            showPlate();
        });
        // Request code 200 marks the approver-selection result. The chosen approvers reach this
        // form only through setApplyName and the public applyId field.
        mllApproval.setOnClickListener(v -> skipActivityForResult("/vehicle/SelectApprovalActivity", 200));

        btnSub.setOnClickListener(v -> addCarApply());
    }

    /**
     * Updates the label only. applyId, which submit checks, is separate and must be set on its
     * own. It needs initView to have run first, because tvApproval is assigned there.
     */
    public void setApplyName(String name) {
        tvApproval.setText(name);
    }

    /**
     * 时间选择器
     */
    @SuppressLint("SimpleDateFormat")
    private void initStartTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR),
                Calendar.JANUARY, 1); // 起始时间为今年的1月1日
        endDate.set(endDate.get(Calendar.YEAR) + 5,
                Calendar.DECEMBER, 30); // 结束时间为5年后的12月30日

        // The selected value is kept only as label text. Later checks and the submit read it back
        // from tvStartTime.
        mPvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                // Drops the seconds: a yyyy-MM-dd HH:mm:ss value keeps only its first 16
                // characters, so it matches myFmt2 and the format of the end label.
                String format = mFormat.format(date);
                String substring = format.substring(0, 16);
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // If an end time is already chosen, the new start must be strictly earlier;
                    // equal minutes are refused and the label keeps its old text. With no end yet,
                    // any start is accepted. A parse failure is only logged and leaves the label
                    // unchanged.
                    if (!TextUtils.isEmpty(tvEndTime.getText())) {
                        Date dates = myFmt2.parse(substring);
                        Date dateEnd = myFmt2.parse(tvEndTime.getText().toString());
                        boolean before = dates.before(dateEnd);
                        if (!before) {
                            showInfo("开始时间不能大于或等于结束时间！");
                            return;
                        }

                    }
                    tvStartTime.setText(substring);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("时间选择")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2B55A2"))
                .setCancelColor(Color.parseColor("#666666"))
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        // The dialog exists because isDialog(true) was set. Its container is stretched to full
        // width and pinned to the bottom, so the picker slides up as a sheet over a 0.3 dim.
        Dialog mDialogTime = mPvTime.getDialog();
        if (mDialogTime != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialogTime.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); // 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 时间选择器
     */
    @SuppressLint("SimpleDateFormat")
    private void initEndTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR),
                Calendar.JANUARY, 1); // 起始时间为今年的1月1日
        endDate.set(endDate.get(Calendar.YEAR) + 5,
                Calendar.DECEMBER, 30); // 结束时间为5年后的12月30日

        // Unlike the start picker, this one needs a start time first. An empty start label makes
        // parse throw, and the catch reports that as the missing-start message.
        mPvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = mFormat.format(date);
                String substring = format.substring(0, 16);
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date dateStart = myFmt2.parse(tvStartTime.getText().toString());
                    Date dateEnd = myFmt2.parse(substring);
                    if (dateStart == null) {
                        showInfo("请先选择开始时间！");
                        return;
                    }
                    // The start must be strictly before the new end; an equal or earlier end is
                    // refused and the previous end text stays.
                    boolean before = dateStart.before(dateEnd);
                    if (before) {
                        tvEndTime.setText(substring);
                    } else {
                        showInfo("结束时间不能小于或等于开始时间！");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    showInfo("请先选择开始时间！");
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("时间选择")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2B55A2"))
                .setCancelColor(Color.parseColor("#666666"))
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        Dialog mDialogTime = mPvEndTime.getDialog();
        if (mDialogTime != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvEndTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialogTime.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); // 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Lists every car in carList and passes the current name text to the adapter. Picking a row
     * fills carId, the name and the plate together, so both labels always describe the same car.
     */
    private void showCarName() {
        View view = mLayoutInflater.inflate(R.layout.dialog_car_plate, null);
        ImageButton closeButton = view.findViewById(R.id.ib_close);
        TextView tvType = view.findViewById(R.id.tv_type);
        tvType.setText("选择车辆");
        RecyclerView recyclerView = view.findViewById(R.id.rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The last argument is the only one that differs from the plate dialog, apart from the
        // list and the label text.
        CarNameAdapter carNameAdapter = new CarNameAdapter(R.layout.item_car_plate, carList,tvName.getText().toString(), "1");
        recyclerView.setAdapter(carNameAdapter);
        closeButton.setOnClickListener(v -> dismissBottomDialog());
        carNameAdapter.setOnItemClickListener((adapter, view1, position) -> {
            dismissBottomDialog();
            carId = carList.get(position).getCarId();
            tvName.setText(carList.get(position).getCarName());
            tvPlate.setText(carList.get(position).getCarNumber());
        });
        showBottomDialog(view);
    }

    private void showPlate() {
        View view = mLayoutInflater.inflate(R.layout.dialog_car_plate, null);
        ImageButton closeButton = view.findViewById(R.id.ib_close);
        TextView tvType = view.findViewById(R.id.tv_type);
        tvType.setText("选择车牌号");
        RecyclerView recyclerView = view.findViewById(R.id.rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cars with an empty plate are left out. Positions in this dialog therefore refer to
        // carList2, not carList, which is why the click handler indexes carList2.
        List<VehicleRecordsListBean> carList2=new ArrayList<>();
        for (int i=0;i<carList.size();i++){
            if (!carList.get(i).getCarNumber().equals("")){
                carList2.add(carList.get(i));
            }
        }
        CarNameAdapter carNameAdapter = new CarNameAdapter(R.layout.item_car_plate, carList2,tvPlate.getText().toString(), "2");
        recyclerView.setAdapter(carNameAdapter);
        closeButton.setOnClickListener(v -> dismissBottomDialog());
        carNameAdapter.setOnItemClickListener((adapter, view1, position) -> {
            dismissBottomDialog();
            carId = carList2.get(position).getCarId();
            tvName.setText(carList2.get(position).getCarName());
            tvPlate.setText(carList2.get(position).getCarNumber());
        });
        showBottomDialog(view);
    }

    /**
     * 加载车辆列表
     */
    private void getCarList() {
        // A non-success status leaves carList as it was, so taps still get the no-car message. A
        // network failure shows an error toast instead.
        ReqUtils.getService().addCarList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<VehicleRecordsListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<VehicleRecordsListBean>> result) {
                        int status = result.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            carList = result.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务异常!");
                    }
                });
    }

    /**
     * 申请
     */
    private void addCarApply() {
        // Checks run in this order and stop at the first missing field; the destination is
        // optional and may be sent empty. The car check reads the name label, which is filled only
        // together with carId.
        if (TextUtils.isEmpty(tvName.getText())) {
            showInfo("请选择申请车辆！");
            return;
        }
        if (TextUtils.isEmpty(tvStartTime.getText())) {
            showInfo("请选择开始时间！");
            return;
        }
        if (TextUtils.isEmpty(tvEndTime.getText())) {
            showInfo("请选择结束时间！");
            return;
        }
        if (TextUtils.isEmpty(edtReason.getText())) {
            showInfo("请填写申请原因！");
            return;
        }
        if (applyId == null) {
            showInfo("请选择审批人！");
            return;
        }
        // Shown only after the checks pass, so a rejected form never leaves the loading dialog up.
        mDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("applyCause", edtReason.getText().toString());
        // The whole approver id list goes under userId and is serialized as a JSON array.
        params.put("userId", applyId);
        params.put("carId", carId);
        params.put("destination", edtDestination.getText().toString());
        // Both times are sent as the yyyy-MM-dd HH:mm text taken from the labels.
        params.put("endTime", tvEndTime.getText().toString());
        params.put("startTime", tvStartTime.getText().toString());

        String pramas = JsonUtil.beanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pramas);
        ReqUtils.getService().addCarApply(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> result) {
                        // Dismissed before the status check so the dialog closes in both branches.
                        mDialog.dismiss();
                        int status = result.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            // Clearing the labels and applyId forces a full new selection before
                            // the next submit.
                            tvName.setText("");
                            tvPlate.setText("");
                            tvStartTime.setText("");
                            tvEndTime.setText("");
                            edtDestination.setText("");
                            edtReason.setText("");
                            tvApproval.setText("");
                            applyId = null;
                            // Posted only when the status is a success, so listeners reload only
                            // after the server has accepted the request.
                            EventBus.getDefault().post(new RefreshDataEvent("ApplyCarActivity", "changeSelectIAppliedFragment"));
                            showSuccess("申请成功!");
                        } else {
                            showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mDialog.dismiss();
                        showError("服务异常!");
                    }
                });

    }

}
