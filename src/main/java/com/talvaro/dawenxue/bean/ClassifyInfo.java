/*
 * Bundles category data (special items plus male and female category lists) into one Parcelable.
 * Each list is flattened with writeTypedList and rebuilt with createTypedArrayList using the
 * element type's CREATOR, so ClassifySpecialItems and ClassifyListInfo must both be Parcelable.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassifyInfo implements Parcelable {


    private List<ClassifySpecialItems> specialItems;
    private List<ClassifyListInfo> maleClassList;
    private List<ClassifyListInfo> femaleClassList;

    /**
     * Reads the three lists in the order they were written: specialItems, maleClassList,
     * femaleClassList. The last two share a type, so swapping them would still unparcel without
     * error but would exchange the male and female data.
     */
    protected ClassifyInfo(Parcel in) {
        specialItems = in.createTypedArrayList(ClassifySpecialItems.CREATOR);
        maleClassList = in.createTypedArrayList(ClassifyListInfo.CREATOR);
        femaleClassList = in.createTypedArrayList(ClassifyListInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(specialItems);
        dest.writeTypedList(maleClassList);
        dest.writeTypedList(femaleClassList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassifyInfo> CREATOR = new Creator<ClassifyInfo>() {
        @Override
        public ClassifyInfo createFromParcel(Parcel in) {
            return new ClassifyInfo(in);
        }

        @Override
        public ClassifyInfo[] newArray(int size) {
            return new ClassifyInfo[size];
        }
    };

    public List<ClassifySpecialItems> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(List<ClassifySpecialItems> specialItems) {
        this.specialItems = specialItems;
    }

    public List<ClassifyListInfo> getMaleClassList() {
        return maleClassList;
    }

    public void setMaleClassList(List<ClassifyListInfo> maleClassList) {
        this.maleClassList = maleClassList;
    }

    public List<ClassifyListInfo> getFemaleClassList() {
        return femaleClassList;
    }

    public void setFemaleClassList(List<ClassifyListInfo> femaleClassList) {
        this.femaleClassList = femaleClassList;
    }
}
