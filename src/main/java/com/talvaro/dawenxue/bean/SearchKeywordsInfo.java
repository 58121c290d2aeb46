/*
 * Carries a hot string and a list of SearchRecommendBookInfo entries, and copies them through
 * Android parcels via CREATOR and writeToParcel.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchKeywordsInfo implements Parcelable {

    private String hot;
    private List<SearchRecommendBookInfo> book;

    /**
     * Reads hot first and then the book list, matching writeToParcel; swapping either side would
     * misread the parcel.
     */
    protected SearchKeywordsInfo(Parcel in) {
        hot = in.readString();
        // Yields null when a null list was written.
        book=in.createTypedArrayList(SearchRecommendBookInfo.CREATOR);
    }

    public static final Creator<SearchKeywordsInfo> CREATOR = new Creator<SearchKeywordsInfo>() {
        @Override
        public SearchKeywordsInfo createFromParcel(Parcel in) {
            return new SearchKeywordsInfo(in);
        }

        @Override
        public SearchKeywordsInfo[] newArray(int size) {
            return new SearchKeywordsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hot);
        dest.writeTypedList(book);
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public List<SearchRecommendBookInfo> getBook() {
        return book;
    }

    public void setBook(List<SearchRecommendBookInfo> book) {
        this.book = book;
    }
}
