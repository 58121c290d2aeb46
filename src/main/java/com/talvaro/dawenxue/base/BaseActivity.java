/*
 * Base for the app's activities. setContentView binds views with ButterKnife and then runs the
 * subclass hooks configViews, initData and bindEvent in that order, so each hook can rely on the
 * work of the one before it. The class also holds an optional presenter and one lazily created
 * progress dialog, and releases both in onDestroy. It offers helpers for starting activities, for
 * a translucent status bar and for the soft keyboard.
 */
package com.talvaro.dawenxue.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.utils.UIHelper;

public abstract class BaseActivity<T extends RxPresenter> extends AppCompatActivity {

    /**
     * The same object as this, typed as BaseActivity for subclasses and fragments.
     */
    protected BaseActivity mContext;
    protected T mPresenter;
    protected View mContentView;
    protected View statusBarView;
    /**
     * Read once in initBar, so it must be changed before initBar runs.
     */
    protected int statusBarColor = Color.BLACK;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 绑定控件后依次 configViews、initData、bindEvent
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of the content frame, that is, the root view of the layout just set.
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding before the hooks means ButterKnife fields are already set when configViews runs.
        ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    protected void initPresenter(T presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (mPresenter != null) {
            // Ends all of the presenter's pending Rx subscriptions so no callback reaches this
            // destroyed activity.
            mPresenter.unSubscribe();
        }
        ButterKnife.unbind(this);
    }

    public void baseStartActivity(Class<?> cls) {
        baseStartActivity(cls, null, false);
    }

    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        baseStartActivity(cls, bundle, false);
    }

    public void baseStartActivity(Class<?> cls, boolean isFinish) {
        baseStartActivity(cls, null, isFinish);
    }

    /**
     * isFinish closes this activity right after starting the next one, so Back does not return
     * here.
     */
    public void baseStartActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void baseStartActivityForResult(Class<?> cls, int requestCode) {
        baseStartActivityForResult(cls, null, requestCode);
    }

    public void baseStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        // Nothing is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once and reused. Only cancelable is refreshed on each call, so showDialog(false)
        // followed by showDialog() leaves the dialog cancelable again.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(this));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 透明状态栏，顶部放一个状态栏高度的 statusBarView
     */
    protected void initBar() {
        // Below KitKat nothing changes and statusBarView stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            statusBarView = new View(this);
            statusBarView.setBackgroundColor(statusBarColor);
            // Full width, with the height that UIHelper.getStatusHeight returns for this activity.
            decor.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.getStatusHeight(this)));
        }
    }

    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showSoftKeyboard() {
        View view = getCurrentFocus();
        // Does nothing when no view holds focus.
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
