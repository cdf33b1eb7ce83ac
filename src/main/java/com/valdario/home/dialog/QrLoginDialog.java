package com.valdario.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdario.dialog.RxDialog;
import com.valdario.home.R;

/**
 * Asks the user to confirm a scanned large-screen login. Cancel closes the dialog; the login
 * button only calls the listener, which dismisses the dialog once the server confirms.
 */
public class QrLoginDialog extends RxDialog {

    private TextView mTvCancel;
    private TextView mTvLogin;
    private QrLoginDialogOnClickListener mListener;

    public QrLoginDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setWidth(296);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qr_login, null);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvLogin = view.findViewById(R.id.tv_login);
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvLogin.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.btnLoginClick();
            }
        });
        setContentView(view);
    }

    public void showDialog(QrLoginDialogOnClickListener listener) {
        mListener = listener;
        show();
    }

    public interface QrLoginDialogOnClickListener {
        void btnLoginClick();
    }
}
