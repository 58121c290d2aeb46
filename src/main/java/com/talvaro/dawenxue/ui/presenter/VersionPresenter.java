/*
 * Asks the server for version information through BookApi.checkVersion and passes the answer to a
 * VersionContract view. The request runs on the io scheduler, and its result is delivered on the
 * Android main thread. The subscription is handed to the RxPresenter base via addSubscribe.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.VersionInfoEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.VersionContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    @Override
    public void checkVersion(Map<String, String> parameters) {
        // Loading is shown before the request is built, using the view inherited from RxPresenter.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .checkVersion(parameters)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(VersionInfoEntity entry) {
                        // The view is only called when the response is successful and has data. A
                        // successful response whose getData is null ends here with no callback and
                        // no toast. An unsuccessful one shows the server message as a toast
                        // instead.
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                mView.onSuccess(entry);
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
