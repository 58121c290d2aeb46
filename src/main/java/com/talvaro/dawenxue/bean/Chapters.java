/*
 * Describes one chapter entry: its id, volume and chapter titles, VIP and pricing fields, its
 * Orders value, and the NextID and PrevID values. It implements Serializable rather than
 * Parcelable and has only the implicit no-argument constructor, so it can be stored or passed
 * whole through Java serialization.
 */
package com.talvaro.dawenxue.bean;

import java.io.Serializable;

public class Chapters implements Serializable {

    /**
     * Starts at 0, the same value an int field gets by default, so an unset id reads as 0.
     */
    private int id = 0;
    private String volumeTitle;
    private String Title;
    private boolean isVip;
    private int chargeLength;
    private int Orders;
    private String lastUpdate;
    private int chapterMoney;
    /**
     * NextID and PrevID, like every int field here, read as 0 when they have never been set.
     */
    private int NextID;
    private int PrevID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getChargeLength() {
        return chargeLength;
    }

    public void setChargeLength(int chargeLength) {
        this.chargeLength = chargeLength;
    }

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int Orders) {
        this.Orders = Orders;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public int getNextID() {
        return NextID;
    }

    public void setNextID(int NextID) {
        this.NextID = NextID;
    }

    public int getPrevID() {
        return PrevID;
    }

    public void setPrevID(int PrevID) {
        this.PrevID = PrevID;
    }
}
