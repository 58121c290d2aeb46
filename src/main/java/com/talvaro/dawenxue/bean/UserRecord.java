/*
 * One Serializable type that holds either a recharge record or a subscription record. Fields that
 * belong to the other kind stay at their defaults: null, false or 0.
 */
package com.talvaro.dawenxue.bean;

import java.io.Serializable;

/**
 * 充值记录（orderNumber, pType, payAmount, addtime, success）或订阅记录（bid, cid, bookTitle, chapterTitle, chapterMoney, addTime）
 */
public class UserRecord implements Serializable {

    private String orderNumber;
    private String pType;
    private String payAmount;
    /**
     * Used by recharge records; addTime below is a separate field used by subscription records.
     * Which getter holds the date depends on the record kind.
     */
    private String addtime;
    private boolean success;
    private String bid;
    private String cid;
    private String bookTitle;
    private String chapterTitle;
    /**
     * The only numeric field of the subscription kind; it stays 0 on recharge records.
     */
    private int chapterMoney;
    private String addTime;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getpType() {
        return pType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getAddtime() {
        return addtime;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBid() {
        return bid;
    }

    public String getCid() {
        return cid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public String getAddTime() {
        return addTime;
    }
}
