/*
 * Holds a result record (a success flag, token, message, code and version) plus a payload of book
 * lists, and lets it cross Android component boundaries as a Parcelable. The outer fields go into
 * the Parcel one by one. The whole DataBean payload is flattened to a single JSON string with Gson
 * and parsed back on read, so the nested items travel inside that string. DataBean holds a URL
 * string and fifteen lists, each with its own item class. Twelve item classes also implement
 * Parcelable so one item can be parceled alone; the other three are plain beans. Each constructor
 * that reads a Parcel must match its writeToParcel order exactly.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Instances come from a Parcel: the sole constructor reads one, and createFromParcel calls it. The
 * Parcel layout, in order, is a byte for Success, a string for Token, a string for Message, an int
 * for Code, a string for Version, and a final string holding data as JSON. If Gson is asked to
 * build this type, it allocates the object without calling any constructor.
 */
public class IndexTui implements Parcelable {

    /**
     * Not parceled field by field. writeToParcel turns it into one JSON string and the constructor
     * parses it back, which is why DataBean and three of its item classes need no Parcelable
     * support. It may be null; it then travels as the JSON literal null and comes back as null.
     */
    private DataBean data;
    /**
     * Kept in the Parcel as a single byte, written as 1 for true and 0 for false.
     */
    private boolean Success;
    /**
     * Token, Message and Version may be null; Parcel string writes keep a null as null, so they
     * come back null rather than empty.
     */
    private String Token;
    private String Message;
    private int Code;
    private String Version;

    /**
     * Reads in exactly the order writeToParcel writes: byte, string, string, int, string, then the
     * JSON payload. Changing the order on only one side makes each later read pick up another
     * field's stored bytes. For example, swapping the Code and Version reads here alone would read
     * Version's encoding as the code and shift the payload read as well.
     */
    protected IndexTui(Parcel in) {
        // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so a true flag is
        // written as 1 and read back as 1 != 0, which is true.
        Success = in.readByte() != 0;
        Token = in.readString();
        Message = in.readString();
        Code = in.readInt();
        Version = in.readString();
        // This is the last read, so the payload must stay last in writeToParcel too. Gson matches
        // JSON keys to DataBean's field names and rebuilds each List field as a list of its
        // declared item class. Keys absent from the string leave their fields null, or 0 for ints,
        // and unknown keys are ignored. The JSON literal null gives a null data.
        data = new Gson().fromJson(in.readString(), DataBean.class);
    }

    /**
     * The framework finds this factory through the public static final field named CREATOR when
     * unparceling, so the name and modifiers must stay as they are. Each createFromParcel call
     * builds a new object from the current Parcel position.
     */
    public static final Creator<IndexTui> CREATOR = new Creator<IndexTui>() {
        @Override
        public IndexTui createFromParcel(Parcel in) {
            return new IndexTui(in);
        }

        @Override
        public IndexTui[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the Parcel code fills
            // the slots itself when it reads a typed array.
            return new IndexTui[size];
        }
    };

    /**
     * Returns the stored object itself, not a copy. It is null when no payload was set or when the
     * parceled JSON was the literal null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the caller's DataBean by reference. Later changes to that object are serialized when
     * writeToParcel next runs, because the JSON is produced at write time.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor. Only a flattened file
     * descriptor would call for the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the outer fields in the fixed order the Parcel constructor reads them. For example,
     * Success true, Token null, Message "ok", Code 0 and Version "1" become byte 1, a null string,
     * "ok", int 0 and "1", followed by the payload JSON, and reading returns the same values in
     * the same sequence. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (Success ? 1 : 0));
        dest.writeString(Token);
        dest.writeString(Message);
        dest.writeInt(Code);
        dest.writeString(Version);
        // Serializes with Gson defaults: keys are the exact field names, null fields are left out,
        // static fields such as the item classes' CREATOR are skipped, and int fields are always
        // written. A payload whose only content is one gundong item with id 5 and url "u" becomes
        // {"gundong":[{"id":5,"url":"u"}]}. A null data becomes the text null.
        dest.writeString(new Gson().toJson(data));
    }

    /**
     * Plain holder with no Parcelable support of its own; it crosses a Parcel only as the JSON
     * string that IndexTui writes. Because no constructor is declared, Gson builds it through the
     * implicit no-argument constructor. Every list therefore starts null and stays null unless its
     * key appears in the JSON.
     */
    public static class DataBean {

        /**
         * Stored and returned exactly as given; the shown accessors do no checking or normalising
         * of its contents.
         */
        private String webURL;
        /**
         * Each list field's Java name is also its JSON key in the Gson round trip, so renaming a
         * field changes the key both written and read. The declared item type decides which class
         * Gson builds for each element of that list.
         */
        private List<GundongBean> gundong;
        private List<ZhubianljBean> zhubianlj;
        private List<XianshimfBean> xianshimf;
        private List<ChangxiaojxBean> changxiaojx;
        private List<QianlixsBean> qianlixs;
        private List<HaomenBean> haomen;
        private List<GongdouBean> gongdou;
        private List<QingchunBean> qingchun;
        private List<HunlianBean> hunlian;
        private List<ChuanyueBean> chuanyue;
        private List<JiakongBean> jiakong;
        private List<JinxuanqbBean> jinxuanqb;
        private List<DashenlzBean> dashenlz;
        private List<ZongcaiBean> zongcai;
        private List<ZhichangBean> zhichang;

        public String getWebURL() {
            return webURL;
        }

        public void setWebURL(String webURL) {
            this.webURL = webURL;
        }

        /**
         * The getters here hand back the stored list itself, so adding to or removing from it
         * changes this DataBean. A null return means the key was absent from the JSON or the list
         * was never set.
         */
        public List<GundongBean> getGundong() {
            return gundong;
        }

        /**
         * The setters keep the caller's list by reference rather than copying it, so later changes
         * the caller makes to that list show up here too.
         */
        public void setGundong(List<GundongBean> gundong) {
            this.gundong = gundong;
        }

        public List<ZhubianljBean> getZhubianlj() {
            return zhubianlj;
        }

        public void setZhubianlj(List<ZhubianljBean> zhubianlj) {
            this.zhubianlj = zhubianlj;
        }

        public List<XianshimfBean> getXianshimf() {
            return xianshimf;
        }

        public void setXianshimf(List<XianshimfBean> xianshimf) {
            this.xianshimf = xianshimf;
        }

        public List<ChangxiaojxBean> getChangxiaojx() {
            return changxiaojx;
        }

        public void setChangxiaojx(List<ChangxiaojxBean> changxiaojx) {
            this.changxiaojx = changxiaojx;
        }

        public List<QianlixsBean> getQianlixs() {
            return qianlixs;
        }

        public void setQianlixs(List<QianlixsBean> qianlixs) {
            this.qianlixs = qianlixs;
        }

        public List<HaomenBean> getHaomen() {
            return haomen;
        }

        public void setHaomen(List<HaomenBean> haomen) {
            this.haomen = haomen;
        }

        /**
         * Gson reads fields, not accessors, so the order and presence of these methods has no
         * effect on the JSON produced or consumed for the payload.
         */
        public List<ZongcaiBean> getZongcai() {
            return zongcai;
        }

        public void setZongcai(List<ZongcaiBean> zongcai) {
            this.zongcai = zongcai;
        }

        public List<ZhichangBean> getZhichang() {
            return zhichang;
        }

        public void setZhichang(List<ZhichangBean> zhichang) {
            this.zhichang = zhichang;
        }

        public List<GongdouBean> getGongdou() {
            return gongdou;
        }

        public void setGongdou(List<GongdouBean> gongdou) {
            this.gongdou = gongdou;
        }

        public List<QingchunBean> getQingchun() {
            return qingchun;
        }

        public void setQingchun(List<QingchunBean> qingchun) {
            this.qingchun = qingchun;
        }

        public List<HunlianBean> getHunlian() {
            return hunlian;
        }

        public void setHunlian(List<HunlianBean> hunlian) {
            this.hunlian = hunlian;
        }

        public List<ChuanyueBean> getChuanyue() {
            return chuanyue;
        }

        public void setChuanyue(List<ChuanyueBean> chuanyue) {
            this.chuanyue = chuanyue;
        }

        public List<JiakongBean> getJiakong() {
            return jiakong;
        }

        public void setJiakong(List<JiakongBean> jiakong) {
            this.jiakong = jiakong;
        }

        public List<JinxuanqbBean> getJinxuanqb() {
            return jinxuanqb;
        }

        public void setJinxuanqb(List<JinxuanqbBean> jinxuanqb) {
            this.jinxuanqb = jinxuanqb;
        }

        public List<DashenlzBean> getDashenlz() {
            return dashenlz;
        }

        public void setDashenlz(List<DashenlzBean> dashenlz) {
            this.dashenlz = dashenlz;
        }

        /**
         * Ten-field item that can also be parceled on its own. Inside IndexTui it travels as JSON,
         * so these Parcelable methods play no part there and Gson fills the fields directly. Since
         * the only constructor takes a Parcel, Gson allocates instances without running any
         * constructor, so a field initializer added later would not run on that path.
         */
        public static class DashenlzBean implements Parcelable {

            /**
             * The field names double as JSON keys, including the capitalised Introduction and the
             * spelling readLable. id, booklength and state are ints, so a missing key leaves them
             * at 0 rather than null.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            /**
             * Ten reads in the order readTxt, readLable, id, tclass, booktitle, author,
             * booklength, state, cover, Introduction, matching writeToParcel below. The three ints
             * sit at positions 3, 7 and 8; moving any of them on only one side breaks every later
             * field.
             */
            protected DashenlzBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                tclass = in.readString();
                booktitle = in.readString();
                author = in.readString();
                booklength = in.readInt();
                state = in.readInt();
                cover = in.readString();
                Introduction = in.readString();
            }

            /**
             * Found by its name when this item is unparceled on its own. createFromParcel
             * delegates to the Parcel constructor, and newArray returns an array of nulls.
             */
            public static final Creator<DashenlzBean> CREATOR = new Creator<DashenlzBean>() {
                @Override
                public DashenlzBean createFromParcel(Parcel in) {
                    return new DashenlzBean(in);
                }

                @Override
                public DashenlzBean[] newArray(int size) {
                    return new DashenlzBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            /**
             * Zero, since the ten values are only strings and ints and no file descriptor is
             * written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor read for read. An item with id 12, booklength 3000, state 1
             * and all strings null writes null, null, 12, null, null, null, 3000, 1, null, null,
             * and reading gives back exactly those values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(tclass);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeInt(booklength);
                dest.writeInt(state);
                dest.writeString(cover);
                dest.writeString(Introduction);
            }
        }

        /**
         * Same ten fields and the same Parcel order as DashenlzBean, but a separate type. A layout
         * change made in one class is not picked up by the other and must be repeated by hand if
         * both are meant to stay alike.
         */
        public static class JinxuanqbBean implements Parcelable {

            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            /**
             * Must stay in step with writeToParcel below: string, string, int, string, string,
             * string, int, int, string, string.
             */
            protected JinxuanqbBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                tclass = in.readString();
                booktitle = in.readString();
                author = in.readString();
                booklength = in.readInt();
                state = in.readInt();
                cover = in.readString();
                Introduction = in.readString();
            }

            /**
             * The framework finds this factory by the CREATOR name. newArray is used for typed
             * arrays and fills nothing in itself.
             */
            public static final Creator<JinxuanqbBean> CREATOR = new Creator<JinxuanqbBean>() {
                @Override
                public JinxuanqbBean createFromParcel(Parcel in) {
                    return new JinxuanqbBean(in);
                }

                @Override
                public JinxuanqbBean[] newArray(int size) {
                    return new JinxuanqbBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            /**
             * Returns 0; there is no file descriptor among the flattened values.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten values in declaration order. flags is ignored, and null strings stay
             * null through the round trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(tclass);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeInt(booklength);
                dest.writeInt(state);
                dest.writeString(cover);
                dest.writeString(Introduction);
            }
        }

        /**
         * 架空
         */
        public static class JiakongBean implements Parcelable {

            /**
             * Six-field item without tclass, booklength, state or Introduction. If the JSON
             * carries keys with those names, Gson ignores them for this class. The Parcel layout
             * is string, string, int, string, string, string.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Reads six values, with id, the only int, third in line. Swapping the id read with a
             * string read here alone would misread it and every value after it.
             */
            protected JiakongBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            /**
             * Factory the framework finds by the CREATOR name. Both methods only construct objects
             * and do no checking of the values read.
             */
            public static final Creator<JiakongBean> CREATOR = new Creator<JiakongBean>() {
                @Override
                public JiakongBean createFromParcel(Parcel in) {
                    return new JiakongBean(in);
                }

                @Override
                public JiakongBean[] newArray(int size) {
                    return new JiakongBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same six-value order as the constructor. A value written here but not read there, or
             * the reverse, leaves every later read offset.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 穿越
         */
        public static class ChuanyueBean implements Parcelable {

            /**
             * Same six fields as JiakongBean. Gson and Parcel handle both the same way, but they
             * are distinct types, so their lists are not interchangeable in Java code.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Read order is readTxt, readLable, id, booktitle, author, cover. For an item with id
             * 7 and cover "c" and all other strings null, the Parcel holds null, null, 7, null,
             * null, "c", and those values come back unchanged.
             */
            protected ChuanyueBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            /**
             * Each createFromParcel call returns a fresh item; newArray only allocates an array of
             * the given size.
             */
            public static final Creator<ChuanyueBean> CREATOR = new Creator<ChuanyueBean>() {
                @Override
                public ChuanyueBean createFromParcel(Parcel in) {
                    return new ChuanyueBean(in);
                }

                @Override
                public ChuanyueBean[] newArray(int size) {
                    return new ChuanyueBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Keeps the order the constructor reads. flags is not consulted, and there are no
             * nested objects or descriptors to handle.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 婚恋
         */
        public static class HunlianBean implements Parcelable {

            /**
             * Six-field item. Its only constructor takes a Parcel, so when Gson builds it from the
             * payload JSON no constructor runs, and fields missing from the JSON stay null, or 0
             * for id.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Fixed order shared with writeToParcel; id, the single int, is read third.
             */
            protected HunlianBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            public static final Creator<HunlianBean> CREATOR = new Creator<HunlianBean>() {
                @Override
                public HunlianBean createFromParcel(Parcel in) {
                    return new HunlianBean(in);
                }

                @Override
                public HunlianBean[] newArray(int size) {
                    return new HunlianBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the six values. An empty string stays empty and a null stays null after the
             * round trip, so readers cannot treat the two as the same.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 青春
         */
        public static class QingchunBean implements Parcelable {

            /**
             * Six fields whose names are also the JSON keys Gson uses when the owning DataBean is
             * turned into text inside IndexTui.writeToParcel.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Used when a single item is parceled. Its reads match the writes in writeToParcel one
             * for one.
             */
            protected QingchunBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            public static final Creator<QingchunBean> CREATOR = new Creator<QingchunBean>() {
                @Override
                public QingchunBean createFromParcel(Parcel in) {
                    return new QingchunBean(in);
                }

                @Override
                public QingchunBean[] newArray(int size) {
                    return new QingchunBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes readTxt, readLable, id, booktitle, author and cover. Adding a field means
             * adding it here and in the constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 宫斗
         */
        public static class GongdouBean implements Parcelable {

            /**
             * Six-field item. Within IndexTui's parcel it appears only inside the JSON payload
             * string, never through its own writeToParcel.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Order is string, string, int, string, string, string, the same as the write below.
             */
            protected GongdouBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            /**
             * Located by the CREATOR name when a single item is read from a Parcel. The array it
             * makes starts with all slots null.
             */
            public static final Creator<GongdouBean> CREATOR = new Creator<GongdouBean>() {
                @Override
                public GongdouBean createFromParcel(Parcel in) {
                    return new GongdouBean(in);
                }

                @Override
                public GongdouBean[] newArray(int size) {
                    return new GongdouBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor's six reads. Changing a field's type, such as id from int to
             * String, must be done on both sides together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 职场
         */
        public static class ZhichangBean implements Parcelable {

            /**
             * Six-field item with the same shape as the other short item classes. id is a
             * primitive, so a JSON payload without "id" yields 0.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Reads six values in the order they were written; the Parcel stores no field names,
             * so position alone links each value to its field.
             */
            protected ZhichangBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            public static final Creator<ZhichangBean> CREATOR = new Creator<ZhichangBean>() {
                @Override
                public ZhichangBean createFromParcel(Parcel in) {
                    return new ZhichangBean(in);
                }

                @Override
                public ZhichangBean[] newArray(int size) {
                    return new ZhichangBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the values that the constructor above reads back, in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 总裁
         */
        public static class ZongcaiBean implements Parcelable {

            /**
             * Six-field item. Gson fills these fields by name from the payload JSON, while the
             * Parcel path fills them by position.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * Position-based read: third is the int id, and the rest are strings in declaration
             * order.
             */
            protected ZongcaiBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            /**
             * Found by the framework through this exact field name; each call builds one item from
             * the current Parcel position.
             */
            public static final Creator<ZongcaiBean> CREATOR = new Creator<ZongcaiBean>() {
                @Override
                public ZongcaiBean createFromParcel(Parcel in) {
                    return new ZongcaiBean(in);
                }

                @Override
                public ZongcaiBean[] newArray(int size) {
                    return new ZongcaiBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the six values in the order the constructor expects; flags has no effect.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * 豪门
         */
        public static class HaomenBean implements Parcelable {

            /**
             * Six-field item. Like the other Parcelable items, it has no no-argument constructor,
             * so Gson builds it by allocation when parsing the payload.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;

            /**
             * The order must equal writeToParcel's: readTxt, readLable, id, booktitle, author,
             * cover.
             */
            protected HaomenBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                booktitle = in.readString();
                author = in.readString();
                cover = in.readString();
            }

            public static final Creator<HaomenBean> CREATOR = new Creator<HaomenBean>() {
                @Override
                public HaomenBean createFromParcel(Parcel in) {
                    return new HaomenBean(in);
                }

                @Override
                public HaomenBean[] newArray(int size) {
                    return new HaomenBean[size];
                }
            };

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes in the same order as the reads. A null cover is written as a null string and
             * read back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeString(cover);
            }
        }

        /**
         * Ten-field item like DashenlzBean. Its CREATOR is declared after the accessors, which
         * makes no difference because the framework finds it by name, not by position.
         */
        public static class QianlixsBean implements Parcelable {

            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            /**
             * Ten reads whose ints fall third, seventh and eighth, matching writeToParcel below.
             */
            protected QianlixsBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                tclass = in.readString();
                booktitle = in.readString();
                author = in.readString();
                booklength = in.readInt();
                state = in.readInt();
                cover = in.readString();
                Introduction = in.readString();
            }

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            /**
             * Must keep the name CREATOR and stay public static final for unparceling by name to
             * work, wherever it sits in the class.
             */
            public static final Creator<QianlixsBean> CREATOR = new Creator<QianlixsBean>() {
                @Override
                public QianlixsBean createFromParcel(Parcel in) {
                    return new QianlixsBean(in);
                }

                @Override
                public QianlixsBean[] newArray(int size) {
                    return new QianlixsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten values in the order the constructor reads them. Adding
             * Introduction-like fields means appending them at the same position on both sides.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(tclass);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeInt(booklength);
                dest.writeInt(state);
                dest.writeString(cover);
                dest.writeString(Introduction);
            }
        }

        /**
         * Ten-field item with the same layout as DashenlzBean and QianlixsBean. Parcel round trips
         * depend only on its own constructor and writeToParcel agreeing.
         */
        public static class ChangxiaojxBean implements Parcelable {

            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            /**
             * Reads string, string, int, string, string, string, int, int, string, string. With id
             * 4, booklength 80 and state 0 written, those ints come back at the same three
             * positions.
             */
            protected ChangxiaojxBean(Parcel in) {
                readTxt = in.readString();
                readLable = in.readString();
                id = in.readInt();
                tclass = in.readString();
                booktitle = in.readString();
                author = in.readString();
                booklength = in.readInt();
                state = in.readInt();
                cover = in.readString();
                Introduction = in.readString();
            }

            public static final Creator<ChangxiaojxBean> CREATOR = new Creator<ChangxiaojxBean>() {
                @Override
                public ChangxiaojxBean createFromParcel(Parcel in) {
                    return new ChangxiaojxBean(in);
                }

                @Override
                public ChangxiaojxBean[] newArray(int size) {
                    return new ChangxiaojxBean[size];
                }
            };

            /**
             * Declared before the accessors here. Its place in the class is irrelevant; only the
             * order of writes against the constructor's reads matters.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(readTxt);
                dest.writeString(readLable);
                dest.writeInt(id);
                dest.writeString(tclass);
                dest.writeString(booktitle);
                dest.writeString(author);
                dest.writeInt(booklength);
                dest.writeInt(state);
                dest.writeString(cover);
                dest.writeString(Introduction);
            }

            /**
             * Returns 0 since no file descriptor is part of this item's flattened form.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }
        }

        /**
         * 限时免费
         */
        public static class XianshimfBean {

            /**
             * Plain bean with the ten-field shape but no Parcelable support, so it reaches a
             * Parcel only inside IndexTui's JSON payload. With no constructor declared, Gson uses
             * the implicit one.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }
        }

        /**
         * 主编力荐
         */
        public static class ZhubianljBean {

            /**
             * Plain ten-field bean. Its values survive a Parcel only through the Gson text, where
             * the JSON keys are these field names, including Introduction.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String Introduction;

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }
        }

        /**
         * 滚动图源
         */
        public static class GundongBean {

            /**
             * Seven fields: the six-field shape plus url, which no other item class has. It has no
             * Parcelable support, so like the other plain beans it goes into a Parcel only inside
             * the payload JSON.
             */
            private String readTxt;
            private String readLable;
            private int id;
            private String booktitle;
            private String author;
            private String cover;
            private String url;

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Returns the stored url as is, or null when neither the JSON nor setUrl supplied one.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
