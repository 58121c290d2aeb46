/*
 * Carries one chapter's text and its pricing details as a Parcelable, so it can be passed between
 * Android components or nested in ChapterRead's chapter list. writeToParcel flattens the nine
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two methods must be changed together. The only constructor declared
 * takes a Parcel.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterContents implements Parcelable {


    private int id;
    private String Title;
    private String Contents;
    private String chapterIntro;
    private boolean isVip;
    private int chargeLength;
    private String lastUpdate;
    private String checkTime;
    private int chapterMoney;

    /**
     * Field order here mirrors writeToParcel: id, Title, Contents, chapterIntro, isVip,
     * chargeLength, lastUpdate, checkTime, chapterMoney. Adding or moving a field in one method
     * but not the other shifts every later read.
     */
    protected ChapterContents(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Contents = in.readString();
        chapterIntro = in.readString();
        // The flag travels as a byte: 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        isVip = in.readByte() != 0;
        chargeLength = in.readInt();
        lastUpdate = in.readString();
        checkTime = in.readString();
        chapterMoney = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(Title);
        dest.writeString(Contents);
        dest.writeString(chapterIntro);
        // Encodes isVip as 1 or 0 to pair with the != 0 test in the constructor.
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeInt(chargeLength);
        dest.writeString(lastUpdate);
        dest.writeString(checkTime);
        dest.writeInt(chapterMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChapterContents> CREATOR = new Creator<ChapterContents>() {
        @Override
        public ChapterContents createFromParcel(Parcel in) {
            return new ChapterContents(in);
        }

        @Override
        public ChapterContents[] newArray(int size) {
            return new ChapterContents[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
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

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }
}
