package com.valdario.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 确认/取消对话框: title, message, a cancel and a confirm button. The buttons only call their
 * listeners; a listener dismisses the dialog itself if it should close.
 */
public class RxDialogSureCancel extends RxDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        initView();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 隐藏标题
     */
    public void setTitleGone() {
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * 设置提示内容
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Sets the content with the part tool in it (e.g. the leading "温馨提示：") drawn in red.
     */
    public void setContentTool(String content, String tool) {
        SpannableString s = new SpannableString(content);
        int start = content.indexOf(tool);
        if (start >= 0) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#EF362B")), start, start + tool.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvContent.setText(s);
    }

    /**
     * contentColor must be a string Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setContentColor(String contentColor) {
        mTvContent.setTextColor(Color.parseColor(contentColor));
    }

    /**
     * Centres the content lines horizontally (the default is left-aligned).
     */
    public void setContentCenter() {
        mTvContent.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Centres the content both ways, for a content view of fixed height.
     */
    public void setContentGravityCenter() {
        mTvContent.setGravity(Gravity.CENTER);
    }

    /**
     * 获取内容控件; its layout params are LinearLayout.LayoutParams.
     */
    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * 设置确定按钮文本
     */
    public void setSure(String sure) {
        mTvSure.setText(sure);
    }

    /**
     * Draws the confirm button in red, for a destructive action.
     */
    public void setSureRed() {
        mTvSure.setTextColor(Color.parseColor("#EF362B"));
    }

    /**
     * 设置取消按钮文本
     */
    public void setCancel(String cancel) {
        mTvCancel.setText(cancel);
    }

    /**
     * cancelColor must be a string Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setCancelColor(String cancelColor) {
        mTvCancel.setTextColor(Color.parseColor(cancelColor));
    }

    /**
     * 设置确定监听
     */
    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }

    /**
     * 设置取消监听
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        mTvCancel.setOnClickListener(cancelListener);
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_sure_cancel, null);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mTvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        setContentView(dialogView);
    }
}
