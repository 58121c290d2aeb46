/*
 * Response type for a ranking list of books. Each entry reuses the recommended-book item type with
 * no fields added.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 排行榜书单
 */
public class RankListInfoEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** 与更多推荐的书相同 */
    public static class DataBean extends MoreRecommondInfoEntity.DataBean {
    }
}
