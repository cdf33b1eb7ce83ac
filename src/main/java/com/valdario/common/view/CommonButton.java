/*
 * Button with centered white 17sp text on a rounded background tinted blue, which it swaps for a
 * pressed drawable while touched. setEnable changes both the tint and the enabled state. setGray
 * changes only the tint and the flag that onTouchEvent checks, so a gray button still receives
 * clicks but shows no pressed background.
 */
package com.valdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.valdario.common.R;

public class CommonButton extends AppCompatButton {

    private GradientDrawable mBgDrawable;
    private Drawable mPressedDrawable;
    private boolean enable = true;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(17);
        setTextColor(Color.parseColor("#ffffff"));
        // mutate() gives this button its own copy of the drawable, so setColor here does not
        // recolor other views that use the same resource.
        mBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.common_button_bg,null).mutate();
        mBgDrawable.setColor(getResources().getColor(R.color.commonBlue));
        mPressedDrawable = getResources().getDrawable(R.drawable.common_button_pressed_bg, null);
        setBackgroundDrawable(mBgDrawable);
    }

    /**
     * The enable flag also decides whether ACTION_DOWN shows the pressed background.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if(enable) {
            mBgDrawable.setColor(getResources().getColor(R.color.commonBlue));
            this.setEnabled(true);
        } else {
            mBgDrawable.setColor(getResources().getColor(R.color.enableBlue));
            this.setEnabled(false);
        }
    }

    /**
     * The enabled state is left unchanged, so only the color and the pressed effect change.
     */
    public void setGray(boolean enable){
        this.enable = enable;
        if(enable){
            mBgDrawable.setColor(getResources().getColor(R.color.commonBlue));
        }else{
            mBgDrawable.setColor(getResources().getColor(R.color.enableBlue));
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The pressed drawable is shown only when the flag is true, but the background is
            // restored on up or cancel in both cases.
            case MotionEvent.ACTION_DOWN:
                if(!enable) {
                    return super.onTouchEvent(event);
                }
                setBackgroundDrawable(mPressedDrawable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(mBgDrawable);
                break;
        }
        return super.onTouchEvent(event); // 这里不要屏蔽，因为要回调到 onClick()
    }
}
