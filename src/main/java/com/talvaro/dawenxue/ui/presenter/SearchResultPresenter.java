/*
 * Runs a search with caller-supplied query parameters and passes the result to the search view.
 * getSearchInfo shows loading, performs the BookApi call on an IO thread and switches to the
 * Android main thread for callbacks. A successful entity goes to showSearchResult, an unsuccessful
 * one has its message shown as a toast, and completion of the stream is forwarded to the view's
 * onCompleted. The subscription is handed to the base presenter via addSubscribe.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.SearchResultEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.SearchResultContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultPresenter extends RxPresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    public SearchResultPresenter(SearchResultContract.View view) {
        super(view);
    }

    @Override
    public void getSearchInfo(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getSearchInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchResultEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Errors get only the base callback's handling; RxJava emits no completion
                        // after an error, so the view's onCompleted is not reached on this path.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        // The base callback's completion runs first, then the view is told. This
                        // follows onNext whether or not the entity reported success.
                        super.onCompleted();
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(SearchResultEntity entry) {
                        // Only entities reporting success reach the view; otherwise the server's
                        // message is toasted.
                        if (entry.isSuccess()) {
                            mView.showSearchResult(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
