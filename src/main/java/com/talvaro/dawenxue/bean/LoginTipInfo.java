/*
 * Login tip for the reader screen: whether to show it, its title and its body, all filled from
 * JSON.
 */
package com.talvaro.dawenxue.bean;

/**
 * 阅读页的登录提示
 */
public class LoginTipInfo {

    private boolean show;
    private String title;
    private String content;

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
