/*
 * Wraps a list of ReplayComment items as the data payload of a BaseEntity response. The list
 * starts as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

public class ReplayCommentEntity extends BaseEntity {
    private List<ReplayComment> data;

    public List<ReplayComment> getData() {
        return data;
    }

    public void setData(List<ReplayComment> data) {
        this.data = data;
    }
}
