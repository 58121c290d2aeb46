/*
 * Carries one book suggested on the search page between Android components as a Parcelable. All
 * eight fields travel as strings, in one fixed order.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索页推荐的书
 */
public class SearchRecommendBookInfo implements Parcelable {

    /**
     * Every field is a string, including id, unlike SameBook and PropInfo, which hold the id as an
     * int.
     */
    private String id;
    private String booktitle;
    private String tclass;
    private String author;
    private String cover;
    /**
     * The capitalised name is what the parcel code and getIntroduction use; renaming it only needs
     * those two places plus any mapping that relies on the field name.
     */
    private String Introduction;
    private String state;
    private String booklength;

    /**
     * Eight strings are read in the order writeToParcel writes them. Because all eight share one
     * type, a misordered pair on either side swaps values silently instead of failing.
     */
    protected SearchRecommendBookInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        tclass = in.readString();
        author = in.readString();
        cover = in.readString();
        Introduction = in.readString();
        state = in.readString();
        booklength = in.readString();
    }

    public static final Creator<SearchRecommendBookInfo> CREATOR = new Creator<SearchRecommendBookInfo>() {
        @Override
        public SearchRecommendBookInfo createFromParcel(Parcel in) {
            return new SearchRecommendBookInfo(in);
        }

        @Override
        public SearchRecommendBookInfo[] newArray(int size) {
            return new SearchRecommendBookInfo[size];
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
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(Introduction);
        dest.writeString(state);
        dest.writeString(booklength);
    }

    public String getId() {
        return id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public String getTclass() {
        return tclass;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getState() {
        return state;
    }

    public String getBooklength() {
        return booklength;
    }
}
