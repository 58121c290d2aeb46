/*
 * Server reply wrapping the chapter catalogue; data is null when the reply carries no list.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 章节目录，每卷一项
 */
public class BookChaptersEntity extends BaseEntity {

    private List<BookChapters> data;

    public List<BookChapters> getData() {
        return data;
    }
}
