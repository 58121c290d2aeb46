/*
 * Carries the monthly-ticket count and the address of its notice page as a Parcelable. It has the
 * same layout as RecommendTicket: a float, then a string.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 月票：amount 为剩余张数，notice 为说明页地址
 */
public class TicketInfo implements Parcelable {

    private float amount;
    private String notice;

    /**
     * Reads a float and then a string, matching writeToParcel; keep both methods in step when
     * adding fields.
     */
    protected TicketInfo(Parcel in) {
        amount = in.readFloat();
        notice = in.readString();
    }

    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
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
