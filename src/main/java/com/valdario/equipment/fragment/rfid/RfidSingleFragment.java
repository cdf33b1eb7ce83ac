/*
 * Shows the same label list and range controls as the identical variant, but with no manual input:
 * labels arrive only through addData. Undo tells RfidInfoActivity which label to remove, and the
 * range dialog, with its thumb-following popup, sets pro and forwards it to the activity. The
 * right button always sends the list with isMulti true. With more than one label it first asks for
 * confirmation in an RxDialogSureCancel, and only the sure button calls closeUhfrManager on the
 * activity before navigating.
 */
package com.valdario.equipment.fragment.rfid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.activity.rfid.RfidInfoActivity;
import com.valdario.equipment.adapter.RfidNumListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RfidSingleFragment extends BaseFragment {

    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.tv_adjustable_range)
    TextView tvAdjustableRange;
    @BindView(R2.id.tv_range)
    TextView tvRange;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.cd)
    CardView mCd;
    @BindView(R2.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.img)
    ImageView mImage;
    private RfidNumListAdapter mAdapter;
    /**
     * Distinct labels in the order they arrived; undo always takes the last one.
     */
    private List<String> mLabelList;
    /**
     * Built once by showPop in initView and reused; changeRange relies on it already existing.
     */
    private PopupWindow popupWindow;
    private TextView tvSetRange;
    int xOffset = -80;// 控制PopupWindow的显示位置
    int yOffset = -80;// 控制PopupWindow的显示位置
    /**
     * Holds the slider value of the range dialog. Only the dialog's right button passes it to the
     * activity and the main range text.
     */
    private int pro = 3;//参数 【1-7】  7个范围

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rfid_single;
    }

    @Override
    protected void initView(View view) {
        initRv();
        // Must come before any range dialog, because the slider listener uses popupWindow and
        // tvSetRange.
        showPop();
        int power = ShareUtils.getInt("bind_power");
        // A stored level outside 1 to 7 leaves the range text unchanged.
        setRange(tvRange, power);
        SpannableString string = KeywordUtil.matcherSearchTitle(Color.parseColor("#2B55A2"), "无论扫多少个标签，标签只能在一个【装备】上", "【装备】");
        tvHint.setText(string);
        mImage.setImageResource(R.mipmap.rfid_bg);
    }

    /**
     * 初始化列表
     */
    private void initRv() {
        mLabelList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RfidNumListAdapter(R.layout.item_rfid_num, mLabelList);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Duplicates are ignored without a message. A new label updates the count, so the second
     * distinct label gives 标签(2), and the list card replaces the hint.
     */
    public void addData(String data) {
        if (!mLabelList.contains(data)) {
            mLabelList.add(data);
            mAdapter.notifyDataSetChanged();
            tvCount.setText(String.format("标签(%s)", mLabelList.size()));
            mRv.setVisibility(View.VISIBLE);
            mCd.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initEvent() {
        //调整范围
        tvAdjustableRange.setOnClickListener(v -> changeRange());
        // Undo shows only a message when the list is empty. Otherwise the activity's removeLabel
        // gets the last label before the local list drops it, and emptying the list brings back
        // the hint.
        tvLeftBtn.setOnClickListener(v -> {
            //撤回
            if (mLabelList.isEmpty()) showInfo("当前没有可撤回的标签");
            else {
                ((RfidInfoActivity) getActivity()).removeLabel(mLabelList.get(mLabelList.size() - 1));
                mLabelList.remove(mLabelList.size() - 1);
                mAdapter.notifyDataSetChanged();
                if (mLabelList.isEmpty()) {
                    mRv.setVisibility(View.GONE);
                    llHint.setVisibility(View.VISIBLE);
                    mCd.setVisibility(View.GONE);
                }
                tvCount.setText(String.format("标签(%d)", mLabelList.size()));
            }
        });

        // The bundle is shared by both branches. In the dialog branch it is filled only when sure
        // is pressed, so it carries the list as it stands at that moment.
        tvRightBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Two or more labels need confirmation. Zero or one label navigates at once, without
            // calling closeUhfrManager.
            if (mLabelList.size() > 1) {
                RxDialogSureCancel dialog = new RxDialogSureCancel(mContext);
                dialog.setTitle("多标签绑定");
                dialog.setContentColor("#333333");
                dialog.setContentTool("温馨提示：确定后多个标签码，将自动变更为一个标签码", "温馨提示：");
                // Cancel only dismisses, keeping the list and staying on this screen.
                dialog.setCancelListener(view -> dialog.dismiss());
                dialog.setSureListener(view -> {
                    ((RfidInfoActivity) getActivity()).closeUhfrManager();
                    // closeUhfrManager on the activity runs before leaving for the bind screen.
                    dialog.dismiss();
                    bundle.putSerializable("labelList", (Serializable) mLabelList);
                    bundle.putBoolean("isMulti", true);
                    skipActivity("/equipment/RfidSingleBindActivity", bundle);
                });
                dialog.show();
            } else {
                bundle.putSerializable("labelList", (Serializable) mLabelList);
                bundle.putBoolean("isMulti", true);
                skipActivity("/equipment/RfidSingleBindActivity", bundle);
            }
        });
    }


    /**
     * 调整范围
     */
    private void changeRange() {
        View inflate = mLayoutInflater.inflate(R.layout.dialog_rfid_change_range, null);
        SeekBar dragSb = inflate.findViewById(R.id.drag_sb);
        TextView tvRangeDialog = inflate.findViewById(R.id.tv_range);
        TextView tvLeft = inflate.findViewById(R.id.tv_left_btn);
        TextView tvRight = inflate.findViewById(R.id.tv_right_btn);
        ImageView ivClose = inflate.findViewById(R.id.close);
        // Slider and dialog text start at the stored level each time, dropping pro from any
        // earlier drag that was not confirmed.
        int power = ShareUtils.getInt("bind_power");
        setRange(tvRangeDialog, power);
        // The slider starts at the stored level, and pro follows it.
        dragSb.setProgress(power);
        // Read back because SeekBar clamps setProgress to its range. The listener is set
        // afterwards, so this starting position shows no popup.
        pro = dragSb.getProgress();

        dragSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Rect bounds = seekBar.getThumb().getBounds();
                int x = bounds.centerX();//要显示的控件右侧居中,拿到这个距离,为防止被覆盖,可以加一段距离,ppw的x轴偏移量

                // Centers the popup on the thumb, then shifts it by xOffset. Because
                // showAsDropDown places it under the slider, y = -height + yOffset lifts it above:
                // a 40 px slider gives -120.
                int x1 = x - popupWindow.getWidth() / 2 + xOffset;
                int y = -seekBar.getHeight() + yOffset;
                pro = progress;
                setRange(tvSetRange, pro);
                // Showing again after dismiss moves the popup to the new thumb position.
                popupWindow.dismiss();
                popupWindow.showAsDropDown(seekBar, x1, y);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //滑动开始
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //滑动结束

            }
        });

        ivClose.setOnClickListener(v -> dismissBottomDialog());
        tvLeft.setOnClickListener(v -> dismissBottomDialog());
        // Only this button commits pro to the activity and tvRange; close and cancel leave both as
        // they were.
        tvRight.setOnClickListener(v -> {
            ((RfidInfoActivity) getActivity()).setRange(pro);
            setRange(tvRange, pro);
            dismissBottomDialog();
        });
        showBottomDialog(inflate);
    }

    private void showPop() {
        // A local inflater that shadows the mLayoutInflater field.
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.pop_rfid_range, null);
        tvSetRange = popView.findViewById(R.id.tv_range);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Level 1 shows 3CM and level 7 shows 2.3M; 5, for example, gives "目前范围0.7M". Any other value
     * changes nothing. The TextView parameter lets one mapping fill the main text, the dialog text
     * and the popup.
     */
    public void setRange(TextView tvRange, int pro) {
        if (pro == 1) tvRange.setText("目前范围3CM");
        else if (pro == 2) tvRange.setText("目前范围0.1M");
        else if (pro == 3) tvRange.setText("目前范围0.2M");
        else if (pro == 4) tvRange.setText("目前范围0.4M");
        else if (pro == 5) tvRange.setText("目前范围0.7M");
        else if (pro == 6) tvRange.setText("目前范围1.5M");
        else if (pro == 7) tvRange.setText("目前范围2.3M");
    }
}
