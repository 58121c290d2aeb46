package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.NavListEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.HomePageContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePagePresenter extends RxPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    public HomePagePresenter(HomePageContract.View view) {
        super(view);
    }

    @Override
    public void getNavList(Map<String, String> params) {
        mView.showLoading();
        // The request runs on Schedulers.io(), and observeOn(AndroidSchedulers.mainThread()) moves
        // every callback below onto the UI thread, so mView can be called directly from them.
        Subscription rxSubscription = BookApi.getInstance().getNavList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NavListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(NavListEntity entry) {
                        // There are three outcomes: success with data updates the view, success
                        // with null data does nothing, and failure shows a toast of
                        // entry.getMessage().
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                mView.showNavList(entry);
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view's completion hook is called only from this override, not from
                        // onError.
                        mView.onCompleted();
                    }
                }));
        // The subscription goes to RxPresenter.addSubscribe, so the base class holds every request
        // this presenter starts.
        addSubscribe(rxSubscription);
    }
}
