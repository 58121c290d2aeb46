/*
 * Parcelable rating data with two float values, a notice string and the list of star descriptions,
 * parceled in that order.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评分：amount 为剩余评分票，integrals 为书的评分（满分 10），items 为五个星级的说明
 */
public class GradeInfo implements Parcelable {

    private float amount;
    private float integrals;
    private String notice;
    private List<GradeItem> items;

    /**
     * Reads the two floats first, then notice, then items through GradeItem.CREATOR, mirroring
     * writeToParcel.
     */
    protected GradeInfo(Parcel in) {
        amount = in.readFloat();
        integrals = in.readFloat();
        notice = in.readString();
        // A null items list written by writeTypedList reads back as null.
        items = in.createTypedArrayList(GradeItem.CREATOR);
    }

    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel in) {
            return new GradeInfo(in);
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeFloat(integrals);
        dest.writeString(notice);
        dest.writeTypedList(items);
    }

    public float getAmount() {
        return amount;
    }

    public float getIntegrals() {
        return integrals;
    }

    public String getNotice() {
        return notice;
    }

    public List<GradeItem> getItems() {
        return items;
    }
}
