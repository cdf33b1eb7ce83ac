package com.valdario.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdario.common.R;

/**
 * Builds the common dialogs.
 */
public class DialogUtils {

    /**
     * A centred spinner with the message below; callers show and dismiss it. Back cancels it,
     * touches outside do not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog_loading_style);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
