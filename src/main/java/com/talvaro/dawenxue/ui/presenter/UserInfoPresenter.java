/*
 * Presenter for account actions: registration, verification codes, the several login paths,
 * password and phone changes, account binding, profile edits, avatar upload, monthly-pay
 * cancellation and preferences. Every method follows one pattern: show the view's loading state,
 * send the caller's form map to a BookApi endpoint on the io scheduler, and handle the reply on
 * the Android main thread. A successful reply reaches the single view callback onSuccess with a
 * distinct integer tag from 0 to 16, and the first argument's type differs by tag. The view must
 * therefore switch on the tag before using the value. Replies the server flags as unsuccessful
 * become toasts, and only getVerifyCode and login also report them through onFailStatus.
 */
package com.talvaro.dawenxue.ui.presenter;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.base.RxPresenter;
import com.talvaro.dawenxue.bean.FirstLoginEntity;
import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;
import com.talvaro.dawenxue.callback.SimpleMyCallBack;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    @Override
    public void register(Map<String, String> body) {
        mView.showLoading();
        // Uses the default BookApi instance. uploadAvatar is the one method here that builds an
        // instance for a separate base address.
        Subscription rxSubscription = BookApi.getInstance()
                .register(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Transport and HTTP errors go to SimpleMyCallBack's handling and never
                        // reach onSuccess or onFailStatus. That holds even for the two methods
                        // that do call onFailStatus.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // Tag 0 marks registration. The whole UserInfoEntity is passed, not
                            // its data part.
                            mView.onSuccess(entry, 0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // Each request's subscription is registered with the base presenter instead of being left
        // unreferenced.
        addSubscribe(rxSubscription);
    }

    /**
     * Requests a verification code. The reply is a plain BaseEntity, so under tag 1 the view gets
     * no user data, only confirmation that the code was sent.
     */
    @Override
    public void getVerifyCode(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getVerifyCode(body)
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
                        // isSuccess() false here means the server answered and refused, which is
                        // different from a transport failure handled in onError.
                        if (entry.isSuccess()) {
                            mView.onSuccess(entry, 1);
                        } else {
                            // A refusal also reaches the view through onFailStatus with the
                            // server's code and tag 1, before the toast, so the screen can react
                            // to specific codes.
                            mView.onFailStatus(entry.getCode(), 1);
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Login reply handling mirrors getVerifyCode, under tag 2. For example, a refused login with
     * server code c produces onFailStatus(c, 2) and then a toast of getMessage(), while an
     * accepted one produces onSuccess(entry, 2).
     */
    @Override
    public void login(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .login(body)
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
                            mView.onSuccess(entry, 2);
                        } else {
                            mView.onFailStatus(entry.getCode(), 2);
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Fetches the user's profile. The whole entity is delivered under tag 3.
     */
    @Override
    public void getUserInfo(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getUserInfo(body)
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
                            mView.onSuccess(entry, 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Calls the verifyLogin endpoint and delivers the whole entity under tag 4. A refusal only
     * toasts, with no onFailStatus.
     */
    @Override
    public void verigyLogin(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .verifyLogin(body)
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
                            mView.onSuccess(entry, 4);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Login through another account provider, delivered as the whole entity under tag 5. A refusal
     * only toasts.
     */
    @Override
    public void thirdLogin(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .thirdLogin(body)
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
                            mView.onSuccess(entry, 5);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }


    /**
     * Password recovery. The reply is a plain BaseEntity, so the view learns only that tag 6
     * succeeded.
     */
    @Override
    public void findPassWord(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .findPassWord(body)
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
                            mView.onSuccess(entry, 6);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Password change. Like findPassWord, it carries no user data back, only tag 7 on success.
     */
    @Override
    public void changePassword(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .changePassword(body)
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
                            mView.onSuccess(entry, 7);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Binds a phone number. It returns a BaseEntity under tag 8 and toasts on refusal.
     */
    @Override
    public void bindPhone(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .bindPhone(body)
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
                            mView.onSuccess(entry, 8);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Checks binding state. From here on, the first argument of onSuccess varies: tags 9, 11, 12,
     * 13 and 14 pass entry.getData(), while tags 10, 15 and 16 pass the whole entity.
     */
    @Override
    public void checkBind(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .checkBind(body)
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
                            // Only the data payload is handed over, so the view's tag 9 branch
                            // must expect that type, not a UserInfoEntity.
                            mView.onSuccess(entry.getData(), 9);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }


    /**
     * Binds an account. Unlike checkBind, the whole UserInfoEntity is passed under tag 10.
     */
    @Override
    public void bindAccount(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .bindAccount(body)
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
                            mView.onSuccess(entry, 10);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Profile edit. Only the updated data payload goes to the view, under tag 11.
     */
    @Override
    public void editUserInfo(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .editUserInfo(body)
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
                            mView.onSuccess(entry.getData(), 11);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Activity status comes back in a UserInfoEntity, and its data payload is passed under tag 12.
     */
    @Override
    public void getActivityStatus(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getActivityStatus(body)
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
                            mView.onSuccess(entry.getData(), 12);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Sends form fields together with a multipart file part, through a BookApi instance for a
     * separate base address. This request therefore goes to a different host than the other
     * account calls here. The data payload is returned under tag 13.
     */
    @Override
    public void uploadAvatar(Map<String, String> body, MultipartBody.Part avatar) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance("https://un.www.bookapp.example/")
                .uploadAvatar(body, avatar)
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
                            mView.onSuccess(entry.getData(), 13);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * First-login data arrives as a FirstLoginEntity, a type no other method here receives, and
     * its data payload is passed under tag 14.
     */
    @Override
    public void firstLogin(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .firstLogin(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FirstLoginEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(FirstLoginEntity entry) {
                        if (entry.isSuccess()) {
                            mView.onSuccess(entry.getData(), 14);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }


    /**
     * Cancels the monthly payment. It returns a plain BaseEntity, passed whole under tag 15.
     */
    @Override
    public void cancelMonthlyPay(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .cancelMonthlyPay(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 15);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Calls the setPreference endpoint and reports success with the whole BaseEntity under tag 16,
     * the highest tag used in this presenter.
     */
    @Override
    public void SetPreference(Map<String, String> body) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .setPreference(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 16);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
