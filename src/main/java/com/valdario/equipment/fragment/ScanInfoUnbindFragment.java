/*
 * Collects unbound label codes in mLabelList, a list the adapter shares, from two sources: addData
 * for labels the reader reports and a bottom dialog for typed ones. Both sources refuse
 * duplicates. The undo button drops the last label and tells ScanInfoActivity to forget it. Next
 * releases the reader, then either returns the list as the activity result when isMulti is set, or
 * opens BindEquipOneActivity with the list and the space name and id from the arguments.
 */
package com.valdario.equipment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.view.CommonButton;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.activity.ScanInfoActivity;
import com.valdario.equipment.adapter.LabelNumListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "unbound labels" tab of ScanInfoActivity: the labels the reader found unbound, plus typed
 * ones. Next hands them to BindEquipOneActivity, or, when opened to add labels to a binding in
 * progress (isMulti), returns them to the caller as "labelList".
 */
public class ScanInfoUnbindFragment extends BaseFragment {

    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_label_input)
    TextView mTvLabelInput;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;

    private LabelNumListAdapter mAdapter;
    private List<String> mLabelList;
    /**
     * Read from the arguments; it stays false when none were given.
     */
    private boolean isMulti;
    private String mSelectedSpaceName;
    /**
     * Passed through unchanged to the bind screen, and null when no arguments were given.
     */
    private String mSelectedSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_info_unbind;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMulti = bundle.getBoolean("isMulti");
            mSelectedSpaceName = bundle.getString("spaceName");
            mSelectedSpaceId = bundle.getString("spaceId");
        }
        mLabelList = new ArrayList<>();
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LabelNumListAdapter(mContext);
        mAdapter.setData(mLabelList);
        mRvScanInfoLabel.setAdapter(mAdapter);
        // Shows a count of 0 before any label arrives; the same text is refreshed after every add
        // and every undo.
        mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
    }

    @Override
    protected void initEvent() {

    }

    /**
     * A label the reader found unbound; one already listed is ignored.
     */
    public void addData(String label) {
        // Uses string equality, so the same code reported twice is listed only once.
        if (!mLabelList.contains(label)) {
            mLabelList.add(label);
            mAdapter.notifyDataSetChanged();
            mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
        }
    }

    @OnClick({R2.id.tv_label_input, R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_label_input) {
            handleLabelInput();
        } else if (id == R.id.tv_left_btn) {
            // 撤回: the last label leaves the list, and the reader may report it again
            if (mLabelList.isEmpty()) {
                showInfo("当前没有可撤回的标签");
            } else {
                // Removes the newest entry, whether scanned or typed. For example, [A, B, C]
                // becomes [A, B] and the count shows 2.
                String label = mLabelList.remove(mLabelList.size() - 1);
                ((ScanInfoActivity) mActivity).removeLabel(label);
                mAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
            }
        } else if (id == R.id.tv_right_btn) {
            handleNext();
        }
    }

    private void handleNext() {
        // With an empty list nothing is sent and the reader stays open.
        if (mLabelList.isEmpty()) {
            showInfo("暂无标签");
            return;
        }
        // The reader is released before the next screen opens it.
        ((ScanInfoActivity) mActivity).closeUhfrManager();
        if (isMulti) {
            Intent intent = new Intent();
            // The caller reads the labels back under the key labelList.
            intent.putExtra("labelList", (Serializable) mLabelList);
            mActivity.setResult(Activity.RESULT_OK, intent);
            // The activity closes right after setting the result, so the caller receives it.
            closeActivity();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            bundle.putString("spaceName", mSelectedSpaceName);
            bundle.putString("spaceId", mSelectedSpaceId);
            // The space values are forwarded as they came in, and may be null.
            skipActivity("/equipment/BindEquipOneActivity", bundle);
        }
    }

    private void handleLabelInput() {
        View view = mLayoutInflater.inflate(R.layout.dialog_label_input, null);
        ImageView close = view.findViewById(R.id.close);
        EditText etContent = view.findViewById(R.id.et_content);
        RelativeLayout clear = view.findViewById(R.id.clear);
        CommonButton btnSure = view.findViewById(R.id.btn_sure);
        close.setOnClickListener(v -> dismissBottomDialog());
        clear.setOnClickListener(v -> etContent.setText(""));
        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the trimmed text is non-empty.
                String content = etContent.getText().toString().trim();
                clear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        btnSure.setOnClickListener(v -> {
            // Input is trimmed first, so blank input counts as empty and spaces around a code do
            // not make a new label.
            String content = etContent.getText().toString().trim();
            if (content.isEmpty()) {
                showInfo("标签不能为空");
            } else if (mLabelList.contains(content)) {
                showInfo("请勿输入重复标签");
            } else {
                // A typed label enters only this list; ScanInfoActivity is not told of it here.
                mLabelList.add(content);
                mAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("标签(%d)", mLabelList.size()));
                showSuccess("添加标签成功");
                // The dialog closes only after a label is accepted, and it stays open after either
                // error message.
                dismissBottomDialog();
            }
        });
        showBottomDialog(view);
    }
}
