/*
 * Shows a dialog for one unswept inventory item: it inflates its layout, fills the name, model and
 * label count from the bean, and forwards its two buttons to a caller-set BtnClickListener. After
 * onSure, the caller reads the entered fault and lost counts back as raw strings through the two
 * getters. The listener has to be set before either button is pressed, because both click handlers
 * call it directly.
 */
package com.valdario.inventory.activity.rfid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdario.common.bean.RfidUnSweptInventoryBean;
import com.valdario.dialog.RxDialog;
import com.valdario.inventory.R;

public class LabelFaultDialog extends RxDialog {
    private Button mBtnCancel;
    private Button mBtnSure;

    private TextView mTvFaultCount;
    private TextView mTvLoseCount;

    private ImageView ivFaultRemove;
    private ImageView ivFaultAdd;
    private EditText tvFaultCount;

    private ImageView ivLoseRemove;
    private EditText tvLoseCount;
    private ImageView ivLoseAdd;

    private TextView tvName;
    private TextView tvModel;
    private TextView tvCount;
    private LinearLayout llInfo;
    private LinearLayout llHint;


    public BtnClickListener btnClickListener;
    private RfidUnSweptInventoryBean data;
    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the text exactly as typed, so it may be empty or not a number; parsing is left to
     * the caller.
     */
    public String getFaultCount() {
        return tvFaultCount.getText().toString();
    }

    public String getLoseCount() {
        return tvLoseCount.getText().toString();
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public LabelFaultDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();

    }

    /**
     * Stores the bean before initView runs, because initView reads the bean's name, model and
     * label number.
     */
    public LabelFaultDialog(Context context, RfidUnSweptInventoryBean equipListBean) {
        super(context);
        this.data = equipListBean;
        initView();
    }

    public LabelFaultDialog(Context context, float dimAmount, int gravity) {
        super(context, dimAmount, gravity);

        initView();
    }

    /**
     * Builds the content view in one pass: it finds every widget by id in the inflated layout,
     * fills the info rows from data, wires the two buttons, and only then sets the view as the
     * dialog content.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rfid_label_fault, null);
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
        tvCount = view.findViewById(R.id.tv_count);
        llInfo = view.findViewById(R.id.ll_info);
        llHint = view.findViewById(R.id.ll_hint);
        mTvFaultCount = view.findViewById(R.id.fault_count);
        mTvLoseCount = view.findViewById(R.id.lose_count);

        tvName.setText(data.getEquipName());
        String model = data.getEquipModel();
        // A null or empty model falls back to a fixed placeholder text, so the row is never blank.
        tvModel.setText(model == null || model.isEmpty() ? "无型号" : model);
        // Appending an empty string turns the label number into a String, so setText takes the
        // text overload and never treats a number as a resource id.
        tvCount.setText(data.getLabelNum() + "");

        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });
        setContentView(view);
    }

    /**
     * Callback for the confirm and cancel buttons. The handlers here do not dismiss the dialog, so
     * the implementation decides whether to close it.
     */
    public interface BtnClickListener {
        void onSure();

        void onCancel();
    }
}
