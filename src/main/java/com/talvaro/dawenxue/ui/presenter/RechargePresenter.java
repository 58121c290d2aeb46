/*
 * Serves RechargeContract.View with two independent requests, one for the user's info and one for
 * the list of money amounts. Each method shows the loading state, calls its BookApi endpoint on an
 * io thread and delivers the result on the main thread. On success each method passes only the
 * response's data object to the view, not the whole entity. On failure each shows the server
 * message as a toast. Both subscriptions are registered with the base presenter, and neither
 * method waits for the other, so the two results can arrive in either order.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.RechargeInfoEntity;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.RechargeContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RxPresenter<RechargeContract.View> implements RechargeContract.Presenter {

    private Context mContext;

    public RechargePresenter(Context context, RechargeContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // getData() is passed without a null check, so the view must accept a
                            // null user info object on a successful response without data.
                            mView.showUserInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getMoneyList(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getMoneyList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(RechargeInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // Unlike getUserInfo, this method checks for null data, so a
                            // successful response without data leaves the view untouched.
                            if (entry.getData() != null) {
                                mView.showMoneyList(entry.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
