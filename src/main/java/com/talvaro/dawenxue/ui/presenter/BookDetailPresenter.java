/*
 * Presenter for the book detail screen. It loads a book's info and table of contents, and adds the
 * book to or removes it from the bookcase. Each call goes through BookApi with the request on an
 * io thread and the results on the Android main thread. getBookToc reads a disk cache, under a key
 * built from the "bid" parameter, before going to the network. getBookToc2 goes only to the
 * network and drives the loading state. Both table-of-contents paths merge multi-volume data into
 * one BookChapters before calling showBookToc, and every subscription is handed to addSubscribe in
 * the RxPresenter base.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookChaptersEntity;
import com.talvaro.dawenxue.bean.BookDetailEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.BookDetailContract;
import com.talvaro.dawenxue.utils.RxUtil;
import com.talvaro.dawenxue.utils.StringUtils;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {


    /**
     * Kept from the constructor; none of the methods here read it.
     */
    private Context mContext;

    public BookDetailPresenter(Context context, BookDetailContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getBookInfo(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getBookInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(BookDetailEntity entry) {
                        // An unsuccessful reply toasts the server message, while a successful one
                        // with null data is ignored silently.
                        if (entry.isSuccess()){
                            if (entry.getData() != null) {
                                mView.showBookDetail(entry.getData());
                            }
                        }else {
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

    @Override
    public void getBookToc(Map<String, String> map) {
        // The same key names the disk read and is passed to rxCacheListHelper for the network
        // result, so both sides depend on the "bid" entry of the map. Unlike getBookToc2, this
        // method neither shows loading nor calls mView.onCompleted.
        String key = StringUtils.creatAcacheKey("book-toc", map.get("bid"));
        Observable<BookChaptersEntity> fromNetWork = BookApi.getInstance().getBookToc(map)
                .compose(RxUtil.rxCacheListHelper(key));
        // emit the cached table of contents first, then the one from the network
        Subscription rxSubscription = Observable.concat(RxUtil.rxCreateDiskObservable(key, BookChaptersEntity.class), fromNetWork)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(BookChaptersEntity entry) {
                        // Because the cache and network observables are concatenated, onNext can
                        // run twice, once per source, so showBookToc may be called again with
                        // fresher data.
                        if (entry.isSuccess()) {
                            if (entry.getData() != null && entry.getData().size() > 0) {
                                // merge the chapters of all volumes into the first one
                                BookChapters chapters = entry.getData().get(0);
                                // Example: volumes holding 10, 5 and 7 chapters leave the first
                                // volume's list with 22 entries in that order. The merge changes
                                // the received entity's first element in place instead of building
                                // a new list.
                                for (int i = 1; i < entry.getData().size(); i++) {
                                    chapters.getChapters().addAll(entry.getData().get(i).getChapters());
                                }
                                mView.showBookToc(chapters);
                            }
                        }else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }


                    }

                }));
        addSubscribe(rxSubscription);
    }

    /**
     * The synchronized modifier covers only building and registering the subscription on the
     * calling thread. The callbacks arrive later on the main thread, outside that lock.
     */
    @Override
    public synchronized void getBookToc2(Map<String, String> map) {
        // The loading state is closed by the onCompleted override below, which calls
        // mView.onCompleted.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getBookToc(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(BookChaptersEntity entry) {
                        // The same volume merge as in getBookToc, applied to the single network
                        // result.
                        if (entry.isSuccess()) {
                            if (entry.getData() != null && entry.getData().size() > 0) {
                                BookChapters chapters = entry.getData().get(0);
                                for (int i = 1; i < entry.getData().size(); i++) {
                                    chapters.getChapters().addAll(entry.getData().get(i).getChapters());
                                }
                                mView.showBookToc(chapters);
                            }
                        }else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }


                    }
                }));
        addSubscribe(rxSubscription);
    }


    @Override
    public void addBookCase(Map<String, String> map) {
        // The result is discarded, because onNext is empty, no loading is shown and no onCompleted
        // reaches the view. The caller gets no feedback from this presenter.
        Subscription rxSubscription = BookApi.getInstance().addBookCase(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(BaseEntity entry) {

                    }
                }));
        addSubscribe(rxSubscription);
    }


    @Override
    public void delBookCase(Map<String, String> map) {
        // Same shape as addBookCase, but calls the API's deleteBook and likewise ignores the
        // reply.
        Subscription rxSubscription = BookApi.getInstance().deleteBook(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {

                    }
                }));
        addSubscribe(rxSubscription);
    }
}
