/*
 * Server reply with a list of recommended books. Each DataBean holds id, title, author, class,
 * length, state, cover and introduction, as filled by Gson.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.List;

/**
 * 更多推荐书单
 */
public class MoreRecommondInfoEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an outer instance.
     */
    public static class DataBean {

        private int id;
        private String booktitle;
        private String author;
        private String tclass;
        private int booklength;
        private int state;
        private String cover;
        private String Introduction;

        public int getId() {
            return id;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getTclass() {
            return tclass;
        }

        public int getBooklength() {
            return booklength;
        }

        public int getState() {
            return state;
        }

        public String getCover() {
            return cover;
        }

        public String getIntroduction() {
            return Introduction;
        }
    }
}
