/*
 * Three-button dialog in which each button calls one method of OnBtnClickListener. Its only state
 * is the listener. Both constructors build the view at once, and the listener is read on each tap,
 * so it must be set before the dialog is used.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valdario.dialog.RxDialog;
import com.valdario.space.R;

public class SapceSyncDialog extends RxDialog {
    private Button btnCancel;
    private Button btnNoSync;
    private Button btnSync;
    /**
     * Set through setOnBtnClickListener; each tap calls it directly.
     */
    public OnBtnClickListener mOnBtnClickListener;

    public SapceSyncDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public SapceSyncDialog(Context context) {
        super(context);
        initView();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * left is wired to btnCancel, center to btnNoSync and right to btnSync.
     */
    public interface OnBtnClickListener {
        void leftClickListener();
        void centerClickListener();
        void rightClickListener();
    }

    /**
     * Shared by both constructors, so the layout is the same whether or not a theme is given.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sapce_sync, null);
        this.btnCancel = view.findViewById(R.id.btn_left_btn);
        this.btnNoSync = view.findViewById(R.id.btn_center_btn);
        this.btnSync = view.findViewById(R.id.btn_right_btn);

        btnCancel.setOnClickListener(v -> {
            mOnBtnClickListener.leftClickListener();
        });
        btnNoSync.setOnClickListener(v -> {
            mOnBtnClickListener.centerClickListener();
        });
        btnSync.setOnClickListener(v -> {
            mOnBtnClickListener.rightClickListener();
        });

        setContentView(view);
    }
}
