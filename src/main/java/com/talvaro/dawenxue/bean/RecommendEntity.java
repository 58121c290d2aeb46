/*
 * Response type whose data payload is the BookShelfList used to set up the shelf and its
 * recommended books.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 书架初始化：推荐书和书架
 */
public class RecommendEntity extends BaseEntity {

    private BookShelfList data;

    public BookShelfList getData() {
        return data;
    }
}
