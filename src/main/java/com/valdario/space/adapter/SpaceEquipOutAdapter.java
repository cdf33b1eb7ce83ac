/*
 * Binds equipment rows for a stock-out screen and keeps each row's chosen quantity in its
 * EquipListBean while the user edits it. The fragment type given to the constructor picks which
 * stock figure a row shows and which cap the quantity is checked against: 0 for normal stock, 1
 * for faulty, 2 for borrowed. Each bind removes the text watcher left on a recycled row, writes
 * the item's count, and then attaches a new watcher tied to the new item. Taps on the minus and
 * plus icons go to the adapter's child click listener.
 */
package com.valdario.space.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.space.R;

import java.util.List;

/**
 * 装备出库
 */
public class SpaceEquipOutAdapter extends BaseQuickAdapter<EquipListBean, BaseViewHolder> {
    private int mFragmentType;
    private boolean isShowCount = true;

    public SpaceEquipOutAdapter(int layoutResId, List<EquipListBean> data, int fragmentType) {
        super(layoutResId, data);
        mFragmentType = fragmentType;
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipListBean item) {

        // With no picture, the name block is shown in place of the image; with a picture, the
        // image is shown and loaded from the item's picture value.
        if (TextUtils.isEmpty(item.getEquipPicture())) {
            helper.setGone(R.id.ll_equip_name, true);
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setText(R.id.tv_equip_name, item.getEquipName());
        } else {
            helper.setGone(R.id.ll_equip_name, false);
            helper.setGone(R.id.iv_equip_pic, true);
            ImageView imageView = helper.getView(R.id.iv_equip_pic);
            YJUtils.setImg(imageView, item.getEquipPicture());
        }

        helper.setText(R.id.tv_name, item.getEquipName());
        EditText countView = helper.getView(R.id.et_equip_counts);
        // The watcher kept in the view tag still points at the item this recycled row showed
        // before; removing it before setText stops that text change from overwriting the old
        // item's count.
        Object oldWatcher = countView.getTag(R.id.et_equip_counts);
        if (oldWatcher instanceof TextWatcher) {
            countView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.et_equip_counts, item.getCount() + "");

        String model = item.getEquipModel();
        // A null or empty model shows a fixed placeholder after the prefix.
        helper.setText(R.id.tv_equip_model, "品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));

        int withCarCount = item.getWithCarnum();
        int malfunctionCount = item.getFaultSum();
        int borrowingCount = item.getBorrowSum();
        // Normal stock is what is left after faulty and borrowed units: 10 on the vehicle, 2
        // faulty and 3 borrowed gives 5. Any other fragment type leaves the shown count at 0.
        int normalEquipCount = withCarCount - malfunctionCount - borrowingCount;
        int currentCount = 0;

        if (mFragmentType == 0) {
            currentCount = normalEquipCount;
        } else if (mFragmentType == 1) {
            currentCount = malfunctionCount;
        } else if (mFragmentType == 2) {
            currentCount = borrowingCount;
        }

        helper.setText(R.id.tv_equip_count, "　原数量：" + currentCount);
        helper.addOnClickListener(R.id.iv_subtract);
        helper.addOnClickListener(R.id.iv_add);

        // setGone shows the view when the flag is true and removes it otherwise, so after
        // setCountGone every row bound hides the original quantity.
        helper.setGone(R.id.tv_equip_count, isShowCount);

        final int finalNormalEquipCount = normalEquipCount;
        EditText editText = helper.getView(R.id.et_equip_counts);
        MyTextWatcher countWatcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field stores 0. Otherwise the typed number is stored first and
                // replaced by 1 if it goes over the cap for the fragment type.
                if (s.length() == 0) {
                    item.setCount(0);
                } else {
                    int count;
                    try {
                        count = Integer.parseInt(editText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // too large for an int, so over the stock
                        count = Integer.MAX_VALUE;
                    }

                    item.setCount(count);

                    if (mFragmentType == 0) {
                        if (count > finalNormalEquipCount) {
                            ToastUtils.showInfo("数量不能大于正常装备数量！");
                            // The watcher is detached while the text is reset to "1".
                            editText.removeTextChangedListener(this);
                            editText.setText("1");
                            editText.addTextChangedListener(this);
                            item.setCount(1);
                        }
                    } else if (mFragmentType == 1) {
                        // This cap works out to the faulty count, since the vehicle count minus
                        // normal minus borrowed is the faulty count: with 10, 5 and 3 the limit is
                        // 2.
                        if (count > withCarCount - normalEquipCount - borrowingCount) {
                            ToastUtils.showInfo("数量不能大于故障维修装备数量！");
                            editText.setText("1");
                            item.setCount(1);
                        }
                    } else if (mFragmentType == 2) {
                        if (count > borrowingCount) {
                            ToastUtils.showInfo("数量不能大于借用装备数量！");
                            editText.setText("1");
                            item.setCount(1);
                        }
                    }
                }
            }
        };
        // The watcher is added after setText so loading the item's own count does not fire it; the
        // tag keeps it so the next bind can remove it.
        editText.addTextChangedListener(countWatcher);
        editText.setTag(R.id.et_equip_counts, countWatcher);
    }

    public void setCountGone() {
        isShowCount = false;
    }
}
