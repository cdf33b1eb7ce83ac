/*
 * Base for the app's activities. onCreate sets up the status bar, ARouter navigation, EventBus
 * registration and the AppManager activity list, and onDestroy undoes the registration and the
 * list entry. Subclasses get helpers for routed navigation, the soft keyboard, toasts, a shared
 * bottom dialog, Gloading status views and window dimming. Two EventBus subscribers let other code
 * act on an activity: a RefreshDataEvent calls a no-argument method by name on the activity whose
 * class name matches, and a WatermarkEvent re-applies the watermark setting. The watermark is also
 * re-applied on each onResume, drawing a tiled, rotated, faint text layer over the content when
 * the stored status is 0.
 */
package com.valdario.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import autodispose2.AutoDisposeConverter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.R;
import com.valdario.common.base.adapter.MyGlobalAdapter;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.event.WatermarkEvent;
import com.valdario.common.net.RxLifecycleUtils;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read only once, by setStatusBar during onCreate, so setFullScreen takes effect only when it
     * is called before that, for example from beforeSetContentView.
     */
    private boolean mIsFullScreen = false;

    protected ImmersionBar mImmersionBar;

    protected Gson mGson;

    private Dialog mBottomDialog;

    private InputMethodManager mIms;

    //加载
    private MyGlobalAdapter mMyGlobalAdapter;
    private Gloading mGloading;
    /**
     * Created lazily by initLoadingStatusViewIfNeed and null until that method or one of the show*
     * loading methods is first called.
     */
    protected Gloading.Holder mHolder;

    //主线程Handler
    protected Handler mHandler;

    //路由功能
    private ARouter mARouter;
    /**
     * Passed to every ARouter navigation below; all four of its callbacks are empty.
     */
    private NavigationCallback mNavigationCallback;

    //水印
    private ViewGroup mRootView;// 设置水印布局（rootView）
    private View mWaterView;   // 水印布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        // Runs before setStatusBar so that a subclass can call setFullScreen here and have the
        // full-screen status bar style applied.
        beforeSetContentView();
        setStatusBar();
        initArouter();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Paired with removeActivity in onDestroy so the list only holds activities that have not
        // been destroyed.
        AppManager.getAppManager().addActivity(this);
        initCommonData();
    }

    private void initCommonData() {
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    protected void setFullScreen(){
        mIsFullScreen = true;
    }

    private void setStatusBar() {
        // In full screen the status bar is transparent with dark icons and content is drawn
        // beneath it. Otherwise fitsSystemWindows keeps content below a white status bar, and the
        // window resizes for the keyboard, which starts hidden.
        if (mIsFullScreen) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            mImmersionBar.fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    .init();
        }
    }

    protected void skipActivity(String path) {
        // Navigation is dropped when DoubleUtils reports a fast repeat click, so a double tap does
        // not open the target twice; all four skip methods use the same guard.
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path).navigation(this, mNavigationCallback);
        }
    }

    protected void skipActivity(String path, Bundle bundle){
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path).with(bundle).navigation(this, mNavigationCallback);
        }
    }

    protected void skipActivityForResult(String path, int requestCode){
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path).navigation(this, requestCode, mNavigationCallback);
        }
    }

    protected void skipActivityForResult(String path, Bundle bundle, int requestCode){
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path).with(bundle).navigation(this, requestCode, mNavigationCallback);
        }
    }

    protected void closeActivity(){
        // The keyboard is hidden before finishing, while the focused view still has its window
        // token.
        hideSoftKeyBoard();
        finish();
    }

    protected void hideSoftKeyBoard(){
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus; the view's focus is cleared afterwards.
        View localView = getCurrentFocus();
        if(this.mIms == null)
            this.mIms = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((localView != null) && (this.mIms != null)){
            this.mIms.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            localView.clearFocus();
        }
    }

    public void showSoftKeyBoard(EditText editText){
        if (mIms == null){
            mIms = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // SHOW_FORCED asks for the keyboard even when the user did not explicitly request it.
        mIms.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
    }

    private void initArouter(){
        mARouter = ARouter.getInstance();
        mNavigationCallback = new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        };
    }

    /**
     * Returns an AutoDispose converter tied to this activity's lifecycle, for use in an RxJava
     * chain's to(...).
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    protected void showSuccess(String msg){
        ToastUtils.showSuccess(msg);
    }

    protected void showError(String msg){
        ToastUtils.showError(msg);
    }

    protected void showInfo(String msg){
        ToastUtils.showInfo(msg);
    }

    protected void showException(){
        // Picks the message by connectivity: a service message when YJUtils reports a connection,
        // a network message otherwise.
        if (YJUtils.isConnected(this)){
            ToastUtils.showError("服务在开小差，请稍后！");
        } else {
            ToastUtils.showError("网络在开小差，请稍后！");
        }
    }

    /**
     * Every event is an Object, so this matches any posted event; the empty body is a hook for
     * subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    protected boolean strIsEmpty(String str){
        // Only null and the empty string count as empty; a string of spaces does not.
        if (str == null) return true;
        if (str.equals("")) return true;
        return false;
    }

    protected void showBottomDialog(View bottomDialogView){
        // One dialog is reused for every call, and each call replaces its content view.
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(this, R.style.BottomDialog);
        }
        mBottomDialog.setContentView(bottomDialogView);
        // The layout params are read after setContentView, which attaches the view with params of
        // its own; their width is then set to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = bottomDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        bottomDialogView.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.show();
    }

    protected void dismissBottomDialog(){
        if (mBottomDialog != null){
            mBottomDialog.dismiss();
        }
    }

    protected void initLoadingStatusViewIfNeed() {
        // Lazy, so the Gloading wrapper is created only once, on the first show* call. Gloading
        // wraps this activity's content, and its retry action calls onLoadRetry.
        if (mHolder == null) {
            mMyGlobalAdapter = new MyGlobalAdapter();
            mGloading = Gloading.from(mMyGlobalAdapter);
            mHolder = mGloading.wrap(this)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
        }
    }

    /**
     * Empty by default; subclasses override it to reload when the retry on the failed state is
     * triggered.
     */
    protected void onLoadRetry() {

    }

    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(RefreshDataEvent refreshDataEvent) {
        // Acts only when the event's aim equals the simple name of this concrete class, so an aim
        // naming one subclass reaches only instances of that subclass.
        if (getClass().getSimpleName().equals(refreshDataEvent.getAim())) {
            String methodName = refreshDataEvent.getMethodName();
            // getDeclaredMethod finds only a no-argument method declared on the concrete subclass
            // itself, not an inherited one. A missing method, or any exception it throws, is
            // printed and otherwise ignored.
            try {
                //通过方法名，得到类中的方法引用
                Method method = getClass().getDeclaredMethod(methodName);
                //设置此方法是可访问的
                method.setAccessible(true);
                //通过invoke()在当前Activity上执行方法
                method.invoke(this);
            } catch (Exception e) {
                //输出异常日志
                e.printStackTrace();
            }
        }
    }

    protected void showShadow(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 40% opacity; hideShadow restores full opacity.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
    }

    protected void hideShadow(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    //显示水印
    protected void showWatermarkView(Activity activity) {
        // After the first call the layer is only made visible again, so its text keeps the user
        // name and phone that were stored at that first call.
        if (mWaterView != null) {
            mWaterView.setVisibility(View.VISIBLE);
        } else {
            // The watermark layer is added on top of the activity's content container.
            mRootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            mWaterView = LayoutInflater.from(activity).inflate(R.layout.view_watermark, null);
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            ImageView iv = (ImageView) mWaterView.findViewById(R.id.ivWm);
            String text = ShareUtils.getString("userName") + " ";
            // Only the phone's characters from index 7 onward are appended, so an 11-character
            // value contributes its last four; an empty value adds nothing.
            text += ShareUtils.getString("userPhone").isEmpty()? "" : ShareUtils.getString("userPhone").substring(7);
            Drawable bitmap = getMarkTextBitmapDrawable(activity, text,
                    screenWidth, screenHeight);
            iv.setImageDrawable(bitmap);
            mRootView.addView(mWaterView);
        }
    }

    //清除水印
    protected void removeWatermarkView() {
        // Only hides the layer, which stays in the view tree for showWatermarkView to reveal
        // later.
        if (mWaterView != null) {
            mWaterView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取水印图像组合
     *
     * @param markContent 水印的文本内容
     * @param screenWidth 屏幕分辨率的宽度
     * @param screenHeight 屏幕分辨率的高度
     * @return 水印图像
     */
    private Drawable getMarkTextBitmapDrawable(Context context, String markContent, int screenWidth, int screenHeight) {
        //根据计算的对角线生成画布
        Bitmap bm = getMarkTextBitmap(context, markContent, screenWidth, screenHeight);
        // A null bitmap, from a failed build, gives a null drawable.
        if (bm != null) {
            //生成水印图像
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bm);
            // REPEAT tiles the square bitmap across the whole ImageView in both directions.
            bd.setTileModeXY(Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);// 设置铺 满
            bd.setDither(true);
            return bd;
        } else {
            return null;
        }
    }

    /**
     * 获取文字水印的Bitmap
     *
     * @param markContent    文字内容
     * @param screenWidth 屏幕分辨率的宽度
     * @param screenHeight 屏幕分辨率的高度
     * @return 水印的bitmap
     */
    private Bitmap getMarkTextBitmap(Context context,String markContent, int screenWidth, int screenHeight) {
        // Text size of 14sp and gap of 100dp are converted to pixels; at density 3.0 and normal
        // font scale they come to 42px and 300px.
        Float TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14f, context.getResources().getDisplayMetrics());//字体大小
        Float PADDING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100f, context.getResources().getDisplayMetrics());//间距
        // The square side is the larger screen side times √2, the diagonal of a square with that
        // side. For 1080x1920 it is 1920·√2, about 2715px.
        Bitmap bitmap = null;
        //计算画布的对角线或等长的长宽度
        int tempWidth = (int) (screenWidth > screenHeight ?
                Math.sqrt(screenWidth * screenWidth * 2) : Math.sqrt(screenHeight * screenHeight * 2));
        try {
            //生成空的画布
            bitmap = Bitmap.createBitmap(tempWidth, tempWidth, Bitmap.Config.ARGB_4444);
            Canvas canvasTemp = new Canvas(bitmap);
            // Areas that are not drawn on stay transparent, so only the text shows over the
            // content.
            canvasTemp.drawColor(Color.TRANSPARENT);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect textBounds = new Rect();
            textPaint.setTextSize(TEXT_SIZE);
            textPaint.getTextBounds(markContent, 0, markContent.length(), textBounds);//获取文字的范围
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            textPaint.setColor(Color.BLACK);
            // Alpha 10 out of 255 makes the black text very faint.
            textPaint.setAlpha(10);
            textPaint.setDither(true);
            textPaint.setFilterBitmap(true);
            // The origin is moved left and down by the same amount before the -45° rotation. For
            // example, height 1920, tempWidth 2715 and padding 300 give a shift of (-1095, 1095).
            if (screenWidth > screenHeight)
                canvasTemp.translate(screenWidth - tempWidth - PADDING, tempWidth - screenWidth + PADDING);
            else
                canvasTemp.translate(screenHeight - tempWidth - PADDING, tempWidth - screenHeight + PADDING);
            canvasTemp.rotate(-45); //旋转
            //x轴递加，逐列绘制
            for (int x = 0; x <= tempWidth; x += PADDING + textWidth) {
                // x and y are ints stepped by float sums, so each compound += truncates; with
                // padding 300 and textWidth 120, each column step is 420.
                int position = 0; //当前列中的行序号
                //y轴递加，填充每列的每一行,文字错位重复排列
                for (int y = 0; y <= tempWidth; y += PADDING + textHeight) {
                    // Odd positions are shifted right by half the text width, staggering alternate
                    // rows within a column.
                    if (position % 2 == 0) {
                        //奇数行
                        canvasTemp.drawText(markContent, x, y, textPaint);
                    } else {
                        //偶数行
                        canvasTemp.drawText(markContent, x + (textWidth / 2), y, textPaint);
                    }
                    position++;
                }
            }

            canvasTemp.save();
        } catch (Exception e) {
            // Any exception during drawing recycles the bitmap, and null is returned.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWatermarkEvent(WatermarkEvent watermarkEvent) {
        // Lets other code re-apply the stored watermark setting on every live activity at once,
        // since each one registers in onCreate.
        setWatermark();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume so that a setting changed elsewhere shows when the user
        // returns to this screen.
        setWatermark();
    }

    protected void setWatermark() {
        // A stored watermarkStatus of 0 shows the watermark; any other value hides it.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            showWatermarkView(this);
        } else {
            removeWatermarkView();
        }
    }

    /**
     * Hook run in onCreate before the status bar is styled; empty by default.
     */
    protected void beforeSetContentView(){

    }

}
