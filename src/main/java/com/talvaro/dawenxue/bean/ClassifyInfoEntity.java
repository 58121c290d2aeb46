/*
 * Wraps a single ClassifyInfo as the data payload of a BaseEntity response. The data field starts
 * as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class ClassifyInfoEntity extends BaseEntity {
    private ClassifyInfo data;

    public ClassifyInfo getData() {
        return data;
    }

    public void setData(ClassifyInfo data) {
        this.data = data;
    }
}
