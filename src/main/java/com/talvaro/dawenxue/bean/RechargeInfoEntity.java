/*
 * Response type whose data payload is a single RechargeInfo holding the recharge amounts.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 充值金额
 */
public class RechargeInfoEntity extends BaseEntity {

    private RechargeInfo data;

    public RechargeInfo getData() {
        return data;
    }
}
