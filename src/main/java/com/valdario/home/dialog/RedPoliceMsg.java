/*
 * Everything starts in the constructor, even before the dialog is shown: it inflates the layout,
 * starts three looping ring animators, makes the window full screen and starts vibration and the
 * ringtone. showDialog registers the dialog as its own dismiss listener and then shows it, so the
 * cleanup in onDismiss runs only once that listener is set. Each animator callback resizes its
 * ring view and lowers its fill alpha, using getColor to recombine the fixed red tone with the new
 * alpha.
 */
package com.valdario.home.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.uuzuche.lib_zxing.DisplayUtil;
import com.valdario.home.R;

/**
 * Full-screen alarm dialog with three expanding rings, a looping vibration and the default
 * ringtone. The vibration, ringtone and ring animations are stopped in onDismiss.
 */
public class RedPoliceMsg extends Dialog implements DialogInterface.OnDismissListener {
    private View mViewCircleOne;
    private View mViewCircleTwo;
    private View mViewCircleThree;
    private GradientDrawable mViewCircleOneGradientDrawable;
    private GradientDrawable mViewCircleTwoGradientDrawable;
    private GradientDrawable mViewCircleThreeGradientDrawable;
    /**
     * Ring one's start and end diameters in pixels; the end value is also the divisor in its alpha
     * formula.
     */
    private int mStartAnimatorValue;
    private int mEndAnimatorValue;
    private ValueAnimator mDifAnimatorOne;
    private ValueAnimator mDifAnimatorTwo;
    private ValueAnimator mDifAnimatorThree;
    private Ringtone ringtone;
    private Vibrator vibrator;

    public RedPoliceMsg(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_police_msg, null);
        mViewCircleOne = view.findViewById(R.id.view_circle_one);
        mViewCircleTwo = view.findViewById(R.id.view_circle_two);
        mViewCircleThree = view.findViewById(R.id.view_circle_three);
        mViewCircleOneGradientDrawable = (GradientDrawable) mViewCircleOne.getBackground();
        mViewCircleTwoGradientDrawable = (GradientDrawable) mViewCircleTwo.getBackground();
        mViewCircleThreeGradientDrawable = (GradientDrawable) mViewCircleThree.getBackground();

        // Ring one grows from 156dp to 216dp. Rings two and three use the same 60dp span, starting
        // 20dp and 40dp larger, and all run over 3000 ms, so the three rings stay evenly spaced
        // while they expand.
        mStartAnimatorValue = DisplayUtil.dip2px(context, 156f);
        mEndAnimatorValue = DisplayUtil.dip2px(context, 216f);
        mDifAnimatorOne = ValueAnimator.ofFloat(mStartAnimatorValue, mEndAnimatorValue);
        mDifAnimatorOne.setDuration(3000);
        mDifAnimatorOne.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorOne.setInterpolator(new AccelerateDecelerateInterpolator());
        // INFINITE with RESTART makes each cycle jump back to the small size, so the animator runs
        // until cancel in onDismiss.
        mDifAnimatorOne.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Alpha falls as the ring grows: at the start, 255 * (1 - 156/216) is about 70,
                // and at the end value it reaches 0, so each ring fades out fully before
                // restarting.
                int alpha = (int) (255 * (1 - animatedValue / mEndAnimatorValue));
                mViewCircleOneGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewCircleOne.getLayoutParams();
                // Equal width and height keep the ring round; the cast requires the ring's parent
                // in the layout to be a RelativeLayout.
                layoutParams.height = layoutParams.width = (int) (animatedValue);
                mViewCircleOne.setLayoutParams(layoutParams);
            }
        });
        mDifAnimatorOne.start();

        int startAnimatorValueTwo = DisplayUtil.dip2px(context, 176f);
        int endAnimatorValueTwo = DisplayUtil.dip2px(context, 236f);
        mDifAnimatorTwo = ValueAnimator.ofFloat(startAnimatorValueTwo, endAnimatorValueTwo);
        mDifAnimatorTwo.setDuration(3000);
        mDifAnimatorTwo.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorTwo.setInterpolator(new AccelerateDecelerateInterpolator());
        mDifAnimatorTwo.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorTwo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Same fade as ring one, measured against this ring's own end: 255 * (1 - 176/236)
                // starts near 64.
                int alpha = (int) (255 * (1 - animatedValue / endAnimatorValueTwo));
                mViewCircleTwoGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewCircleTwo.getLayoutParams();
                layoutParams.height = layoutParams.width = (int) (animatedValue);
                mViewCircleTwo.setLayoutParams(layoutParams);
            }
        });
        mDifAnimatorTwo.start();

        int startAnimatorValueThree = DisplayUtil.dip2px(context, 196f);
        int endAnimatorValueThree = DisplayUtil.dip2px(context, 256f);
        mDifAnimatorThree = ValueAnimator.ofFloat(startAnimatorValueThree, endAnimatorValueThree);
        mDifAnimatorThree.setDuration(3000);
        mDifAnimatorThree.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorThree.setInterpolator(new AccelerateDecelerateInterpolator());
        mDifAnimatorThree.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorThree.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                int alpha = (int) (255 * (1 - animatedValue / endAnimatorValueThree));
                mViewCircleThreeGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewCircleThree.getLayoutParams();
                layoutParams.height = layoutParams.width = (int) (animatedValue);
                mViewCircleThree.setLayoutParams(layoutParams);
            }
        });
        mDifAnimatorThree.start();
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the
            // whole window area with the dark background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//充满全屏
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = 0f;
            window.setAttributes(layoutParams);
            window.getDecorView().setBackgroundColor(Color.parseColor("#060B1A"));
        }

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            long[] pattern = {1000, 1000, 2000, 50}; // 停止 开启 停止 开启
            // The pattern begins with a delay, so each loop waits 1 s, vibrates 1 s, waits 2 s and
            // buzzes 50 ms. Repeat index 0 restarts it from the beginning until cancel.
            vibrator.vibrate(pattern, 0);
        }

        // Starts the device's current default ringtone at construction; onDismiss stops it.
        ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        ringtone.play();

    }

    public void showDialog(RedPoliceOnClickListener redPoliceOnClickListener) {
        // Registering before show makes sure any later close triggers the cleanup in onDismiss.
        setOnDismissListener(this);
        show();
    }

    /**
     * Keeps only the red, green and blue bytes of the packed color and pairs them with the given
     * alpha; for 0x5e0005 that is red 94, green 0, blue 5.
     */
    private int getColor(int backGroundColor, int alpha) {
        int red = (backGroundColor & 0xff0000) >> 16;
        int green = (backGroundColor & 0x00ff00) >> 8;
        int blue = (backGroundColor & 0x0000ff);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without these calls, the vibration, sound and animators would keep running after the
        // dialog closes.
        vibrator.cancel();
        ringtone.stop();
        mDifAnimatorOne.cancel();
        mDifAnimatorTwo.cancel();
        mDifAnimatorThree.cancel();
    }

    /**
     * Button callback contract taken by showDialog.
     */
    public interface RedPoliceOnClickListener {

        void btnGoClick();

        void btnAwaitClick();
    }
}
