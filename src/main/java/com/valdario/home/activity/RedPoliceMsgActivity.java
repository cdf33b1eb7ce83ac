/*
 * Shows a full-screen alert for an incoming alarm: three concentric circles pulse, the device
 * vibrates and plays the default ringtone in a loop, and a label counts elapsed time once per
 * second. initData fetches the alarm detail using the "id" intent extra, fills the text views and
 * keeps the result in mData for the right-hand button. Each action button posts respond, depart or
 * reinforce to the server, and on success closes this screen and opens the particulars screen for
 * the alarm. initView must run before initData, initEvent and onDestroy, because they use the
 * timer, vibrator, animators and views it creates; onDestroy stops every alert effect and detaches
 * the handler.
 */
package com.valdario.home.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.home.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = RoutePath.RedPoliceMsgActivity)
public class RedPoliceMsgActivity extends ToolbarBaseActivity {
    private TextView tvArea;
    private TextView tvLevel;
    private TextView tvLevelAlerm;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvContent;
    private LinearLayout llLeft, llRight;
    private LinearLayout llDetail;
    private View mViewCircleOne;
    private View mViewCircleTwo;
    private View mViewCircleThree;
    private TextView tvTimer;
    private GradientDrawable mViewCircleOneGradientDrawable;
    private GradientDrawable mViewCircleTwoGradientDrawable;
    private GradientDrawable mViewCircleThreeGradientDrawable;
    /**
     * Starting diameter of the first circle in pixels, converted from 156dp in initView; the
     * update listener also reads mEndAnimatorValue to fade the circle.
     */
    private int mStartAnimatorValue;  //动画开始值，dp->px
    private int mEndAnimatorValue;  //动画结束值，dp->px

    private String alarmId;
    private AlarmDetailBean mData;
    //获取当前用户角色
    private String isLeader = ShareUtils.getString("userType", "1");
    private Timer timer;
    /**
     * elapsedRealtime captured in initData; each tick subtracts it to get the seconds shown in
     * tvTimer.
     */
    private long baseTimer;
    private TextView tvGo;

    private ValueAnimator mDifAnimatorOne;
    private ValueAnimator mDifAnimatorTwo;
    private ValueAnimator mDifAnimatorThree;
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and leaves the view update
     * to the main-thread handler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            // Copies the field into a local because onDestroy sets handler to null; the copy makes
            // the null check and the send use the same reference, so ticks that fire after destroy
            // are dropped.
            Handler h = handler;
            if (h != null) {
                h.sendMessage(message);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                long mInitTime = SystemClock.elapsedRealtime();
                // Whole seconds since baseTimer, truncated by integer division and counting from
                // the moment initData ran.
                int sec = (int) ((mInitTime - baseTimer) / 1000);
                String hour = new DecimalFormat("00").format((sec) / 3600);
                String min = new DecimalFormat("00").format((sec) % 3600 / 60);
                String sec1 = new DecimalFormat("00").format((sec) % 60);
                // Splits the seconds into hours, minutes and seconds, each padded to two digits;
                // for example sec = 3725 gives 01, 02 and 05, so the label reads 01时02分05秒.
                tvTimer.setText(hour + "时" + min + "分" + sec1 + "秒");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_police_msg;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        tvArea = findViewById(R.id.tv_area);
        tvLevel = findViewById(R.id.tv_level);
        tvLevelAlerm = findViewById(R.id.tv_level_alerm);
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        tvContent = findViewById(R.id.tv_content);
        llDetail = findViewById(R.id.ll_detail);
        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
        tvGo = findViewById(R.id.tv_go);
        // When the user type is "2", the left respond button is hidden and the right button gets
        // the go_bg background, so this user only sees the depart or reinforce action.
        if (isLeader.equals("2")) {
            llLeft.setVisibility(View.GONE);
            llRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.go_bg, null));
        }
        mViewCircleOne = findViewById(R.id.view_circle_one);
        mViewCircleTwo = findViewById(R.id.view_circle_two);
        mViewCircleThree = findViewById(R.id.view_circle_three);
        tvTimer = findViewById(R.id.tv_timer);

        // Each circle's background is cast to GradientDrawable so the listeners can change its
        // fill color in place; this cast requires the layout to give these views shape drawables.
        mViewCircleOneGradientDrawable = (GradientDrawable) mViewCircleOne.getBackground();
        mViewCircleTwoGradientDrawable = (GradientDrawable) mViewCircleTwo.getBackground();
        mViewCircleThreeGradientDrawable = (GradientDrawable) mViewCircleThree.getBackground();

        mStartAnimatorValue = DisplayUtil.dip2px(this, 156);  //dp->px
        mEndAnimatorValue = DisplayUtil.dip2px(this, 216);  //dp->px
        // The first circle grows from 156dp to 216dp over 3 seconds and then restarts, repeating
        // until onDestroy cancels it.
        mDifAnimatorOne = ValueAnimator.ofFloat(mStartAnimatorValue, mEndAnimatorValue);
        mDifAnimatorOne.setDuration(3000);
        mDifAnimatorOne.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorOne.setInterpolator(new AccelerateDecelerateInterpolator());
        mDifAnimatorOne.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mDifAnimatorOne) {
                float currentValue = (float) mDifAnimatorOne.getAnimatedValue();
                // Opacity falls as the circle grows. At density 1 the start value gives (int)(255
                // * (1 - 156/216)) = 70, and the end value gives 0, so each ring fades out as it
                // reaches full size.
                int alpha = (int) (255 * (1 - (currentValue / mEndAnimatorValue)));
                mViewCircleOneGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewCircleOne.getLayoutParams();
                // Sets width and height to the same animated value so the view stays square and
                // the circle keeps its shape while it is resized through its RelativeLayout
                // params.
                params.height = params.width = (int) currentValue;
                mViewCircleOne.setLayoutParams(params);
            }
        });
        mDifAnimatorOne.start();


        // The second and third circles repeat the first circle's pattern, each starting 20dp wider
        // and sharing the same 60dp growth and 3-second period, so the three rings stay nested
        // while they pulse.
        int mTwoStartAnimatorValue = DisplayUtil.dip2px(this, 176);
        int mTwoEndAnimatorValue = DisplayUtil.dip2px(this, 236);
        mDifAnimatorTwo = ValueAnimator.ofFloat(mTwoStartAnimatorValue, mTwoEndAnimatorValue);
        mDifAnimatorTwo.setDuration(3000);
        mDifAnimatorTwo.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorTwo.setInterpolator(new AccelerateDecelerateInterpolator());
        mDifAnimatorTwo.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorTwo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mDifAnimatorTwo) {
                float currentValue = (float) mDifAnimatorTwo.getAnimatedValue();
                int alpha = (int) (255 * (1 - (currentValue / mTwoEndAnimatorValue)));
                mViewCircleTwoGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewCircleTwo.getLayoutParams();
                params.height = params.width = (int) currentValue;
                mViewCircleTwo.setLayoutParams(params);
            }
        });
        mDifAnimatorTwo.start();

        int mThreeStartAnimatorValue = DisplayUtil.dip2px(this, 196);
        int mThreeEndAnimatorValue = DisplayUtil.dip2px(this, 256);
        mDifAnimatorThree = ValueAnimator.ofFloat(mThreeStartAnimatorValue, mThreeEndAnimatorValue);
        mDifAnimatorThree.setDuration(3000);
        mDifAnimatorThree.setRepeatMode(ValueAnimator.RESTART);
        mDifAnimatorThree.setInterpolator(new AccelerateDecelerateInterpolator());
        mDifAnimatorThree.setRepeatCount(ValueAnimator.INFINITE);
        mDifAnimatorThree.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator mDifAnimatorThree) {
                float currentValue = (float) mDifAnimatorThree.getAnimatedValue();
                int alpha = (int) (255 * (1 - (currentValue / mThreeEndAnimatorValue)));
                mViewCircleThreeGradientDrawable.setColor(getColor(Color.parseColor("#5e0005"), alpha));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewCircleThree.getLayoutParams();
                params.height = params.width = (int) currentValue;
                mViewCircleThree.setLayoutParams(params);
            }
        });
        mDifAnimatorThree.start();

        // Makes the window fill the screen with no decor padding or horizontal margin, and paints
        // a dark background behind the layout.
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.horizontalMargin = 0f;
            window.setAttributes(wlp);
            window.getDecorView().setBackgroundColor(Color.parseColor("#060B1A"));
        }


        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 1000ms, vibrates 1000ms, waits 2000ms and vibrates 50ms; repeat index
        // 0 loops it from the start until vibrator.cancel() in onDestroy.
        if (vibrator.hasVibrator())
            vibrator.vibrate(new long[]{1000, 1000, 2000, 50}, 0);


        // Plays the user's default phone ringtone. Any exception is swallowed, which can leave
        // ringtone null, so onDestroy checks for null before stopping it.
        try {
            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(this, notification);
            ringtone.play();
        } catch (Exception e) {
        }

        // The timer is only created here; initData schedules the tick task on it, and onDestroy
        // cancels it.
        timer = new Timer();

    }

    @Override
    protected void initData() {
        baseTimer = SystemClock.elapsedRealtime();
        // The first tick comes after one second and then once a second, so tvTimer stays at its
        // layout text for the first second.
        timer.schedule(timerTask, 1000, 1000);
        // This alarm id comes from the intent and is used for the detail request, the detail-row
        // navigation and the respond action.
        alarmId = getIntent().getStringExtra("id");
        Log.e("alarmId", alarmId);
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmDetail(alarmId, departmentId)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<AlarmDetailBean>>() {
                    @Override
                    public void onSuccess(EntityObject<AlarmDetailBean> response) {
                        // Called before the status check, so the loading state ends whether the
                        // server reports success or an error.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            if (response.getData() != null) {
                                mData = response.getData();
                                // Only the exact jurisdiction string 本辖区 counts as the local area,
                                // with the red_area badge and the 出发 label; any other value,
                                // including null, gets the other_area badge and the 增援 label.
                                if (response.getData().getJurisdiction() != null) {
                                    if (response.getData().getJurisdiction().equals("本辖区")) {
                                        tvArea.setBackgroundResource(R.drawable.red_area);
                                        tvGo.setText("出发");
                                    } else {
                                        tvArea.setBackgroundResource(R.drawable.other_area);
                                        tvGo.setText("增援");
                                    }
                                } else {
                                    tvArea.setBackgroundResource(R.drawable.other_area);
                                    tvGo.setText("增援");
                                }
                                // These fields are filled only when the status is success and data
                                // is present; otherwise the layout's text stays in place.
                                tvArea.setText(response.getData().getJurisdiction());
                                tvLevel.setText(response.getData().getGrade());
                                tvLevelAlerm.setText(response.getData().getGrade() + "报警");
                                tvTime.setText(response.getData().getCreateTime());
                                tvAddress.setText(response.getData().getAddress());
                                tvContent.setText(response.getData().getAlarmDescribe());
                            } else {
                                showInfo("没有查询到数据");
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("服务器异常");
                    }
                });

    }

    @Override
    protected void initEvent() {
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this alert before navigating, so returning from the particulars screen
                // does not come back to it.
                closeActivity();
                Bundle bundle = new Bundle();
                bundle.putString("alarmId", alarmId);
                skipActivity("/police/ParticularsActivity", bundle);
            }
        });

        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlarmwait(alarmId);
            }
        });
        // Chooses the action by the same jurisdiction rule used in initData, and uses the id from
        // the fetched detail instead of the intent extra.
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is set only after a successful detail response with data, so tapping
                // before that, or after a failed request, just shows a message.
                if (mData != null) {
                    if (mData.getJurisdiction() != null) {
                        if (mData.getJurisdiction().equals("本辖区")) {
                            getAlarmGO(mData.getId());
                        } else {
                            getAlarmReinforce(mData.getId());
                        }
                    } else {
                        getAlarmReinforce(mData.getId());
                    }
                } else {
                    showInfo("警情数据获取失败！");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the vibration loop, the three infinite animators and the ringtone, which would
        // otherwise keep running after the screen closes.
        super.onDestroy();
        vibrator.cancel();//关闭震动效果
        mDifAnimatorOne.cancel();
        mDifAnimatorTwo.cancel();
        mDifAnimatorThree.cancel();
        if (ringtone != null) {
            ringtone.stop();
        }
        // Cancelling the timer stops future ticks; removing pending messages and nulling the
        // handler drops any tick that is already queued or still racing in the timer thread.
        timer.cancel();
        timer = null;
        handler.removeMessages(1);
        handler = null;
    }

    /**
     * Keeps only the red, green and blue bits of color and applies the given alpha, so any alpha
     * in the source color is discarded; for 0x5e0005 this gives r = 0x5e, g = 0 and b = 5.
     */
    private int getColor(int color, int alpha) {
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        return Color.argb(alpha, r, g, b);
    }

    //响应
    private void getAlarmwait(String id) {
        // Respond action: on success it only navigates to the particulars screen, and unlike
        // depart and reinforce it does not store the alarm or start location tracking.
        loading.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmwait(id, userId, departmentId)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("响应成功");
                            closeActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", id);
                            skipActivity("/police/ParticularsActivity", bundle);
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        showError("响应失败");
                    }
                });
    }

    //出发
    private void getAlarmGO(String id) {
        loading.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmGO(id, userId, departmentId)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            //出发成功回调
                            ShareUtils.putBoolean("proceed_police", true);
                            // Stores the proceed flag and the alarm id in shared preferences
                            // before starting the location service, so state that reads these
                            // values sees them after this screen is closed.
                            ShareUtils.putString("alarmId", id);
                            //开启定位服务
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            closeActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", id);
                            skipActivity("/police/ParticularsActivity", bundle);
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        showError("响应失败");
                    }
                });
    }

    //增援
    private void getAlarmReinforce(String id) {
        // Same flow as getAlarmGO, but it calls the reinforce endpoint; it is used when the
        // alarm's jurisdiction is not the local area or is missing.
        loading.show();
        String userId = ShareUtils.getString("userId");
        String departmentId = ShareUtils.getString("departmentId");
        ReqUtils.getService().getAlarmReinforce(id, userId, departmentId)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            //增援成功回调
                            ShareUtils.putBoolean("proceed_police", true);
                            ShareUtils.putString("alarmId", id);
                            //开启定位服务
                            YJUtils.startLocationService(YJApp.getContext());
                            showSuccess("响应成功");
                            closeActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("alarmId", id);
                            skipActivity("/police/ParticularsActivity", bundle);
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        showError("响应失败");
                    }
                });
    }

}
