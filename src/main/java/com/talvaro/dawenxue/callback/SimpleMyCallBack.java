/*
 * Callback base for network requests. Subclasses must implement onNext to take the result, while
 * onError by default shows the error message as a toast and onCompleted does nothing.
 */
package com.talvaro.dawenxue.callback;

import com.talvaro.dawenxue.bean.HttpExceptionEntity;
import com.talvaro.dawenxue.utils.ToastUtils;

/**
 * 网络请求回调
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    /**
     * Assumes a non-null HttpExceptionEntity; override this method to handle errors without a
     * toast.
     */
    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
        ToastUtils.showSingleToast(mHttpExceptionEntity.getMessage());
    }

    public void onCompleted() {
    }
}
