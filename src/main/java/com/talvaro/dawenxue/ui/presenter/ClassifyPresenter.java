/*
 * Loads the initial classification data for a ClassifyContract view through BookApi.bookClassInit.
 * The request runs on the io scheduler and delivers on the main thread, without showing a loading
 * state first. Successful non-null data goes to showBookClassInit, a failed response becomes a
 * toast, and the view is told when the stream completes.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.ClassifyInfoEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.ClassifyContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassifyPresenter extends RxPresenter<ClassifyContract.View> implements ClassifyContract.Presenter {

    public ClassifyPresenter(ClassifyContract.View mView) {
        super(mView);
    }

    @Override
    public void bookClassInit(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .bookClassInit(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ClassifyInfoEntity entry) {
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                // Only the data is passed here, while ClassifyListPresenter hands
                                // its view the whole entity.
                                mView.showBookClassInit(entry.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after the base onCompleted for every completed stream, including
                        // one with a failed or empty response. The view can rely on this call even
                        // when showBookClassInit was not made.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
