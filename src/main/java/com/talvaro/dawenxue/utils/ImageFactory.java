/*
 * Writes a Bitmap to the given path as JPEG at quality 100.
 */
package com.talvaro.dawenxue.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

    /**
     * 把 Bitmap 以 JPEG 写入文件（覆盖）
     */
    public static void saveImage(Bitmap bitmap, String path) throws IOException {
        // Opening the stream truncates any existing file. IOExceptions go to the caller, and the
        // stream is closed even if compress throws.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
