/*
 * Wraps a ChapterRead payload in a BaseEntity response. The data field starts as null.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class ChapterReadEntity extends BaseEntity {
    private ChapterRead data;

    public ChapterRead getData() {
        return data;
    }

    public void setData(ChapterRead data) {
        this.data = data;
    }
}
