/*
 * Wraps a LoginTipInfo as the data payload of a BaseEntity response. The data field starts as
 * null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class LoginTipEntity extends BaseEntity {
    private LoginTipInfo data;

    public LoginTipInfo getData() {
        return data;
    }

    public void setData(LoginTipInfo data) {
        this.data = data;
    }
}
