/*
 * A dialog that shows a privacy notice with tappable document links and two buttons whose taps go
 * to a caller-supplied BtnClickListener. The constructor builds everything at once: it sets the
 * width, inflates the layout, wires the buttons, builds the styled hint text and installs the
 * content view. Each link opens a web screen through ARouter, passing the document URL and title
 * in a Bundle.
 */
package com.valdario.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdario.common.utils.RxTextTool;
import com.valdario.dialog.RxDialog;

public class LoginDialog extends RxDialog {

    private TextView tvHint;
    private TextView tvCancel;
    private TextView tvSure;
    /**
     * initView runs inside the constructor, so the layout is complete as soon as the dialog
     * exists; the button listener is supplied afterwards.
     */
    public LoginDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Public and null until set; it must be assigned before either button is tapped, because the
     * click lambdas call it without a null check.
     */
    public BtnClickListener btnClickListener;

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    private void initView() {
        setWidth(296);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.login_dialog, null);
        tvHint = view.findViewById(R.id.tv_hint);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        // The button handlers do nothing but call the listener, so any dismissing is up to the
        // listener's implementation.
        tvCancel.setOnClickListener(v -> {btnClickListener.onCancel();});
        tvSure.setOnClickListener(v -> {btnClickListener.onSure();});

        // The hint is assembled as one spanned string in which plain segments alternate with link
        // segments, each link followed by the setClickSpan that handles it. Three links lead to
        // the privacy policy and one to the service agreement.
        RxTextTool.getBuilder("1、")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A fresh Bundle per tap carries the url and title extras to the web
                        // route, and navigation uses the dialog's mContext.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://portal.example//#/externalLink/plamPolicy");
                        bundle.putString("title", "隐私政策");
                        ARouter.getInstance().build("/personal/YJWebActivity")
                                .with(bundle).navigation(mContext);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B55A2"));
                    }
                })
                .append("中关于个人设备用户信息的收集和使用说明。")
                .append("\n2、")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://portal.example//#/externalLink/plamPolicy");
                        bundle.putString("title", "隐私政策");
                        ARouter.getInstance().build("/personal/YJWebActivity")
                                .with(bundle).navigation(mContext);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B55A2"));
                    }
                })
                .append("中与第三方SDK类服务商数据共享、相关信息收集和使用说明。用户协议和隐私政策说明。")
                .append("\n阅读完整的")
                .append("《用户服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://portal.example//#/externalLink/plamAgreement");
                        bundle.putString("title", "用户服务协议");
                        ARouter.getInstance().build("/personal/YJWebActivity")
                                .with(bundle).navigation(mContext);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B55A2"));
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://portal.example//#/externalLink/plamPolicy");
                        bundle.putString("title", "隐私政策");
                        ARouter.getInstance().build("/personal/YJWebActivity")
                                .with(bundle).navigation(mContext);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B55A2"));
                    }
                })
                .into(tvHint);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it, the links
        // render but do nothing.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(view);
    }

    /**
     * Callback for the two buttons: onCancel is called from tv_cancel and onSure from tv_sure.
     */
    public interface BtnClickListener{
        void onCancel();
        void onSure();
    }
}
