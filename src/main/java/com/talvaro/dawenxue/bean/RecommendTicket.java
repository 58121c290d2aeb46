/*
 * Carries the recommendation-ticket count and the address of its notice page between Android
 * components as a Parcelable.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐票：amount 为剩余张数，notice 为说明页地址
 */
public class RecommendTicket implements Parcelable {

    /**
     * A float, not an int, so the count is read and written with readFloat and writeFloat on both
     * sides.
     */
    private float amount;
    private String notice;

    /**
     * Reads a float and then a string, mirroring writeToParcel; the two methods must keep the same
     * order and types, or the fields come back garbled.
     */
    protected RecommendTicket(Parcel in) {
        amount = in.readFloat();
        notice = in.readString();
    }

    public static final Creator<RecommendTicket> CREATOR = new Creator<RecommendTicket>() {
        @Override
        public RecommendTicket createFromParcel(Parcel in) {
            return new RecommendTicket(in);
        }

        @Override
        public RecommendTicket[] newArray(int size) {
            return new RecommendTicket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeString(notice);
    }

    public float getAmount() {
        return amount;
    }

    public String getNotice() {
        return notice;
    }
}
