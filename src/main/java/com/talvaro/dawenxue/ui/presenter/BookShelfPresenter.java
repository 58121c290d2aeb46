/*
 * Loads and changes the bookshelf for a RecommendContract view. getBookShelfList fetches the shelf
 * through BookApi.getBookCase, and deleteBook removes books through BookApi.deleteBook. Both show
 * loading first, run on the io scheduler, deliver on the main thread and report failures as a
 * toast. They share one view callback, showBookShelfList, and a second argument tells the view
 * which call produced the payload.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.RecommendEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.RecommendContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书架数据
 */
public class BookShelfPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    public BookShelfPresenter(RecommendContract.View mView) {
        super(mView);
    }

    @Override
    public void getBookShelfList(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getBookCase(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(RecommendEntity entry) {
                if (entry.isSuccess()) {
                    // Flag 0 marks a shelf load. The payload is entry.getData(), passed without a
                    // null check.
                    mView.showBookShelfList(entry.getData(), 0);
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    /**
     * 删除书籍
     */
    @Override
    public void deleteBook(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .deleteBook(options)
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
                    // Flag 1 marks a delete. The whole response entity is passed rather than its
                    // data, so the view has to read the payload according to the flag.
                    mView.showBookShelfList(entry, 1);
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }
}
