/*
 * Parcelable classify node that can hold child nodes of its own type. It is parsed from JSON by
 * Gson and passed between components in Parcels. selected is UI state only and is not parceled.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类，children 为二级分类
 */
public class ClassifyListInfo implements Parcelable {

    private int id;
    private String title;
    private int channelId;
    private List<ClassifyListInfo> children;
    private boolean selected;

    /**
     * Lets code build nodes directly and fill them with the setters.
     */
    public ClassifyListInfo() {
    }

    protected ClassifyListInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        channelId = in.readInt();
        // Uses this class's own CREATOR, so the whole subtree is read recursively; a null children
        // list comes back as null.
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<ClassifyListInfo> CREATOR = new Creator<ClassifyListInfo>() {
        @Override
        public ClassifyListInfo createFromParcel(Parcel in) {
            return new ClassifyListInfo(in);
        }

        @Override
        public ClassifyListInfo[] newArray(int size) {
            return new ClassifyListInfo[size];
        }
    };

    /**
     * @param str JSON 数组
     */
    public static List<ClassifyListInfo> arrayClassifyListInfoFromData(String str) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds ClassifyListInfo
        // objects rather than maps.
        return new Gson().fromJson(str, new TypeToken<ArrayList<ClassifyListInfo>>() {
        }.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(channelId);
        // selected is not written, so it is false after a Parcel round trip.
        dest.writeTypedList(children);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public List<ClassifyListInfo> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
