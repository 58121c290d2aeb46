/*
 * Bundles a book's info, fan and topic counts, a background image URL and three lists so the whole
 * detail can travel in one Parcel. The constructor and writeToParcel must follow the same
 * sequence, which differs from the field declaration order: the URL goes last.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书籍详情
 */
public class BookDetail implements Parcelable{

    private BookInfo book;
    private int fanscount;
    private int topic_count;
    private String bookInfoBgUrl;
    private List<SameBook> samebook;
    private List<FansRewardProps> props;
    private List<BookComment> topic;

    protected BookDetail(Parcel in) {
        // The nested BookInfo is rebuilt through its own CREATOR, located from the class name
        // written by writeParcelable and BookInfo's class loader.
        book = in.readParcelable(BookInfo.class.getClassLoader());
        fanscount = in.readInt();
        topic_count = in.readInt();
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // as null, not as an empty list.
        samebook = in.createTypedArrayList(SameBook.CREATOR);
        props = in.createTypedArrayList(FansRewardProps.CREATOR);
        topic = in.createTypedArrayList(BookComment.CREATOR);
        // Read last because writeToParcel writes it last, even though the field is declared
        // earlier.
        bookInfoBgUrl = in.readString();
    }

    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    public BookInfo getBook() {
        return book;
    }

    public void setBook(BookInfo book) {
        this.book = book;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public List<SameBook> getSamebook() {
        return samebook;
    }

    public void setSamebook(List<SameBook> samebook) {
        this.samebook = samebook;
    }

    public List<FansRewardProps> getProps() {
        return props;
    }

    public void setProps(List<FansRewardProps> props) {
        this.props = props;
    }

    public List<BookComment> getTopic() {
        return topic;
    }

    public void setTopic(List<BookComment> topic) {
        this.topic = topic;
    }

    public String getBookInfoBgUrl() {
        return bookInfoBgUrl;
    }

    public void setBookInfoBgUrl(String bookInfoBgUrl) {
        this.bookInfoBgUrl = bookInfoBgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags on lets the nested BookInfo write with the same flags.
        dest.writeParcelable(book, flags);
        dest.writeInt(fanscount);
        dest.writeInt(topic_count);
        dest.writeTypedList(samebook);
        dest.writeTypedList(props);
        dest.writeTypedList(topic);
        dest.writeString(bookInfoBgUrl);
    }
}
