/*
 * Handles the reading screen's requests. Each public method sends one BookApi request, runs it on
 * the io scheduler, delivers the result on the Android main thread and hands the subscription to
 * the base presenter through addSubscribe. Each response is checked with isSuccess: successful
 * data goes to a matching mView show method, and a failed response usually becomes a single toast
 * with the server message. getChapterRead and getUserInfo both write the response's activeType
 * into SharedPreferences under the same key, so whichever response arrives last decides the stored
 * value. getBookToc is the only method that reads a disk copy before going to the network.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.AutoSubscribeEntity;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookChaptersEntity;
import com.talvaro.dawenxue.bean.BookDetailEntity;
import com.talvaro.dawenxue.bean.ChapterReadEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.LoginTipEntity;
import com.talvaro.dawenxue.bean.RechargeInfoEntity;
import com.talvaro.dawenxue.bean.UserConsumeEntity;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.BookReadContract;
import com.talvaro.dawenxue.utils.RxUtil;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.StringUtils;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is given to the RxPresenter constructor. The mView field that every callback below uses
 * comes from that base class.
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter {
    private Context mContext;

    public BookReadPresenter(Context mContext, BookReadContract.View mView) {
        super(mView);
        this.mContext = mContext;
    }

    @Override
    public void getBookToc(Map<String, String> options) {
        // The key joins the literal "book-toc" with the bid option, so each book gets its own
        // entry. The same key is used both to read the disk copy and for the network helper below.
        String cacheKey=StringUtils.creatAcacheKey("book-toc", options.get("bid"));
        // The network source is wrapped by rxCacheListHelper under the same key. Observable.concat
        // subscribes to its sources one after another, so this request starts only after the disk
        // observable finishes.
        Observable<BookChaptersEntity> fromNetWork = BookApi.getInstance()
                .getBookToc(options)
                .compose(RxUtil.<BookChaptersEntity>rxCacheListHelper(cacheKey));

        // disk cache first, then network
        Subscription rxSubscription = Observable.concat(RxUtil.<BookChaptersEntity>rxCreateDiskObservable(cacheKey, BookChaptersEntity.class), fromNetWork)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(BookChaptersEntity entry) {
                // With concat, this can run once for a disk copy and again for the network result,
                // so showBookToc may be called twice for one request.
                if (entry.isSuccess()) {
                    // A null or empty data list shows nothing and, because isSuccess was true, no
                    // toast either.
                    if (entry.getData()!=null&&entry.getData().size()>0) {
                        // Volumes are flattened into the first BookChapters object in place. For
                        // example, with three entries holding 10, 5 and 7 chapters, the loop
                        // starts at index 1, appends 5 and then 7, and the view gets one object
                        // with 22 chapters in their original order.
                        BookChapters chapters=entry.getData().get(0);
                        for (int i=1;i<entry.getData().size();i++){
                            chapters.getChapters().addAll(entry.getData().get(i).getChapters());
                        }
                        mView.showBookToc(chapters);
                    }
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        // The subscription is handed to the base class, the same step that ends every request
        // method in these presenters.
        addSubscribe(rxSubscription);

    }

    @Override
    public void getChapterRead(Map<String, String> options, final boolean showLoading, final boolean isOpen) {
        // With showLoading false, the request starts without asking the view to show its loading
        // state.
        if (showLoading) {
            mView.showLoading();
        }

        Subscription rxSubscription = BookApi.getInstance()
                .getChapterRead(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(ChapterReadEntity entry) {
                if (entry.isSuccess()) {

                   // This runs before the null check on data, so activeType is saved for any
                   // successful response, even one without chapter content. getUserInfo writes the
                   // same key.
                   SharedPreferencesUtil.getInstance().putString("activeType", entry.getActiveType());

                    if (entry.getData() != null) {
                        // isOpen is passed from the caller to the view unchanged.
                        mView.showChapterRead(entry.getData(), isOpen, 1000L);
                    }
                } else if(entry.getCode()!=1001){
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                if (showLoading) {
                    mView.showLoading();
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void getBookInfo(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .getBookInfo(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(BookDetailEntity entry) {
                // Only non-null data reaches showBookDetail; a successful response without data
                // shows nothing.
                if (entry.isSuccess()) {
                    if (entry.getData() != null) {
                        mView.showBookDetail(entry.getData());
                    }
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void getProp(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .getProp(options)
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
                    // Both data and its reward are checked for null, and only the props list
                    // inside reward reaches the view. A successful response without a reward shows
                    // nothing.
                    if (entry.getData() != null && entry.getData().getReward() != null) {
                        mView.showProp(entry.getData().getReward().getProps());
                    }
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void getMoneyList(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .getMoneyList(options)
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
                    // Only non-null data reaches showMoneyList.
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

    @Override
    public void addBookCase(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .addBookCase(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            // Neither success nor a failed isSuccess result leads to view feedback or a toast.
            // Only onError, which defers to SimpleMyCallBack, reacts.
            @Override
            public void onNext(BaseEntity entry) {
            }
        }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void delBookCase(Map<String, String> options) {
        // Uses the same BookApi.deleteBook endpoint as BookShelfPresenter.deleteBook, but makes no
        // view update on the result.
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
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void getUserInfo(Map<String, String> options) {

        Subscription rxSubscription = BookApi.getInstance()
                .getUserInfo(options)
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
                    // Overwrites any activeType that getChapterRead stored earlier.
                    SharedPreferencesUtil.getInstance().putString("activeType", entry.getActiveType());
                    // Unlike most handlers here, this passes data to showUserInfo without a null
                    // check, so the view has to accept null.
                    mView.showUserInfo(entry.getData());
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void buyChapter(Map<String, String> options) {
        // The loading state is always shown before the purchase request; there is no flag as in
        // getChapterRead.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .buyChapter(options)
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
                    mView.showBuyChapter();
                } else {
                    // On failure the view is told through showBuyChapterFail first, and then the
                    // toast shows the server message.
                    mView.showBuyChapterFail();
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);

    }

    @Override
    public void buyChapterRead(Map<String, String> options) {
        mView.showLoading();
        // Calls the same getChapterRead endpoint as getChapterRead, but sends the result to
        // showBuyChapterRead and does not store activeType.
        Subscription rxSubscription = BookApi.getInstance()
                .getChapterRead(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(ChapterReadEntity entry) {
                if (entry.isSuccess()) {
                    if (entry.getData() != null) {
                        mView.showBuyChapterRead(entry.getData());
                    }
                } else if (entry.getCode()!=1001){
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void autoSubscribe(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .autoSubscribe(options)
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
                // Success has no view callback; only a failure is reported, as a toast.
                if (!entry.isSuccess()) {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void isAutoSubscribe(Map<String, String> options) {
        Subscription rxSubscription = BookApi.getInstance()
                .isAutoSubscribe(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AutoSubscribeEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(AutoSubscribeEntity entry) {
                if (entry.isSuccess()) {
                    if (entry.getData() != null) {
                        // The flag is true only when data equals the exact string "True"; "true"
                        // or any other value gives false.
                        mView.showIsAutoSubscribe(entry.getData().equals("True"));
                    }
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void freelyReadChapter(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .freelyReadChapter(options)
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
                    // On success the view gets no payload, only the showFreelyReadChapter signal.
                    mView.showFreelyReadChapter();
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void loginTip(Map<String, String> options) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .loginTip(options)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LoginTipEntity>() {
            @Override
            public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                super.onError(mHttpExceptionEntity);
            }

            @Override
            public void onNext(LoginTipEntity entry) {
                if (entry.isSuccess()) {
                    // Data goes to showLoginTip without a null check.
                    mView.showLoginTip(entry.getData());
                } else {
                    ToastUtils.showSingleToast(entry.getMessage());
                }
            }
        }));
        addSubscribe(rxSubscription);
    }

}
