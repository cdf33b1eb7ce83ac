/*
 * One removable row for entering a fire vehicle type and a quantity. The quantity lives in the
 * public field countOne, which the minus and plus taps and a text watcher keep in step with the
 * edit field. The type lives in selectPosition, written both by the spinner and by a popup list
 * opened from llType. The view needs a ParticularsActivity as its context: the constructor casts
 * to it, and the remove icon calls back into it.
 */
package com.valdario.police.activity.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.police.R;
import com.valdario.police.activity.detail.ParticularsActivity;
import com.valdario.police.adapter.PutCarAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PutCarView extends LinearLayout implements View.OnClickListener {
    private Spinner spinner;
    private TextView tvLose, tvAdd, tvName;
    private Button btnAdd;
    private EditText tvCount;
    private ImageView ivRemove;
    private LinearLayout llType, llCount;
    /**
     * Read from outside as the row's quantity. The minus button never takes it below zero.
     */
    public int countOne = 0;
    /**
     * The spinner writes a 0-based position and the popup a 1-based one; the field holds whichever
     * was written last.
     */
    public int selectPosition = 0;
    private ParticularsActivity mActivity;

    public PutCarView(final Context context) {
        super(context);
        mActivity = (ParticularsActivity) context;
        countOne = 0;
        selectPosition = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.view_put_car, this, true);
        spinner = view.findViewById(R.id.sp);
        tvLose = view.findViewById(R.id.tv_lose);
        tvCount = view.findViewById(R.id.tv_count);
        tvAdd = view.findViewById(R.id.tv_add);
        btnAdd = view.findViewById(R.id.btn_add);

        ivRemove = view.findViewById(R.id.im_remove);
        tvName = view.findViewById(R.id.tv_name);
        llType = view.findViewById(R.id.ll_type);
        llCount = view.findViewById(R.id.ll_count);
        tvLose.setOnClickListener(this::onClick);
        tvAdd.setOnClickListener(this::onClick);
        ivRemove.setOnClickListener(this::onClick);
        // This runs before the watcher is attached, so it does not reparse the text; later setText
        // calls do.
        tvCount.setText(String.valueOf(countOne));

        // Installed as the only filter: setFilters replaces any input filters set from the layout.
        setEditTextInhibitInputSpeChat(tvCount);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field, or text that is not a decimal int such as "3000000000",
                // keeps the previous countOne.
                if (s.length() > 0) {
                    try {
                        countOne=Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        llType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list and popup are built on every tap. The order of this list fixes the
                // index saved in selectPosition.
                List<String> list = new ArrayList<>();
                list.add("登高平台消防车");
                list.add("压缩空气泡沫消防车");
                list.add("排烟消防车");
                list.add("抢险救援消防车");
                list.add("五十铃泡沫消防车");
                list.add("云梯消防车");
                list.add("直臂云梯消防车");
                list.add("水罐泡沫消防车");
                View view1 = View.inflate(context, R.layout.put_car_rl, null);
                // Width wraps the content and height is fixed at 450 pixels. A transparent
                // background, focusable and outside-touchable together let a tap outside, or the
                // back key, close it.
                PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, 450);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                RecyclerView recyclerView = view1.findViewById(R.id.put_rl);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                recyclerView.setLayoutManager(linearLayoutManager);
                PutCarAdapter adapter = new PutCarAdapter(R.layout.item_put_car, list);
                recyclerView.setAdapter(adapter);
                // Anchored 5 pixels below llCount, even though the tap came from llType.
                popupWindow.showAsDropDown(llCount, 0, 5);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvName.setText(list.get(position));
                        tvName.setTextColor(Color.parseColor("#000000"));
                        // Example: tapping the third entry shows "排烟消防车" and stores 3.
                        selectPosition = position+1;
                        popupWindow.dismiss();
                    }
                });

            }
        });
    }

    public void setEditTextInhibitInputSpeChat(EditText editText) {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_lose) {
            // At 0 the tap changes nothing and just rewrites "0".
            if (countOne > 0) {
                countOne = countOne - 1;
            }
            // setText fires the watcher, which parses the same number back into countOne.
            tvCount.setText(String.valueOf(countOne));

        } else if (v.getId() == R.id.tv_add) {
            countOne = countOne + 1;
            tvCount.setText(String.valueOf(countOne));
        } else if (v.getId() == R.id.im_remove) {
            // The activity removes this row; the view does not detach itself.
            mActivity.removeChildView(this);
        }
    }
}
