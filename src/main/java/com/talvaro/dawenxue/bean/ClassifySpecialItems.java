/*
 * Parcelable topic entry on the classify page with four string fields, written and read in the
 * order title, cover, linkUrl, moduleId.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类页的专题：有 linkUrl 的打开网页，否则打开 moduleId 的推荐书单
 */
public class ClassifySpecialItems implements Parcelable {

    private String title;
    private String cover;
    private String linkUrl;
    private String moduleId;

    /**
     * The order must match writeToParcel; any of the strings may be null, and the Parcel carries
     * null through unchanged.
     */
    protected ClassifySpecialItems(Parcel in) {
        title = in.readString();
        cover = in.readString();
        linkUrl = in.readString();
        moduleId = in.readString();
    }

    public static final Creator<ClassifySpecialItems> CREATOR = new Creator<ClassifySpecialItems>() {
        @Override
        public ClassifySpecialItems createFromParcel(Parcel in) {
            return new ClassifySpecialItems(in);
        }

        @Override
        public ClassifySpecialItems[] newArray(int size) {
            return new ClassifySpecialItems[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(linkUrl);
        dest.writeString(moduleId);
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModuleId() {
        return moduleId;
    }
}
