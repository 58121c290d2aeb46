/*
 * Downloads a file from a URL into a path prepared by FileUtils on a background thread, and shows
 * the download's percentage in one notification. onPreExecute posts the notification at zero.
 * doInBackground streams the bytes and publishes whole-percent steps. onProgressUpdate redraws the
 * bar on the main thread and, at 100, opens the package installer and attaches the same intent to
 * the notification. The builder, the manager and downloadfilepath are shared across these
 * callbacks, so downloadfilepath must be set before a 100 is published.
 */
package com.talvaro.dawenxue.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新安装包，并在通知栏显示进度
 */
public class UpdateDataTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * A fixed ID makes every notify call replace the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 18;

    private Context context;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager manager;
    private Notification notification;
    private String mFilePath;
    private int progress;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onProgressUpdate to build the install URI.
     */
    private String downloadfilepath;

    public UpdateDataTask(Context context, String filepath) {
        this.manager = null;
        this.notification = null;
        this.progress = 0;
        this.context = context;
        this.mFilePath = filepath;
        progress = 0;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("正在更新");
        mBuilder.setSmallIcon(R.mipmap.icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setProgress(100, 0, false);
        notification = mBuilder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File file = FileUtils.createApkFile(mFilePath);
        downloadfilepath = file.getAbsolutePath();
        InputStream input = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            // 设置下载链接
            URL durl = new URL(params[0]);
            conn = (HttpURLConnection) durl.openConnection();
            // 设置超时时间
            conn.setConnectTimeout(20000);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 falls through to return false, which shows the failure
            // notification.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                // 取得文件大小
                int fsize = conn.getContentLength();
                // 取得数据流
                input = conn.getInputStream();
                fos = new FileOutputStream(file);
                // 下载
                int n;
                int pg = 0;
                int num = 0;
                byte[] b = new byte[2048];
                publishProgress(pg);
                while ((n = input.read(b)) != -1) {
                    num += n;
                    fos.write(b, 0, n);
                    // The cast truncates: 1024 of 4096 bytes gives 25, and 4095 of 4096 gives 99.
                    int progress = (int) ((float) num / (float) fsize * 100.0f);
                    // Publishing only on change keeps main-thread updates to about one per percent
                    // when the size is known.
                    if (fsize > 0 && pg != progress) {
                        pg = progress;
                        publishProgress(pg);
                    }
                }
                // 关闭流
                input.close();
                fos.flush();
                fos.close();
                conn.disconnect();
                // 不知道文件大小时，下载完也要显示完成
                if (pg != 100) {
                    publishProgress(100);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) input.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // 下载失败
        if (!success) {
            // A zero max removes the progress bar from the failure notification.
            mBuilder.setContentTitle("更新失败");
            mBuilder.setProgress(0, 0, false);
            manager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progress = values[0];
        mBuilder.setProgress(100, progress, false);
        // 下载完成，点击安装
        if (progress == 100) {
            // Resetting to 0 lets a later 100 be handled again on its own.
            progress = 0;
            mBuilder.setContentTitle("更新完成");
            if (!TextUtils.isEmpty(downloadfilepath)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the installer open the file through the URI from FileUtils,
                // and NEW_TASK is needed to start an activity from a context that may not be an
                // activity.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(FileUtils.getUriForFile(context, new File(downloadfilepath)),
                        "application/vnd.android.package-archive");
                context.startActivity(i);
                // FLAG_UPDATE_CURRENT makes an existing pending intent with this request code take
                // this intent's data, so tapping the notification reopens the installer.
                PendingIntent pend = PendingIntent.getActivity(context, NOTIFICATION_ID, i, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pend);
            }
        }
        // This runs on every update, so the bar redraws below 100 as well as at completion.
        manager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
