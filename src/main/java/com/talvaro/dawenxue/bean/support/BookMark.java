/*
 * One bookmark: a chapter, the start and end positions of the page within it, the chapter title,
 * the first text on the page, and when it was added. SettingManager stores lists of these per book
 * as JSON.
 */
package com.talvaro.dawenxue.bean.support;

import java.io.Serializable;

/**
 * 书签：章节、页的起止位置、章节标题、页首文字、添加时间
 */
public class BookMark implements Serializable {

    private int chapter;
    private int startPos;
    private int endPos;
    private String title;
    private String desc;
    private long createTime;
    /**
     * The constructor never sets type, so it is null unless filled in some other way, such as when
     * a stored bookmark is read back.
     */
    private String type;

    public BookMark(int chapter, int startPos, int endPos, String title, String desc) {
        this.chapter = chapter;
        this.startPos = startPos;
        this.endPos = endPos;
        this.title = title;
        this.desc = desc;
        // The time is taken when the object is built. SettingManager.removeBookMark ignores it and
        // matches only on chapter, startPos and endPos.
        this.createTime = System.currentTimeMillis();
    }

    public int getChapter() {
        return chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }
}
