/*
 * Holds the twelve fields of one search result and copies them through Android parcels via
 * CREATOR. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so adding, removing or reordering a field means editing both in step. Only authorid is an int
 * and only isVip a boolean; every other field, even booklength and lastUpdate, stays text that
 * callers must parse themselves.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultInfo implements Parcelable {

    private String id;
    private String booktitle;
    private String tclass;
    private int authorid;
    private String author;
    private boolean isVip;
    private String cover;
    private String lastUpdate;
    private String Introduction;
    private String state;
    private String booklength;
    private String row;

    /**
     * Fields come back in write order: three strings, the int authorid, one string, the isVip
     * byte, then six strings.
     */
    protected SearchResultInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        tclass = in.readString();
        authorid = in.readInt();
        author = in.readString();
        // The flag travels as a byte, so any nonzero value is taken as true; writeToParcel only
        // ever writes 1 or 0.
        isVip = in.readByte() != 0;
        cover = in.readString();
        lastUpdate = in.readString();
        Introduction = in.readString();
        state = in.readString();
        booklength = in.readString();
        row = in.readString();
    }

    public static final Creator<SearchResultInfo> CREATOR = new Creator<SearchResultInfo>() {
        @Override
        public SearchResultInfo createFromParcel(Parcel in) {
            return new SearchResultInfo(in);
        }

        @Override
        public SearchResultInfo[] newArray(int size) {
            // Array sized for the framework to fill; its entries start out null.
            return new SearchResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(tclass);
        dest.writeInt(authorid);
        dest.writeString(author);
        // Encodes the flag as one byte, 1 for true and 0 for false, which the constructor decodes
        // by testing for nonzero.
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(cover);
        dest.writeString(lastUpdate);
        dest.writeString(Introduction);
        dest.writeString(state);
        dest.writeString(booklength);
        dest.writeString(row);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }
}
