/*
 * Fetches recommendation data through BookApi for MoreRecommondContract.View. getMoreRecommondInfo
 * shows the loading state and runs the request on an io thread with callbacks on the main thread.
 * On a successful response it makes two view calls in a fixed order. On an unsuccessful one it
 * shows the server message as a toast.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.MoreRecommondInfoEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.MoreRecommondContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreRecommondPresenter extends RxPresenter<MoreRecommondContract.View> implements MoreRecommondContract.Presenter {

    public MoreRecommondPresenter(MoreRecommondContract.View view) {
        super(view);
    }

    @Override
    public void getMoreRecommondInfo(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getMoreRecommondInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MoreRecommondInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(MoreRecommondInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // onSuccess receives the entity with the constant 1 as its second
                            // argument, and it runs before getMoreRecommondInfo. Both view methods
                            // get the same entry object.
                            mView.onSuccess(entry, 1);
                            mView.getMoreRecommondInfo(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
