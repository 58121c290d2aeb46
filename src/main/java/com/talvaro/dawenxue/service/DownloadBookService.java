/*
 * A service that accepts no binding, because onBind returns null, and exposes a static canceled
 * flag that cancel() sets to true.
 */
package com.talvaro.dawenxue.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadBookService extends Service {

    public static boolean canceled = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void cancel() {
        canceled = true;
    }

}
