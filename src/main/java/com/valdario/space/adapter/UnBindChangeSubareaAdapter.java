/*
 * Binds each subarea row to a count editor that shows the row's equipment count next to an
 * editable count. Taps on the minus and plus icons are registered as child clicks for the host to
 * handle. Typed numbers are checked against the row's equipment count and passed on through
 * OnChangeCountListener with the row position. Because rows are recycled, each EditText keeps its
 * current watcher in a view tag, so a rebind can detach it first.
 */
package com.valdario.space.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.common.utils.ToastUtils;
import com.valdario.space.R;

import java.util.List;

public class UnBindChangeSubareaAdapter extends BaseQuickAdapter<SubareaTotalBean, BaseViewHolder> {
    /**
     * Receives (layout position, typed count) for each accepted entry; it is read when text
     * changes, so it must be set before the user types.
     */
    public OnChangeCountListener onChangeCountListener;

    public UnBindChangeSubareaAdapter(int layoutResId, List<SubareaTotalBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SubareaTotalBean item) {
        helper.setText(R.id.tv_count, item.getEquipCount() + "");
        helper.setText(R.id.tv_subarea_name,item.getPartName());
        EditText editText = helper.getView(R.id.tv_equip_counts);
        // The watcher from the previous bind is stored as a tag under the field's own id; removing
        // it first keeps the previous item from reacting to this row's text.
        Object oldWatcher = editText.getTag(R.id.tv_equip_counts);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The new watcher is added only after this setText, so filling the field here does not
        // report a change.
        helper.setText(R.id.tv_equip_counts,item.getCount() + "");
        helper.addOnClickListener(R.id.iv_subtract);
        helper.addOnClickListener(R.id.iv_add);
        MyTextWatcher watcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String count = editText.getText().toString();
                // Cleared text is ignored, so the item keeps its last count.
                if (count.length() > 0){
                    int num;
                    try {
                        num = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        // too large for an int, so over the original count
                        num = Integer.MAX_VALUE;
                    }
                    // With equipment count 5, typing 3 reports (position, 3), while typing 7 shows
                    // the "cannot exceed" toast, resets the text and item count to 1, and the
                    // reset text "1" re-enters this watcher and is reported.
                    if (num > item.getEquipCount()){
                        ToastUtils.showInfo("输入数量不能大于原有数量！");
                        editText.setText("1");
                        item.setCount(1);
                    }else{
                        // Accepted counts are not written to the item here; the listener gets
                        // them, using the row's position at edit time.
                        onChangeCountListener.changeCountListener(helper.getLayoutPosition(), num);
                    }

                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.tv_equip_counts, watcher);

    }

    public interface OnChangeCountListener{
        void changeCountListener(int position, int count);
    }

    public void setOnChangeCountListener(OnChangeCountListener onChangeCountListener) {
        this.onChangeCountListener = onChangeCountListener;
    }

}
