/*
 * Holds a prop reward, made of a list of PropInfo items, a notice text and a float VipMoney
 * amount, and copies it through Android parcels. The Parcel constructor and writeToParcel must
 * handle the three fields in the same order, so a new field has to be added at the same position
 * in both.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 道具奖励
 */

public class RewardPropInfo implements Parcelable {

    private List<PropInfo> Props;
    private String notice;
    private float VipMoney;

    protected RewardPropInfo(Parcel in) {
        // A list written as null comes back as null here, not as an empty list.
        Props = in.createTypedArrayList(PropInfo.CREATOR);
        notice = in.readString();
        VipMoney = in.readFloat();
    }

    public static final Creator<RewardPropInfo> CREATOR = new Creator<RewardPropInfo>() {
        @Override
        public RewardPropInfo createFromParcel(Parcel in) {
            return new RewardPropInfo(in);
        }

        @Override
        public RewardPropInfo[] newArray(int size) {
            return new RewardPropInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Props);
        dest.writeString(notice);
        dest.writeFloat(VipMoney);
    }

    public List<PropInfo> getProps() {
        return Props;
    }

    public void setProps(List<PropInfo> Props) {
        this.Props = Props;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getVipMoney() {
        return VipMoney;
    }

    public void setVipMoney(float VipMoney) {
        this.VipMoney = VipMoney;
    }

}
