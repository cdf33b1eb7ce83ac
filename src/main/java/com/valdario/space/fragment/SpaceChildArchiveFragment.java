/*
 * Shows a department tree with a breadcrumb of chosen departments, above a paged list of spaces
 * filtered by the current department. initView seeds the breadcrumb root from the stored
 * department, builds the three lists and fetches that department's children; onResume then loads
 * the first page of spaces once per view. Tapping a tree child, tapping a breadcrumb entry or
 * calling onBack moves the current department, refetches its children and restarts paging at page
 * 1. The department dialog in initEvent replaces both the breadcrumb root and the filter, and
 * rebuilds both org lists. selectId and mPage are the state that every space-list request reads.
 */
package com.valdario.space.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.socks.library.KLog;
import com.valdario.common.adapter.CommonSelectAdapter;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.CommonSelectBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.OrgChildAdapter;
import com.valdario.space.adapter.SelectedChildOrgAdapter;
import com.valdario.space.adapter.SpaceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 包含空间档案的子组织架构fragment
 */
public class SpaceChildArchiveFragment extends BaseFragment {
    @BindView(R2.id.rv_select_org)
    RecyclerView mRvSelectedOrg;
    @BindView(R2.id.rv_org)
    RecyclerView mRvOrg;
    /**
     * mRvSpace and mRefreshLayout have no binding annotation and are looked up with findViewById
     * in initView instead.
     */
    RecyclerView mRvSpace;
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R2.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R2.id.ll_org)
    LinearLayout mLlOrg;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.fm_top)
    FrameLayout mFmTop;
    @BindView(R2.id.rl_equip)
    RelativeLayout rlEquip;
    private String tag;
    private int listType;
    private List<SpaceListBean> mListSpace;
    /**
     * Breadcrumb path from the root department down to the current one: index 0 is the root and
     * the last entry is the department being shown.
     */
    private List<OrgListBean> mSelectedOrgList;
    private SelectedChildOrgAdapter mSelectedOrgAdapter;
    private OrgChildAdapter mOrgAdapter;
    /**
     * Children of the department last fetched by getOrgList; it is refilled in place so the
     * adapter keeps holding the same list.
     */
    private List<OrgListBean> mOrgList;
    private SpaceListAdapter mAdapter;
    private LinearLayoutManager mSelectedOrgManager;
    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.tv_select)
    TextView tvSelect;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.cd)
    CardView mCd;
    private List<ChooseTermBean> mList;
    /**
     * Dialog options built from the departments response; their isSelect flags carry the choice
     * from the item taps to the OK button.
     */
    private List<CommonSelectBean> mListSelect;
    /**
     * Empty means the space query sends no departmentId; otherwise it follows breadcrumb taps,
     * tree taps and the dialog choice.
     */
    public String selectId = "";//刷新后查询部门ID
    private String selectName = "";//刷新后查询部门名称
    /**
     * Root of the breadcrumb; it is reset to the stored department or to the dialog choice when OK
     * is pressed.
     */
    private String selectOrgId = "";//用于取消部门筛选后刷新数据
    private String selectOrgName = "";//用于取消部门筛选后刷新数据
    /**
     * Makes onResume load the first page once per view; onDestroyView clears it so a recreated
     * view loads again.
     */
    private boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_child_archive;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvSpace = view.findViewById(R.id.rv_space);
        listType = 3;
        // 获取已选的部门id
        selectOrgId = ShareUtils.getString("departmentId");
        selectOrgName = ShareUtils.getString("departmentName");
        // The first space query filters by the stored department, the same one shown as the
        // breadcrumb root.
        selectId = selectOrgId;
        tvSelect.setText(selectOrgName);
        //设置选中颜色
        tvSelect.setTextColor(Color.parseColor("#2B55A2"));
        // 设置选中icon
        YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
        mLlOrg.setVisibility(View.VISIBLE);
        rlEquip.setVisibility(View.VISIBLE);
        // initRvSelectedOrg reads selectOrgId and selectOrgName, so it must follow the lines
        // above; initRvOrg must run before getOrgList because that request's callback fills
        // mOrgList and mOrgAdapter.
        initRvSelectedOrg();
        initRvOrg();
        getOrgList(selectOrgId);
        // This only has to be done before onResume calls getAllSpaceList, which writes into
        // mListSpace and mAdapter.
        initRvSpace();
    }



    private void initRvSpace() {
        // Vertical scrolling is turned off so this RecyclerView never scrolls by itself.
        mRvSpace.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvSpace.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mAdapter = new SpaceListAdapter(getActivity());
        mListSpace = new ArrayList<>();
        mAdapter.setData(mListSpace);
        mAdapter.enableSpaceManager();
        // Opens the space detail screen with the space id and the whole bean; putSerializable
        // requires SpaceListBean to be Serializable.
        mAdapter.setOnItemClickListener(position -> {
            SpaceListBean spaceListBean = mListSpace.get(position);
            Bundle bundle = new Bundle();
            //传递当前的空间id
            bundle.putString("spaceId", spaceListBean.getId());
            bundle.putSerializable("data", spaceListBean);
            skipActivity("/space/SpaceDetailsActivity",bundle);
        });
        mRvSpace.setAdapter(mAdapter);
    }

    /**
     * 选中部门导航栏
     */
    private void initRvSelectedOrg() {
        // The manager is kept in a field so initRvOrg can scroll to the newest breadcrumb entry.
        mSelectedOrgManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedOrg.setLayoutManager(mSelectedOrgManager);
        mSelectedOrgList = new ArrayList<>();
        // Each call starts a new path holding only the root built from selectOrgId and
        // selectOrgName, so calling it again discards the old path.
        OrgListBean orgListBean = new OrgListBean();
        orgListBean.setId(selectOrgId);
        orgListBean.setLabel(selectOrgName);
        mSelectedOrgList.add(orgListBean);
        mSelectedOrgAdapter = new SelectedChildOrgAdapter(getActivity());
        mSelectedOrgAdapter.setData(mSelectedOrgList);
        mSelectedOrgAdapter.setOnItemClickListener(position -> {
            // 刷新当前选中记录
            int size = mSelectedOrgList.size();
            // Removes every entry after the tapped one, walking from the end so the remaining
            // indices stay valid; e.g. size 4 and position 1 removes index 3, then index 2,
            // leaving entries 0 and 1.
            for (int i = size - 1; i > position; i--) {


                mSelectedOrgList.remove(i);
            }

            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean orgListBean1 = mSelectedOrgList.get(position);
            // 获取下级树形结构
            getOrgList(orgListBean1.getId());
            // getAllSpaceList increments mPage before building its request, so resetting it to 0
            // makes the request ask for page 1 and replace the old rows.
            mPage = 0;
            // 选择的部门id
            selectId = orgListBean1.getId();
            getAllSpaceList();
        });
        mRvSelectedOrg.setAdapter(mSelectedOrgAdapter);
    }

    /**
     * 组织架构
     */
    private void initRvOrg() {
        mRvOrg.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mOrgList = new ArrayList<>();
        mOrgAdapter = new OrgChildAdapter(getActivity());
        mOrgAdapter.setData(mOrgList);
        mOrgAdapter.setOnItemClickListener(position -> {
            OrgListBean orgListBean = mOrgList.get(position);
            // A department already in the path, as judged by OrgListBean's equals, is not added
            // again, but its children and spaces are still refetched.
            if (!mSelectedOrgList.contains(orgListBean)) {
                mSelectedOrgList.add(orgListBean);
                mSelectedOrgAdapter.notifyDataSetChanged();
                // 设置索引
                mSelectedOrgManager.scrollToPosition(mSelectedOrgAdapter.getItemCount() - 1);
            }
            getOrgList(orgListBean.getId());
            mPage = 0;
            // 选择的部门id
            selectId = orgListBean.getId();
            getAllSpaceList();
        });
        mRvOrg.setAdapter(mOrgAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // mListSelect must exist before the getDepartments callback appends to it and before the
        // dialog reads it.
        mList = new ArrayList<>();
        mListSelect = new ArrayList<>();
        getDepartments();

    }


    @Override
    public void onResume() {
        super.onResume();
        // 如果已加载，不再加载
        if (!isLoad) {
            getAllSpaceList();
            isLoad = true;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
    }

    /**
     * 获取组织架构树形结构
     */
    private void getOrgList(String id) {
        // Posts the department id with an empty name as a JSON body; a successful response
        // replaces mOrgList.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", id);
        map.put("name", "");
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService()
                .getOrgLists(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<OrgListBean>> result) {
                        // A response whose status fails CodeUtils.isSuccess leaves the tree as it
                        // was.
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            List<OrgListBean> list = result.getData();
                            if (list != null && list.size() > 0) {
                                // The cast requires mRvOrg's parent to be a LinearLayout.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                                // More than four children start collapsed at 200dp, with the
                                // expand bar showing its collapsed label; four or fewer wrap their
                                // content and hide the bar.
                                if (list.size() > 4) {
                                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                                    mLlMore.setVisibility(View.VISIBLE);
                                    tvMore.setText("展开更多");
                                    YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);

                                } else {
                                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    mLlMore.setVisibility(View.GONE);

                                }
                                mRvOrg.setLayoutParams(layoutParams);
                                mOrgList.clear();
                                mOrgList.addAll(list);
                            } else {
                                // With no children, the bar is hidden, its label goes back to the
                                // collapsed text and the empty list wraps its content.
                                mLlMore.setVisibility(View.GONE);
                                tvMore.setText("展开更多");
                                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                mRvOrg.setLayoutParams(layoutParams);
                                mOrgList.clear();
                            }
                            mOrgAdapter.setData(mOrgList);
                            mOrgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request empties the tree instead of keeping the previous
                        // department's children.
                        mOrgList.clear();
                        mOrgAdapter.notifyDataSetChanged();
                        showInfo("加载失败");
                    }
                });
    }




    /**
     * Fetches the stored user's departments with the fixed argument "3" and turns them into the
     * options that the dialog in initEvent shows.
     */
    private void getDepartments() {
        String id = ShareUtils.getString("userId");
        ReqUtils.getService()
                .selectChooseTerm(id, "3")
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<ChooseTermBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<ChooseTermBean>> result) {
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            if (result.getData() != null) {
                                mList = result.getData();
                                // With one department or none there is nothing to choose, so the
                                // selector and its divider are hidden; options are built only when
                                // at least two come back.
                                if (mList != null && mList.size() > 1) {
                                    llSelect.setVisibility(View.VISIBLE);
                                    viewLine.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < mList.size(); i++) {
                                        mListSelect.add(new CommonSelectBean(mList.get(i).getId(), mList.get(i).getLabel()));
                                    }
                                } else {
                                    llSelect.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        // 选择部门
        tvSelect.setOnClickListener(v -> {
            // A fresh dialog view is inflated each time the selector is tapped.
            View view = mLayoutInflater.inflate(R.layout.dialog_select, null);
            ImageView close = view.findViewById(R.id.close);
            RecyclerView rvOrg = view.findViewById(R.id.rv_org);
            CommonButton tvOk = view.findViewById(R.id.tv_ok);
            ImageView iv = view.findViewById(R.id.iv);
            // When watermarkStatus is 0, the dialog gets an overlay of the user name plus the
            // phone number from index 7 on, drawn at 300 by 500.
            if (ShareUtils.getInt("watermarkStatus") == 0) {
                String userName = ShareUtils.getString("userName") + " ";
                String account = ShareUtils.getString("userPhone").substring(7);
                iv.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(getActivity(), userName + account, 300, 500));
            }
            // Marks the option matching selectId, so the dialog opens on the department the list
            // is filtered by; after a breadcrumb or tree move, that may match none of the options.
            for (int i = 0; i < mListSelect.size(); i++) {
                mListSelect.get(i).setSelect(false);
                if (selectId.equals(mListSelect.get(i).getId())) {
                    mListSelect.get(i).setSelect(true);
                }
            }
            rvOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
            CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_select_common, mListSelect);
            rvOrg.setAdapter(adapter);
            // Single selection. Tapping the selected option clears its mark, tapping another marks
            // it and unmarks the rest. The fields change only when OK is pressed.
            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                for (int i = 0; i < mListSelect.size(); i++) {
                    if (position == i) {
                        mListSelect.get(i).setSelect(!mListSelect.get(i).isSelect());
                    } else {
                        mListSelect.get(i).setSelect(false);
                    }
                }
                // setNewData redraws the adapter from the same list after its flags change.
                adapter.setNewData(mListSelect);
            });
            close.setOnClickListener(closeV -> {
                dismissBottomDialog();
            });

            tvOk.setOnClickListener(v1 -> {
                // Nothing marked clears the list filter and returns the breadcrumb root to the
                // stored department. A marked option is used for both.
                selectId = "";
                selectName = "";
                selectOrgId = ShareUtils.getString("departmentId");
                selectOrgName = ShareUtils.getString("departmentName");
                // The last marked option wins; after any tap, the click handler above leaves at
                // most one option marked.
                for (int i = 0; i < mListSelect.size(); i++) {
                    if (mListSelect.get(i).isSelect()) {
                        selectId = mListSelect.get(i).getId();
                        selectName = mListSelect.get(i).getName();
                        selectOrgId = mListSelect.get(i).getId();
                        selectOrgName = mListSelect.get(i).getName();
                    }
                }
//                选择部门按钮
                if (selectName.equals("")) {
                    tvSelect.setText("选择部门");
                    tvSelect.setTextColor(Color.parseColor("#333333"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down, 2);
                } else {
                    tvSelect.setText(selectName);
                    tvSelect.setTextColor(Color.parseColor("#2B55A2"));
                    YJUtils.setTextViewDrawable(tvSelect, R.drawable.ic_down_pre, 2);
                }
                dismissBottomDialog();
                // Restarts paging at page 1 under the new filter, then rebuilds the breadcrumb
                // with the new root and the tree with fresh lists before fetching the root's
                // children; selectOrgId must already be set at this point.
                mPage = 0;
                getAllSpaceList();
                initRvSelectedOrg();
                initRvOrg();
                getOrgList(selectOrgId);
            });
            showBottomDialog(view);
        });
        // 展开
        mLlMore.setOnClickListener(v -> {
            // The label text doubles as the expanded state: the collapsed label means the tree is
            // currently held at 200dp.
            if (tvMore.getText().equals("展开更多")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                // The expanded height is 50dp per child; e.g. 7 children give 350dp.
                layoutParams.height = DisplayUtil.dip2px(getActivity(), mOrgList.size() * 50);
                mRvOrg.setLayoutParams(layoutParams);
                tvMore.setText("折叠收起");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_up, 2);

            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvOrg.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                mRvOrg.setLayoutParams(layoutParams);
                tvMore.setText("展开更多");
                YJUtils.setTextViewDrawable(tvMore, R.drawable.ic_gray_arrow_down, 2);
            }
        });


        // Pull-to-refresh restarts at page 1, while load-more just lets getAllSpaceList advance
        // mPage.
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            mPage = 0;
            getAllSpaceList();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getAllSpaceList();
        });
    }

    /**
     * 利用getOtherSpaceList已实现列表
     * 查询空间列表
     */
    private void getAllSpaceList() {
        // mPage is advanced before the request, so a reset to 0 asks for page 1 and a load-more
        // asks for the next page; onFailure steps it back so the same page is requested again,
        // e.g. a failed page 3 leaves mPage at 2.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "" + mPage);
        map.put("pageSize", "10");
        // The loading dialog is shown only for page 1, and both callbacks dismiss it.
        if (mPage == 1) {
            loading.show();
        }
        // An empty selectId sends no departmentId, so the query is not narrowed to a department.
        if (!selectId.equals("")) {
            map.put("departmentId", selectId);
        }
        // listType, set to 3 in initView, and the fixed spaceType and portType are sent with every
        // page.
        map.put("listType", listType);
        map.put("spaceType", 0);
        map.put("portType", 2);
        ReqUtils.getService()
                .getOtherSpaceList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<SpaceListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<SpaceListBean>> result) {
                        loading.dismiss();
                        // Both the refresh and the load-more indicators are finished, whichever
                        // one started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(result.getStatus()) && null != result.getData()) {
                            List<SpaceListBean> list = result.getData().getRecords();
                            // Page 1 replaces the rows and toggles the empty view; later pages
                            // only append.
                            if (mPage == 1) {
                                if (list.isEmpty()) {
                                    rlEquip.setVisibility(View.GONE);
                                    mRvSpace.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);

                                } else {

                                    // 通过数据请求结果判断内容是否为空显示。
                                    rlEquip.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);


                                }
                                //首页清空数据
                                mListSpace.clear();
                            }
                            mListSpace.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mRvSpace.setVisibility(View.VISIBLE);
                        } else {
                            //第一页数据
                            if (mPage == 1) {
                                // A failed first page clears the rows and shows the empty view; a
                                // failed later page keeps its rows and shows the server message.
                                rlEquip.setVisibility(View.GONE);
                                //首页清空数据
                                mListSpace.clear();
                                mAdapter.notifyDataSetChanged();
                                llNoData.setVisibility(View.VISIBLE);
                            } else showError(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        KLog.e(e.getMessage()+e.getCause());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mPage--;
                    }
                });
    }



    //处理返回事件
    public void onBack() {
        // With only the root left, back closes the screen; otherwise the last breadcrumb entry is
        // dropped and its parent becomes current, e.g. a path of 3 shrinks to 2 and index 1 is
        // reloaded.
        if (mSelectedOrgList.size() == 1) {
            closeActivity();
        } else {
            int position = mSelectedOrgList.size() - 1;
            mSelectedOrgList.remove(position);
            mSelectedOrgAdapter.notifyDataSetChanged();
            OrgListBean orgListBean1 = mSelectedOrgList.get(position - 1);
            // 获取下级树形结构
            getOrgList(orgListBean1.getId());
            mPage = 0;
            // 选择的部门id
            selectId = orgListBean1.getId();
            getAllSpaceList();
        }
    }
}
