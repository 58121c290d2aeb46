/*
 * Server reply whose data holds the auto-subscribe flag as a string, not as a boolean.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 自动订阅状态，data 为 "True" / "False"
 */
public class AutoSubscribeEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
