/*
 * Read-only holder for a push message: seven private string fields with getters and no setters or
 * constructor, so each stays null unless something writes private fields directly, and none is
 * checked here.
 */
package com.talvaro.dawenxue.bean;

/**
 * 推送消息：type "0" 打开 bid/cid 的章节，"1" 打开网页 value
 */
public class PushInfo {

    private String title;
    private String time;
    private String content;
    private String type;
    private String bid;
    private String cid;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getBid() {
        return bid;
    }

    public String getCid() {
        return cid;
    }

    public String getValue() {
        return value;
    }
}
