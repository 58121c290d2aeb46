/*
 * Holds one book from a category listing: title, author and author id, VIP flag, cover, last
 * update, introduction, state, length and row. It implements Parcelable so the record can cross
 * Android component boundaries. writeToParcel and the Parcel constructor walk the eleven fields in
 * the same fixed order, and CREATOR routes unparceling through that constructor. The VIP accessors
 * are named isIsVip and setIsVip, unlike the isVip and setVip pair on ChapterContents and
 * Chapters.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyBookInfo implements Parcelable {


    private int id;
    private String booktitle;
    private int authorid;
    private String author;
    private boolean isVip;
    private String cover;
    private String lastUpdate;
    private String Introduction;
    private int state;
    private int booklength;
    private int row;

    /**
     * Reads mirror writeToParcel field for field: id, booktitle, authorid, author, isVip, cover,
     * lastUpdate, Introduction, state, booklength, row. Ints and strings are interleaved, so a
     * missed or reordered read misaligns every later field.
     */
    protected ClassifyBookInfo(Parcel in) {
        id = in.readInt();
        booktitle = in.readString();
        authorid = in.readInt();
        author = in.readString();
        // isVip arrives as a byte. Any nonzero value counts as true, matching the 1 or 0 written
        // by writeToParcel.
        isVip = in.readByte() != 0;
        cover = in.readString();
        lastUpdate = in.readString();
        Introduction = in.readString();
        state = in.readInt();
        booklength = in.readInt();
        row = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(booktitle);
        dest.writeInt(authorid);
        dest.writeString(author);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(cover);
        dest.writeString(lastUpdate);
        dest.writeString(Introduction);
        dest.writeInt(state);
        dest.writeInt(booklength);
        dest.writeInt(row);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the case a nonzero flag
        // would report.
        return 0;
    }

    public static final Creator<ClassifyBookInfo> CREATOR = new Creator<ClassifyBookInfo>() {
        @Override
        public ClassifyBookInfo createFromParcel(Parcel in) {
            return new ClassifyBookInfo(in);
        }

        @Override
        public ClassifyBookInfo[] newArray(int size) {
            return new ClassifyBookInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the VIP flag. Callers must use this doubled-Is name rather than isVip.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBooklength() {
        return booklength;
    }

    public void setBooklength(int booklength) {
        this.booklength = booklength;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
