package com.valdario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no title, transparent frame, dimmed background. Subclasses inflate
 * their own layout and call setContentView.
 */
public class RxDialog extends Dialog {

    protected Context mContext;

    public RxDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public RxDialog(Context context) {
        super(context, R.style.dialog_rx_style);
        initView(context);
    }

    /**
     * alpha is the window's opacity (0..1); gravity places the window (Gravity.*).
     */
    public RxDialog(Context context, float alpha, int gravity) {
        super(context, R.style.dialog_rx_style);
        initView(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
    }

    private void initView(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets the window width in dp.
     */
    public void setWidth(int width) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * mContext.getResources().getDisplayMetrics().density + 0.5f);
        getWindow().setAttributes(lp);
    }

    /**
     * Sets the window height in dp.
     */
    public void setHeight(int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (height * mContext.getResources().getDisplayMetrics().density + 0.5f);
        getWindow().setAttributes(lp);
    }
}
