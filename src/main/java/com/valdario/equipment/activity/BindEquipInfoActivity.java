package com.valdario.equipment.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pda.serialport.Tools;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handheld.uhfr.UHFRManager;
import com.socks.library.KLog;
import com.uhf.api.cls.Reader;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ScanUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(path = RoutePath.BindEquipInfoActivity)
public class BindEquipInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;
    @BindView(R2.id.tv_left_btn)
    Button mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    Button mTvRightBtn;

    private int mEquipState;
    private String labelCode;
    private String bandId;
    private EquipTypeListBean mEquipTypeBean;
    private List<String> mBindSpaceInfo;
    private List<String> mLabelList;
    private boolean mIsOutRecord;
    private String mOutRecordRemark;
    private String mEquipCounts;
    private LabelNumListAdapter mLabelNumListAdapter;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.ll_multi)
    LinearLayout llMulti;

    private int labelNum;

    private boolean isMulti = false;

    private boolean isUnbinding = false;
    // 判断从哪个页面进入，借还管理的多层跳转
    private int finishActivity;

    private boolean continuousBinding = false;
    private MyHandler mMyHandler;
    private UHFRManager mUhfrManager;
    private List<String> mLabelFailureList;

    private boolean isAddLabel = false;
    private ScanUtil mScanUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_equip_info;
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mBindSpaceInfo = (List<String>) bundle.getSerializable("bindSpaceInfo");
        mLabelList = (List<String>) bundle.getSerializable("labelList");
        labelNum = mLabelList.size();
        mIsOutRecord = bundle.getBoolean("isOutRecord");
        isMulti = bundle.getBoolean("isMulti");
        mOutRecordRemark = bundle.getString("outRecordRemark");
        mEquipState = bundle.getInt("equipState");
        finishActivity = bundle.getInt("finishActivity");

        mEquipCounts = bundle.getString("mEquipCounts");
        isAddLabel = bundle.getBoolean("isAddLabel");

        isUnbinding = bundle.getBoolean("isUnbinding");

        mEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("selectedEquipType");
        setToolBarTitle("装备信息");
        initRvScanInfoLabel();

        if (isAddLabel) {
            llMulti.setVisibility(View.GONE);
        }
        if (!isMulti) {
            tvHint.setVisibility(View.GONE);
        }
    }

    // 初始化超高频
    private void initScanner() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            mScanUtil = ScanUtil.getInstance(this);
            //禁键，禁止键盘输出（禁用实体键 上传 new_up 下传 new_down）
            mScanUtil.disableScanKey("134");
        }
        // 超高频
        mUhfrManager = UHFRManager.getInstance();
        if (null != mUhfrManager) {
            if (mUhfrManager.setPower(33, 33) == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
            } else {
                if (mUhfrManager.setPower(30, 30) == Reader.READER_ERR.MT_OK_ERR) {
                    mUhfrManager.setRegion(Reader.Region_Conf.valueOf(1));
                }
            }
        }
        KLog.e("[onStart] end");

    }


    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mLabelNumListAdapter.setData(mLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("onStart");
        if (isMulti) {
            initScanner();
            mMyHandler = new MyHandler(this);
            if (isAddLabel) {
                llMulti.setVisibility(View.GONE);
            } else {
                //是否 追加绑定
                llMulti.setVisibility(View.VISIBLE);
            }
            mLabelFailureList = new ArrayList<>();
        }
    }

    @Override
    protected void initData() {
        setData();

        labelCode = getIntent().getStringExtra("labelCode");

        bandId = getIntent().getStringExtra("bandId");

        if (!isMulti || !isAddLabel || labelCode == null || labelCode.equals("")) {
            if (isMulti) {
                ReqUtils.getService().multiLabelBinging()
                        .compose(RxSchedulers.applySchedulers())
                        .to(bindLifecycle())
                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                            @Override
                            public void onSuccess(EntityObject<Object> entityObject) {
                                if (CodeUtils.isSuccess(entityObject.getStatus())) {
                                    try {
                                        JSONObject object = new JSONObject(mGson.toJson(entityObject.getData()));

                                        labelCode = object.getString("id");
                                    } catch (Exception e) {

                                    }


                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                showInfo("服务异常！");
                            }
                        });


            }
        } else {
            this.labelCode = getIntent().getStringExtra("labelCode");
        }

    }

    private void setData() {
        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());
        String model = mEquipTypeBean.getModel();
        mTvModel.setText("品牌型号：" + (model != null && !model.isEmpty() ? model : "无品牌"));
        String spaceName = mBindSpaceInfo.get(1);
        String partName = mBindSpaceInfo.get(3);
        StringBuilder builder = new StringBuilder();
        builder.append("空间名称：");
        if (partName != null) {
            builder.append(String.format("%s(%s)", spaceName, partName));
        } else {
            builder.append(spaceName);
        }
        mTvSpaceSubarea.setText(builder.toString());

        if (isMulti) {
            mTvEquipCounts.setText("1");
        } else {
            if (mEquipCounts != null) {
                mTvEquipCounts.setText(mEquipCounts + "");
            } else {
                mTvEquipCounts.setText(mLabelList.size() + "");
            }
        }

        mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
    }

    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn, R2.id.ll_multi})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_left_btn) {
            // 返回
            closeActivity();
        } else if (view.getId() == R.id.tv_right_btn) {
            if (isMulti && !isUpDate) {
                if (labelCode != null) {
                    mMyHandler.sendEmptyMessage(101);
                    mMyHandler.sendEmptyMessageDelayed(102, 1000);
                } else {
                    showInfo("标签码获取失败！");
                    return;
                }
            } else if (isAddLabel) {
                addDeviceAndEquip();
            } else {
                handleBind();
            }


        } else if (view.getId() == R.id.ll_multi) {
            // 多个绑定 继续扫描下一个
            continuousBinding = true;
            if (labelCode != null) {
                mMyHandler.sendEmptyMessage(101);
                mMyHandler.sendEmptyMessageDelayed(102, 1000);
            } else {
                showInfo("标签码获取失败！");
                return;
            }
        }
    }

    private void handleBind() {
        Map<String, Object> map = new HashMap<>();
        //是否生成操作记录
        map.put("generateRecord", mIsOutRecord);
        //标签数组
        map.put("labels", mLabelList);
        map.put("modelId", mEquipTypeBean.getId());
        map.put("spaceId", mBindSpaceInfo.get(0));
        String partId = mBindSpaceInfo.get(2);
        if (partId != null) {
            map.put("partId", partId);
        }

        if (isMulti) {
            map.put("labelNum", labelNum);
        } else {
            map.put("labelNum", 1);
        }

        if (isUnbinding) {
            map.put("type", "1");
        }

        map.put("remark", mOutRecordRemark);
        map.put("status", mEquipState);

        showLoading();
        ReqUtils.getService().bindLabelToEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> object) {
                        showLoadSuccess();
                        int status = object.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("完成绑定");
                            if (mEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));

                            } else if (mEquipState == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));

                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }


                            if (continuousBinding) {
                                if (null != mUhfrManager) {
                                    try {
                                        mUhfrManager.stopTagInventory();

                                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                            //恢复键盘输出，输出键 上传 new_up 下传 new_down
                                            mScanUtil.enableScanKey("134");
                                        }

                                        Thread.sleep(500);
                                        if (mUhfrManager != null) {
                                            mUhfrManager.close();
                                            mUhfrManager = null;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMulti", true);
                                skipActivityForResult("/equipment/ScanInfoActivity", bundle, 1001);
                                continuousBinding = false;

                            } else {
                                if (isUnbinding) {
                                    if (finishActivity == 4) {
                                        AppManager.getAppManager().finishTopFourActivity();
                                    } else {
                                        AppManager.getAppManager().finishTopThreeActivity();
                                    }
                                } else {
                                    AppManager.getAppManager().finishTopFourActivity();

                                }
                            }

                        } else if (status == 500) {
                            RxDialogSure rxDialogSure = new RxDialogSure(BindEquipInfoActivity.this);
                            rxDialogSure.setContent("绑定失败，该标签当前已绑定装备。\n" +
                                    "请提交维保结果再绑定新的装备。");
                            rxDialogSure.setTitleHide();
                            rxDialogSure.show();
                            rxDialogSure.setSureListener(v -> rxDialogSure.dismiss());
                        } else {
                            showInfo(object.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showInfo("服务异常！");
                    }
                });
    }


    private void addDeviceAndEquip() {
        List<String> bindingList = new ArrayList<>();

        if (bandId != null) {
            bindingList.add(bandId);
        }

        Map<String, Object> map = new HashMap<>();
        //是否生成操作记录
        map.put("generateRecord", mIsOutRecord);
        //标签数组
        map.put("labels", mLabelList);
        map.put("modelId", mEquipTypeBean.getId());
        map.put("spaceId", mBindSpaceInfo.get(0));

        map.put("bindingId", bindingList);
        String partId = mBindSpaceInfo.get(2);
        if (partId != null) {
            map.put("partId", partId);
        }

        if (isMulti) {
            map.put("labelNum", labelNum);
        } else {
            map.put("labelNum", 1);
        }

        map.put("remark", mOutRecordRemark);
        map.put("status", mEquipState);

        showLoading();
        ReqUtils.getService().addDeviceAndEquip(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            showSuccess("完成绑定");
                            if (mEquipState == 1) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipNormalFragment", "refreshData"));

                            } else if (mEquipState == 2) {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipExceptionFragment", "refreshData"));

                            } else {
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBorrowFragment", "refreshData"));
                            }


                            if (continuousBinding) {
                                if (null != mUhfrManager) {
                                    try {
                                        mUhfrManager.stopTagInventory();

                                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                            //恢复键盘输出，输出键 上传 new_up 下传 new_down
                                            mScanUtil.enableScanKey("134");
                                        }

                                        Thread.sleep(500);
                                        if (mUhfrManager != null) {
                                            mUhfrManager.close();
                                            mUhfrManager = null;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMulti", true);
                                skipActivityForResult("/equipment/ScanInfoActivity", bundle, 1001);
                                continuousBinding = false;

                            } else {
                                AppManager.getAppManager().finishTopThreeActivity();

                            }

                        } else {
                            showInfo(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showInfo("服务异常！");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {

                isUpDate = false;
                initData();
                mLabelList = (List<String>) data.getSerializableExtra("labelList");
                if (mLabelList != null) {
                    labelNum = mLabelList.size();
                    mTvLabelCounts.setText(String.format("标签(%d)", labelNum));
                }
                mLabelNumListAdapter = new LabelNumListAdapter(this);
                mLabelNumListAdapter.setData(mLabelList);
                mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);

            }
        }
    }

    private boolean isUpDate = false;

    private static class MyHandler extends Handler {
        WeakReference<BindEquipInfoActivity> activityReference;

        MyHandler(BindEquipInfoActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindEquipInfoActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 101:
                    activity.loading.show();

                    break;
                case 102:
                    // 写标签
                    activity.upDateEpc(activity.mLabelList);
                    break;
                case 103:
                    activity.loading.dismiss();
                    break;
                case 104:
                    activity.upDateEpc(activity.mLabelFailureList);
                    break;
                default:
                    break;
            }

        }
    }

    // 批量绑定和修改数据

    private void upDateEpc(List<String> list) {
        mLabelFailureList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            writeDataEpc(list.get(i), labelCode);
        }

        try {
            Thread.sleep(2000);
        } catch (Exception ex) {

        }
        mMyHandler.sendEmptyMessage(103);

        if (mLabelFailureList.size() > 0) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("温馨提示");
            rxDialogSureCancel.setContent("你有" + mLabelFailureList.size() + "个标签改写失败，请离标签码近一点或将扫码枪对准标签码，是否继续修改？");
            rxDialogSureCancel.setSure("继续修改");
            rxDialogSureCancel.setCancel("取消修改");
            rxDialogSureCancel.setContentColor("#333333");
            rxDialogSureCancel.setCancelListener(v -> {
                rxDialogSureCancel.dismiss();

                RxDialogSure rxDialogSure = new RxDialogSure(this);
                rxDialogSure.setContent("取消成功，本次使用的标签需归置等待维保人员回收，请使用新标签！");
                rxDialogSure.setTitleHide();
                rxDialogSure.show();
                rxDialogSure.setSureListener(yesDataListener -> {
                            rxDialogSure.dismiss();
                            if (isUnbinding || isAddLabel) {
                                if (finishActivity == 4) {
                                    AppManager.getAppManager().finishTopFourActivity();
                                } else {
                                    AppManager.getAppManager().finishTopThreeActivity();
                                }
                            } else {
                                AppManager.getAppManager().finishTopFourActivity();
                            }
                        }
                );
            });

            rxDialogSureCancel.setSureListener(v -> {
                rxDialogSureCancel.dismiss();
                mLabelList = mLabelFailureList;
                mMyHandler.sendEmptyMessage(101);
                mMyHandler.sendEmptyMessageDelayed(104, 1000);

            });

            rxDialogSureCancel.show();
        } else {
            isUpDate = true;
            mLabelList = new ArrayList<>();
            mLabelList.add(labelCode);
            if (isAddLabel) {
                addDeviceAndEquip();
            } else {
                handleBind();
            }

        }
    }


    // 改写标签
    private void writeDataEpc(String labeCode, String newLabelCode) {

        String str = newLabelCode; // 要写入的数据

        if (str == null || str.length() == 0) {
            showInfo("请写入数据");
            return;
        } else {
            byte[] strByte = Tools.HexString2Bytes(str); // 16进制形式的字符串转换成字节数据
            // 入的数据包括类型，数据的两个字节，所以这边做了下转换，转换后的数组需要比原始数据多两个字节
            byte[] temp = {0, 0};
            temp[0] = (byte) (strByte.length * 4); // 这边的2个字节的第一个赋值为数据长度*4。另一个字节先不管
            String sCommand = Tools.Bytes2HexString(temp, 2) + newLabelCode; // 转换成16进制的字符串，再加上要写入的数据

            byte[] writeData;

            try {
                writeData = Tools.HexString2Bytes(sCommand);
                if (writeData.length % 2 != 0) {
                    showInfo("写入数据的格式不正确");
                    mLabelFailureList.add(labeCode);
                    return;
                }

            } catch (Exception ex) {
                showInfo("写入数据的格式不正确");
                mLabelFailureList.add(labeCode);
                return;
            }

            // MemBank：标签的各个区域，0:Reserved 1:EPC 2:TID 3:USER
            int iMemBank = Integer.valueOf("1");
            byte[] uii = Tools.HexString2Bytes(labeCode);


            byte[] password = Tools.HexString2Bytes("00000000");
            int length = 0;
            int iLoopCnt = 1000;
            length = writeData.length;
            boolean b = true;
            if (mUhfrManager == null) {
                mLabelFailureList.add(labeCode);
                return;
            }
            Reader.READER_ERR er = mUhfrManager.writeTagDataByFilter('\u0001', iMemBank,
                    writeData, length, password, (short) iLoopCnt, uii, 1, 2, b);
            if (er == Reader.READER_ERR.MT_OK_ERR) {
                Log.e("writeDataEpc", "写入成功");
            } else {
                mLabelFailureList.add(labeCode);
                Log.e("writeDataEpc", "写入失败");
            }
        }
    }

    //停止扫描
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mUhfrManager) {
            try {
                mUhfrManager.stopTagInventory();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    //恢复键盘输出，输出键 上传 new_up 下传 new_down
                    mScanUtil.enableScanKey("134");
                }
                Thread.sleep(500);
                if (mUhfrManager != null) {
                    mUhfrManager.close();
                    mUhfrManager = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mUhfrManager) {
            mUhfrManager.stopTagInventory();
            mUhfrManager.close();
            mUhfrManager = null;
        }
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler = null;
        }
    }
}
