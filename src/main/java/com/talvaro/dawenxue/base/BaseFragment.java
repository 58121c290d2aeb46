/*
 * Base for fragments. onCreateView inflates getLayoutResId() and caches the inflater and the host
 * activity. onViewCreated then binds views and runs configViews, initData and bindEvent in order.
 * The presenter's subscriptions and the ButterKnife binding end in onDestroyView, so they are tied
 * to the view rather than to the fragment.
 */
package com.talvaro.dawenxue.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment<T extends RxPresenter> extends Fragment {

    protected View parentView;
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    protected BaseActivity mContext;
    protected T mPresenter;

    public abstract @LayoutRes int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = getSupportActivity();
        // The cast requires the host to be a BaseActivity; showDialog and dismissDialog use it.
        mContext = (BaseActivity) activity;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        return parentView;
    }

    /**
     * 子类在 onCreateView 里绑定控件之后，依次 configViews、initData、bindEvent
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        configViews();
        initData();
        bindEvent();
    }

    protected void initPresenter(T presenter) {
        mPresenter = presenter;
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    public void showDialog() {
        mContext.showDialog();
    }

    public void dismissDialog() {
        mContext.dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // RxPresenter.unSubscribe sets its composite to null, so the presenter can add new
            // subscriptions if the view is created again.
            mPresenter.unSubscribe();
        }
        ButterKnife.unbind(this);
    }
}
