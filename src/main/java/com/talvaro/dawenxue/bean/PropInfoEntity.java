/*
 * Wraps a list of PropInfo items as the data payload of a BaseEntity response. The data field
 * starts as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

public class PropInfoEntity extends BaseEntity {
    private List<PropInfo> data;

    public List<PropInfo> getData() {
        return data;
    }

    public void setData(List<PropInfo> data) {
        this.data = data;
    }
}
