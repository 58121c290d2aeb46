/*
 * Loads the props that can be given to an author and saves a chosen prop, both through BookApi for
 * RewardAuthorContract.View. getProp fetches the props without showing a loading state. It walks
 * the response from data to reward before passing the props list to showProp. saveProp shows the
 * loading state, sends the params, and on success hands the caller's DialogPlus back to
 * showSaveProp. Both methods show the server message as a toast on an unsuccessful response. Both
 * register their subscription with the base presenter.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.UserConsumeEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.RewardAuthorContract;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardAuthorPresenter extends RxPresenter<RewardAuthorContract.View> implements RewardAuthorContract.Presenter {

    private Context mContext;

    public RewardAuthorPresenter(Context context, RewardAuthorContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getProp(Map<String, String> params) {
        Subscription rxSubscription = BookApi.getInstance().getProp(params)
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
                            // Each level is checked before it is dereferenced. If data or reward
                            // is null, showProp is skipped and no toast is shown. The props list
                            // itself is passed as is, including null.
                            if (entry.getData() != null) {
                                if (entry.getData().getReward() != null) {
                                    mView.showProp(entry.getData().getReward().getProps());
                                }
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void saveProp(Map<String, String> params, DialogPlus dialog) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().saveProp(params)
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
                        if (entry.isSuccess()) {
                            // Passing the same dialog back lets the view act on the exact dialog
                            // that started the save. On failure the dialog stays as the view left
                            // it and only the toast appears.
                            mView.showSaveProp(dialog);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
