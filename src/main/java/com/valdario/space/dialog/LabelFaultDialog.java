/*
 * Dialog that shows one equipment's name and model with two editable fields for fault and lost
 * counts. The caller reads those fields through getFaultCount and getLoseCount, typically when its
 * onSure callback fires. Both buttons forward to a BtnClickListener that is looked up at tap time.
 * The data constructor stores the bean before building the view, because initView reads the name
 * and model from it.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdario.common.bean.EquipListBean;
import com.valdario.dialog.RxDialog;
import com.valdario.space.R;

public class LabelFaultDialog extends RxDialog {
    private EquipListBean data;
    private Button mBtnCancel;
    private Button mBtnSure;
    public BtnClickListener btnClickListener;
    private EditText tvFaultCount;
    private TextView tvModel;
    private TextView tvName;
    private ImageView ivFaultRemove;
    private ImageView ivFaultAdd;
    private int maxCount;
    private ImageView ivLoseRemove;
    private ImageView ivLoseAdd;
    private EditText tvLoseCount;
    private TextView mTvFaultCount;
    private TextView mTvLoseCount;

    private LinearLayout llHint;

    private LinearLayout llInfo;

    public LabelFaultDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public LabelFaultDialog(Context context, float dimAmount, int showY) {
        super(context, dimAmount, showY);
        initView();
    }

    public LabelFaultDialog(Context context, EquipListBean data) {
        super(context);
        this.data = data;
        initView();
    }

    /**
     * Uses Integer.parseInt, so an empty or non-numeric string throws NumberFormatException.
     */
    public void setMaxCount(String count) {
        maxCount = Integer.parseInt(count);
    }

    /**
     * Returns the raw field text, which may be empty or non-numeric; parsing is left to the
     * caller.
     */
    public String getFaultCount() {
        return tvFaultCount.getText().toString();
    }

    /**
     * Same as getFaultCount but for the lost-count field; it is valid only after initView has run,
     * which every constructor does.
     */
    public String getLoseCount() {
        return tvLoseCount.getText().toString();
    }

    public interface BtnClickListener {
        void onSure();//确定

        void onCancel();//取消
    }

    public void setOnBtnClickListener(BtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    /**
     * All views are looked up before any text or listener is set, and setContentView comes last.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_label_fault, null);

        mBtnCancel = view.findViewById(R.id.btn_left_btn);
        mBtnSure = view.findViewById(R.id.btn_right_btn);
        ivFaultRemove = view.findViewById(R.id.iv_fault_remove);
        ivFaultAdd = view.findViewById(R.id.iv_fault_add);
        tvFaultCount = view.findViewById(R.id.tv_fault_count);
        ivLoseRemove = view.findViewById(R.id.iv_lose_remove);
        ivLoseAdd = view.findViewById(R.id.iv_lose_add);
        tvLoseCount = view.findViewById(R.id.tv_lose_count);
        tvName = view.findViewById(R.id.tv_name);
        tvModel = view.findViewById(R.id.tv_model);
        llInfo = view.findViewById(R.id.ll_info);
        llHint = view.findViewById(R.id.ll_hint);
        mTvFaultCount = view.findViewById(R.id.fault_count);
        mTvLoseCount = view.findViewById(R.id.lose_count);
        tvName.setText(data.getEquipName());
        String equipModel = data.getEquipModel();
        // A null or empty model shows "无型号" (no model) instead of a blank line.
        tvModel.setText(equipModel == null || equipModel.isEmpty() ? "无型号" : equipModel);

        // The listener is read on each tap rather than captured, so it may be set after the dialog
        // is built.
        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });
        setContentView(view);
    }

}
