/*
 * Server reply wrapping the list of fans who tipped a book.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 打赏粉丝排行
 */
public class FansInfoEntity extends BaseEntity {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }
}
