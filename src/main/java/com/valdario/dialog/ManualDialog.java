/*
 * Builds a confirm/cancel prompt on top of RxDialog. Each constructor passes its arguments to the
 * matching RxDialog constructor and then calls initView, which inflates dialog_manaul and caches
 * its title, content, sure and cancel TextViews. Every setter and getter forwards straight to one
 * of those cached views, so they are usable at any time after construction. Nothing in this class
 * dismisses the dialog or reacts to taps, so the listeners given to setSureListener and
 * setCancelListener decide what each button does.
 */
package com.valdario.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 对话框
 */
public class ManualDialog extends RxDialog {
    private TextView mTvSure;
    private TextView mTvCancel;
    private TextView mTvContent;
    private TextView mTvTitle;

    private int maxCount;

    public ManualDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public ManualDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ManualDialog(Context context) {
        super(context);
        initView();
    }

    public ManualDialog(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 获取标题控件
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 设置提示内容
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setContentColor(String contentColor){
        mTvContent.setTextColor(Color.parseColor(contentColor));
    }

    /**
     * The same parseColor rules apply, but to the cancel text.
     */
    public void setCancelColor(String color){
        mTvCancel.setTextColor(Color.parseColor(color));
    }

    /**
     * This overrides the gravity from the layout, and nothing in this class reverts it.
     */
    public void setContentGravityCenter(){
        mTvContent.setGravity(Gravity.CENTER);
    }

    /**
     * 获取内容控件
     */
    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * 设置确定内容
     */
    public void setSure(String strSure) {
        mTvSure.setText(strSure);
    }

    /**
     * Applies a fixed color literal to the sure text, whatever the theme is.
     */
    public void setSureRed() {
        mTvSure.setTextColor(Color.parseColor("#EF362B"));
    }

    /**
     * 获取确定控件
     */
    public TextView getSureView() {
        return mTvSure;
    }

    /**
     * 设置取消内容
     */
    public void setCancel(String strCancel) {
        mTvCancel.setText(strCancel);
    }

    /**
     * 获取取消控件
     */
    public TextView getCancelView() {
        return mTvCancel;
    }

    /**
     * 设置确定文本监听
     */
    public void setSureListener(View.OnClickListener sureListener) {
        // Replaces any listener set before on the sure view.
        mTvSure.setOnClickListener(sureListener);
    }

    /**
     * 设置取消文本监听
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        // As with the sure view, this replaces any listener set before.
        mTvCancel.setOnClickListener(cancelListener);
    }

    /**
     * 隐藏标题
     */
    public void setTitleGone(){
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // getContext comes from the dialog, so the superclass constructor must already have run,
        // which is why every constructor calls initView after super.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_manaul, null);
        mTvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        // Making the content selectable lets the user copy the message text.
        mTvContent.setTextIsSelectable(true);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        // The cached views stay valid because they belong to the very tree handed to the dialog
        // here.
        setContentView(dialogView);
    }
}
