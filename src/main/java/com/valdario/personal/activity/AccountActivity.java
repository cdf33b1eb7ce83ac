/*
 * Starts account cancellation. initData renders a hint whose linked part opens the cancellation
 * notice, and the button asks for confirmation before unsubscribe sends a pre-check request. The
 * response status picks the next step: success moves to the code verification screen, status 12001
 * shows AccountDialog, and anything else shows the server message.
 */
package com.valdario.personal.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.RxTextTool;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.personal.AccountDialog;
import com.valdario.personal.R;
import com.valdario.personal.R2;

/**
 *
 * describe: 账号注销
 *
 */
@Route(path = "/personal/AccountActivity")
public class AccountActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.btn_account)
    CommonButton btnAccount;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        setToolBarTitle("账号注销");
    }


    @Override
    protected void initData() {
        RxTextTool.getBuilder("点击「申请注销」按钮，即代表您已阅读并同意")
                .append("《注销须知》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        skipActivity("/personal/AccountNoticeActivity");
                    }

                    // Overriding without calling super keeps ClickableSpan's default underline and
                    // link color from being applied, which leaves only this fixed color.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B55A2"));
                    }
                }).into(tvHint);
        // Without LinkMovementMethod the TextView does not route touches to the span, so the link
        // text would not react.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initEvent() {

        btnAccount.setOnClickListener(view -> {
            RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(AccountActivity.this);
            dialogSureCancel.setTitleGone();
            dialogSureCancel.setContent("账号注销会清空您的所有信息和数据，是否需要注销？");
            dialogSureCancel.setContentCenter();
            dialogSureCancel.setSure("注销");
            dialogSureCancel.setContentColor("#333333");
            dialogSureCancel.setCancelListener(v -> dialogSureCancel.dismiss());
            // Confirming starts the pre-check request and then closes the dialog; cancel only
            // closes it.
            dialogSureCancel.setSureListener(v -> {
                unsubscribe();
                dialogSureCancel.dismiss();
            });

            dialogSureCancel.show();

        });
    }

    private void unsubscribe() {
        // showLoading is matched by showLoadSuccess in both callbacks, so the indicator clears
        // whether the call succeeds or fails.
        showLoading();
        ReqUtils.getService()
                .unsubscribeVerify()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {

                            skipActivity("/personal/AccountVerifyActivity");
                        } else if (status == 12001) {
                            AccountDialog dialog = new AccountDialog(AccountActivity.this);
                            dialog.setOnBtnClickListener(() -> dialog.dismiss());
                            dialog.show();

                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request only hides the loading indicator; no message is shown
                        // here.
                        showLoadSuccess();
                    }
                });
    }
}
