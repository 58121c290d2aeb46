/*
 * Caches book data under cacheDir/book: chapter text as UTF-8 files and each book's table of
 * contents as Gson JSON. All writes go through write(), which swaps in a finished temp file.
 * getCacheSize and the clear methods walk or delete that same tree.
 */
package com.talvaro.dawenxue.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.ChapterContents;
import com.talvaro.dawenxue.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 缓存在 cacheDir/book 下：章节正文 content/<书id>/<章节id>.txt（UTF-8 文本），目录 toc/<书id>.json（Gson JSON）
 */
public class CacheManager {

    private final Gson mGson = new Gson();

    private static class CacheManagerHolder {
        private final static CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.instance;
    }

    private File root(Context context) {
        return new File(context.getCacheDir(), "book");
    }

    /**
     * Uses the application context, not a caller's context, so the path is the same from any
     * screen.
     */
    private File chapterFile(String bookId, int chapterId) {
        return new File(root(AppUtils.getAppContext()), "content/" + bookId + "/" + chapterId + ".txt");
    }

    /**
     * @return 缓存的章节文件，没有时为 null
     */
    public File getChapterFile(String bookId, int chapterId) {
        File file = chapterFile(bookId, chapterId);
        // Returns null both when nothing is cached and when the path exists as a directory.
        return file.isFile() ? file : null;
    }

    public void saveChapterFile(String bookId, int chapterId, ChapterContents contents) {
        // Null chapter contents are saved as an empty file, which still counts as cached for
        // getChapterFile.
        write(chapterFile(bookId, chapterId), contents.getContents() == null ? "" : contents.getContents());
    }

    /**
     * Returns null when the file is missing, when reading fails, or when the JSON does not parse;
     * every exception is swallowed.
     */
    public BookChapters getBookChapters(Context context, String bookId) {
        File file = new File(root(context), "toc/" + bookId + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; with a non-empty buffer
                // it returns at least 1 until then.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return mGson.fromJson(out.toString("UTF-8"), BookChapters.class);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void saveBookChapters(Context context, String bookId, BookChapters bookChapters) {
        write(new File(root(context), "toc/" + bookId + ".json"), mGson.toJson(bookChapters));
    }

    /**
     * 先写到同目录的临时文件，再换掉原文件：同时读写同一章节的线程只会看到完整的文件
     */
    private void write(File file, String text) {
        // mkdirs creates content/<book id> or toc on first use; its result is not checked, and a
        // failure surfaces as an IOException from createTempFile.
        file.getParentFile().mkdirs();
        File tmp = null;
        try {
            tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    /**
     * @return 缓存大小，如 "12.34K"、"1.20M"
     */
    public String getCacheSize() {
        long size = size(root(AppUtils.getAppContext()));
        // Sizes below 1 MiB (1,048,576 bytes) are shown in K. For example, 12,636 bytes / 1024 =
        // 12.34K, while 1,258,291 bytes / 1024 / 1024 = 1.20M.
        return size < 1024 * 1024 ? String.format(Locale.US, "%.2fK", size / 1024f)
                : String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    private long size(File file) {
        // listFiles returns null for a plain file or a missing path. A file then counts its
        // length, and a missing root counts 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /**
     * @param clearReadPos 同时清除阅读位置和书签
     * @param clearFiles   删除缓存的章节和目录
     */
    public void clearCache(boolean clearReadPos, boolean clearFiles) {
        // Read positions and bookmarks live in SettingManager's preferences, not in the cache
        // directory, so they are cleared separately.
        if (clearReadPos) {
            SettingManager.getInstance().clearReadProgress();
        }
        if (clearFiles) {
            delete(root(AppUtils.getAppContext()));
        }
    }

    /**
     * 删除所有章节正文
     */
    public void clearBookContent() {
        delete(new File(root(AppUtils.getAppContext()), "content"));
    }

    /**
     * Deletes children before the directory itself, because File.delete does not remove a
     * directory that still has entries.
     */
    private void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
