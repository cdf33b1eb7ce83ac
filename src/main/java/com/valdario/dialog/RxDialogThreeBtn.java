/*
 * Builds a dialog with three buttons on top of RxDialog. Each constructor passes its arguments to
 * the matching RxDialog constructor and then calls initView, which inflates dialog_sure_three_btn
 * and caches three button TextViews, a title, a content view and a logo ImageView. The other
 * methods forward directly to those cached views, either changing text, color, gravity, image or
 * click listener, or returning the view so callers can style it further. Nothing in this class
 * dismisses the dialog on a tap, so each button's behaviour comes entirely from the listener the
 * caller supplies. All of these methods depend on initView having run, which every constructor
 * ensures.
 */
package com.valdario.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 三个按钮的对话框
 */
public class RxDialogThreeBtn extends RxDialog {
    /**
     * Each view field is assigned once in initView through findViewById, which returns null if the
     * layout lacks that id.
     */
    private TextView mTvBtnOne;
    private TextView mTvBtnTwo;
    private TextView mTvBtnThree;
    private TextView mTvContent;
    private TextView mTvTitle;

    private ImageView mIvLogo;

    public RxDialogThreeBtn(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public RxDialogThreeBtn(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogThreeBtn(Context context) {
        super(context);
        initView();
    }

    public RxDialogThreeBtn(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    /**
     * Returns the logo view so callers can change more than the image, for example its visibility.
     */
    public ImageView getLogoView(){
        return mIvLogo;
    }
    /**
     * 获取标题控件
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 获取按钮1控件
     */
    public TextView getBtnOne() {
        return mTvBtnOne;
    }

    /**
     * 获取按钮2控件
     */
    public TextView getBtnTwo() {
        return mTvBtnTwo;
    }

    /**
     * 获取按钮3控件
     */
    public TextView getBtnThree() {
        return mTvBtnThree;
    }


    /**
     * 设置按钮1监听
     */
    public void setBtnOneListener(View.OnClickListener listener) {
        // The listener replaces any earlier one, and closing the dialog after the tap is up to the
        // listener itself.
        mTvBtnOne.setOnClickListener(listener);
    }

    /**
     * 设置按钮2监听
     */
    public void setBtnTwoListener(View.OnClickListener listener) {
        // This replaces any earlier listener on button two, and closing the dialog is left to the
        // listener.
        mTvBtnTwo.setOnClickListener(listener);
    }

    /**
     * 设置按钮3监听
     */
    public void setBtnThreeListener(View.OnClickListener listener) {
        // This replaces any earlier listener on button three, and closing the dialog is left to
        // the listener.
        mTvBtnThree.setOnClickListener(listener);
    }

    /**
     * 获取内容控件
     */
    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * Shows the given resource id in the logo view cached from the layout.
     */
    public void setLogo(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置按钮1文本
     */
    public void setBtnOne(String content) {
        mTvBtnOne.setText(content);
    }

    /**
     * 设置按钮2文本
     */
    public void setBtnTwo(String content) {
        mTvBtnTwo.setText(content);
    }

    /**
     * 设置按钮3文本
     */
    public void setBtnThree(String content) {
        mTvBtnThree.setText(content);
    }

    /**
     * 设置提示内容
     */
    public void setContent(String str) {
        mTvContent.setText(str);
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the string is not a color it
     * recognises, such as "#RRGGBB".
     */
    public void setContentColor(String contentColor){
        mTvContent.setTextColor(Color.parseColor(contentColor));
    }

    /**
     * Gravity.LEFT, unlike START, stays on the left even in right-to-left locales.
     */
    public void setContentGravityLeft(){
        mTvContent.setGravity(Gravity.LEFT);
    }

    /**
     * This also uses LEFT rather than START, so the title stays left-aligned in right-to-left
     * layouts.
     */
    public void setTitleGravityLeft(){
        mTvTitle.setGravity(Gravity.LEFT);
    }
    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_sure_three_btn, null);
        mTvBtnOne = (TextView) dialogView.findViewById(R.id.tv_btn_one);
        mTvBtnTwo = (TextView) dialogView.findViewById(R.id.tv_btn_two);
        mTvBtnThree = (TextView) dialogView.findViewById(R.id.tv_btn_three);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        // A selectable title lets the user copy its text.
        mTvTitle.setTextIsSelectable(true);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvContent.setTextIsSelectable(true);
        mIvLogo = (ImageView) dialogView.findViewById(R.id.iv_logo);
        // Handing the inflated tree to the dialog keeps every cached view tied to what is actually
        // shown.
        setContentView(dialogView);

    }
}
