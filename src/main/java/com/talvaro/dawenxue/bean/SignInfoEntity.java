/*
 * Response type whose data payload is the SignInfo for check-in.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 签到信息
 */
public class SignInfoEntity extends BaseEntity {

    private SignInfo data;

    public SignInfo getData() {
        return data;
    }
}
