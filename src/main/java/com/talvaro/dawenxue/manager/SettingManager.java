/*
 * Keeps reader settings in ReadSharedPreferencesUtil and per-book progress in the "read_progress"
 * preferences file. Progress keys are the book id plus a suffix: "-chapter", "-startPos",
 * "-endPos", "-isCn" and "-marks". Bookmarks live in that same file, so clearing progress also
 * removes every bookmark.
 */
package com.talvaro.dawenxue.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvaro.dawenxue.bean.support.BookMark;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 阅读器设置（主题、字体、繁简、引导）存在 ReadSharedPreferencesUtil；
 * 每本书的阅读章节、页内位置和书签（Gson JSON）存在自己的 SharedPreferences 文件 "read_progress"
 */
public class SettingManager {

    private final Gson mGson = new Gson();

    private static class SettingManagerHolder {
        private final static SettingManager instance = new SettingManager();
    }

    public static SettingManager getInstance() {
        return SettingManagerHolder.instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences("read_progress", Context.MODE_PRIVATE);
    }

    /**
     * @return 正在读的章节 id，没有时为 0
     */
    public int getChapter(String bookId) {
        // The key is built from the book id, so a book id containing "-chapter"-like text could
        // collide; ids are used as given.
        return prefs().getInt(bookId + "-chapter", 0);
    }

    public void setChapter(String bookId, int chapterId) {
        prefs().edit().putInt(bookId + "-chapter", chapterId).apply();
    }

    public void saveReadProgress(String bookId, int chapterId, int startPos, int endPos, boolean isCn) {
        // All four values go in one edit, so chapter and positions are saved together. The isCn
        // flag is stored here but not read back by this class.
        prefs().edit().putInt(bookId + "-chapter", chapterId).putInt(bookId + "-startPos", startPos)
                .putInt(bookId + "-endPos", endPos).putBoolean(bookId + "-isCn", isCn).apply();
    }

    /**
     * @return {章节 id, 页首位置, 页尾位置}
     */
    public int[] getReadProgress(String bookId) {
        // A book with no saved progress gives {0, 0, 0}.
        return new int[]{getChapter(bookId), prefs().getInt(bookId + "-startPos", 0), prefs().getInt(bookId + "-endPos", 0)};
    }

    /**
     * 清除页内位置，章节不变
     */
    public void removeReadProgress2(String bookId) {
        prefs().edit().remove(bookId + "-startPos").remove(bookId + "-endPos").apply();
    }

    /**
     * 清除所有书的章节、位置和书签
     */
    public void clearReadProgress() {
        // Clears the whole "read_progress" file: chapters, positions and bookmarks for all books,
        // but not the reader settings.
        prefs().edit().clear().apply();
    }

    /**
     * @return 书签，按添加顺序
     */
    public List<BookMark> getBookMarks(String bookId) {
        // Returns a new, mutable empty list when no bookmarks are stored, so addBookMark can
        // append straight away.
        List<BookMark> marks = mGson.fromJson(prefs().getString(bookId + "-marks", null), new TypeToken<List<BookMark>>() {
        }.getType());
        return marks == null ? new ArrayList<BookMark>() : marks;
    }

    public void addBookMark(String bookId, BookMark bookMark) {
        List<BookMark> marks = getBookMarks(bookId);
        marks.add(bookMark);
        prefs().edit().putString(bookId + "-marks", mGson.toJson(marks)).apply();
    }

    public void removeBookMark(String bookId, BookMark bookMark) {
        List<BookMark> marks = getBookMarks(bookId);
        for (Iterator<BookMark> it = marks.iterator(); it.hasNext(); ) {
            BookMark mark = it.next();
            // Matches on chapter and page bounds only, so every stored bookmark with the same
            // position is removed, whatever its title or time. The list is written back even when
            // nothing matched.
            if (mark.getChapter() == bookMark.getChapter() && mark.getStartPos() == bookMark.getStartPos()
                    && mark.getEndPos() == bookMark.getEndPos()) {
                it.remove();
            }
        }
        prefs().edit().putString(bookId + "-marks", mGson.toJson(marks)).apply();
    }

    public int getReadTheme() {
        return ReadSharedPreferencesUtil.getInstance().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        ReadSharedPreferencesUtil.getInstance().putInt("readTheme", theme);
    }

    /**
     * @return 字体文件路径，默认字体为 ""
     */
    public String getFont() {
        // An empty string means the default font; any other value is the stored font file path.
        return ReadSharedPreferencesUtil.getInstance().getString("fontPath", "");
    }

    public void saveFont(String fontPath) {
        ReadSharedPreferencesUtil.getInstance().putString("fontPath", fontPath);
    }

    public boolean getReaderGuide() {
        // Defaults to true, so the reader guide shows until setReaderGuide(false) is saved.
        return ReadSharedPreferencesUtil.getInstance().getBoolean("readerGuide", true);
    }

    public void setReaderGuide(boolean show) {
        ReadSharedPreferencesUtil.getInstance().putBoolean("readerGuide", show);
    }

    public boolean getIsCn() {
        return ReadSharedPreferencesUtil.getInstance().getBoolean("isCn", false);
    }
}
