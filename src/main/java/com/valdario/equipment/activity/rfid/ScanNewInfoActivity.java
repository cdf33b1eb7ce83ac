/*
 * Lets the user collect a list of distinct label strings, either decoded by an embedded camera
 * scanner or typed into a bottom dialog, and then hands that list to the single-bind screen.
 * initView puts a CaptureFragment into the scan container and wires analyzeCallback to it. Both
 * analyzeCallback and the dialog's confirm button append to mLabelList, which the adapter
 * displays, while the left button removes the newest entry. Each change refreshes the count text
 * and switches between the list and the empty hint. The scanner is restarted one second after each
 * decode, so scanning continues while the screen is open.
 */
package com.valdario.equipment.activity.rfid;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.RfidNumListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = RoutePath.ScanNewInfoActivity)
public class ScanNewInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.fl_scan_container)
    FrameLayout mFlScanContainer;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_label_input)
    TextView mTvLabelInput;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.ll_info)
    LinearLayout mLayout;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Place name and id read from the launching intent's extras; both stay null when the intent
     * carries no extras.
     */
    private String mSelectedSpaceId;//所属场所
    private String mSelectedSpaceName;
    /**
     * Filled in from mCaptureFragment on the first decode and reused for every later restart.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * Holds the last decoded text that was read while the edit-permission flag was set.
     */
    private String mQrResult;
    /**
     * Shown by mRvScanInfoLabel and built on the same list object as mLabelList; every change to
     * mLabelList is followed by setNewData so the list redraws.
     */
    private RfidNumListAdapter mLabelNumListAdapter;//装备标签
    /**
     * Ordered labels with no duplicates; the newest is last, which is the one undo removes.
     */
    private List<String> mLabelList;
    CaptureFragment mCaptureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_new_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setToolBarTitle("相同装备绑定");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSelectedSpaceName = extras.getString("spaceName");
            mSelectedSpaceId = extras.getString("spaceId");
        }
        mCaptureFragment = new CaptureFragment();
        CodeUtils.setFragmentAdjustCenterArgs(mCaptureFragment, R.layout.my_fragment_camera, true);
        // Set before the fragment is committed, so decodes from its first preview reach
        // analyzeCallback.
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_container, mCaptureFragment).commit();
        // Must run before any click or decode can happen, since both read the mLabelList created
        // there.
        initRvScanInfoLabel();



        //无论多少相同装备 ，每个【装备】只能绑一个标签
        String keywordColor = "#2B55A2";
        String keyword = "无论多少个相同装备，每个【装备】只能绑一个标签";
        String keywordHigh = "【装备";
        // Builds a span from the parsed color, the full hint text and the keyword, and the hint
        // view then shows it.
        SpannableString spannableString = KeywordUtil.matcherSearchTitle(Color.parseColor(keywordColor), keyword, keywordHigh);
        tvHint.setText(spannableString);
    }

    @Override
    protected void initEvent() {

    }

    private void initRvScanInfoLabel() {
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelList = new ArrayList<>();
        mLabelNumListAdapter = new RfidNumListAdapter(R.layout.item_rfid_num, mLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }


    @OnClick({R2.id.tv_label_input, R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_label_input) {//输入标签
            handleLabelInput();
        } else if (id == R.id.tv_left_btn) {
            //撤销  删除标签
            if (mLabelList.isEmpty()) {
                showInfo("当前没有可撤回的标签");
                return;
            }
            // Undo removes only the newest label: with labels A, B, C it leaves A, B and the count
            // reads 2.
            mLabelList.remove(mLabelList.size() - 1);
            mLabelNumListAdapter.setNewData(mLabelList);
            mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            // Once the last label is gone the screen returns to its empty state, with the list and
            // buttons hidden and the hint shown.
            if (mLabelList.size() == 0) {
                mRvScanInfoLabel.setVisibility(View.GONE);
                llHint.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_right_btn) {
            //下一步
            handleNext();
        }

    }

    private void handleNext() {
        // An empty list blocks navigation with a message instead of opening the bind screen.
        if (mLabelList.isEmpty()) {
            showInfo("暂无标签");
            return;
        }
        Bundle bundle = new Bundle();
        // The ArrayList is passed as a Serializable under labelList, with isMulti sent as false.
        bundle.putSerializable("labelList", (Serializable) mLabelList);
        bundle.putBoolean("isMulti",false);
        skipActivity("/equipment/RfidSingleBindActivity", bundle);
    }

    private void handleLabelInput() {
        // A fresh dialog view is inflated on each tap, so the listeners below close over this
        // call's etContent and clear.
        View dialogContent = mLayoutInflater.inflate(R.layout.dialog_label_input, null);

        ImageView ivClose = (ImageView) dialogContent.findViewById(R.id.close);
        final EditText etContent = (EditText) dialogContent.findViewById(R.id.et_content);
        final RelativeLayout clear = (RelativeLayout) dialogContent.findViewById(R.id.clear);
        CommonButton btnSure = (CommonButton) dialogContent.findViewById(R.id.btn_sure);

        ivClose.setOnClickListener(v -> {
            //隐藏软键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });

        clear.setOnClickListener(v -> etContent.setText(""));

        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                // The clear button shows only while the trimmed text is non-empty, so input of
                // only spaces keeps it hidden.
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });


        btnSure.setOnClickListener(v -> {
            // The trimmed text is checked, so "  A1 " is refused as a duplicate when A1 is already
            // listed, and blank input is refused as empty.
            String content = etContent.getText().toString().trim();
            if (content.isEmpty()) {
                showInfo("标签不能为空");
                return;
            }
            if (mLabelList.contains(content)) {
                showInfo("请勿输入重复标签");
                return;
            }
            // Accepting a label always switches from the empty hint to the list and the buttons.
            mRvScanInfoLabel.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.GONE);
            llBtn.setVisibility(View.VISIBLE);
            mLabelList.add(content);
            mLabelNumListAdapter.setNewData(mLabelList);
            mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            showSuccess("添加标签成功");
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });

        etContent.requestFocus();
        // After 300 ms the task shows the keyboard for etContent, giving the dialog time to
        // appear, and then cancels the timer so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //输入法管理器
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //切换为键盘状态
                inputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                //切换软键盘显示状态
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);

        showBottomDialog(dialogContent);

    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            KLog.e("result: " + result);
            // The fragment's handler is read on the first decode and kept for the following ones.
            if (mCaptureActivityHandler == null) {
                mCaptureActivityHandler = (CaptureActivityHandler) mCaptureFragment.getHandler();
            }

            // Scans are added only when the stored edit-permission flag is true; it defaults to
            // false when it was never stored.
            boolean hasEquipRecordEdtPermission = ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false);
            if (hasEquipRecordEdtPermission) {//装备编辑权限 只有有编辑权限才能编辑标签
                mQrResult = result;
                // A repeated scan of a label already in the list is dropped without a message,
                // unlike manual input.
                if (!mLabelList.contains(mQrResult)) {
                    mLabelList.add(mQrResult);
                    mLabelNumListAdapter.setNewData(mLabelList);
                    mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
                    mRvScanInfoLabel.setVisibility(View.VISIBLE);
                    llHint.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                }
            }

            //延迟重新开始预览和解码
            mHandler.postDelayed(() -> mCaptureActivityHandler.restartPreviewAndDecode(), 1000);
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

}
