/*
 * Sends a monthly ticket request through BookApi and tells MonthTicketContract.View whether it
 * succeeded. ticket shows the loading state, sends the params map on an io thread and handles the
 * reply on the main thread. A successful reply calls showTicket with no payload, and an
 * unsuccessful one shows the server message as a toast. The subscription is registered with the
 * base presenter.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.MonthTicketContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MonthTicketPresenter extends RxPresenter<MonthTicketContract.View> implements MonthTicketContract.Presenter {

    private Context mContext;

    public MonthTicketPresenter(Context context, MonthTicketContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void ticket(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().ticket(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    // Failures are handled by SimpleMyCallBack as it stands, with no extra call on
                    // mView.
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showTicket();
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
