/*
 * Parcelable fan entry in book details, holding name, avatar and amount, parceled in that order.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍详情里的打赏粉丝
 */
public class FansRewardProps implements Parcelable {

    private String username;
    private String avatar;
    private int amount;

    /**
     * Reads username, then avatar, then amount, in the order writeToParcel writes them; changing
     * one side without the other garbles every later field.
     */
    protected FansRewardProps(Parcel in) {
        username = in.readString();
        avatar = in.readString();
        amount = in.readInt();
    }

    public static final Creator<FansRewardProps> CREATOR = new Creator<FansRewardProps>() {
        @Override
        public FansRewardProps createFromParcel(Parcel in) {
            return new FansRewardProps(in);
        }

        @Override
        public FansRewardProps[] newArray(int size) {
            return new FansRewardProps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeInt(amount);
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAmount() {
        return amount;
    }
}
