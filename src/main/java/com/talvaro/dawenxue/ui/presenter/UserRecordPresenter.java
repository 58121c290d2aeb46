/*
 * Loads a user's pay, subscription and auto-subscription records, and deletes auto-subscription
 * records, for a UserRecordContract view. Each public method first shows the loading state, then
 * runs the matching BookApi call on the io scheduler and delivers the result on the Android main
 * thread. It then hands the result to the view's onSuccess with an integer tag, so one view
 * callback can tell the four requests apart. Every resulting Subscription is passed to
 * addSubscribe from the RxPresenter base.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.UserRecordEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.UserRecordContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView, newMySubscriber and addSubscribe are inherited from RxPresenter and shared by all four
 * request methods.
 */
public class UserRecordPresenter extends RxPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {

    public UserRecordPresenter(UserRecordContract.View view) {
        super(view);
    }

    @Override
    public void getPayRecord(Map<String, String> parameters) {
        mView.showLoading();
        // The parameters map goes to BookApi unchanged. The network work runs on the io scheduler,
        // and observeOn moves onNext and onError to the main thread, so the view callbacks below
        // can touch the UI.
        Subscription rxSubscription = BookApi.getInstance()
                .getPayRecord(parameters)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Only delegates to SimpleMyCallBack's own error handling; no view method
                        // is called from here.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        // Tag 0 marks a getPayRecord result. getSubRecord uses 1, getAutoSubRecord
                        // 2 and delAutoSubRecord 3, so the view must branch on these same values.
                        mView.onSuccess(entry, 0);
                    }
                }));
        // Without this call the Subscription would only exist in this local variable and the base
        // class would have no reference to it.
        addSubscribe(rxSubscription);
    }

    @Override
    public void getSubRecord(Map<String, String> parameters) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getSubRecord(parameters)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        // Tag 1 marks a getSubRecord result, which has the same entity type as tag
                        // 0.
                        mView.onSuccess(entry, 1);
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getAutoSubRecord(Map<String, String> parameters) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getAutoSubRecord(parameters)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        // Tag 2 marks a getAutoSubRecord result, which is again a
                        // UserRecordEntity.
                        mView.onSuccess(entry, 2);
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void delAutoSubRecord(Map<String, String> parameters) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .delAutoSubRecord(parameters)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        // Unlike the three record loads, the delete checks the server's success
                        // flag. For example, isSuccess false with message m shows a toast of m,
                        // and the view gets no onSuccess call.
                        if (entry.isSuccess()) {
                            // Tag 3 passes the bare BaseEntity, since the delete response is typed
                            // only as BaseEntity and carries no record entity.
                            mView.onSuccess(entry, 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
