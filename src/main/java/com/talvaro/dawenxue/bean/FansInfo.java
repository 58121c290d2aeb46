/*
 * A fan who tipped: name, avatar, amount and time. There are no setters or constructor, so Gson
 * fills the fields from JSON.
 */
package com.talvaro.dawenxue.bean;

/**
 * 打赏粉丝
 */
public class FansInfo {

    private String username;
    private String avatar;
    private int amount;
    private String addTime;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAmount() {
        return amount;
    }

    public String getAddTime() {
        return addTime;
    }
}
