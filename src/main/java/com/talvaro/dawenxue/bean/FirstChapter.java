/*
 * Carries only a chapter title as a Parcelable. writeToParcel writes the one string, and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstChapter implements Parcelable {


    private String Title;

    /**
     * This is the only declared constructor, so instances are built from a Parcel.
     */
    protected FirstChapter(Parcel in) {
        Title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstChapter> CREATOR = new Creator<FirstChapter>() {
        @Override
        public FirstChapter createFromParcel(Parcel in) {
            return new FirstChapter(in);
        }

        @Override
        public FirstChapter[] newArray(int size) {
            return new FirstChapter[size];
        }
    };

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
