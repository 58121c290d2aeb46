/*
 * Wraps a list of NavListInfo items as the data payload of a BaseEntity response. The list starts
 * as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

public class NavListEntity extends BaseEntity {
    private List<NavListInfo> data;

    public List<NavListInfo> getData() {
        return data;
    }

    public void setData(List<NavListInfo> data) {
        this.data = data;
    }
}
