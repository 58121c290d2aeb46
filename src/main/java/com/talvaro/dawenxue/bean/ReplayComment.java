/*
 * Carries one reply to a book review, the replier's name and the text, between Android components
 * as a Parcelable.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书评的回复
 */
public class ReplayComment implements Parcelable {

    private String username;
    private String contents;

    /**
     * Reads username before contents, the same order writeToParcel uses. Both are strings, so
     * swapping the order on one side would silently swap the fields rather than fail.
     */
    protected ReplayComment(Parcel in) {
        username = in.readString();
        contents = in.readString();
    }

    public static final Creator<ReplayComment> CREATOR = new Creator<ReplayComment>() {
        @Override
        public ReplayComment createFromParcel(Parcel in) {
            return new ReplayComment(in);
        }

        @Override
        public ReplayComment[] newArray(int size) {
            return new ReplayComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(contents);
    }

    public String getUsername() {
        return username;
    }

    public String getContents() {
        return contents;
    }
}
