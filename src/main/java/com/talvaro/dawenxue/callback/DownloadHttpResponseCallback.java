package com.talvaro.dawenxue.callback;

/**
 * 文件下载进度回调
 */
public interface DownloadHttpResponseCallback {

    void onStart(int totalSize);

    void onProgress(int currentBytes, int totalSize);

    void onFinish();
}
