/*
 * Base fragment that wraps each subclass layout in a shared FrameLayout, binds ButterKnife to it
 * and runs the subclass hooks once per fragment instance. onAttach captures the context and
 * activity, onCreate registers with EventBus and onDestroy unregisters. onCreateView builds the
 * container on its first call; on later calls it only rebinds the views that onDestroyView
 * unbound. The ARouter fields and the inflater are set during that first onCreateView, so the
 * navigation and centered-view helpers need it to have run. Subclasses also get toast helpers, a
 * reusable bottom dialog and a reflective refresh hook driven by RefreshDataEvent.
 */
package com.valdario.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import autodispose2.AutoDisposeConverter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.socks.library.KLog;
import com.valdario.common.R;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.RxLifecycleUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.ToastUtils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    // 父容器
    private FrameLayout mBaseContainer;

    private Unbinder mUnbinder;
    protected FragmentActivity mActivity;
    //底部的弹窗
    private Dialog mBottomDialog;
    protected LayoutInflater mLayoutInflater;

    /**
     * Both fields are captured here, before onCreate and onCreateView, so later helpers can use
     * them; the for-result navigation, keyboard handling and closeActivity go through mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Catch-all subscriber: EventBus delivers posted objects here on the main thread, and this
     * class does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(Object obj) {
    }

    /**
     * Paired with the unregister in onDestroy, so the fragment stays registered for its whole
     * life, including while its view is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is cached in a field, so the full setup runs only on the first call for
        // this instance: child inflation, routing setup, initView, initData, initEvent and the
        // loading dialog. The subclass layout is inflated with attach true, which makes it a child
        // of the container that ButterKnife then searches. Because loading is assigned last, it is
        // still null while the three hooks run that first time.
        if (mBaseContainer == null) {
            // 父布局
            mBaseContainer = (FrameLayout) inflater.inflate(R.layout.fragment_base, container, false);
            // 全局变量赋值
            mLayoutInflater = inflater;
            //inflate子布局进父容器
            inflater.inflate(getLayoutId(), mBaseContainer, true);
            //绑定ButterKinfe
            mUnbinder = ButterKnife.bind(this, mBaseContainer);
            //全局配置
            commonDataCofig();
            //初始化view
            initView(mBaseContainer);
            //加载数据
            initData();
            //初始化事件
            initEvent();
            //加载弹窗
            loading = DialogUtils.createLoadingDialog(mActivity, "请稍后...");
        } else if (mUnbinder == null) {
            // After onDestroyView has unbound and cleared mUnbinder, a later onCreateView returns
            // the same cached container, so only the ButterKnife binding has to be restored.
            mUnbinder = ButterKnife.bind(this, mBaseContainer);
        }
        return mBaseContainer;
    }

    /**
     * 全局配置
     */
    private void commonDataCofig() {
        // Must run before initView and the other hooks, because the skipActivity helpers
        // dereference mARouter and pass mNavigationCallback.
        initArouter();
    }

    /*****************************Arouter相关配置********************************/
    private ARouter mARouter;
    private NavigationCallback mNavigationCallback;

    /**
     * 页面跳转
     */
    protected void skipActivity(String path) {
        // isFastDoubleClick drops a call that follows another too quickly, so a double tap opens
        // the route only once; all four navigation helpers use the same guard.
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path).navigation(mContext, mNavigationCallback);
        }
    }

    /**
     * 页面跳转
     */
    protected void skipActivity(String path, Bundle bundle) {
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path)
                    .with(bundle)
                    .navigation(mContext, mNavigationCallback);
        }
    }

    /**
     * 页面跳转
     */
    protected void skipActivityForResult(String path, int requestCode) {
        // The for-result variants navigate from mActivity rather than mContext, because a request
        // code can only be returned through an Activity.
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path)
                    .navigation(mActivity, requestCode, mNavigationCallback);
        }
    }

    /**
     * 页面跳转
     */
    protected void skipActivityForResult(String path, Bundle bundle, int requestCode) {
        if (!DoubleUtils.isFastDoubleClick()) {
            mARouter.build(path)
                    .with(bundle)
                    .navigation(mActivity, requestCode, mNavigationCallback);
        }
    }

    /**
     * 关闭activity
     */
    protected void closeActivity() {
        // The keyboard is hidden while the window still has a focused view, before finish tears
        // the window down.
        hideSoftKeyBoard();
        mActivity.finish();
    }
    /**
     * Created lazily by whichever of hideSoftKeyBoard or showSoftKeyBoard runs first, then reused.
     */
    private InputMethodManager mIms;
    /**
     * 隐藏软件盘
     */
    protected void hideSoftKeyBoard() {
        View localView = mActivity.getCurrentFocus();
        if (mIms == null) {
            mIms = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // With no focused view there is no window token to give the input method manager, so
        // nothing is hidden.
        if ((localView != null) && (mIms != null))
            mIms.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyBoard(EditText editText) {
        if (mIms == null) {
            mIms = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mIms.showSoftInput(editText, InputMethodManager.RESULT_SHOWN);
    }

    /**
     * 初始化Arouter
     */
    private void initArouter() {
        mARouter = ARouter.getInstance();
        // Every callback is empty, so found, lost, arrived and interrupted navigations are not
        // acted on here.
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

    protected void showSuccess(String msg) {
        ToastUtils.showSuccess(msg);
    }


    protected void showError(String msg) {
        ToastUtils.showError(msg);
    }


    protected void showInfo(String msg) {
        ToastUtils.showInfo(msg);
    }


    // 等待框
    protected Dialog loading;
    // 请求参数
    protected int mPage;
    /**
     * Default page size of 10 for subclasses' paged requests; mPage starts at 0.
     */
    protected int mPageSize = 10;

    //子类需要实现的方法
    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initEvent();

    /**
     * Optional hook with an empty default, called between initView and initEvent on the first
     * onCreateView; initView and initEvent are abstract and must be supplied.
     */
    protected void initData() {
    }


    /**
     * Unbinding here while keeping mBaseContainer lets the next onCreateView reuse the container;
     * clearing mUnbinder is what triggers the rebind there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onCreate, before the base class finishes destroying the
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 处理RxJava生命周期的绑定
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // Returns the AutoDisposeConverter that RxLifecycleUtils builds for this fragment, for use
        // with an Rx stream's to() operator.
        return RxLifecycleUtils.bindLifecycle(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(RefreshDataEvent event) {
        KLog.e("执行->" + "目标：" + event.getAim() + "方法名：" + event.getMethodName());
        // Every registered fragment receives the event, but only those whose runtime class simple
        // name equals the aim act on it. For example, aim "OrderFragment" with method name
        // "reload" calls reload() on each live OrderFragment.
        if (getClass().getSimpleName().equals(event.getAim())) {
            String methodName = event.getMethodName();
            KLog.e("执行->if");
            try {
                // getDeclaredMethod finds only a no-argument method declared directly on the
                // runtime class, so inherited methods or methods with parameters are not found;
                // setAccessible allows private ones to be invoked.
                Method method = getClass().getDeclaredMethod(methodName);
                method.setAccessible(true);
                method.invoke(this);
            } catch (Exception e) {
                // Both a missing method and an exception thrown inside the invoked method land
                // here; for the latter getCause gives the original exception, and for a missing
                // method it is null.
                e.printStackTrace();
                KLog.e("执行->" + e.getCause());
            }
        }
    }

    /**
     * 底部弹窗
     *
     * @param view
     */
    protected void showBottomDialog(final View view) {
        // One dialog is created lazily and reused, so each call replaces its content with the
        // given view instead of stacking dialogs.
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(mContext, R.style.BottomDialog);
        }
        mBottomDialog.setContentView(view);
        // The params are read after setContentView has placed the view in the dialog. The width is
        // then set to the full screen width in pixels so the sheet spans edge to edge.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.show();
    }

    /**
     * Does nothing if no bottom dialog was ever shown; otherwise the dialog stays cached for the
     * next showBottomDialog.
     */
    protected void dismissBottomDialog() {
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }

    private LinearLayout mCenterView;
    private ImageView mCenterViewIv;
    private TextView mCenterViewTv;

    /**
     * 设置居中view
     *
     * @param imageRes
     * @param bottomText
     */
    protected void setCentreViewShow(int imageRes, String bottomText) {
        // The view is inflated once with the inflater saved in onCreateView and added centered in
        // the container; later calls only update its image and text and make it visible again. If
        // the container is null it is never added, though its image and text are still set.
        if (mCenterView == null) {
            mCenterView = (LinearLayout) mLayoutInflater.inflate(R.layout.view_center, mBaseContainer, false);
            mCenterViewIv = mCenterView.findViewById(R.id.center_view_iv);
            mCenterViewTv = mCenterView.findViewById(R.id.center_view_tv);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if (mBaseContainer != null) {
                mBaseContainer.addView(mCenterView, params);
            }
        }
        mCenterViewIv.setImageResource(imageRes);
        mCenterViewTv.setText(bottomText);
        mCenterView.setVisibility(View.VISIBLE);
    }

    /**
     * The top margin applies only when this call creates the view; if the two-argument version
     * created it first, the margin is ignored. With center gravity a topMargin of 100 places the
     * view 100 px below the exact center.
     */
    protected void setCentreViewShow(int imageRes, String bottomText, int topMargin) {
        if (mCenterView == null) {
            mCenterView = (LinearLayout) mLayoutInflater.inflate(R.layout.view_center, mBaseContainer, false);
            mCenterViewIv = mCenterView.findViewById(R.id.center_view_iv);
            mCenterViewTv = mCenterView.findViewById(R.id.center_view_tv);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = topMargin;
            if (mBaseContainer != null) {
                mBaseContainer.addView(mCenterView, params);
            }
        }
        mCenterViewIv.setImageResource(imageRes);
        mCenterViewTv.setText(bottomText);
        mCenterView.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the view; it stays in the container for reuse by setCentreViewShow.
     */
    protected void setCentreViewDismiss() {
        if (mCenterView != null) {
            mCenterView.setVisibility(View.GONE);
        }
    }
}
