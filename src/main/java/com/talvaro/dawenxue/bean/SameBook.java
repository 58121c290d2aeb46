/*
 * Carries one same-category book (id, title, cover, hit count) between Android components as a
 * Parcelable.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同类书
 */
public class SameBook implements Parcelable {

    private int id;
    private String booktitle;
    private String cover;
    private int hit;

    /**
     * Reads int, string, string, int, matching writeToParcel. booktitle and cover are both
     * strings, so a reorder on one side would swap them without any error.
     */
    protected SameBook(Parcel in) {
        id = in.readInt();
        booktitle = in.readString();
        cover = in.readString();
        hit = in.readInt();
    }

    public static final Creator<SameBook> CREATOR = new Creator<SameBook>() {
        @Override
        public SameBook createFromParcel(Parcel in) {
            return new SameBook(in);
        }

        @Override
        public SameBook[] newArray(int size) {
            return new SameBook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(booktitle);
        dest.writeString(cover);
        dest.writeInt(hit);
    }

    public int getId() {
        return id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public String getCover() {
        return cover;
    }

    public int getHit() {
        return hit;
    }
}
