/*
 * Holds a book's id string and introduction text as a Parcelable so they can be passed between
 * Android components. CREATOR rebuilds an instance by reading the two strings in the same order
 * that writeToParcel wrote them.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookIntroduction implements Parcelable {

    private String bid;
    private String Introduction;

    /**
     * Reads bid and then Introduction. This order must match writeToParcel, or each field would
     * receive the other's value.
     */
    protected BookIntroduction(Parcel in) {
        bid = in.readString();
        Introduction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(Introduction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookIntroduction> CREATOR = new Creator<BookIntroduction>() {
        @Override
        public BookIntroduction createFromParcel(Parcel in) {
            return new BookIntroduction(in);
        }

        @Override
        public BookIntroduction[] newArray(int size) {
            return new BookIntroduction[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }
}
