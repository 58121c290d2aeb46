/*
 * Wraps an IPaynowOrderInfo object as the data payload of a BaseEntity response. The data field
 * starts as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class IPaynowOrderInfoEntity extends BaseEntity {
    private IPaynowOrderInfo data;

    public IPaynowOrderInfo getData() {
        return data;
    }

    public void setData(IPaynowOrderInfo data) {
        this.data = data;
    }
}
