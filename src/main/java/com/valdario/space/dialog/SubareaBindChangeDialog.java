/*
 * Confirmation dialog for moving bound equipment into a subarea. It filters the given list down to
 * the selected items, shows them through SubareaBindTotalAdapter, and totals their label numbers
 * and how many of them sit in a named subarea. The totals feed both the summary line and the
 * title. Button taps go to a listener of type SubareaChangeDialog.BtnClickListener rather than
 * this class's own nested interface, so callers must pass that type.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.EquipListBean;
import com.valdario.dialog.RxDialog;
import com.valdario.space.R;
import com.valdario.space.adapter.SubareaBindTotalAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubareaBindChangeDialog extends RxDialog {
    private TextView tvName;
    private TextView tvSubarea;
    private Button mBtnSure, mBtnCancel;
    private List<EquipListBean> mList;
    /**
     * Typed as SubareaChangeDialog.BtnClickListener, which is also what setOnBtnClickListener
     * accepts.
     */
    public SubareaChangeDialog.BtnClickListener btnClickListener;
    private String subareaName;
    private RecyclerView mRv;
    private TextView tvBindInfo;
    /**
     * Kept only to build the RecyclerView's layout manager.
     */
    private Context mContext;

    public SubareaBindChangeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    public SubareaBindChangeDialog(Context context, List<EquipListBean> data, String subareaName) {
        super(context);
        this.mList = data;
        this.subareaName = subareaName;
        this.mContext = context;
        initView();
    }

    public void setOnBtnClickListener(SubareaChangeDialog.BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public interface BtnClickListener {
        void onSure();//确定

        void onCancel();//取消
    }

    /**
     * mList must be non-null here, with an item selected, because initView filters it and reads
     * the first selected item.
     */
    private void initView() {
        setHeight(404);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_subarea_bind, null);
        tvName = view.findViewById(R.id.tv_name);
        tvSubarea = view.findViewById(R.id.tv_subarea_name);
        mBtnCancel = view.findViewById(R.id.btn_left_btn);
        mBtnSure = view.findViewById(R.id.btn_right_btn);
        mRv = view.findViewById(R.id.rv);
        tvBindInfo = view.findViewById(R.id.tv_bind_info);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Only selected items are listed and counted; mList itself is left as given.
        List<EquipListBean> selectedList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selectedList.add(mList.get(i));
            }
        }
        SubareaBindTotalAdapter mAdapter = new SubareaBindTotalAdapter(R.layout.item_subarea_total, selectedList);
        mAdapter.setLineGone();
        mRv.setAdapter(mAdapter);

        int count = 0;
        int subareaCount = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            // Each label number is a string parsed here, so a non-numeric value throws
            // NumberFormatException.
            count += Integer.parseInt(selectedList.get(i).getLabelNum());
            // Items in "未分区" (no subarea) add their equipment but do not count as a subarea;
            // equals is called on the part name, so it must be non-null.
            if (!selectedList.get(i).getPartName().equals("未分区")) {
                subareaCount++;
            }
        }
        // Example: selected items with label numbers "3" and "2", one of them in "未分区", give
        // "1个分区5件装备". The title then uses the same total, such as "A等5件装备" for a first item named
        // A.
        tvBindInfo.setText(subareaCount + "个分区" + count + "件装备");
        // The title takes its name from the first selected item.
        tvName.setText(selectedList.get(0).getEquipName() + "等" + count + "件装备");
        tvSubarea.setText(subareaName);

        // The listener is read at tap time, so it may be set after construction.
        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });

        setContentView(view);
    }
}
