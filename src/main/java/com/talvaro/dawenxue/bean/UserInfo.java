/*
 * Holds a user's profile and, through the nested UserMoney object in data, that user's asset
 * counts as plain mutable fields with getters and setters. No method checks, converts or derives
 * anything. Most values, counters included, are Strings, so numbers arrive as text, and unset
 * fields read as null, false or 0. Both classes implement Serializable, so a UserInfo serializes
 * as a whole whenever data holds a UserMoney or null.
 */
package com.talvaro.dawenxue.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable
{
    /**
     * Asset counts sit in a separate UserMoney object and not on this class. The field stays null
     * until setData is called, so callers must check it before reading any balance.
     */
    private UserMoney data;

    /**
     * The field is named id but is reached only through getUid and setUid, so code working from
     * bean property names sees uid while code reading fields directly sees id.
     */
    private String id;
    private String account;
    private String nickName;
    /**
     * Like most counters here, this is kept as text. The class never parses it, so callers must
     * convert it and handle null or non-numeric values themselves.
     */
    private String integration;
    private String qqid;
    private String sinaid;
    private String baiduid;
    private String wechatid;
    /**
     * Each boolean flag reads false until its setter is called, so an unset flag cannot be told
     * apart from an explicit false.
     */
    private boolean gender;
    private boolean hasCgAvatar;
    private boolean hasCgNkName;
    private boolean hasBindMob;
    /**
     * These four flags are independent of qqid, sinaid, baiduid and wechatid. No setter updates
     * the matching field, so callers must keep each pair consistent.
     */
    private boolean qq;
    private boolean sina;
    private boolean baidu;
    private boolean wechat;
    private String uservip;
    private String avatar;
    private String lastLoginTime;
    private String grouptitle;
    /**
     * The field name is capitalised, but its accessors are getPaying and setPaying. setPaying
     * assigns it without this because the lowercase parameter does not shadow it.
     */
    private String Paying;
    private String mob;
    private String preference;

    public UserMoney getData() {
        return data;
    }

    public void setData(UserMoney data) {
        this.data = data;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getUid() {
        return id;
    }

    /**
     * There is no setId, so this is the only way to write the id field.
     */
    public void setUid(String uid) {
        this.id = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getPaying() {
        return Paying;
    }

    public void setPaying(String paying) {
        Paying = paying;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getUservip() {
        return uservip;
    }

    public void setUservip(String uservip) {
        this.uservip = uservip;
    }

    public String getQqid() {
        return qqid;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public String getSinaid() {
        return sinaid;
    }

    public void setSinaid(String sinaid) {
        this.sinaid = sinaid;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isHasCgAvatar() {
        return hasCgAvatar;
    }

    public void setHasCgAvatar(boolean hasCgAvatar) {
        this.hasCgAvatar = hasCgAvatar;
    }

    public boolean isHasCgNkName() {
        return hasCgNkName;
    }

    public void setHasCgNkName(boolean hasCgNkName) {
        this.hasCgNkName = hasCgNkName;
    }

    public boolean isHasBindMob() {
        return hasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        this.hasBindMob = hasBindMob;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isSina() {
        return sina;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public boolean isBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }


    /**************************************用户资产信息***********************************/
    public static class UserMoney implements Serializable
    {
        /**
         * UserMoney is a static nested class, so it holds no reference to an enclosing UserInfo
         * and can be created and serialized on its own. Its counters are Strings for the same
         * reason as those in UserInfo, and they need the same parsing by callers.
         */
        private String extcredits2;
        private String ticketCount;
        private String gradeTicketCount;
        private String recomms;
        private String vipMoney;
        private String todayRecomm;
        /**
         * This is the only int field in either class, so unlike the String counters it reads 0
         * instead of null when never set.
         */
        private int remainFreelyTimes;
        /**
         * This flag is held apart from remainFreelyTimes, and nothing here changes it when the
         * count reaches 0, so callers decide how the two relate.
         */
        private boolean showFreelyButton;

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
        }

        public String getTodayRecomm() {
            return todayRecomm;
        }

        public void setTodayRecomm(String todayRecomm) {
            this.todayRecomm = todayRecomm;
        }

        public String getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getExtcredits2() {
            return extcredits2;
        }

        public void setExtcredits2(String extcredits2) {
            this.extcredits2 = extcredits2;
        }

        public String getRecomms() {
            return recomms;
        }

        public void setRecomms(String recomms) {
            this.recomms = recomms;
        }

        public String getGradeTicketCount() {
            return gradeTicketCount;
        }

        public void setGradeTicketCount(String gradeTicketCount) {
            this.gradeTicketCount = gradeTicketCount;
        }

        public int getRemainFreelyTimes() {
            return remainFreelyTimes;
        }

        /**
         * Any int is accepted, including negatives, because no bound is checked.
         */
        public void setRemainFreelyTimes(int remainFreelyTimes) {
            this.remainFreelyTimes = remainFreelyTimes;
        }

        public boolean isShowFreelyButton() {
            return showFreelyButton;
        }

        public void setShowFreelyButton(boolean showFreelyButton) {
            this.showFreelyButton = showFreelyButton;
        }
    }
}
