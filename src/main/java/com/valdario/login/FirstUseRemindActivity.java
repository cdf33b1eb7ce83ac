/*
 * Shows a first-use consent screen with the user agreement and privacy policy linked inside the
 * message text. Tapping a link opens the in-app web page with a URL and title. Agree returns
 * RESULT_OK to the caller before closing. Disagree closes without setting a result, so the caller
 * receives the default RESULT_CANCELED.
 */
package com.valdario.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ColorClickSpan;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.RxTextTool;

/**
 * 初次使用提示 UI层
 */
@Route(path = RoutePath.FirstUseRemindActivity)
public class FirstUseRemindActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.disagree)
    TextView mDisagree;
    @BindView(R2.id.agree)
    TextView mAgree;
    @BindView(R2.id.bottom_bar)
    XUILinearLayout mBottomBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_use_remind;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        // The radius and shadow are given in dp and converted to pixels, so the bottom bar looks
        // the same across screen densities.
        mBottomBar.setRadiusAndShadow(DisplayUtil.dp2px(this, 4),
                DisplayUtil.dp2px(this, 20), 0.5f);
        // In the builder chain, setClickSpan and setUnderline apply to the segment appended just
        // before them. Only the two bracketed titles are clickable and underlined.
        RxTextTool.getBuilder("欢迎您使用掌上庇虎APP，您选择「同意并进入」即表示充分阅读、理解并接受")
                .append("《用户协议》").setClickSpan(new ColorClickSpan(Color.parseColor("#3B7CED")) {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://agreements.example//#/externalLink/plamAgreement");
                        bundle.putString("title", "用户服务协议");
                        skipActivity("/personal/YJWebActivity", bundle);
                    }
                }).setUnderline()
                .append("和").append("《隐私政策》").setClickSpan(new ColorClickSpan(Color.parseColor("#3B7CED")) {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://agreements.example//#/externalLink/plamPolicy");
                        bundle.putString("title", "隐私政策");
                        skipActivity("/personal/YJWebActivity", bundle);
                    }
                }).setUnderline()
                .append("的内容。").into(mTvTitle);
        // Without LinkMovementMethod, a TextView does not pass taps to its clickable spans, so the
        // links would not respond.
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initEvent() {
        mDisagree.setOnClickListener(v -> closeActivity());
        mAgree.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            closeActivity();
        });
    }

    @Override
    protected void initData() {

    }
}
