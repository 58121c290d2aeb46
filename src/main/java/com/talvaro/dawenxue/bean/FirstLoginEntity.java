/*
 * Adds to the base entity one data string, read only through its getter.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 首次登录领取的书币数
 */
public class FirstLoginEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
