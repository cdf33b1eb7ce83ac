/*
 * Hosts a full-screen QR scanner and handles each decoded string in one of two ways, chosen only
 * by the string's shape. A string that contains "qrId:" and is exactly 41 characters long is sent
 * to the server with the stored user id. If the reply has status 15005, a confirmation dialog
 * opens, and its login button posts the code, user name and user id as JSON; a reply with status
 * 15002 closes the screen. Any other string goes back to the caller as the "label" extra and the
 * screen closes. After every successful decode, a delayed task restarts the camera preview one
 * second later.
 */
package com.valdario.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.dialog.QrLoginDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = RoutePath.ScanLoginActivity)
public class ScanLoginActivity extends ToolbarBaseActivity {

    private String mQrResult;

    @BindView(R2.id.fl_scan_container)
    FrameLayout mFlScanContainer;
    @BindView(R2.id.rl_back_return)
    RelativeLayout mRlBackReturn;
    @BindView(R2.id.ll_title_bar)
    LinearLayout mLlTitleBar;

    /**
     * Fetched from the capture fragment on the first successful decode and kept afterwards; only
     * this handler is used to restart preview and decoding.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    CaptureFragment mCaptureFragment;
    /**
     * Holds the confirmation dialog only while it exists: the null check below stops a second
     * dialog stacking on repeated scans, and the dismiss listener clears it so a later scan can
     * open a new one.
     */
    private QrLoginDialog qrLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // The fragment gets the custom camera layout and the decode callback before it is
        // committed into the container, so the callback is in place when frames start being
        // analysed.
        mCaptureFragment = new CaptureFragment();
        //配置fragment显示页面
        CodeUtils.setFragmentAdjustCenterArgs(mCaptureFragment, R.layout.my_fragment_camera,
                false);
        //设置二维码识别回调
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_container, mCaptureFragment).commit();
    }

    @OnClick({R2.id.rl_back_return})
    public void onClick(View view) {
        int id = view.getId();
        // Only the back area routes here; it closes the scanner without setting any result.
        if (id == R.id.rl_back_return) {
            closeActivity();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 注册二维码扫描回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // The branch depends only on the decoded text, e.g. "qrId:" followed by 36 more characters
        // (41 in total) goes to the scan-login request, while a 40-character string containing
        // "qrId:", or any ordinary code, takes the result branch.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            KLog.e("result: "+result);
            if (mCaptureActivityHandler == null) {
                mCaptureActivityHandler = (CaptureActivityHandler) mCaptureFragment.getHandler();
            }
            if (result.contains("qrId:") && result.length() == 41) {
                // First request: it sends the scanned string with the stored user id, and
                // bindLifecycle() ties the subscription to this activity.
                ReqUtils.getService().loginScan(ShareUtils.getString("userId"), result)
                        .compose(RxSchedulers.applySchedulers())
                        .to(bindLifecycle())
                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                            @Override
                            public void onSuccess(EntityObject<Object> response) {
                                // Only status 15005 leads to the confirmation dialog; any other
                                // status just shows the server's message.
                                if (response.getStatus() == 15005) {
                                    if (qrLoginDialog == null) {
                                        qrLoginDialog = new QrLoginDialog(ScanLoginActivity.this);
                                        qrLoginDialog.showDialog(new QrLoginDialog.QrLoginDialogOnClickListener() {
                                            @Override
                                            public void btnLoginClick() {
                                                // The login body repeats the scanned string under
                                                // "uuid" next to the stored user name and id; it is
                                                // serialized to JSON and sent with a UTF-8 JSON
                                                // media type.
                                                Map map = new HashMap();
                                                map.put("uuid", result);
                                                map.put("userName", ShareUtils.getString("userName"));
                                                map.put("userId", ShareUtils.getString("userId"));
                                                String jsonStr = JsonUtil.beanToJson(map);
                                                RequestBody requestBody = null;
                                                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                                                ReqUtils.getService().loginqr(requestBody)
                                                        .compose(RxSchedulers.applySchedulers())
                                                        .to(bindLifecycle())
                                                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                                                            @Override
                                                            public void onSuccess(EntityObject<Object> response) {
                                                                // On status 15002 the dialog is dismissed, which
                                                                // also clears the field through the dismiss
                                                                // listener, success is shown and the screen closes.
                                                                // Other statuses leave the dialog open and show the
                                                                // server's message.
                                                                if (response.getStatus() == 15002) {
                                                                    if (qrLoginDialog != null) {
                                                                        qrLoginDialog.dismiss();
                                                                    }
                                                                    showInfo("登录成功！");
                                                                    closeActivity();
                                                                    finish();
                                                                } else {
                                                                    showInfo(response.getMessage());
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable e) {
                                                                // Request or transport failures show the same
                                                                // generic login-failed text as the first request's
                                                                // failure path.
                                                                showError("登录失败！");
                                                            }
                                                        });
                                            }
                                        });
                                        // Resetting the field on dismiss is what lets the null
                                        // check above open a fresh dialog for the next qualifying
                                        // scan.
                                        qrLoginDialog.setOnDismissListener(dialog -> {
                                            qrLoginDialog = null;
                                        });
                                    }
                                } else {
                                    showInfo(response.getMessage());
                                }

                            }

                            @Override
                            public void onFailure(Throwable e) {
                                showError("登录失败！");
                            }
                        });
            } else {
                // Every code that doesn't match the login shape returns to the caller with
                // RESULT_OK under the "label" key.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("label", result);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
            // Runs after both branches. The handler inherited from the base activity waits one
            // second, then asks the capture handler to resume preview and decoding so the next
            // code can be read.
            mHandler.postDelayed(() -> mCaptureActivityHandler.restartPreviewAndDecode(), 1000);
        }

        // Failed decodes are ignored; nothing on this path posts a preview restart.
        @Override
        public void onAnalyzeFailed() {
        }
    };

}
