/*
 * Wraps an IndexTui payload in a BaseEntity response.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class IndexTuiEntity extends BaseEntity {
    private String Token;
    private IndexTui data;

    /**
     * These overrides send token reads and writes to this class's own Token field, even when
     * called through a BaseEntity reference.
     */
    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public void setToken(String Token) {
        this.Token = Token;
    }

    public IndexTui getData() {
        return data;
    }

    public void setData(IndexTui data) {
        this.data = data;
    }
}
