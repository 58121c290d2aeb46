/*
 * Response type for a page of recharge, subscription or auto-subscription records. It adds a total
 * count next to the list.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 充值、订阅、自动订阅记录，total 为记录总数
 */
public class UserRecordEntity extends BaseEntity {

    /**
     * The total is parsed on its own and is not derived from data, so it can differ from
     * data.size(), for example when only one page is returned.
     */
    private int total;
    private List<UserRecord> data;

    public int getTotal() {
        return total;
    }

    public List<UserRecord> getData() {
        return data;
    }
}
