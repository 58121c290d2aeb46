/*
 * Parcelable book review holding the author's details, three flags, the text and a list of
 * replies. Fields are filled from JSON and passed between components in a Parcel, so the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书评，带前几条回复
 */
public class BookComment implements Parcelable {

    private int id;
    private String username;
    private String avatar;
    private String goupTitle;
    private boolean isVip;
    private boolean isDigset;
    private boolean isTop;
    private String postTime;
    private String contents;
    /**
     * Stored separately from reply, so it can differ from reply.size().
     */
    private int replyCount;
    private List<ReplayComment> reply;

    /**
     * Reads in exactly the order writeToParcel writes: id, three strings, three flag bytes, two
     * strings, replyCount, then the reply list.
     */
    protected BookComment(Parcel in) {
        id = in.readInt();
        username = in.readString();
        avatar = in.readString();
        goupTitle = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isVip = in.readByte() != 0;
        isDigset = in.readByte() != 0;
        isTop = in.readByte() != 0;
        postTime = in.readString();
        contents = in.readString();
        replyCount = in.readInt();
        // A null reply list written by writeTypedList reads back as null, not as an empty list.
        reply = in.createTypedArrayList(ReplayComment.CREATOR);
    }

    public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
        @Override
        public BookComment createFromParcel(Parcel in) {
            return new BookComment(in);
        }

        @Override
        public BookComment[] newArray(int size) {
            return new BookComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(goupTitle);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isDigset ? 1 : 0));
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeString(postTime);
        dest.writeString(contents);
        dest.writeInt(replyCount);
        dest.writeTypedList(reply);
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGoupTitle() {
        return goupTitle;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isDigset() {
        return isDigset;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getContents() {
        return contents;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<ReplayComment> getReply() {
        return reply;
    }
}
