/*
 * Lets the user pick a space and, optionally, a subarea for a list of scanned labels, then
 * forwards both to the second binding step. initView reads the labels and an optional preselected
 * space from the intent extras. initData shows the label count and starts loading all spaces into
 * mSpaceList, which the space picker reads. Choosing a space clears any subarea, and the subarea
 * picker opens only after a fresh fetch for the chosen space returns a non-empty list. Both
 * forward buttons pack the choice into a four-item list and differ only in the isMulti flag, and a
 * sticky event bus message can also set the space.
 */
package com.valdario.equipment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.socks.library.KLog;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.CommonEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.LabelNumListAdapter;
import com.valdario.equipment.adapter.SelectSpaceAdapter;
import com.valdario.equipment.adapter.SelectSubareaAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：绑定设备 一 （绑定空间+标签）
 */
@Route(path = RoutePath.BindEquipOneActivity)
public class BindEquipOneActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_bind_space)
    LinearLayout mLlBindSpace;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;
    @BindView(R2.id.ll_subarea)
    LinearLayout mLlSubarea;
    @BindView(R2.id.tv_select_subarea_hint)
    TextView mTvSelectSubareaHint;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.rv_label_num_list)
    RecyclerView mRvLabelNumList;
    @BindView(R2.id.tv_label_counts)
    TextView mTvLabelCounts;
    @BindView(R2.id.tv_next_step)
    TextView mTvNextStep;
    @BindView(R2.id.tv_multi_label)
    TextView mTvMultiLabel;
    @BindView(R2.id.tv_hint)
    TextView tvHint;

    /**
     * Adapter for the read-only label list. It is fed mList, not mLabelList.
     */
    private LabelNumListAdapter mLabelNumListAdapter;
    /**
     * A separate ArrayList filled from mLabelList and handed to the adapter, so the adapter never
     * holds the list that is forwarded in the bundle.
     */
    private List<String> mList;
    /**
     * Filled by getAllSpaceList. It stays empty until that request succeeds, so tapping the space
     * row before then reports that there are no spaces.
     */
    private List<SpaceListBean> mSpaceList = new ArrayList<>();
    /**
     * Replaced on every subarea fetch. Row positions in the subarea picker index into this list.
     */
    private List<SubareaListBean> mSubareaList = new ArrayList<>();
    /**
     * Null means no space is chosen. The subarea row and both forward buttons check this before
     * acting.
     */
    private String mSelectedSpaceId;
    private String mSelectedSpaceName;
    /**
     * The subarea id and name may stay null because the subarea is optional. In that case they are
     * forwarded as null list entries.
     */
    private String mSelectedSubareaId;
    private String mSelectedSubareaName;
    private List<String> mLabelList;
    /**
     * Position of the chosen subarea in mSubareaList, or -1 for none. It is passed to the picker
     * to highlight the row and to detect a repeat tap.
     */
    private int mSubareaSelectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_equip_one;
    }

    @Override
    protected void initView() {
        // Expects extras: labelList as a serialized string list, plus spaceName and spaceId, which
        // may be absent.
        Bundle bundle = getIntent().getExtras();
        mLabelList = (List<String>) bundle.getSerializable("labelList");
        mSelectedSpaceName = bundle.getString("spaceName");
        mSelectedSpaceId = bundle.getString("spaceId");
        // The name is shown only when the caller passed one. spaceId is stored either way, and a
        // non-null id lets the forward buttons proceed without using the picker.
        if (mSelectedSpaceName != null) {
            mTvSpace.setText(mSelectedSpaceName);
        }
        setToolBarTitle("绑定空间");
        initLabelListRv();
        // On devices that are not scanners, the multi-label path and its hint are hidden, leaving
        // a single forward button relabelled as a plain next step.
        if (!YJUtils.isScanner()) {
            tvHint.setVisibility(View.GONE);
            mTvMultiLabel.setVisibility(View.GONE);
            mTvNextStep.setText("下一步");
        }
    }

    private void initLabelListRv() {
        mRvLabelNumList.setLayoutManager(new LinearLayoutManager(this));
        mLabelNumListAdapter = new LabelNumListAdapter(this);
        mList = new ArrayList<>();
        // addAll throws NullPointerException if the labelList extra was missing.
        mList.addAll(mLabelList);
        mLabelNumListAdapter.setData(mList);
        mRvLabelNumList.setAdapter(mLabelNumListAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // For example, three labels show as 标签编号(3).
        mTvLabelCounts.setText(String.format("标签编号(%d)", mLabelList.size()));
        // Started here so that the space picker has data by the time the user taps the space row.
        getAllSpaceList();
    }

    @OnClick({R2.id.ll_bind_space, R2.id.ll_subarea, R2.id.tv_next_step, R2.id.tv_multi_label})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. All four ids are wired to this method through the
        // @OnClick binding.
        if (view.getId() == R.id.ll_bind_space) {
            if (mSpaceList.isEmpty()) {
                showInfo("暂无空间");
            } else {
                handleSelectSpace();
            }
        } else if (view.getId() == R.id.ll_subarea) {
            // Subareas are fetched per space, so a space must be chosen first. The picker itself
            // opens only from the fetch callback.
            if (mSelectedSpaceId == null) {
                showInfo("请先选择空间");
            } else {
                getSubareaList();
            }
        } else if (view.getId() == R.id.tv_next_step) {
            if (mSelectedSpaceId == null) {
                showInfo("请选择空间");
                return;
            }
            Bundle bundle = new Bundle();
            // The next step reads this list in a fixed order: index 0 is the space id, 1 the space
            // name, 2 the subarea id and 3 the subarea name. Entries 2 and 3 are null when no
            // subarea is chosen.
            List<String> bindSpaceInfo = new ArrayList<>();
            bindSpaceInfo.add(mSelectedSpaceId);
            bindSpaceInfo.add(mSelectedSpaceName);
            bindSpaceInfo.add(mSelectedSubareaId);
            bindSpaceInfo.add(mSelectedSubareaName);
            bundle.putSerializable("bindSpaceInfo", (Serializable) bindSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            // This flag is the only difference from the multi-label branch below, which sends
            // true.
            bundle.putBoolean("isMulti", false);
            skipActivity("/equipment/BindEquipTwoActivity", bundle);
        } else if (view.getId() == R.id.tv_multi_label) {
            if (mSelectedSpaceId == null) {
                showInfo("请选择空间");
                return;
            }
            Bundle bundle = new Bundle();
            List<String> bindSpaceInfo = new ArrayList<>();
            bindSpaceInfo.add(mSelectedSpaceId);
            bindSpaceInfo.add(mSelectedSpaceName);
            bindSpaceInfo.add(mSelectedSubareaId);
            bindSpaceInfo.add(mSelectedSubareaName);
            bundle.putSerializable("bindSpaceInfo", (Serializable) bindSpaceInfo);
            bundle.putSerializable("labelList", (Serializable) mLabelList);
            bundle.putBoolean("isMulti", true);
            skipActivity("/equipment/BindEquipTwoActivity", bundle);
        }
    }

    /**
     * 选择空间
     */
    private void handleSelectSpace() {
        //加载dialog布局
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_space, null);
        // Builds a bottom-sheet dialog that lists mSpaceList. The tap callback maps the row
        // position directly into that list.
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        RecyclerView rvSpace = (RecyclerView) dialogView.findViewById(R.id.rv_space);
        //点击关闭dialog
        close.setOnClickListener(view -> dismissBottomDialog());
        rvSpace.setLayoutManager(new LinearLayoutManager(this));
        SelectSpaceAdapter adapter = new SelectSpaceAdapter(this);
        adapter.setOnItemClickListener(position -> {
            SpaceListBean spaceListBean = mSpaceList.get(position);
            mSelectedSpaceName = spaceListBean.getSpaceName();
            mSelectedSpaceId = spaceListBean.getId();
            mTvSpace.setText(mSelectedSpaceName);
            // Picking any space, even the same one again, drops the subarea choice and shows the
            // select hint again, because subareas belong to one space.
            mSubareaSelectedIndex = -1;
            mSelectedSubareaId = null;
            mSelectedSubareaName = null;
            mTvSelectSubareaHint.setVisibility(View.VISIBLE);
            mTvSubarea.setVisibility(View.GONE);
            dismissBottomDialog();
        });
        adapter.setData(mSpaceList);
        rvSpace.setAdapter(adapter);
        //显示dialog
        showBottomDialog(dialogView);
    }

    /**
     * 选择分区
     */
    private void handleSelectSubarea() {
        //加载dialog布局
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_subarea, null);
        // Builds the subarea dialog over mSubareaList and highlights mSubareaSelectedIndex, so a
        // reopened dialog shows the current choice.
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        RecyclerView rvSubarea = (RecyclerView) dialogView.findViewById(R.id.rv_subarea);
        //点击关闭dialog
        close.setOnClickListener(view -> dismissBottomDialog());
        rvSubarea.setLayoutManager(new LinearLayoutManager(this));
        SelectSubareaAdapter adapter = new SelectSubareaAdapter(this);
        adapter.setSelectedIndex(mSubareaSelectedIndex);
        adapter.setOnItemClickListener(position -> {
            // Tapping the highlighted row clears the choice. For example, with row 2 chosen,
            // tapping 2 resets the index to -1 and shows the hint, while tapping 0 selects row 0.
            if (adapter.getSelectedIndex() == position) {
                mSubareaSelectedIndex = -1;
                mSelectedSubareaId = null;
                mSelectedSubareaName = null;
                mTvSelectSubareaHint.setVisibility(View.VISIBLE);
                mTvSubarea.setVisibility(View.GONE);
            } else {
                mSubareaSelectedIndex = position;
                SubareaListBean subareaListBean = mSubareaList.get(position);
                mSelectedSubareaName = subareaListBean.getPartName();
                mSelectedSubareaId = subareaListBean.getId();
                mTvSubarea.setText(mSelectedSubareaName);
                mTvSelectSubareaHint.setVisibility(View.GONE);
                mTvSubarea.setVisibility(View.VISIBLE);
            }
            dismissBottomDialog();
        });
        adapter.setData(mSubareaList);
        rvSubarea.setAdapter(adapter);
        //显示dialog
        showBottomDialog(dialogView);
    }

    /**
     * 获取所有空间信息
     */
    private void getAllSpaceList() {
        Map<String, String> params = new HashMap<>();
        // The result is delivered on the schedulers set by RxSchedulers and passes through
        // bindLifecycle(). Only a success status appends the data to mSpaceList; any other status
        // leaves the list as it is, with no message.
        ReqUtils.getService().getAllSpaceList()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SpaceListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SpaceListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mSpaceList.addAll(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On a request failure a message is shown, and mSpaceList stays as it was.
                        showInfo("空间列表加载失败");
                    }
                });
    }


    /**
     * 获取分区集合
     */
    private void getSubareaList() {
        // Queries the subareas of the currently selected space. Each successful call replaces
        // mSubareaList.
        ReqUtils.getService().getSubareaList(mSelectedSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Cleared before adding, so rows from an earlier space never mix with
                            // the new ones.
                            mSubareaList.clear();
                            mSubareaList.addAll(response.getData());
                            // An empty result only shows a message. The dialog opens only when
                            // there is something to pick.
                            if (mSubareaList.isEmpty()) {
                                showInfo("该空间暂无分区");
                            } else {
                                handleSelectSubarea();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取选择的空间EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectedSpace(CommonEvent commonEvent) {
        // With sticky set, EventBus also delivers the last sticky CommonEvent when the subscriber
        // registers. Messages containing "hasSpace" are split on commas, with the name at index 1
        // and the id at index 2; for example, "hasSpace,Lobby,42" sets the name to Lobby and the
        // id to 42. Any other message is only logged.
        KLog.e("onSelectedSpace:" + commonEvent.getMsg());
        String msg = commonEvent.getMsg();
        if (msg.contains("hasSpace")) {
            KLog.e("执行了么：" + msg);
            String[] split = msg.split(",");
            mSelectedSpaceName = split[1];
            mSelectedSpaceId = split[2];
            mTvSpace.setText(mSelectedSpaceName);
            KLog.e("selectedSpaceName: " + mSelectedSpaceName);
            KLog.e("selectedSpaceId: " + mSelectedSpaceId);
        }
    }

}
