/*
 * Collects one label per piece of equipment, either from a camera scanner fragment or from a
 * manual-entry dialog, and then binds the whole set on the server. initView reads the extras
 * passed by the previous screen, puts a CaptureFragment in the scan container and sets up the
 * label list. initData fills the header from those same fields, so it relies on initView running
 * first. mLabelList is shared by the scan callback, the manual dialog, the undo button and the
 * bind request, and each change refreshes the adapter and the "标签(n)" counter. The bind request is
 * sent only when the number of labels equals the requested equipment count.
 */
package com.valdario.equipment.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.AddLableActivity)
public class AddLableActivity extends ToolbarBaseActivity {
    @BindView(R2.id.fl_scan_container)
    FrameLayout mFlScanContainer;

    // 设备图片
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView mIvEquipPic;

    // 设备名称
    @BindView(R2.id.tv_equip_name)
    TextView mTvEquipName;

    // 设备型号
    @BindView(R2.id.tv_model)
    TextView mTvModel;

    // 空间分区
    @BindView(R2.id.tv_space_subarea)
    TextView mTvSpaceSubarea;

    // 设备数量
    @BindView(R2.id.tv_equip_counts)
    TextView mTvEquipCounts;

    // 标签(%s)
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;

    // 手动输入
    @BindView(R2.id.tv_label_input)
    TextView mTvLabelInput;

    // 扫码信息标签list
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;

    // 撤回
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;

    // 确认绑定
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    CaptureFragment mCaptureFragment;  // 扫码fragment
    /**
     * Fetched from the fragment on the first decoded result, then reused to restart decoding after
     * each scan.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    private EquipTypeListBean mEquipTypeBean;
    private int mEquipState;
    private boolean mIsOutRecord;
    private String mOutRecordRemark;
    /**
     * Positional list from the previous screen: index 0 is sent as spaceId, index 1 is shown as
     * the space name, and index 3 is an optional zone name, so it must hold at least four entries.
     */
    private List<String> mAddEquipSpaceInfo;
    /**
     * The exact number of labels required before binding is allowed.
     */
    private int mEquipCounts;
    private LabelNumListAdapter mLabelNumListAdapter;
    /**
     * Ordered, duplicate-free labels. The adapter receives this list once in initRvScanInfoLabel,
     * and every later edit only calls notifyDataSetChanged.
     */
    private List<String> mLabelList;
    /**
     * Holds the most recent decoded string; it is read only inside the scan callback.
     */
    private String mQrResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;

    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarTitle("扫码信息");
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle throws here. A missing int extra reads as 0, so an absent
        // equipCounts means binding is accepted with an empty list.
        mAddEquipSpaceInfo = (List<String>) extras.getSerializable("addEquipSpaceInfo");
        mIsOutRecord = extras.getBoolean("isOutRecord");
        mOutRecordRemark = extras.getString("outRecordRemark");
        mEquipState = extras.getInt("equipState");
        mEquipTypeBean = (EquipTypeListBean) extras.getSerializable("equipTypeBean");
        mEquipCounts = extras.getInt("equipCounts");

        mCaptureFragment = new CaptureFragment();
        // Sets the fragment's arguments to the custom camera layout before the fragment is
        // attached by the transaction below.
        CodeUtils.setFragmentAdjustCenterArgs(mCaptureFragment, R.layout.my_fragment_camera, true);
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);

        // replace, not add, so the container holds a single scanner fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_scan_container, mCaptureFragment)
                .commit();


        initRvScanInfoLabel();
    }

    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mLabelList = new ArrayList<>();
        mLabelNumListAdapter.setData((ArrayList<String>) mLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initData() {

        YJUtils.setImg(mIvEquipPic, mEquipTypeBean.getPicture());
        mTvEquipName.setText(mEquipTypeBean.getName());

        String model = mEquipTypeBean.getModel();
        // A null or empty model is shown as "品牌型号：无型号".
        mTvModel.setText("品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));

        String contentSpaceName = mAddEquipSpaceInfo.get(1);
        String zoneName = mAddEquipSpaceInfo.get(3);
        // With space name "A" and zone "B" this shows "A(B)"; with a null zone it shows just "A".
        mTvSpaceSubarea.setText(zoneName != null ? contentSpaceName + String.format("(%s)", zoneName) : contentSpaceName);

        // Appending "" turns the int into text; passing the int itself to setText would be treated
        // as a string resource id.
        mTvEquipCounts.setText(mEquipCounts + "");

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R2.id.tv_label_input, R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View v) {
        int id = v.getId();
        // The annotation uses R2 constants, but the clicked view's id is compared with R ids at
        // runtime.
        if (id == R.id.tv_label_input) {
            // 手动录入
            handleLabelInput();

        } else if (id == R.id.tv_left_btn) {
            // 撤回
            if (mLabelList.isEmpty()) {
                showInfo("当前没有可撤回的标签");
            } else {
                // Undo removes only the newest label, whether it came from scanning or from the
                // dialog.
                mLabelList.remove(mLabelList.size() - 1);
                mLabelNumListAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            }

        } else if (id == R.id.tv_right_btn) {
            // 确认绑定
            handleBind();
        }
    }

    private void handleBind() {

        // The count must match exactly: with 3 requested, both 2 and 4 labels are refused.
        if (mLabelList.size() != mEquipCounts) {
            showInfo("标签数量不对");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The full label list is sent as deviceIds, together with the equipment type id and space
        // info index 0.
        map.put("deviceIds", mLabelList);
        map.put("equipId", mEquipTypeBean.getId());
        map.put("spaceId", mAddEquipSpaceInfo.get(0));
        showLoading();

        ReqUtils.getService().unbindEquipBindLabel(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        // Fully qualified because the imported CodeUtils is the zxing scanner
                        // helper, not the status checker.
                        if (com.valdario.common.utils.CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("完成绑定");
                            // Asks subscribers listening for the SpaceEquipBindFragment tag to
                            // refresh before this screen closes.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Any transport or parsing failure ends here: the loading state is cleared
                        // and a generic error is shown, and the labels stay in place for a retry.
                        showLoadSuccess();
                        showError("服务异常");
                    }
                });

    }

    private void handleLabelInput() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_label_input, null);
        ImageView closeView = dialogView.findViewById(R.id.close);
        EditText etContent = dialogView.findViewById(R.id.et_content);
        RelativeLayout clear = dialogView.findViewById(R.id.clear);
        CommonButton button = dialogView.findViewById(R.id.btn_sure);

        closeView.setOnClickListener(v -> {
            dismissBottomDialog();
        });

        // Emptying the text fires the watcher below, which hides this clear button again.
        clear.setOnClickListener(v -> {
            etContent.setText("");
        });


        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                // Input such as "  " trims to empty, so the clear button stays hidden for
                // whitespace-only text.
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });


        button.setOnClickListener(v -> {
            // The text is trimmed, so " A1 " is stored as "A1" and whitespace alone counts as
            // empty.
            String s = etContent.getText().toString().trim();
            if (s.isEmpty()) {
                showInfo("标签不能为空");
                return;
            }

            // Duplicates are refused with a message, and the dialog stays open so the input can be
            // corrected.
            if (mLabelList.contains(s)) {
                showInfo("请勿输入重复标签");
                return;
            }

            mLabelList.add(s);
            mLabelNumListAdapter.notifyDataSetChanged();
            mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            showSuccess("添加标签成功");

            // The dialog is closed only after a label has been added successfully.
            dismissBottomDialog();
        });

        showBottomDialog(dialogView);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            KLog.e("result: " + result);
            if (mCaptureActivityHandler == null) mCaptureActivityHandler = (CaptureActivityHandler) mCaptureFragment.getHandler();

            mQrResult = result;

            // A scanned duplicate is dropped without a message, unlike manual input.
            if (!mLabelList.contains(mQrResult)) {
                mLabelList.add(mQrResult);
                mLabelNumListAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            }


            // Decoding restarts 1000 ms later whether or not the label was new, so a code that
            // stays in view is read about once a second but added only once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重新开启设备扫码解析
                    mCaptureActivityHandler.restartPreviewAndDecode();

                }
            }, 1000);

        }

        @Override
        public void onAnalyzeFailed() {

        }
    };
}
