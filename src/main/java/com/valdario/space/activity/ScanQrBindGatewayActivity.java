/*
 * Lets the user identify a gateway in one of two ways and then looks it up on the server: by
 * scanning its QR code with an embedded camera fragment, or by typing its number into a bottom
 * dialog. initView reads spaceId, carId and oldDeviceNo from the launching intent and installs a
 * CaptureFragment. The fragment's analyzeCallback passes each decoded string to getScanInfo, and
 * the dialog's confirm button feeds the same method. When the server returns a success status,
 * getScanInfo forwards those three values, the gateway number and the returned gateway data to the
 * gateway binding screen, then closes this one. mIsOpenFlash keeps the flashlight label in step
 * with the fragment's torch.
 */
package com.valdario.space.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.space.R;
import com.valdario.space.R2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered under a route path so other screens open it through the router and pass spaceId,
 * carId and oldDeviceNo as extras.
 */
@Route(path = RoutePath.ScanQrBindGatewayActivity)
public class ScanQrBindGatewayActivity extends ToolbarBaseActivity {

    @BindView(R2.id.v_status_bar)
    View mVStatusBar;
    @BindView(R2.id.fl_my_container)
    FrameLayout mFlMyContainer;
    @BindView(R2.id.back_return)
    RelativeLayout mBackReturn;
    @BindView(R2.id.title_bar_rl)
    LinearLayout mTitleBarRl;
    @BindView(R2.id.ll_input_gateway_id)
    LinearLayout mLlInputGatewayId;
    @BindView(R2.id.iv_flash_status)
    ImageView mIvFlashStatus;
    @BindView(R2.id.tv_flash_status)
    TextView mTvFlashStatus;
    @BindView(R2.id.ll_flash_switch)
    LinearLayout mLlFlashSwitch;
    /**
     * Read once in initView and copied unchanged into the bundle for the binding screen; if an
     * extra is absent, Bundle.getString yields null and that null is forwarded.
     */
    private String mSpaceId;
    private String carId;
    private String oldDeviceNo;
    /**
     * Whether the torch was last switched on; it starts false, so the first tap on the flash
     * switch opens it.
     */
    private boolean mIsOpenFlash;
    /**
     * Last decoded QR text, written only by the analyze callback just before the lookup.
     */
    private String mQrResult;

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is set, so the camera screen is laid out full screen from the
        // start.
        setFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qr_bind_gateway;
    }

    @Override
    protected void initView() {
        // Sizes the placeholder status bar view to the stored status bar height so that, in full
        // screen, the title bar sits below the system bar; requestLayout applies the new height.
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVStatusBar.getLayoutParams();
        layoutParams.height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();
        setToolBarHide();
        mSpaceId = getIntent().getExtras().getString("spaceId");
        carId = getIntent().getExtras().getString("carId");
        oldDeviceNo = getIntent().getExtras().getString("oldDeviceNo");
        // The fragment gets its camera layout and callback before the commit, so it has both once
        // it is attached and starts decoding.
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_fragment_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R2.id.back_return, R2.id.ll_input_gateway_id, R2.id.ll_flash_switch})
    public void onClick(View view) {
        if (view.getId() == R.id.back_return) {
            closeActivity();
        } else if (view.getId() == R.id.ll_input_gateway_id) {
            handleInput();
        } else if (view.getId() == R.id.ll_flash_switch) {
            // The label always names the action the next tap will perform: after opening the torch
            // it offers to close it, and vice versa.
            if (!mIsOpenFlash) {
                //打开灯光
                captureFragment.openFlash();
                mTvFlashStatus.setText("关闭手电筒");
            } else {
                //关闭灯光
                captureFragment.closeFlash();
                mTvFlashStatus.setText("打开手电筒");
            }
            // Flipped after the torch call so the branch above reads the state from before this
            // tap.
            mIsOpenFlash = !mIsOpenFlash;
        }
    }

    /**
     * Assigned in initView; the flash branch of onClick calls it directly.
     */
    CaptureFragment captureFragment;
    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            KLog.e("result: " + result);
            mQrResult = result;
            getScanInfo(mQrResult);
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

    /**
     * Builds the manual-entry dialog: close hides the keyboard and dismisses it, clear empties the
     * field, and confirm looks up the trimmed text. The keyboard is raised shortly after the
     * dialog opens.
     */
    private void handleInput() {
        View view = mLayoutInflater.inflate(R.layout.dialog_gateway_id_input, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        EditText etContent = view.findViewById(R.id.et_content);
        RelativeLayout clear = view.findViewById(R.id.clear);
        CommonButton btnSure = view.findViewById(R.id.btn_sure);
        close.setOnClickListener(v -> {
            //关闭输入法
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });
        clear.setOnClickListener(v -> etContent.setText(""));
        // Confirm starts disabled because the field starts empty. The watcher re-checks after each
        // edit: typing "  " trims to empty, so confirm stays disabled and clear stays hidden.
        btnSure.setEnable(false);
        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                btnSure.setEnable(!content.isEmpty());
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        btnSure.setOnClickListener(v -> {
            // Uses the same trimmed text the watcher checked. The dialog closes right away
            // whatever the lookup returns; errors appear through showError.
            getScanInfo(etContent.getText().toString().trim());
            //关闭输入法
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismissBottomDialog();
        });
        etContent.requestFocus();
        // The one-shot timer waits 300 ms so the dialog is on screen before the keyboard is
        // requested, then cancels itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etContent, InputMethodManager.RESULT_SHOWN);
                inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
        showBottomDialog(view);
    }

    /**
     * Looks up a gateway by number, whether it was scanned or typed. applySchedulers sets the
     * request's threads, and bindLifecycle ties the subscription to this screen's lifecycle.
     */
    private void getScanInfo(String gatewayNum) {
        ReqUtils.getService().getGatewayInfo(gatewayNum)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<GatewayListBean>>() {

                    @Override
                    public void onSuccess(EntityObject<GatewayListBean> response) {
                        // Only a success status moves on; any other status leaves this screen open
                        // for another scan or entry.
                        if (com.valdario.common.utils.CodeUtils.isSuccess(response.getStatus())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("spaceId", mSpaceId);
                            bundle.putString("gatewayNum", gatewayNum);
                            bundle.putString("carId", carId);
                            bundle.putString("oldDeviceNo", oldDeviceNo);
                            bundle.putSerializable("gatewayInfo", response.getData());
                            skipActivity("/space/GatewayBindActivity", bundle);
                            // Closing after the jump means going back from the binding screen does
                            // not return to the scanner.
                            closeActivity();
                        } else {
                            // Shows the server's message and stays on this screen so the user can
                            // retry.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
