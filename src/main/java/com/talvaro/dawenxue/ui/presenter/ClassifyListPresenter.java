/*
 * Runs a filtered book-list query for a ClassifyListContract view through BookApi.filter. It shows
 * loading, requests on the io scheduler and delivers results on the main thread. A successful
 * response with non-null data goes to showFilter, and a failed response becomes a toast. The view
 * is also told separately when the stream completes.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.ClassifyBookInfoEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.ClassifyListContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyListPresenter extends RxPresenter<ClassifyListContract.View> implements ClassifyListContract.Presenter {
    public ClassifyListPresenter(ClassifyListContract.View mView) {
        super(mView);
    }

    @Override
    public void filter(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .filter(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyBookInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ClassifyBookInfoEntity entry) {
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                // Only getData was checked for null, but the whole entity is
                                // passed to the view.
                                mView.showFilter(entry);
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after the base onCompleted, whether or not the response succeeded
                        // or carried data. The view therefore hears about completion even when
                        // showFilter was skipped.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
