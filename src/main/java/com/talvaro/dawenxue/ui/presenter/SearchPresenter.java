/*
 * Fetches search keywords through BookApi for SearchContract.View. getSearchKeywords sends the
 * params map on an io thread and handles the reply on the main thread. It passes the response's
 * data to showSearchKeywords when the response succeeds, and shows the server message as a toast
 * when it does not. No loading state is shown, and the subscription is registered with the base
 * presenter.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.SearchKeywordsEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.SearchContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View view) {
        super(view);
    }

    @Override
    public void getSearchKeywords(Map<String, String> params) {
        Subscription rxSubscription = BookApi.getInstance().getSearchKeywords(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchKeywordsEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SearchKeywordsEntity entry) {
                        if (entry.isSuccess()) {
                            // getData() goes to the view unchecked, so a successful response with
                            // null data reaches showSearchKeywords as null.
                            mView.showSearchKeywords(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
