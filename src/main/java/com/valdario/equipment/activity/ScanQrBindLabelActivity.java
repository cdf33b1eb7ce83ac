/*
 * Shows a full-screen camera scanner that collects scanned or typed label strings and passes them,
 * together with the space name and id it received, to the next screen. Every successful decode
 * goes to analyzeCallback. A login QR code starts a two-step server login confirmed through a
 * dialog. Any other code is added to mLabelList, but only when the stored edit-permission flag is
 * set. onClick and the manual-input dialog also change the same list and the "标签(n)" counter.
 * Decoding restarts one second after each result, so scanning goes on until the screen is left.
 */
package com.valdario.equipment.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;
import com.valdario.home.dialog.QrLoginDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registers the activity with ARouter under this path so it can be opened by route.
 */
@Route(path = RoutePath.ScanQrBindLabelActivity)
public class ScanQrBindLabelActivity extends ToolbarBaseActivity {

    @BindView(R2.id.fl_scan_container)
    FrameLayout mFlScanContainer;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_label_input)
    TextView mTvLabelInput;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.ll_info)
    LinearLayout mLayout;
    @BindView(R2.id.btn_label)
    Button mButton;

    /**
     * The capture fragment decodes the camera preview and reports each result to analyzeCallback.
     */
    CaptureFragment mCaptureFragment;
    /**
     * Read from the capture fragment on the first successful decode and reused afterwards to
     * restart preview decoding.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * The labels collected so far, in insertion order with duplicates rejected; the last one added
     * is the one the left button removes.
     */
    private List<String> mLabelList;
    private LabelNumListAdapter mLabelNumListAdapter;
    private String mQrResult;
    private QrLoginDialog qrLoginDialog;
    /**
     * The space name and id come from the launching intent's extras, are never changed here, and
     * are only forwarded in handleNext.
     */
    private String mSelectedSpaceName;
    private String mSelectedSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qr_bind_label;
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the content view is set, so the window is already full screen when the
        // layout is inflated.
        setFullScreen();
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, both space fields stay null and are forwarded as null.
        if (bundle != null) {
            mSelectedSpaceName = bundle.getString("spaceName");
            mSelectedSpaceId = bundle.getString("spaceId");
        }
        setToolBarTitle("扫码信息");
        // The capture fragment uses the custom camera layout and the callback set below, and is
        // placed in fl_scan_container.
        mCaptureFragment = new CaptureFragment();
        CodeUtils.setFragmentAdjustCenterArgs(mCaptureFragment, R.layout.my_fragment_camera, true);
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_container, mCaptureFragment).commit();

        // Creates mLabelList and its adapter; the scan callback and the click handlers dereference
        // both.
        initRvScanInfoLabel();
        // Users without the stored edit permission never see btn_label, and their non-login scans
        // are ignored in analyzeCallback.
        if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false)) {
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            KLog.e("result: " + result);
            // The handler is taken only once, on the first result, and then reused for every
            // restart below.
            if (mCaptureActivityHandler == null) {
                mCaptureActivityHandler = (CaptureActivityHandler) mCaptureFragment.getHandler();
            }

            // Login QR code: contains "qrId:" and is 41 characters long
            if (result.contains("qrId:") && result.length() == 41) {
                String userId = ShareUtils.getString("userId");
                // Step one sends the scanned string with the stored userId; a status of 15005
                // means the server expects the user to confirm.
                ReqUtils.getService()
                        .loginScan(userId, result)
                        .compose(RxSchedulers.applySchedulers())
                        .to(bindLifecycle())
                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                            @Override
                            public void onSuccess(EntityObject<Object> entity) {
                                if (entity.getStatus() == 15005) {
                                    // While a dialog is already showing, repeated scans of the
                                    // login code do not open another one; the dismiss listener
                                    // below resets the field so a later scan can.
                                    if (qrLoginDialog == null) {
                                        qrLoginDialog = new QrLoginDialog(ScanQrBindLabelActivity.this);
                                        qrLoginDialog.showDialog(() -> {
                                            // Step two posts a JSON body whose uuid is the raw
                                            // scanned text, together with the stored user name and
                                            // id.
                                            Map<String, String> params = new HashMap<>();
                                            params.put("uuid", result);
                                            params.put("userName", ShareUtils.getString("userName"));
                                            params.put("userId", ShareUtils.getString("userId"));
                                            String json = JsonUtil.beanToJson(params);
                                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                                    json);
                                            ReqUtils.getService()
                                                    .loginqr(body)
                                                    .compose(RxSchedulers.applySchedulers())
                                                    .to(bindLifecycle())
                                                    .subscribe(new ReqObserver<EntityObject<Object>>() {
                                                        @Override
                                                        public void onSuccess(EntityObject<Object> entity) {
                                                            // Status 15002 means the login succeeded: the dialog
                                                            // closes and the activity shuts down. Any other
                                                            // status shows the server's message and leaves the
                                                            // dialog open.
                                                            if (entity.getStatus() == 15002) {
                                                                if (qrLoginDialog != null) {
                                                                    qrLoginDialog.dismiss();
                                                                }
                                                                showInfo("登录成功！");
                                                                closeActivity();
                                                                finish();

                                                            } else {
                                                                showInfo(entity.getMessage());
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Throwable t) {
                                                            showError("登录失败！");
                                                        }
                                                    });
                                        });

                                        qrLoginDialog.setOnDismissListener(dialog -> qrLoginDialog = null);
                                    }
                                } else {
                                    showInfo(entity.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                showError("登录失败！");
                            }
                        });
            } else if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false)) {
                // A code that is already in the list is still stored in mQrResult and still shows
                // the info panel, but it is not added again and the counter does not change. For
                // example, scanning A, B, A gives two labels and shows "标签(2)".
                mQrResult = result;
                if (!mLabelList.contains(mQrResult)) {
                    mLabelList.add(mQrResult);
                    mLabelNumListAdapter.notifyDataSetChanged();
                    mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
                }
                mLayout.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
            }
            // Runs after every successful decode, login codes included: scanning is paused for
            // 1000 ms and then resumed, which gives each result time to be handled before the next
            // decode.
            mHandler.postDelayed(() -> mCaptureActivityHandler.restartPreviewAndDecode(), 1000);
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

    @Override
    protected void initData() {

    }

    private void initRvScanInfoLabel() {
        // mLabelList is created here and given to the adapter; later code changes mLabelList and
        // then calls notifyDataSetChanged to refresh the list.
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mLabelList = new ArrayList<>();
        mLabelNumListAdapter.setData(mLabelList);
        mRvScanInfoLabel.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R2.id.tv_label_input, R2.id.tv_left_btn, R2.id.tv_right_btn, R2.id.btn_label})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_label_input) {
            handleLabelInput();
        } else if (id == R.id.tv_left_btn) {
            // The left button undoes the most recent label. With labels A, B, C it removes C and
            // the counter shows "标签(2)".
            if (mLabelList.isEmpty()) {
                showInfo("当前没有可撤回的标签");
            } else {
                mLabelList.remove(mLabelList.size() - 1);
                mLabelNumListAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
            }
        } else if (id == R.id.tv_right_btn) {
            handleNext();
        } else if (id == R.id.btn_label) {
            // Swaps the label button for the info panel, the same change a permitted scan makes.
            mButton.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleNext() {
        // At least one label is needed before moving on.
        if (mLabelList.isEmpty()) {
            showInfo("暂无标签");
        } else {
            Bundle bundle = new Bundle();
            // The cast works because mLabelList is always created as an ArrayList in
            // initRvScanInfoLabel.
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            bundle.putString("spaceName", mSelectedSpaceName);
            bundle.putString("spaceId", mSelectedSpaceId);
            skipActivity("/equipment/BindEquipOneActivity", bundle);
        }
    }

    private void handleLabelInput() {
        // Builds a bottom-sheet dialog for typing a label by hand, with close, clear and confirm
        // controls.
        final View view = mLayoutInflater.inflate(R.layout.dialog_label_input, null);
        final ImageView close = view.findViewById(R.id.close);
        final EditText etContent = view.findViewById(R.id.et_content);
        final RelativeLayout clear = view.findViewById(R.id.clear);
        final CommonButton button = view.findViewById(R.id.btn_sure);
        // Closing hides the soft keyboard before the dialog is dismissed, so the keyboard is not
        // left on screen.
        close.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });
        clear.setOnClickListener(v -> etContent.setText(""));
        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String content = etContent.getText().toString().trim();
                // The clear control is shown only when the trimmed text is non-empty, so text made
                // only of spaces keeps it hidden.
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        button.setOnClickListener(v -> {
            // Input is trimmed before checking, so " A1 " is rejected as a duplicate if "A1" is
            // already in the list, and text made only of spaces is rejected as empty.
            String content = etContent.getText().toString().trim();
            if (content.isEmpty()) {
                showInfo("标签不能为空");
            } else if (mLabelList.contains(content)) {
                showInfo("请勿输入重复标签");
            } else {
                mLabelList.add(content);
                mLabelNumListAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%s)", mLabelList.size()));
                showSuccess("添加标签成功");

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                dismissBottomDialog();
            }
        });
        etContent.requestFocus();
        // The keyboard is requested 300 ms later on the timer's thread, after showBottomDialog
        // below has put the dialog on screen. The timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ScanQrBindLabelActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
        showBottomDialog(view);
    }

    private void showLoginDialog() {

    }
}
