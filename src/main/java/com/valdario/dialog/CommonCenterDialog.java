/*
 * Wraps a platform Dialog that shows an inflated layout with no title, no dimming and a background
 * drawable with no image, sized MATCH_PARENT in both directions. Subclasses bind their views and
 * listeners in initViewAndEvent, which the constructor calls once the layout is the dialog's
 * content. Although the class extends AppCompatActivity, its own work happens in the constructor,
 * show and dismiss. show acts only while the dialog is hidden, and dismiss only while it is
 * showing.
 */
package com.valdario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 通用中心点Dialog 使用抽象类形式，必须实现内部 initViewAndEvent(View view)方法
 * 有些Dialog需要传一些变量值来实现dialog,重写使用即可
 */
public abstract class CommonCenterDialog extends AppCompatActivity {
    private Dialog dialog;
    private Context mContext;
    private View view;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    public CommonCenterDialog(Context context, int layoutID) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(layoutID, null);
        dialog = new Dialog(mContext);
        // 设置 去除圆角
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // This runs inside the superclass constructor, before a subclass's own field initializers
        // have run, so a subclass cannot rely on those fields here.
        initViewAndEvent(view);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dimAmount of 0 leaves whatever is behind undimmed, and with both sizes at MATCH_PARENT
        // the layout itself decides where visible content sits.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //设置高度
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
    }

    /**
     * 展示dialog
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // Any exception from showing is printed and swallowed, so the caller continues as if
            // nothing happened.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消dialog
     */
    public void dismiss() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }



    // 需要根据实际业务实现
    protected abstract void initViewAndEvent(View view);
}
