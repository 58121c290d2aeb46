/*
 * Holds one book as it appears in shelf and recommendation lists: identity and catalogue fields,
 * reading progress, last-update details, and shelf flags such as marking, pinning and pin order.
 * It implements Serializable and has only the implicit no-argument constructor, so it can be
 * stored or passed whole through Java serialization. Most values, including ids, length, state and
 * chapter counts, are kept as strings. isVip, isMark and isTop are booleans, and orderTop is the
 * only int.
 */
package com.talvaro.dawenxue.bean;

import java.io.Serializable;

public class RecommendBook implements Serializable {

    private String id;
    private boolean isVip;
    private String tclass;
    private String cover;
    private String author;
    private String booktitle;
    private String booklength;
    private String state;
    private String cid;
    private boolean isMark;
    private String lastUpdateTitle;
    /**
     * lastUpdate, recentReadingTime and touchTime default to empty strings instead of null. Every
     * other String field starts as null.
     */
    private String lastUpdate = "";
    private String lastUpdateId;
    private String recentReadingTime = "";
    /**
     * isTop and orderTop are independent fields and neither setter touches the other, so a book
     * can have isTop false with a nonzero orderTop.
     */
    private boolean isTop;
    private int orderTop;
    private String touchTime = "";
    private String currentChapter;
    /**
     * isRecommend is a String, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    private String isRecommend;
    private String totalChapter;
    private String batch;

    public String getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(String touchTime) {
        this.touchTime = touchTime;
    }

    /**
     * Returns 0 when orderTop has never been set, the default for an int field.
     */
    public int getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * totalChapter is held as text, so any arithmetic needs parsing first, and a missing value
     * stays null.
     */
    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }
}
