/*
 * Base presenter that holds a view and the Rx subscriptions it starts. addSubscribe collects the
 * subscriptions and unSubscribe cancels them all at once. newMySubscriber adapts a
 * SimpleMyCallBack to an Rx Subscriber and hides loading when the stream ends.
 */
package com.talvaro.dawenxue.base;

import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPresenter<T> implements BaseContract.BasePresenter {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    public RxPresenter(T view) {
        this.mView = view;
    }

    protected void addSubscribe(Subscription subscription) {
        // Created lazily, and created again after unSubscribe, because an unsubscribed
        // CompositeSubscription immediately unsubscribes anything added to it later.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * 请求结束或出错时收起加载框，再交给回调
     */
    protected <E> Subscriber<E> newMySubscriber(final SimpleMyCallBack<E> callBack) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                callBack.onCompleted();
                // The callback runs before loading is hidden, both on completion and on error.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(new HttpExceptionEntity(e));
                hideLoading();
            }

            @Override
            public void onNext(E e) {
                callBack.onNext(e);
            }
        };
    }

    private void hideLoading() {
        // T has no bound, so views that do not implement BaseView are skipped.
        if (mView instanceof BaseContract.BaseView) {
            ((BaseContract.BaseView) mView).hideLoading();
        }
    }
}
