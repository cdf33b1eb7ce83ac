/*
 * A one-button confirm dialog built on RxDialog. The constructor inflates the dialog_sure layout
 * and installs it as the window content. The setters then change the title, message and button
 * text views held from that layout. They all rely on fields filled in initView, so they can be
 * used once construction has finished.
 */
package com.valdario.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 单按钮确认对话框
 */
public class RxDialogSure extends RxDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    public RxDialogSure(Context context) {
        super(context);
        // Runs after super, so the no-title feature is already requested before setContentView;
        // that request must come first.
        initView();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置提示内容
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * contentColor must be a string Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setContentColor(String contentColor) {
        // An unrecognised colour string makes Color.parseColor throw IllegalArgumentException, and
        // the text colour stays unchanged.
        mTvContent.setTextColor(Color.parseColor(contentColor));
    }

    /**
     * 隐藏标题
     */
    public void setTitleHide() {
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * 内容加粗
     */
    public void setContentBold() {
        // Sets the flag on the view's paint, so it also applies to text set later.
        mTvContent.getPaint().setFakeBoldText(true);
    }

    /**
     * sureColor must be a string Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setSureColor(String sureColor) {
        mTvSure.setTextColor(Color.parseColor(sureColor));
    }

    /**
     * 获取内容控件
     */
    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * 设置确定监听; the listener dismisses the dialog itself if it should close.
     */
    public void setSureListener(View.OnClickListener sureListener) {
        // Replaces any earlier listener; the dialog stays open unless the listener closes it.
        mTvSure.setOnClickListener(sureListener);
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's XML layout params are not applied; the dialog
        // window decides the size.
        View dialogView = inflater.inflate(R.layout.dialog_sure, null);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mTvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        setContentView(dialogView);
    }
}
