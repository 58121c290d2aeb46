/*
 * Listener for one download, called with the total size at the start, then with progress, then
 * once with finish or fail.
 */
package com.talvaro.dawenxue.callback;

/**
 * 文件下载进度回调
 */
public interface DownloadHttpResponseCallback {

    void onStart(int totalSize);

    void onProgress(int currentBytes, int totalSize);

    void onFinish();

    /** 下载失败，没下完的文件已删去 */
    void onFail();
}
