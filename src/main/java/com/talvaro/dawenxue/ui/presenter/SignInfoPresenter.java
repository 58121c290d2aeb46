/*
 * Presenter for the sign screen, with three requests: the sign list, signing, and today's sign
 * state. Each method shows the view's loading state and sends the caller's form map to its
 * endpoint through a BookApi instance built for a separate sign base address. The reply is handled
 * on the Android main thread. A successful reply reaches the view's single onSuccess with an
 * integer tag naming the request, while a reply flagged unsuccessful only shows its message as a
 * toast. Every subscription is handed to addSubscribe from the RxPresenter base.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.SignInfoEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.SignContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInfoPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {

    public SignInfoPresenter(SignContract.View view) {
        super(view);
    }

    @Override
    public void getSignList(Map<String, String> body) {
        mView.showLoading();
        // The request runs on the io scheduler, and observeOn moves onNext and onError to the main
        // thread. The view calls and the ToastUtils call inside the callback depend on running
        // there.
        Subscription rxSubscription = BookApi.getInstance("https://sign.api.bookapp.example/")
                .getSignList(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Transport and HTTP errors go to SimpleMyCallBack's own handling, and the
                        // view's onSuccess is not called for them.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {
                        // A reply can arrive without error and still report isSuccess() false. In
                        // that case the view hears nothing and the user sees only the server's
                        // message.
                        if (entry.isSuccess()) {
                            // Tag 0 lets the shared onSuccess tell the list reply apart from
                            // doSign (tag 1) and getTodaySign (tag 2). All three deliver the same
                            // SignInfoEntity type, so the tag is the only way to tell them apart.
                            mView.onSuccess(entry, 0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // The returned handle is kept by the base presenter rather than dropped.
        addSubscribe(rxSubscription);
    }

    @Override
    public void doSign(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance("https://sign.api.bookapp.example/")
                .doSign(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // For example, a successful sign reaches the view as onSuccess(entry,
                            // 1), and a refused one shows entry.getMessage() as a toast.
                            mView.onSuccess(entry, 1);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getTodaySign(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance("https://sign.api.bookapp.example/")
                .getTodaySign(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // Tag 2 marks today's sign state. The whole entity is passed, as in
                            // the other two methods.
                            mView.onSuccess(entry, 2);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
