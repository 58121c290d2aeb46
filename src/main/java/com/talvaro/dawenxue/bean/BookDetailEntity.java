/*
 * Server reply wrapping a single BookDetail in data.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 书籍详情
 */
public class BookDetailEntity extends BaseEntity {

    private BookDetail data;

    public BookDetail getData() {
        return data;
    }
}
