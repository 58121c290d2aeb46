/*
 * Describes one book, with identifiers, classification, author, status flags, update markers,
 * descriptive text and a nested BookDatas, and moves it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel walk the fields in one shared sequence that
 * here also follows the declaration order; only the read and write sequences must match, so a new
 * field goes at the same position in both. Booleans travel as single bytes and the nested counters
 * as a Parcelable written last. Apart from the Parcelable methods, each method reads or writes one
 * field.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookInfo implements Parcelable{

    private int id;
    private int siteid;
    private int channelid;
    private int tclassid;
    private String tclass;
    private int nclassid;
    private String nclass;
    private String booktitle;
    private int authorid;
    private String author;
    /**
     * The only long field; it is parceled with readLong and writeLong, and its getter and setter
     * use long too.
     */
    private long bookLength;
    private String addtime;
    private int state;
    private String roles;
    private String cover;
    private String htmlPath;
    private String Pinyin;
    private String Initial;
    private int booksq;
    /**
     * These five flags, plus isNotCheck further down, are parceled as one byte each: 1 for true, 0
     * for false, and any nonzero byte reads back as true.
     */
    private boolean isVip;
    private boolean isFrist;
    private boolean isCheck;
    private boolean isContract;
    private boolean isDisplay;
    private int saveNumber;
    private int updateid;
    private String updateTitle;
    private String updateTime;
    private int vipUpdateid;
    private String vipUpdateTitle;
    private String vipUpdateTime;
    private int lastUpdateid;
    private String lastUpdateTitle;
    private String lastUpdate;
    private int Series;
    private String readLable;
    private String Styles;
    private String ManType;
    private String WomanType;
    private String timeBack;
    private String Directional;
    private int weight;
    private String saleTime;
    private int editor_id;
    private int group_id;
    private String lastUpdateUrl;
    private boolean isNotCheck;
    private String Introduction;
    private String firstChapter;
    /**
     * Nested counters; may be null, in which case writeParcelable writes a null marker and
     * readParcelable returns null.
     */
    private BookDatas data;

    /**
     * Reads each value in the order writeToParcel writes it; the Parcel carries no field names, so
     * a read out of sequence hands every later field the wrong value.
     */
    protected BookInfo(Parcel in) {
        id = in.readInt();
        siteid = in.readInt();
        channelid = in.readInt();
        tclassid = in.readInt();
        tclass = in.readString();
        nclassid = in.readInt();
        nclass = in.readString();
        booktitle = in.readString();
        authorid = in.readInt();
        author = in.readString();
        // readLong consumes eight bytes; reading an int here would misalign every field after
        // bookLength.
        bookLength = in.readLong();
        addtime = in.readString();
        state = in.readInt();
        roles = in.readString();
        cover = in.readString();
        htmlPath = in.readString();
        Pinyin = in.readString();
        Initial = in.readString();
        booksq = in.readInt();
        // Each flag was written as a byte of 1 or 0; comparing with 0 turns it back into a
        // boolean.
        isVip = in.readByte() != 0;
        isFrist = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        isContract = in.readByte() != 0;
        isDisplay = in.readByte() != 0;
        saveNumber = in.readInt();
        updateid = in.readInt();
        updateTitle = in.readString();
        updateTime = in.readString();
        vipUpdateid = in.readInt();
        vipUpdateTitle = in.readString();
        vipUpdateTime = in.readString();
        lastUpdateid = in.readInt();
        lastUpdateTitle = in.readString();
        lastUpdate = in.readString();
        Series = in.readInt();
        readLable = in.readString();
        Styles = in.readString();
        ManType = in.readString();
        WomanType = in.readString();
        timeBack = in.readString();
        Directional = in.readString();
        weight = in.readInt();
        saleTime = in.readString();
        editor_id = in.readInt();
        group_id = in.readInt();
        lastUpdateUrl = in.readString();
        // This flag sits between two strings rather than with the other flags, mirroring its place
        // in writeToParcel.
        isNotCheck = in.readByte() != 0;
        Introduction = in.readString();
        firstChapter = in.readString();
        // The class loader lets the parcel resolve the nested class by name; this read comes last,
        // matching writeParcelable at the end of writeToParcel.
        data = in.readParcelable(BookDatas.class.getClassLoader());
    }

    /**
     * Static entry point Android uses to rebuild BookInfo, including when BookDetail reads its
     * nested book.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it.
            return new BookInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getTclassid() {
        return tclassid;
    }

    public void setTclassid(int tclassid) {
        this.tclassid = tclassid;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getNclassid() {
        return nclassid;
    }

    public void setNclassid(int nclassid) {
        this.nclassid = nclassid;
    }

    public String getNclass() {
        return nclass;
    }

    public void setNclass(String nclass) {
        this.nclass = nclass;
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

    public long getBookLength() {
        return bookLength;
    }

    /**
     * Takes a long, matching the field, so lengths beyond the int range are kept.
     */
    public void setBookLength(long booklength) {
        this.bookLength = booklength;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public String getPinyin() {
        return Pinyin;
    }

    /**
     * The field is capitalised and the parameter is not, so the plain assignment targets the
     * field; renaming the parameter to Pinyin would make this line assign the parameter to itself.
     */
    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public int getBooksq() {
        return booksq;
    }

    public void setBooksq(int booksq) {
        this.booksq = booksq;
    }


    /**
     * Boolean accessors keep the is prefix on the getter and drop it from the setter: field isVip
     * is read by isVip() and written by setVip().
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isContract() {
        return isContract;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVipUpdateid() {
        return vipUpdateid;
    }

    public void setVipUpdateid(int vipUpdateid) {
        this.vipUpdateid = vipUpdateid;
    }

    public String getVipUpdateTitle() {
        return vipUpdateTitle;
    }

    public void setVipUpdateTitle(String vipUpdateTitle) {
        this.vipUpdateTitle = vipUpdateTitle;
    }

    public String getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(String vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }

    public int getLastUpdateid() {
        return lastUpdateid;
    }

    public void setLastUpdateid(int lastUpdateid) {
        this.lastUpdateid = lastUpdateid;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getSeries() {
        return Series;
    }

    public void setSeries(int series) {
        Series = series;
    }

    public String getReadLable() {
        return readLable;
    }

    /**
     * The parameter is named labels, but the value goes to readLable, the field that getReadLable
     * returns and the parcel carries.
     */
    public void setReadLable(String labels) {
        this.readLable = labels;
    }

    public String getStyles() {
        return Styles;
    }

    public void setStyles(String styles) {
        Styles = styles;
    }

    public String getManType() {
        return ManType;
    }

    public void setManType(String manType) {
        ManType = manType;
    }

    public String getWomanType() {
        return WomanType;
    }

    public void setWomanType(String womanType) {
        WomanType = womanType;
    }

    public String getTimeBack() {
        return timeBack;
    }

    public void setTimeBack(String timeBack) {
        this.timeBack = timeBack;
    }

    public String getDirectional() {
        return Directional;
    }

    public void setDirectional(String directional) {
        Directional = directional;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public int getEditor_id() {
        return editor_id;
    }

    public void setEditor_id(int editor_id) {
        this.editor_id = editor_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getLastUpdateUrl() {
        return lastUpdateUrl;
    }

    public void setLastUpdateUrl(String lastUpdateUrl) {
        this.lastUpdateUrl = lastUpdateUrl;
    }

    /**
     * isNotCheck is stored and parceled separately from isCheck; nothing here ties the two
     * together, so both can be true at once.
     */
    public boolean isNotCheck() {
        return isNotCheck;
    }

    public void setNotCheck(boolean notCheck) {
        isNotCheck = notCheck;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(String firstChapter) {
        this.firstChapter = firstChapter;
    }

    public BookDatas getData() {
        return data;
    }

    /**
     * Stores the given BookDatas reference; writeToParcel parcels it as part of this object.
     */
    public void setData(BookDatas data) {
        this.data = data;
    }

    /**
     * 0 declares no file descriptors inside the parcel; the nested BookDatas also returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(siteid);
        dest.writeInt(channelid);
        dest.writeInt(tclassid);
        dest.writeString(tclass);
        dest.writeInt(nclassid);
        dest.writeString(nclass);
        dest.writeString(booktitle);
        dest.writeInt(authorid);
        dest.writeString(author);
        // writeLong for the long bookLength, paired with readLong in the constructor.
        dest.writeLong(bookLength);
        dest.writeString(addtime);
        dest.writeInt(state);
        dest.writeString(roles);
        dest.writeString(cover);
        dest.writeString(htmlPath);
        dest.writeString(Pinyin);
        dest.writeString(Initial);
        dest.writeInt(booksq);
        // Each boolean becomes a byte of 1 or 0, read back by comparing with 0.
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isFrist ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isContract ? 1 : 0));
        dest.writeByte((byte) (isDisplay ? 1 : 0));
        dest.writeInt(saveNumber);
        dest.writeInt(updateid);
        dest.writeString(updateTitle);
        dest.writeString(updateTime);
        dest.writeInt(vipUpdateid);
        dest.writeString(vipUpdateTitle);
        dest.writeString(vipUpdateTime);
        dest.writeInt(lastUpdateid);
        dest.writeString(lastUpdateTitle);
        dest.writeString(lastUpdate);
        dest.writeInt(Series);
        dest.writeString(readLable);
        dest.writeString(Styles);
        dest.writeString(ManType);
        dest.writeString(WomanType);
        dest.writeString(timeBack);
        dest.writeString(Directional);
        dest.writeInt(weight);
        dest.writeString(saleTime);
        dest.writeInt(editor_id);
        dest.writeInt(group_id);
        dest.writeString(lastUpdateUrl);
        // Written between lastUpdateUrl and Introduction to match its read position in the
        // constructor.
        dest.writeByte((byte) (isNotCheck ? 1 : 0));
        dest.writeString(Introduction);
        dest.writeString(firstChapter);
        // Written last; a null data writes a null marker that readParcelable turns back into null.
        dest.writeParcelable(data, flags);
    }
}
