/*
 * Builds a dialog from dialog_add_equip that shows an equipment name, a space and a count, and
 * passes its two buttons to a listener the caller supplies. The constructor stores the three
 * values and then inflates and fills the view, so the texts are fixed once the dialog is built.
 * The listener is set afterwards and is read only when a button is tapped.
 */
package com.valdario.equipment.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdario.dialog.RxDialog;
import com.valdario.equipment.R;

/**
 * 功    能：添加装备弹窗，显示装备名称、空间和数量
 */
public class AddEquipDialog extends RxDialog {

    public AddEquipDialog(Context context, String name, String space, int count) {
        super(context);
        this.equip = name;
        this.space = space;
        this.count = count;
        initView();
    }

    public void setOnBtnClickListener(BtnClickListener onBtnClickListener){
        this.btnClickListener = onBtnClickListener;
    }

    /**
     * The right button maps to onSure and the left to onCancel. The lambdas read btnClickListener
     * at tap time, so setOnBtnClickListener must have run before either button is tapped.
     */
    private void initView(){

        View mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_equip, null);
        tvName = mDialogView.findViewById(R.id.tv_name);
        tvSpace = mDialogView.findViewById(R.id.tv_space);
        tvCount = mDialogView.findViewById(R.id.tv_count);
        mBtnCancel = mDialogView.findViewById(R.id.btn_left_btn);
        mBtnSure = mDialogView.findViewById(R.id.btn_right_btn);
        mBtnSure.setOnClickListener(v -> btnClickListener.onSure());
        mBtnCancel.setOnClickListener(v -> btnClickListener.onCancel());
        tvName.setText(equip);
        tvSpace.setText(space);
        // The count gets a unit suffix, e.g. 3 is shown as "3个".
        tvCount.setText(count+"个");
        setContentView(mDialogView);
    }

    public BtnClickListener btnClickListener;
    private Button mBtnSure ,mBtnCancel;
    private String equip;
    private String space;
    private int count;
    private TextView tvName;
    private TextView tvSpace;
    private TextView tvCount;

    public interface BtnClickListener {
        void onSure();
        void onCancel();
    }
}
