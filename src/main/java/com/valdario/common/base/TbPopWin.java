/*
 * Popup menu that lists TbPopOption items in a RecyclerView and forwards the tapped position to an
 * OnMenuClickListener. Showing it dims the host window to 40% opacity, and the dismiss listener
 * restores full opacity. Because both steps cast the context to Activity, an Activity must be
 * passed in. A width of 0 selects a 162 dp default for both the popup width and its horizontal
 * drop-down offset.
 */
package com.valdario.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.R;
import com.valdario.common.base.adapter.TbPopWinAdapter;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.utils.DisplayUtil;

import java.util.List;

public class TbPopWin extends PopupWindow {

    private View mContentView;
    private LayoutInflater mInflater;
    private RecyclerView mRvPopMenu;
    private List<TbPopOption> mOptionList;
    private OnMenuClickListener mOnMenuClickListener;
    private Context mContext;
    /**
     * Width in dp; 0 means the 162 dp default.
     */
    private int width = 0;

    public TbPopWin(Context context, List<TbPopOption> optionList) {
        mContext = context;
        mOptionList = optionList;
        initView();
        initEvent();
    }

    public TbPopWin(Context context, List<TbPopOption> optionList,int width) {
        mContext = context;
        mOptionList = optionList;
        this.width = width;
        initView();
        initEvent();
    }

    private void initView() {

        mInflater = LayoutInflater.from(mContext);

        mContentView = mInflater.inflate(R.layout.pop_win_tb, null);
        mRvPopMenu = mContentView.findViewById(R.id.rv_pop_menu);
        mRvPopMenu.setLayoutManager(new LinearLayoutManager(mContext));
        TbPopWinAdapter adapter = new TbPopWinAdapter(mContext);
        adapter.setData(mOptionList);
        // The listener field is read at click time, so setOnMenuClickListener may be called after
        // construction.
        adapter.setOnItemClickListener(position -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        });
        // The width is converted with DisplayUtil.dip2px: width 0 gives 162 dp and width 200 gives
        // 200 dp, while the height wraps the list.
        mRvPopMenu.setAdapter(adapter);
        // 设置弹出窗体的View
        this.setContentView(mContentView);
        // 设置弹出窗体的宽
        this.setWidth(DisplayUtil.dip2px(mContext, width==0 ? 162 : width));
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //点击外面消失
        this.setOutsideTouchable(true);
    }

    private void initEvent() {
        // Runs however the popup closes, including an outside tap or a dismiss after a menu click,
        // so the dimming from showPopupWindow is undone.
        this.setOnDismissListener(() -> {
            //设置Activity背景恢复透明，从半透明到全透明
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        });
    }

    /**
     * 监听
     *
     * @param onMenuClickListener
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // A call while the popup is showing dismisses it instead. The x offset is minus (width
        // minus 30) dp, e.g. -132 dp for the default 162, which moves the popup left of the
        // anchor's left edge; the y offset is 20 pixels.
        if (!this.isShowing()) {
            // 显示窗口
            this.showAsDropDown(parent, -DisplayUtil.dip2px(mContext,(width==0 ? 162 : width)-30), 20);

            // 设置Activity背景变暗，也就是所谓的半透明
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // 半透明
            wl.alpha = 0.4f;
            window.setAttributes(wl);
        } else {
            this.dismiss();
        }
    }

    /**
     * 事件
     */
    public interface OnMenuClickListener {
        /**
         * 当前菜单id
         *
         * @param menuId 菜单id
         */
        void onMenuClick(int menuId);

    }
}
