/*
 * Wraps one UserConsumeInfo payload as the data field of a BaseEntity response, with plain
 * accessors.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 用户各项消费信息
 */
public class UserConsumeEntity extends BaseEntity {

    private UserConsumeInfo data;


    public UserConsumeInfo getData() {
        return data;
    }

    public void setData(UserConsumeInfo data) {
        this.data = data;
    }
}
