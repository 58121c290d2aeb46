/*
 * Wraps one SearchKeywordsInfo payload as the data field of a BaseEntity response, with plain
 * accessors.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 搜索关键词
 */
public class SearchKeywordsEntity extends BaseEntity {

    private SearchKeywordsInfo data;

    public SearchKeywordsInfo getData() {
        return data;
    }

    public void setData(SearchKeywordsInfo data) {
        this.data = data;
    }
}
