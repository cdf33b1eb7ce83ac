/*
 * A fixed-width dialog with one confirm button whose tap is forwarded to a caller-supplied
 * BtnClickListener.
 */
package com.valdario.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialog;

public class AccountDialog extends RxDialog {

    public BtnClickListener btnClickListener;
    private CommonButton btnSure;

    public AccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AccountDialog(Context context) {
        super(context);
        initView();
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    private void initView() {
        setWidth(300);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account, null);
        btnSure = view.findViewById(R.id.tv_sure);
        // The lambda reads btnClickListener at tap time, so a listener set after construction but
        // before the tap is the one that gets called.
        btnSure.setOnClickListener(v -> btnClickListener.onSure());

        setContentView(view);
    }

    /**
     * Callback for the confirm button; the dialog does not dismiss itself, so onSure decides
     * whether to close it.
     */
    public interface BtnClickListener {
        void onSure();
    }
}
