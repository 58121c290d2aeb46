/*
 * Loads the page's navigation list through BookApi and hands it to HomePageContract.View. The
 * request runs on an RxJava io thread and its callbacks run on the Android main thread. getNavList
 * puts the view into its loading state first. It then passes a successful response that carries
 * data to showNavList, shows the server message as a toast when the response is unsuccessful, and
 * signals the view when the stream completes.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.FansInfoEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.FansListContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansListPresenter extends RxPresenter<FansListContract.View> implements FansListContract.Presenter {

    private Context mContext;

    public FansListPresenter(Context context, FansListContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getMoreProp(Map<String, String> params) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getMoreProp(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FansInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(FansInfoEntity entry) {
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                mView.showMoreProp(entry);
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
