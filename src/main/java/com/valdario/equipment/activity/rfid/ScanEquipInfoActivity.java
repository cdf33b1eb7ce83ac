/*
 * Shows a camera scanner and a manual-entry dialog for equipment label codes, looks each new code
 * up through the backend, and lists the entries that come back as bound. Two lists are shared by
 * every path: mLabelList holds the codes already looked up with a successful status and is used to
 * reject repeats, and mList holds the bound entries and is the adapter's data. Both lists grow
 * only in getLabelBindInfo. They shrink through the adapter's delete callback or through
 * ChangeScanInfoBindedItemEvent posts. handleNext hands both lists either back to the caller as a
 * result or forward to the next screen. initEvent needs the adapter that initView creates, and
 * initData relies on the list and button that initView and the view binding set up.
 */
package com.valdario.equipment.activity.rfid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.ChangeScanInfoBindedItemEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RoutePath.ScanEquipInfoActivity)
public class ScanEquipInfoActivity extends ToolbarBaseActivity {
    @BindView(R2.id.fl_scan_container)
    FrameLayout mFlScanContainer;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_label_input)
    TextView mTvLabelInput;
    @BindView(R2.id.rv_scan_info_label)
    RecyclerView mRvScanInfoLabel;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;
    @BindView(R2.id.ll_info)
    LinearLayout mLayout;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R2.id.ll_equip_info)
    LinearLayout llEquipInfo;
    /**
     * Camera fragment; its decode handler is fetched lazily on the first successful scan rather
     * than here.
     */
    CaptureFragment mCaptureFragment;
    private ScanBindedEquipAdapter mAdapter;
    /**
     * Same instance the adapter displays, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<LabelBindInfoBean> mList;
    /**
     * Codes that got a successful lookup status; initData may replace it with the caller's list,
     * so codes collected before this screen opened also count as repeats.
     */
    private List<String> mLabelList;
    private CaptureActivityHandler mCaptureActivityHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_equip_info;
    }

    @Override
    protected void initView() {
        setToolBarTitle("查看装备");

        mCaptureFragment = new CaptureFragment();
        // Uses the custom camera layout with the centre-adjust flag turned on.
        CodeUtils.setFragmentAdjustCenterArgs(mCaptureFragment, R.layout.my_fragment_camera, true);
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_container, mCaptureFragment).commit();

        initRvScanInfoLabel();
    }

    private void initRvScanInfoLabel() {
        mList = new ArrayList<>();
        mRvScanInfoLabel.setLayoutManager(new LinearLayoutManager(this));
        mRvScanInfoLabel.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mLabelList = new ArrayList<>();
        mAdapter = new ScanBindedEquipAdapter(this);
        // The adapter keeps this reference, so mList must be mutated in place and never
        // reassigned.
        mAdapter.setData(mList);
        mAdapter.setShowCheck(false);
        mRvScanInfoLabel.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A labelList extra marks that a caller wants a result; the confirm text set here is what
        // handleNext checks to pick returning over navigating onward.
        List<String> labelList = (List<String>) getIntent().getSerializableExtra("labelList");
        if (labelList != null) {
            mLabelList = labelList;
            mTvRightBtn.setText("确定");
        }
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new ScanBindedEquipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemDelete(int position) {
                // The removed item's label is dropped from the seen labels by value.
                mLabelList.remove(mList.get(position).getLabelCoding());
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                mTvLabelCounts.setText(String.format("空间信息装备(%s个)", mList.size()));
                // When the last row goes, this restores the empty-hint layout, undoing what
                // getLabelBindInfo switches on for the first bound entry.
                if (mList.size() == 0) {
                    mRvScanInfoLabel.setVisibility(View.GONE);
                    llHint.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.GONE);
                    llEquipInfo.setBackgroundResource(R.drawable.white_top_eight_radius_solid);
                }
            }

            @Override
            public void onCheckChange(int position, boolean isCheck) {

            }
        });

    }

    @OnClick({R2.id.tv_label_input, R2.id.tv_right_btn})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_label_input) {
            handleLabelInput();
        } else if (id == R.id.tv_right_btn) {
            handleNext();
        }

    }

    /**
     * 更改标签详情item
     *
     * @param itemEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScanInfoBindedItemEvent(ChangeScanInfoBindedItemEvent itemEvent) {
        // Type 1 removes every entry whose labelId is in the event's ids. With labelIds [a,b,c]
        // and ids [b,c], b is removed at i=1, i drops back to 0, then the loop reaches i=1 again,
        // finds c there and removes it, leaving [a].
        if (itemEvent.getType() == 1) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < itemEvent.getIds().size(); j++) {
                    if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(j))) {
                        mLabelList.remove(mList.get(i).getLabelCoding());
                        mList.remove(i);
                        //改变标签数量
                        mTvLabelCounts.setText(String.format("装备信息(%d)", mList.size()));
                        // re-check the element that moved into index i
                        i--;
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (itemEvent.getType() == 2) {
            // Type 2 keeps the entries and only copies the event's status onto each match.
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < itemEvent.getIds().size(); j++) {
                    if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(j))) {
                        mList.get(i).setStatus(itemEvent.getStatue());
                        //改变标签数量
                        mTvLabelCounts.setText(String.format("装备信息(%d)", mList.size()));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (itemEvent.getType() == 4) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getLabelId().equals(itemEvent.getIds().get(0))) {
                    mLabelList.remove(mList.get(i).getLabelCoding());
                    mList.remove(i);
                    //改变标签数量
                    mAdapter.notifyDataSetChanged();
                    mTvLabelCounts.setText(String.format("装备信息(%d)", mList.size()));
                    return;
                }
            }
        }
    }

    private void handleNext() {
        if (mList.isEmpty()) {
            showInfo("暂无标签");
        } else {
            // The button text is the mode switch: "确定" means the screen was opened with a
            // labelList extra.
            if (mTvRightBtn.getText().toString().equals("确定")) {
                Bundle bundle = new Bundle();
                // Both lists go out as the same references the screen uses, cast to Serializable.
                bundle.putSerializable("labelList", (Serializable) mLabelList);
                bundle.putSerializable("list", (Serializable) mList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                closeActivity();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("labelList", (Serializable) mLabelList);
                bundle.putSerializable("list", (Serializable) mList);
                skipActivity("/equipment/ScanOperateEquipInfoActivity", bundle);
            }
        }
    }

    private void handleLabelInput() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_label_input, null);
        ImageView mIvClose = dialogView.findViewById(R.id.close);
        EditText mEtLabelInputContent = dialogView.findViewById(R.id.et_content);
        RelativeLayout mRlClear = dialogView.findViewById(R.id.clear);
        CommonButton mBtnSure = dialogView.findViewById(R.id.btn_sure);

        mIvClose.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtLabelInputContent.getWindowToken(), 0);

            dismissBottomDialog();
        });
        mRlClear.setOnClickListener(v -> {
            mEtLabelInputContent.setText("");
        });

        // The clear button is shown only while the trimmed text is non-empty.
        mEtLabelInputContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtLabelInputContent.getText().toString().trim();
                mRlClear.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        mBtnSure.setOnClickListener(v -> {
            String content = mEtLabelInputContent.getText().toString().trim();
            if (content.isEmpty()) {
                showInfo("标签不能为空");
                return;
            }
            // Repeats are judged against codes already looked up, so a typed code equal to a
            // scanned one is rejected.
            if (mLabelList.contains(content)) {
                showInfo("请勿输入重复标签");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtLabelInputContent.getWindowToken(), 0);
                // The dialog is dismissed before the request, so any later message is shown on the
                // screen itself.
                dismissBottomDialog();
                getLabelBindInfo(content);
            }
        });

        mEtLabelInputContent.requestFocus();

        // The keyboard is forced open about 300 ms later so the dialog has time to appear first;
        // the timer cancels itself after its single run.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtLabelInputContent, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        };
        timer.schedule(task, 300);

        showBottomDialog(dialogView);
    }

    /**
     * Last decoded text; it is only written when the permission flag below is set.
     */
    private String mQrResult;
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            KLog.e("result: " + result);
            if (mCaptureActivityHandler == null)
                mCaptureActivityHandler = (CaptureActivityHandler) mCaptureFragment.getHandler();
            // Without this stored preference flag, decoded codes are ignored, though the preview
            // is still restarted below.
            if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false)) {
                mQrResult = result;
                if (mLabelList.contains(mQrResult))
                    showInfo("请勿重复扫描！");
                else
                    getLabelBindInfo(mQrResult);
            }
            // Decoding starts again one second after each result. This spaces out repeated reads
            // of the same code.
            mHandler.postDelayed(() -> mCaptureActivityHandler.restartPreviewAndDecode(), 1000);
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

    /**
     * Called from both the scanner and the dialog. The request is tied to the activity's lifecycle
     * through bindLifecycle.
     */
    public void getLabelBindInfo(String content) {
        ReqUtils.getService().getLabelBindInfo(content)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LabelBindInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LabelBindInfoBean> response) {
                        if (com.valdario.common.utils.CodeUtils.isSuccess(response.getStatus())) {
                            // The code is recorded on any successful status, even when the label
                            // turns out to be unbound. A rescan of it then gets the repeat message
                            // instead of a new lookup.
                            mLabelList.add(content);
                            LabelBindInfoBean data = response.getData();
                            // The first bound entry switches the layout from the hint to the list,
                            // the reverse of the empty case in onItemDelete.
                            if (data.isBind()) {
                                mRvScanInfoLabel.setVisibility(View.VISIBLE);
                                llHint.setVisibility(View.GONE);
                                llBtn.setVisibility(View.VISIBLE);
                                llEquipInfo.setBackgroundResource(R.drawable.gray_top_eight_radius_solid);
                                mList.add(data);
                                mAdapter.notifyDataSetChanged();
                                mTvLabelCounts.setText(String.format("空间信息装备(%s个)", mList.size()));
                            } else
                                showInfo("没有查询到装备信息！");
                        } else
                            showInfo("没有查询到装备信息！");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the error is only logged, and the code is not recorded, so it
                        // can be tried again.
                        Log.e("onFailure", e.toString());
                    }
                });
    }
}
