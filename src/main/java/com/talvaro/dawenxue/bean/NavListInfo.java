/*
 * Holds one home-page navigation entry, a title and a web address, which callers only read through
 * the getters.
 */
package com.talvaro.dawenxue.bean;

/**
 * 首页导航：标题和网页地址
 */
public class NavListInfo {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
