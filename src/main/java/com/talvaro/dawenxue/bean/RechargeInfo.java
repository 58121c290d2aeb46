/*
 * Describes one recharge option (id, title, level, amount string and tip) plus three integer
 * lists, and implements Parcelable. Only the five scalar fields go through writeToParcel and the
 * Parcel constructor. The lists are not written to the parcel, so an instance rebuilt through
 * CREATOR carries fresh empty lists whatever the sender held.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RechargeInfo implements Parcelable {

    private int id;
    private String Title;
    private int Level;
    private String Moneys;
    private String Tip;
    /**
     * The three lists start as empty ArrayLists, so their getters return an empty list rather than
     * null unless a setter stores null.
     */
    private List<Integer> ReceiveMoney = new ArrayList<Integer>();
    private List<Integer> MoneysList = new ArrayList<>();
    private List<Integer> selectState = new ArrayList<>();

    /**
     * Field initializers run before this body, which is why the unparceled lists are empty rather
     * than null. Reads follow the order used by writeToParcel: id, Title, Level, Moneys, Tip.
     */
    protected RechargeInfo(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Level = in.readInt();
        Moneys = in.readString();
        Tip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(Title);
        dest.writeInt(Level);
        dest.writeString(Moneys);
        dest.writeString(Tip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public String getMoneys() {
        return Moneys;
    }

    public void setMoneys(String Moneys) {
        this.Moneys = Moneys;
    }

    public List<Integer> getReceiveMoney() {
        return ReceiveMoney;
    }

    /**
     * Stores the caller's list reference itself rather than copying its elements, so later changes
     * to that list show through getReceiveMoney.
     */
    public void setReceiveMoney(List<Integer> receiveMoney) {
        ReceiveMoney = receiveMoney;
    }

    public List<Integer> getMoneysList() {
        return MoneysList;
    }

    public void setMoneysList(List<Integer> moneysList) {
        MoneysList = moneysList;
    }

    public List<Integer> getSelectState() {
        return selectState;
    }

    public void setSelectState(List<Integer> selectState) {
        this.selectState = selectState;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }
}
