/*
 * Disk cache that stores objects as Gson JSON in files under the app cache's "book" folder, each
 * named by the MD5 of its key. rxCacheListHelper writes each successful result as it passes
 * through, and rxCreateDiskObservable reads the same file back. Both need AppUtils.init to have
 * run.
 */
package com.talvaro.dawenxue.utils;

import com.google.gson.Gson;
import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 磁盘缓存：对象以 Gson JSON 存在应用缓存目录下的文件里
 */
public class RxUtil {

    /**
     * The MD5 name gives a fixed-length, filesystem-safe file name for any key; the same key
     * always maps to the same file, so later writes overwrite it.
     */
    private static File cacheFile(String key) {
        // 放在 CacheManager 的缓存目录 book 下，清除缓存和缓存大小都算上它
        return new File(AppUtils.getAppContext().getCacheDir(), "book/" + MD5Utils.getMD5String(key));
    }

    /**
     * 发出 key 下缓存的对象（有的话），然后结束
     */
    public static <T> Observable<T> rxCreateDiskObservable(final String key, final Class<T> clazz) {
        // The read runs on each subscription, on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                File file = cacheFile(key);
                // With no file, the observable completes without emitting anything.
                if (file.exists()) {
                    T data = null;
                    try {
                        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                        try {
                            // An empty file or JSON null yields null, which is not emitted.
                            data = new Gson().fromJson(reader, clazz);
                        } finally {
                            reader.close();
                        }
                    } catch (Exception e) {
                        // 缓存损坏时当作没有缓存
                        file.delete();
                    }
                    if (data != null) {
                        subscriber.onNext(data);
                    }
                }
                // Completes in every case, even after a read failure, so the subscriber always
                // gets a terminal event.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 成功的结果写入 key 下的磁盘缓存，并原样传下去
     */
    public static <T extends BaseEntity> Observable.Transformer<T, T> rxCacheListHelper(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The write runs before downstream onNext. Write failures are only logged, and the
                // item passes on unchanged either way.
                return observable.doOnNext(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        // Null or unsuccessful results leave any earlier cache file untouched.
                        if (data != null && data.isSuccess()) {
                            try {
                                File file = cacheFile(key);
                                // Creates the "book" folder on the first write.
                                file.getParentFile().mkdirs();
                                Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                                try {
                                    new Gson().toJson(data, writer);
                                } finally {
                                    writer.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
    }
}
