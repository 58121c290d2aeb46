/*
 * Groups four nested Parcelable records into one object and passes each through Android parcels as
 * a whole value. Each is written with its class name so the constructor can rebuild it with that
 * type's class loader, and the read order must match the write order exactly.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户各项消费信息
 */

public class UserConsumeInfo implements Parcelable {

    private RewardPropInfo Reward;
    private TicketInfo Ticket;
    private RecommendTicket Recomm;
    private GradeInfo Grade;

    protected UserConsumeInfo(Parcel in) {
        // Each read uses the class loader of the expected type to resolve the class name stored by
        // writeParcelable; a field written as null comes back as null.
        Reward = in.readParcelable(RewardPropInfo.class.getClassLoader());
        Ticket = in.readParcelable(TicketInfo.class.getClassLoader());
        Recomm = in.readParcelable(RecommendTicket.class.getClassLoader());
        Grade=in.readParcelable(GradeInfo.class.getClassLoader());
    }

    public static final Creator<UserConsumeInfo> CREATOR = new Creator<UserConsumeInfo>() {
        @Override
        public UserConsumeInfo createFromParcel(Parcel in) {
            return new UserConsumeInfo(in);
        }

        @Override
        public UserConsumeInfo[] newArray(int size) {
            return new UserConsumeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed through unchanged so the nested records see the same write context.
        dest.writeParcelable(Reward, flags);
        dest.writeParcelable(Ticket, flags);
        dest.writeParcelable(Recomm, flags);
        dest.writeParcelable(Grade, flags);
    }

    public RewardPropInfo getReward() {
        return Reward;
    }

    public void setReward(RewardPropInfo Reward) {
        this.Reward = Reward;
    }

    public TicketInfo getTicket() {
        return Ticket;
    }

    public void setTicket(TicketInfo Ticket) {
        this.Ticket = Ticket;
    }

    public RecommendTicket getRecomm() {
        return Recomm;
    }

    public void setRecomm(RecommendTicket Recomm) {
        this.Recomm = Recomm;
    }

    public GradeInfo getGrade() {
        return Grade;
    }

    public void setGrade(GradeInfo grade) {
        Grade = grade;
    }
}
