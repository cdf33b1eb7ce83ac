/*
 * Drop-down menu, 110 dp wide, built the same way as SpacePopWin but inflated from
 * pop_win_tb_space_bot. The constructor builds the content view with a TbPopWinAdapter over the
 * TbPopOption list, then registers the dismiss handler. A row tap is forwarded by position to the
 * listener from setOnMenuClickListener. Dismissal restores the host window's alpha to 1.
 * showPopupWindow shows the menu under an anchor view, or dismisses it if it is already showing.
 */
package com.valdario.space;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.base.TbPopWin;
import com.valdario.common.base.adapter.TbPopWinAdapter;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.utils.DisplayUtil;

import java.util.List;

/**
 * 拓扑图PopWindow
 */

public class SpacePopWinBot extends PopupWindow {

    private Context mContext;
    private List<TbPopOption> mOptionList;
    private LayoutInflater mInflater;
    private View mContentView;
    private RecyclerView mRvPopMenu;
    /**
     * Read only at tap time, so the listener can be set after construction; taps before it is set
     * are ignored.
     */
    private TbPopWin.OnMenuClickListener mOnMenuClickListener;

    public SpacePopWinBot(Context context, List<TbPopOption> optionList) {
        mContext = context;
        mOptionList = optionList;
        initView();
        initEvent();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // Only this layout differs from SpacePopWin; it must still contain the common module's
        // rv_pop_menu id.
        mContentView = mInflater.inflate(R.layout.pop_win_tb_space_bot, null);
        mRvPopMenu = mContentView.findViewById(com.valdario.common.R.id.rv_pop_menu);
        mRvPopMenu.setLayoutManager(new LinearLayoutManager(mContext));
        TbPopWinAdapter adapter = new TbPopWinAdapter(mContext);
        adapter.setData(mOptionList);
        // The tapped position is passed through as-is and indexes mOptionList.
        adapter.setOnItemClickListener(position -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        });
        mRvPopMenu.setAdapter(adapter);

        setContentView(mContentView);
        setWidth(DisplayUtil.dip2px(mContext, 110));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focus plus outside touch lets a tap outside or a back press close the menu, which
        // triggers the dismiss handler.
        setOutsideTouchable(true);
    }

    private void initEvent() {
        setOnDismissListener(() -> {
            //setWindowLightOff:恢复亮度
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Alpha 1 restores full window brightness after the menu closes.
            lp.alpha = 1f;
            window.setAttributes(lp);
        });
    }

    public void showPopupWindow(View v) {
        // A second call while the menu is showing closes it, so one anchor click handler can both
        // open and close it.
        if (!isShowing()) {
            // The x offset is dip2px of 20 and shifts the menu left; the y offset -20 is used
            // without conversion.
            this.showAsDropDown(v, -DisplayUtil.dip2px(mContext, 20), -20);
        } else {
            this.dismiss();
        }

    }

    public void setOnMenuClickListener(TbPopWin.OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }
}
