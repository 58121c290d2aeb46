/*
 * Fetches the featured index for an IndexTuiContract view. getIndexTuiList shows loading, requests
 * BookApi.getFeaturedIndex on the io scheduler and delivers the result on the main thread. A
 * successful response is handed to the view as the whole IndexTui entity, and a failed one shows
 * its server message as a toast.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.IndexTui;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.IndexTuiContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoicePresenter extends RxPresenter<IndexTuiContract.View> implements IndexTuiContract.Presenter {

    public ChoicePresenter(IndexTuiContract.View mView) {
        super(mView);
    }

    @Override
    public void getIndexTuiList(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getFeaturedIndex(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<IndexTui>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(IndexTui entry) {
                        if (entry.isSuccess()) {
                            // The view gets the entity itself, not a data field, and nothing
                            // inside it is checked for null here.
                            mView.showIndexTuiBean(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // The subscription is handed to the base presenter as in the other presenters.
        addSubscribe(rxSubscription);
    }

}
