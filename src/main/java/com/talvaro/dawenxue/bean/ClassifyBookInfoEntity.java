/*
 * Wraps a list of ClassifyBookInfo records as the data payload of a BaseEntity response. The list
 * is null until it is assigned.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

public class ClassifyBookInfoEntity extends BaseEntity {
    private List<ClassifyBookInfo> data;

    public List<ClassifyBookInfo> getData() {
        return data;
    }

    public void setData(List<ClassifyBookInfo> data) {
        this.data = data;
    }
}
