/*
 * Wraps one TicketInfo payload as the data field of a BaseEntity response, with plain accessors.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 票信息
 */
public class TicketInfoEntity extends BaseEntity {

    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }
}
