/*
 * Loads ranking data for RanklistContract.View. getTopList shows the loading state, then requests
 * BookApi.getRankList on an io thread and observes the result on the main thread. A successful
 * response goes to the view's getTopList, and the view's onComplete is called when the stream
 * completes.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.RankListInfoEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.RanklistContract;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * rank
 */
public class RankListPresenter extends RxPresenter<RanklistContract.View> implements RanklistContract.Presenter {

    public RankListPresenter(RanklistContract.View view) {
        super(view);
    }

    @Override
    public void getTopList(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getRankList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RankListInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view method here is onComplete, while the other presenters call
                        // onCompleted on their views.
                        mView.onComplete();
                    }

                    @Override
                    public void onNext(RankListInfoEntity entry) {
                        // There is no else branch, so an unsuccessful response produces no toast
                        // and no view call from onNext. The view then hears only onComplete.
                        if (entry.isSuccess()) {
                            mView.getTopList(entry);
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
