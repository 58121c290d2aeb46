/*
 * Parcelable holding the text for one star level; its CREATOR is what GradeInfo uses to read its
 * items list.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个星级的说明
 */
public class GradeItem implements Parcelable {

    private String description;

    protected GradeItem(Parcel in) {
        description = in.readString();
    }

    public static final Creator<GradeItem> CREATOR = new Creator<GradeItem>() {
        @Override
        public GradeItem createFromParcel(Parcel in) {
            return new GradeItem(in);
        }

        @Override
        public GradeItem[] newArray(int size) {
            return new GradeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the Parcel holds a single string, which may be null.
        dest.writeString(description);
    }

    public String getDescription() {
        return description;
    }
}
