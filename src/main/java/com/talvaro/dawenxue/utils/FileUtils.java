/*
 * File helpers around app storage: Uris for sharing a file, a lookup of an image's media-store
 * Uri, paths for new image and APK files under the app's external files directories, directory
 * creation, and reading and formatting file sizes. getImageContentUri falls back to getUriForFile
 * when the media store has no row for the file.
 */
package com.talvaro.dawenxue.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * 7.0 以上经 FileProvider（authority: 包名.fileprovider）给出 content Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 图片文件在媒体库中的 content Uri；不在库中的经 FileProvider 给出（新系统不许按 _data 插入）
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Matches the media row whose DATA column equals the absolute path, and the first match's
        // id is appended to the images collection Uri.
        String path = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on every path.
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor or no matching row both end here.
        return getUriForFile(context, imageFile);
    }

    public static File createImgFile() {
        File dir = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Only a path is built; no file is created. The name is "IMG_" plus the current
        // milliseconds plus ".jpg".
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static File createApkFile(String fileName) {
        File dir = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // Returns the path in the downloads directory without creating the file.
        return new File(dir, fileName);
    }

    /**
     * 创建目录（不存在时），返回其路径
     */
    public static String createDir(String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        // mkdirs does nothing for an existing directory, and the path is returned whether or not
        // creation succeeded.
        return dir.getPath();
    }

    public static long getFileSize(String path) {
        // File.length() gives 0 for a missing file, so a missing file and an empty file look the
        // same.
        return new File(path).length();
    }

    /**
     * Uses powers of 1024 and one decimal: 1023 gives "1023B", 1536 gives "1.5KB", 1048576 gives
     * "1.0MB". Locale.US keeps the dot as the decimal mark.
     */
    public static String formatFileSizeToString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }
}
