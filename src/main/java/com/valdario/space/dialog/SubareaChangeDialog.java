/*
 * Confirmation dialog for changing the subarea of unbound equipment. It lists SubareaTotalBean
 * rows through SubareaTotalAdapter in change-count mode and sums their per-row counts into a
 * summary line. The type field selects the shape. With type 1, the width is fixed and the list and
 * totals are hidden in favour of a single line built from labelNum. Any other type fixes the
 * height and shows the list. Only the six-argument constructor supplies labelNum, and the buttons
 * forward to BtnClickListener at tap time.
 */
package com.valdario.space.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.dialog.RxDialog;
import com.valdario.space.R;
import com.valdario.space.adapter.SubareaTotalAdapter;

import java.util.List;

public class SubareaChangeDialog extends RxDialog {
    private TextView tvName;
    private TextView tvSubarea;
    private Button mBtnSure, mBtnCancel;
    private List<SubareaTotalBean> mList;
    public BtnClickListener btnClickListener;
    private String name;
    private String subareaName;
    private RecyclerView mRv;
    private TextView tvTotalInfo;
    private TextView tvBindInfo;
    private Context mContext;
    /**
     * 1 gives the compact summary form; any other value gives the list form.
     */
    private int type;
    /**
     * Shown only when type is 1, as "共记N件装备".
     */
    private String labelNum;
    private LinearLayout llTotal;
    private LinearLayout llCount;

    public SubareaChangeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    public SubareaChangeDialog(Context context, List<SubareaTotalBean> data, String name, String subareaName,int type) {
        super(context);
        this.mList = data;
        this.name = name;
        this.subareaName = subareaName;
        this.type = type;
        this.mContext = context;
        initView();
    }

    public SubareaChangeDialog(Context context, List<SubareaTotalBean> data, String name, String subareaName, int type, String labelNum) {
        super(context);
        this.mList = data;
        this.name = name;
        this.subareaName = subareaName;
        this.type = type;
        this.labelNum = labelNum;
        this.mContext = context;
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
        // The size is set before inflating, and depends only on type.
        if (type == 1){
            setWidth(337);
        }else{
            setHeight(404);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_subarea_un, null);
        tvName = view.findViewById(R.id.tv_name);
        tvSubarea = view.findViewById(R.id.tv_subarea_name);
        tvTotalInfo = view.findViewById(R.id.tv_total_info);
        mBtnCancel = view.findViewById(R.id.btn_left_btn);
        mBtnSure = view.findViewById(R.id.btn_right_btn);
        mRv = view.findViewById(R.id.rv);
        llTotal = view.findViewById(R.id.ll_total);
        llCount = view.findViewById(R.id.ll_count);
        tvBindInfo = view.findViewById(R.id.tv_bind_info);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given mList and configured before setAdapter, so its first layout already
        // uses these settings.
        SubareaTotalAdapter mAdapter = new SubareaTotalAdapter(R.layout.item_subarea_total, mList);
        mAdapter.setLineGone();
        mAdapter.showChangeCount();
        mRv.setAdapter(mAdapter);
        // In type 1 the list and total rows are hidden, but the totals below are still computed
        // and set.
        if (type == 1){
            mRv.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
            llCount.setVisibility(View.GONE);
            tvBindInfo.setVisibility(View.VISIBLE);
            tvBindInfo.setText("共记" + labelNum + "件装备");
        }

        // Sums each row's chosen count, the value UnBindChangeSubareaAdapter resets to 1 on
        // invalid input, not its equipment count. Example: counts 2, 3 and 1, with the last in
        // "未分区", give "2个分区6件装备".
        int count = 0;
        int subareaCount = 0;
        for (int i = 0; i < mList.size(); i++) {
            count += mList.get(i).getCount();
            // equals is called on the part name, so every row needs a non-null one.
            if (!mList.get(i).getPartName().equals("未分区")) {
                subareaCount++;
            }
        }
        tvTotalInfo.setText(subareaCount + "个分区" + count + "件装备");
        // name is shown as given by the caller, unlike SubareaBindChangeDialog, which builds its
        // title from the data.
        tvName.setText(name);
        tvSubarea.setText(subareaName);

        // The listener is looked up on each tap, so it must be set before the user confirms or
        // cancels.
        mBtnSure.setOnClickListener(v -> {
            btnClickListener.onSure();
        });
        mBtnCancel.setOnClickListener(v -> {
            btnClickListener.onCancel();
        });

        setContentView(view);
    }
}
