/*
 * Builds Retrofit clients for BookApiService with Gson conversion and RxJava call adapters. The
 * no-argument getInstance caches one client for API_BASE_URL under the class lock, and
 * setInstanceUrl drops it so the next call builds a fresh one. getInstance(String) never caches.
 */
package com.talvaro.dawenxue.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 书籍服务的 Retrofit 入口
 */
public class BookApi {

    /** 书籍服务的地址；设置了系统属性 dawenxue.api 时，所有主机都改指它（测试和启动时指向本机） */
    public static final String API_BASE_URL = "https://api.bookapp.example/";

    private static BookApiService instance;

    /**
     * Synchronized so two threads cannot both see null and build two clients.
     */
    public static synchronized BookApiService getInstance() {
        if (instance == null) {
            instance = create(API_BASE_URL);
        }
        return instance;
    }

    /** 另一台主机上的接口（签到、头像上传） */
    public static BookApiService getInstance(String baseUrl) {
        // Builds a new OkHttpClient and Retrofit on every call.
        return create(baseUrl);
    }

    /** 回到默认地址，重新读取设置 */
    public static synchronized void setInstanceUrl() {
        instance = null;
    }

    private static BookApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("dawenxue.api", baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BookApiService.class);
    }
}
