/*
 * Shows the dialog_waiting_loading layout on top of RxDialog with a single text view for a
 * countdown. The class keeps no timer, so the caller must push each new value through
 * setTimeCountDown. Each constructor calls initView after the matching RxDialog constructor, and
 * initView also blocks closing by an outside touch.
 */
package com.valdario.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 加载中Loading弹窗
 */
public class WaitingLoadingDialog extends RxDialog {

    private TextView mTvCountDownTime;

    public WaitingLoadingDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public WaitingLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public WaitingLoadingDialog(Context context) {
        super(context);
        initView();
    }

    public WaitingLoadingDialog(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    /**
     * The text is shown as given, so formatting and scheduled updates belong to the caller, which
     * must run them on the UI thread like any view change.
     */
    public void setTimeCountDown(String time) {
        mTvCountDownTime.setText(time);
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_waiting_loading, null);
        // With outside touches ignored, the dialog stays until it is dismissed or, if it is
        // cancelable, until the back key is pressed.
        setCanceledOnTouchOutside(false);
        mTvCountDownTime = (TextView) dialogView.findViewById(R.id.tv_count_down_time);
        setContentView(dialogView);
    }
}
