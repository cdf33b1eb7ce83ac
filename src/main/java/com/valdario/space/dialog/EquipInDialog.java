/*
 * Confirmation dialog for putting equipment into a space. It shows three caller-built texts and
 * forwards its two button taps to a BtnClickListener. The four-argument constructor stores the
 * texts before building the view, and the listener is looked up on each tap, so it may be set
 * after construction but before the user taps.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdario.dialog.RxDialog;
import com.valdario.space.R;

public class EquipInDialog extends RxDialog {
    private TextView tvEquipName;
    private TextView tvCount;
    private Button mBtnSure, mBtnCancel;
    private String equipInfoDescribe;//装备描述
    private String equipCountDescribe;
    private String spaceName;
    /**
     * Read inside the click lambdas, so replacing it later redirects the next taps.
     */
    public BtnClickListener btnClickListener;
    private TextView tvSpaceName;

    public EquipInDialog(Context context, int theme) {
        super(context, theme);
    }

    public EquipInDialog(Context context,String equipCountDescribe, String equipInfoDescribe,String spaceName) {
        super(context);
        this.equipCountDescribe = equipCountDescribe;
        this.equipInfoDescribe = equipInfoDescribe;
        this.spaceName = spaceName;
        initView();
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public interface BtnClickListener {
        void onSure();//确定

        void onCancel();//取消
    }

    /**
     * Runs from the constructor after the fields are assigned, so the texts are already available
     * when the views are filled.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_equip_in, null);
        tvEquipName = view.findViewById(R.id.tv_equip_name);
        tvCount = view.findViewById(R.id.tv_count);
        tvSpaceName = view.findViewById(R.id.tv_space_name);
        mBtnCancel = view.findViewById(R.id.btn_left_btn);
        mBtnSure = view.findViewById(R.id.btn_right_btn);

        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });

        tvEquipName.setText(equipInfoDescribe);
        tvCount.setText(equipCountDescribe);
        tvSpaceName.setText(spaceName);

        // Installs the inflated layout as the dialog content once all views are wired.
        setContentView(view);
    }
}
