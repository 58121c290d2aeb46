/*
 * Holds a sign-in summary plus a per-day list of SignList entries, with plain getters and setters
 * and no parcel support. Counts and money amounts are all kept as strings, so callers must parse
 * them before doing arithmetic; only todayIsSign and each day's haveSign are booleans.
 */
package com.talvaro.dawenxue.bean;

import java.util.List;

/**
 * 签到
 */
public class SignInfo {

    private String todayMoney;
    private String continueDays;
    private String moneyTotal;
    private String signTotal;
    private boolean todayIsSign;
    private String todatyGetMoney;
    /**
     * One entry per listed day; like every field here it stays null until its setter is called.
     */
    private List<SignList> list;

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

    public String getTodatyGetMoney() {
        return todatyGetMoney;
    }

    public void setTodatyGetMoney(String todatyGetMoney) {
        this.todatyGetMoney = todatyGetMoney;
    }

    public List<SignList> getList() {
        return list;
    }

    public void setList(List<SignList> list) {
        this.list = list;
    }

    /**
     * Non-static, so each SignList keeps a reference to a SignInfo, and creating one with new
     * needs an enclosing SignInfo instance.
     */
    public class SignList
    {
        /**
         * Money for that day as text, stored alongside the day's number and date strings.
         */
        private String haveMoney;
        private String number;
        private String date;
        private boolean haveSign;

        public String getHaveMoney() {
            return haveMoney;
        }

        public void setHaveMoney(String haveMoney) {
            this.haveMoney = haveMoney;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isHaveSign() {
            return haveSign;
        }

        public void setHaveSign(boolean haveSign) {
            this.haveSign = haveSign;
        }
    }
}
