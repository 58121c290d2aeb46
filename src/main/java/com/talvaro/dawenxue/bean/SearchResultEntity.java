/*
 * Wraps a list of SearchResultInfo records as the data field of a BaseEntity response, exposed
 * through plain accessors.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultEntity extends BaseEntity{

    private List<SearchResultInfo> data;


    public List<SearchResultInfo> getData() {
        return data;
    }

    public void setData(List<SearchResultInfo> data) {
        this.data = data;
    }

}
