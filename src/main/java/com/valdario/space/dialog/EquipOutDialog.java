/*
 * Confirmation dialog for taking equipment out. It summarises a list of EquipListBean together
 * with caller-supplied type, count, organisation and remark strings, and forwards its two button
 * taps to a BtnClickListener. The constructor stores everything and then builds the view, so all
 * values are fixed at construction. The name line changes with the list size, and the space comes
 * from the first item.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdario.common.bean.EquipListBean;
import com.valdario.dialog.RxDialog;
import com.valdario.space.R;

import java.util.List;

public class EquipOutDialog extends RxDialog {
    private TextView tvName;
    private TextView tvType;
    private TextView tvCount;
    private TextView tvSpace;
    private TextView tvOrg;
    private TextView tvRemark;
    private Button mBtnSure, mBtnCancel;
    /**
     * Must hold at least one item, because the name and space are read from index 0.
     */
    private List<EquipListBean> data;
    private String type;
    private String org;
    private String remark;
    private String count;
    public BtnClickListener btnClickListener;

    public EquipOutDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * count is passed in as text and shown as is; it is not derived from data.
     */
    public EquipOutDialog(Context context, List<EquipListBean> data, String type, String count, String org, String remark) {
        super(context);
        this.data = data;
        this.type = type;
        this.count = count;
        this.org = org;
        this.remark = remark;
        initView();
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public interface BtnClickListener {
        void onSure();//确定

        void onCancel();//取消
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_equip_out, null);
        tvName = view.findViewById(R.id.tv_name);
        tvType = view.findViewById(R.id.tv_type);
        tvCount = view.findViewById(R.id.tv_count);
        tvSpace = view.findViewById(R.id.tv_space);
        tvOrg = view.findViewById(R.id.tv_org);
        tvRemark = view.findViewById(R.id.tv_remark);
        mBtnCancel = view.findViewById(R.id.btn_left_btn);
        mBtnSure = view.findViewById(R.id.btn_right_btn);

        // The listener is fetched on each tap, so it may be set after construction but before the
        // user taps.
        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });
        // Example: three items with the first named X gives "X等3种装备" (X and others, three kinds);
        // a single item shows only its name.
        if (data.size() > 1) {
            tvName.setText(data.get(0).getEquipName() + "等" + data.size() + "种装备");
        } else {
            tvName.setText(data.get(0).getEquipName());
        }
        // Only the first item's space is shown, whatever the others hold.
        tvSpace.setText(data.get(0).getSpaceName());
        tvType.setText(type);
        tvOrg.setText(org);
        tvCount.setText(count);
        tvRemark.setText(remark);

        setContentView(view);
    }
}
