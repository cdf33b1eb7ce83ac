/*
 * Backs a manual inventory list in which each row shows one equipment entry: its picture or name,
 * its counts and an editable count field. The host switches the check boxes with showCheck and the
 * highlighting of status-0 rows with setLight, and both calls rebind every row. Taps on the check
 * box, row, minus, plus and status button, and a long press on the name, arrive as child clicks. A
 * number typed into the field is written straight back into the bound bean.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.ManualInventoryListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import java.util.List;

public class ManualInventoryListAdapter extends BaseQuickAdapter<ManualInventoryListBean, BaseViewHolder> {
    /**
     * Holds the count field of the row bound most recently; hideSoftKeyBoard uses its window
     * token.
     */
    private EditText editText;
    private boolean isLight = false;
    private boolean isShowCheck=false;
    /**
     * Likewise holds the layout of the row bound most recently.
     */
    public LinearLayout llLayout;

    public ManualInventoryListAdapter(int layoutResId, @Nullable List<ManualInventoryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManualInventoryListBean item) {
        // Rows are kept out of recycling, so each holder stays tied to the bean that its text
        // watcher writes into.
        helper.setIsRecyclable(false);
        editText = helper.getView(R.id.tv_count);
        llLayout=helper.getView(R.id.ll_layout);
        helper.setGone(R.id.btn_check, isShowCheck);
        // A null or empty picture hides the image view and shows the name block instead.
        if (TextUtils.isEmpty(item.getEquipPicture())) {
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setGone(R.id.ll_equip_name, true);
            helper.setText(R.id.tv_equip_name, item.getEquipName());
        } else {
            helper.setGone(R.id.iv_equip_pic, true);
            helper.setGone(R.id.ll_equip_name, false);
            YJUtils.setImg((ImageView) helper.getView(R.id.iv_equip_pic), item.getEquipPicture());
        }

        //状态为0、2时显示状态按钮，为1时隐藏
        if (item.getStatus() == 0) {
            helper.setGone(R.id.btn_statue, true);
        }
        if (item.getStatus() == 1) {
            helper.setGone(R.id.btn_statue, false);
        }
        if (item.getStatus() == 2) {
            helper.setGone(R.id.btn_statue, true);
        }

        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.btn_check, R.mipmap.checkbox_pressed);
        } else {
            helper.setBackgroundRes(R.id.btn_check, R.mipmap.checkbox_normal);
        }
        helper.setText(R.id.tv_name, item.getEquipName());

        helper.setText(R.id.tv_count, "" + item.getCount());
        helper.setText(R.id.tv_model,"品牌型号："+ item.getEquipModel());
        helper.setText(R.id.tv_proper, "应有："+item.getShouldCount());
        helper.setText(R.id.tv_stickful, "已盘："+item.getAdjustCount());
        // The three visibility checks below run in order, and the abnormal-count check runs last.
        // So status 0 with 2 abnormal items still shows the exception line, and it also shows the
        // already-counted line even when the adjusted count is 0.
        helper.setText(R.id.tv_exception, "异常："+item.getAbnormalCount());
        //状态==0时隐藏异常，否则显示
        if (item.getStatus() == 0) {
            helper.setGone(R.id.tv_exception, false);
        } else {
            helper.setGone(R.id.tv_exception, true);
        }
        //已盘点数量大于0显示
        if (item.getAdjustCount() > 0) {
            helper.setGone(R.id.tv_stickful, true);
        } else {
            helper.setGone(R.id.tv_stickful, false);
        }
        //异常数量大于0，显示异常，否则隐藏
        if (item.getAbnormalCount() == 0) {
            helper.setGone(R.id.tv_exception, false);
        } else {
            helper.setGone(R.id.tv_exception, true);
            helper.setGone(R.id.tv_stickful, true);
        }

        // Only status-0 rows are highlighted, and only after setLight(true); every other row gets
        // a white background.
        if (isLight && item.getStatus() == 0) {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.blue_line_radius_solid);
        } else {
            helper.setBackgroundRes(R.id.ll_content, R.color.white);
        }

        helper.addOnClickListener(R.id.btn_check);
        helper.addOnClickListener(R.id.ll_click);
        helper.addOnClickListener(R.id.tv_remove_num);
        helper.addOnClickListener(R.id.tv_add_num);
        helper.addOnClickListener(R.id.btn_statue);
        helper.addOnLongClickListener(R.id.tv_name);

        //输入框文本变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text keeps the old count. Any non-empty text shows the status button, even
                // when parsing fails. For example, "12" sets the count to 12.
                if (s.length() > 0) {
                    //输入文本不为空时，赋值所绑定的item，并显示状态按钮
                    try {
                        item.setCount(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        // A count too large for an int keeps the previous count.
                    }
                    helper.setGone(R.id.btn_statue, true);
                }
            }
        });
    }

    public void hideSoftKeyBoard() {
        // Does nothing until at least one row has been bound.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showCheck(boolean isShow){
        // Shows or hides the check box on every row, then rebinds all rows.
        isShowCheck=isShow;
        notifyDataSetChanged();
    }

    public void setLight(boolean light) {
        isLight = light;
        notifyDataSetChanged();
    }
}
