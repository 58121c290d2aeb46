/*
 * Holds an int id and a title, fixed at construction, and is handed to OnTagClickListener with the
 * clicked TagView.
 */
package com.talvaro.dawenxue.view.tagview;

/**
 * 一个标签：序号和文字
 */
public class Tag {

    private int mId;
    private String mTitle;

    public Tag(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
