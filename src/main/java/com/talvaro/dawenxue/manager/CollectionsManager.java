/*
 * Keeps the bookshelf, reading history, deleted recommendations and push records as Gson JSON
 * lists in one preferences file, "collections", with one entry per key. Each change reads the
 * whole list, edits it in memory, and writes it all back with apply. The static comparators order
 * shelf books with pinned books first, then newest first.
 */
package com.talvaro.dawenxue.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvaro.dawenxue.bean.PushInfo;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.FormatUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 书架 "book_shelf_list"、阅读记录 "read_record_list"、删除的推荐书 "recommend_delete_list" 和推送记录，
 * 以 Gson JSON 存在自己的 SharedPreferences 文件里
 */
public class CollectionsManager {

    private final Gson mGson = new Gson();

    private static class CollectionsManagerHolder {
        private final static CollectionsManager instance = new CollectionsManager();
    }

    public static CollectionsManager getInstance() {
        return CollectionsManagerHolder.instance;
    }

    /**
     * Every list, push lists included, lives in this one file, so clear() wipes them all together.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("collections", Context.MODE_PRIVATE);
    }

    public List<RecommendBook> getCollectionList(String key) {
        return read(prefs(AppUtils.getAppContext()), key, new TypeToken<List<RecommendBook>>() {
        }.getType());
    }

    public List<PushInfo> getPushList(Context context, String key) {
        return read(prefs(context), key, new TypeToken<List<PushInfo>>() {
        }.getType());
    }

    /**
     * 收到的推送放在最前
     */
    public void addPush(Context context, PushInfo push, String key) {
        List<PushInfo> list = getPushList(context, key);
        list.add(0, push);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate read sees the new list.
        prefs(context).edit().putString(key, mGson.toJson(list)).apply();
    }

    /**
     * Returns an empty, mutable list when the key has never been written, so callers can add to it
     * and never get null.
     */
    private <T> List<T> read(SharedPreferences prefs, String key, Type type) {
        List<T> list = mGson.fromJson(prefs.getString(key, null), type);
        return list == null ? new ArrayList<T>() : list;
    }

    public void putCollectionList(List<RecommendBook> list, String key) {
        prefs(AppUtils.getAppContext()).edit().putString(key, mGson.toJson(list)).apply();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a book with a null id matches a null search
     * id.
     */
    private int indexOf(List<RecommendBook> list, String bookId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), bookId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 新书放在最前；已有的书换成新数据，新数据没有的置顶、阅读时间、查看时间、阅读进度和总章节数沿用原来的
     */
    public void add(RecommendBook book, String key) {
        List<RecommendBook> list = getCollectionList(key);
        int i = indexOf(list, book.getId());
        if (i < 0) {
            list.add(0, book);
        } else {
            RecommendBook old = list.get(i);
            // The pin state is carried over only when the new book is not pinned; a new pin always
            // wins with its own orderTop.
            if (!book.isTop()) {
                book.setTop(old.isTop());
                book.setOrderTop(old.getOrderTop());
            }
            if (TextUtils.isEmpty(book.getRecentReadingTime())) book.setRecentReadingTime(old.getRecentReadingTime());
            if (TextUtils.isEmpty(book.getTouchTime())) book.setTouchTime(old.getTouchTime());
            if (TextUtils.isEmpty(book.getCurrentChapter())) book.setCurrentChapter(old.getCurrentChapter());
            if (TextUtils.isEmpty(book.getTotalChapter())) book.setTotalChapter(old.getTotalChapter());
            list.set(i, book);
        }
        putCollectionList(list, key);
    }

    public void remove(String bookId, String key) {
        List<RecommendBook> list = getCollectionList(key);
        int i = indexOf(list, bookId);
        // Nothing is written when the id is absent, so removing a missing book leaves the stored
        // list untouched.
        if (i >= 0) {
            list.remove(i);
            putCollectionList(list, key);
        }
    }

    /**
     * @return 列表中的这本书，没有时为 null
     */
    public RecommendBook isCollected(String bookId, String key) {
        List<RecommendBook> list = getCollectionList(key);
        int i = indexOf(list, bookId);
        return i < 0 ? null : list.get(i);
    }

    /**
     * Replaces the whole stored book without merging any fields, unlike add. A book that is not in
     * the list is ignored and not inserted.
     */
    public void update(RecommendBook book, String key) {
        List<RecommendBook> list = getCollectionList(key);
        int i = indexOf(list, book.getId());
        if (i >= 0) {
            list.set(i, book);
            putCollectionList(list, key);
        }
    }

    /**
     * 置顶或取消置顶，orderTop 越大越靠前
     */
    public void top(String bookId, boolean isTop, int orderTop, String key) {
        List<RecommendBook> list = getCollectionList(key);
        int i = indexOf(list, bookId);
        if (i >= 0) {
            list.get(i).setTop(isTop);
            list.get(i).setOrderTop(orderTop);
            putCollectionList(list, key);
        }
    }

    public void clear() {
        prefs(AppUtils.getAppContext()).edit().clear().apply();
    }

    /**
     * A missing or non-numeric time becomes 0, so that book sorts as the oldest.
     */
    private static long toLong(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long updateTime(RecommendBook book) {
        return FormatUtils.getDate(book.getLastUpdate());
    }

    /**
     * 置顶的在前（后置顶的更前），其余按时间从新到旧
     */
    private static int compare(RecommendBook a, RecommendBook b, long timeA, long timeB) {
        if (a.isTop() != b.isTop()) {
            return a.isTop() ? -1 : 1;
        }
        if (a.isTop() && a.getOrderTop() != b.getOrderTop()) {
            return b.getOrderTop() - a.getOrderTop();
        }
        return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
    }

    /**
     * 最近阅读（recentReadingTime 为毫秒数）
     */
    public static class RecentReadingTimeComparator implements Comparator<RecommendBook> {
        @Override
        public int compare(RecommendBook a, RecommendBook b) {
            return CollectionsManager.compare(a, b, toLong(a.getRecentReadingTime()), toLong(b.getRecentReadingTime()));
        }
    }

    /**
     * 最近更新（lastUpdate 为日期文本）
     */
    public static class LatelyUpdateTimeComparator implements Comparator<RecommendBook> {
        @Override
        public int compare(RecommendBook a, RecommendBook b) {
            // Dates are turned into numbers by FormatUtils.getDate, then sorted with the same pin
            // rules as the reading-time order.
            return CollectionsManager.compare(a, b, updateTime(a), updateTime(b));
        }
    }
}
