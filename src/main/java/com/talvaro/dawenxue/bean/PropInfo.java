/*
 * Carries one reward item (id, title, price) between Android components as a Parcelable. It also
 * has a selected flag that the screen toggles while the user picks an item.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏道具，selected 为界面上的选中状态
 */
public class PropInfo implements Parcelable {

    /**
     * The selected flag is never parcelled, so only id, title and price cross a Parcel.
     */
    private int id;
    private String title;
    private int price;
    private boolean selected;

    /**
     * Reads in the exact order writeToParcel writes: int, string, int. Changing one side without
     * the other shifts every later field. selected is not read, so a rebuilt copy starts
     * unselected.
     */
    protected PropInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readInt();
    }

    public static final Creator<PropInfo> CREATOR = new Creator<PropInfo>() {
        @Override
        public PropInfo createFromParcel(Parcel in) {
            return new PropInfo(in);
        }

        @Override
        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(price);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
