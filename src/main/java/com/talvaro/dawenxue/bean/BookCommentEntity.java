/*
 * Server reply with a list of reviews; total is a separate count and need not equal data.size().
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 书评列表，total 为书评总数
 */
public class BookCommentEntity extends BaseEntity {

    private int total;
    private List<BookComment> data;

    public int getTotal() {
        return total;
    }

    public List<BookComment> getData() {
        return data;
    }
}
