/*
 * Presenter for the comment screens, with two read methods and two write methods. Each one shows
 * the view's loading state, sends its map of request parameters through the shared BookApi, and
 * handles the reply on the Android main thread. The reads hand successful data to the view. The
 * writes toast the server message and, on success, post an EventBus MessageEvent so other
 * subscribers can reload. Every subscription goes to addSubscribe in the RxPresenter base, and
 * each onCompleted callback here calls the view's onCompleted.
 */
package com.talvaro.dawenxue.ui.presenter;

import android.content.Context;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.ReplayCommentEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.BookCommentContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookCommentPresenter extends RxPresenter<BookCommentContract.View> implements BookCommentContract.Presenter {


    /**
     * Stored from the constructor; none of the methods shown here read it.
     */
    private Context mContext;

    public BookCommentPresenter(Context context, BookCommentContract.View view) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getTopic(Map<String, String> map) {
        // The loading state shown here is closed by mView.onCompleted in the onCompleted callback
        // below; onError only delegates to SimpleMyCallBack.
        mView.showLoading();
        // The request runs on an io thread while onNext and onCompleted are delivered on the main
        // thread, so those callbacks can touch the view directly.
        Subscription rxSubscription = BookApi.getInstance().getTopic(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(BookCommentEntity entry) {
                        // A reply that is unsuccessful or has null data is dropped without any
                        // message to the user.
                        if (entry.isSuccess() && entry.getData() != null) {
                            // The whole entity goes to showTopic, whereas getReply passes only the
                            // data payload.
                            mView.showTopic(entry);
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
    public void getReply(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getReply(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReplayCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(ReplayCommentEntity entry) {
                        // As in getTopic, an unsuccessful reply or one with null data is ignored.
                        if (entry.isSuccess() && entry.getData() != null) {
                            mView.showReplyComment(entry.getData());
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
    public void addReplyComment(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().addReplyComment(map)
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
                        if (entry.isSuccess()) {
                            // Only a successful reply posts "RefreshCommentReplay", so listeners
                            // reload the reply list just when a reply was stored.
                            EventBus.getDefault().post(new MessageEvent("RefreshCommentReplay"));
                        }
                        // The server message is toasted whether or not the call succeeded, so the
                        // user sees the outcome either way.
                        ToastUtils.showSingleToast(entry.getMessage());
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
    public void addTopic(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().addTopic(map)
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
                        if (entry.isSuccess()) {
                            // Posts "RefreshComment" rather than the reply event, so listeners can
                            // tell a new topic from a new reply.
                            EventBus.getDefault().post(new MessageEvent("RefreshComment"));
                        }
                        ToastUtils.showSingleToast(entry.getMessage());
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
