/*
 * Presenter behind the user consumption dialog. getUserConsumeData shows loading and posts the
 * form map through the default BookApi instance on the io scheduler. On the main thread, it hands
 * the reply's data part to the view's showUserConsumeInfo when the reply reports success. An
 * unsuccessful reply becomes a toast, and transport errors go to SimpleMyCallBack's handling.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.UserConsumeEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.UserConsumeDialogContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserConsumeDialogPresenter extends RxPresenter<UserConsumeDialogContract.View> implements UserConsumeDialogContract.Presenter {

    private Context mContext;

    public UserConsumeDialogPresenter(Context context, UserConsumeDialogContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getUserConsumeData(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .userConsumeData(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserConsumeEntity entry) {
                        if (entry.isSuccess()) {
                            // The view receives the unwrapped getData() payload rather than the
                            // whole entity. No request tag is passed, since this presenter has a
                            // single request.
                            mView.showUserConsumeInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
