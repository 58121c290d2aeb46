/*
 * Groups a list of ChapterContents with account figures (vipMoney, Extcredits2, remaining free
 * reads, and whether to show a free-read button) and makes the whole group Parcelable.
 * writeToParcel writes the four scalars and then the list. The Parcel constructor reads them back
 * in that order and hands each list element to ChapterContents.CREATOR.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChapterRead implements Parcelable {


    private int vipMoney;
    private int Extcredits2;
    private int remainFreelyTimes;
    private boolean showFreelyButton;
    private List<ChapterContents> chapter;

    /**
     * The list must be read last because writeToParcel writes it last. createTypedArrayList
     * rebuilds each element through ChapterContents.CREATOR, and a list written as null comes back
     * as null rather than empty.
     */
    protected ChapterRead(Parcel in) {
        vipMoney = in.readInt();
        Extcredits2 = in.readInt();
        remainFreelyTimes = in.readInt();
        showFreelyButton = in.readByte() != 0;
        chapter = in.createTypedArrayList(ChapterContents.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vipMoney);
        dest.writeInt(Extcredits2);
        dest.writeInt(remainFreelyTimes);
        // showFreelyButton travels as a byte, 1 or 0, and is restored with a != 0 test.
        dest.writeByte((byte) (showFreelyButton ? 1 : 0));
        dest.writeTypedList(chapter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChapterRead> CREATOR = new Creator<ChapterRead>() {
        @Override
        public ChapterRead createFromParcel(Parcel in) {
            return new ChapterRead(in);
        }

        @Override
        public ChapterRead[] newArray(int size) {
            return new ChapterRead[size];
        }
    };

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getExtcredits2() {
        return Extcredits2;
    }

    public void setExtcredits2(int Extcredits2) {
        this.Extcredits2 = Extcredits2;
    }

    public List<ChapterContents> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterContents> chapter) {
        this.chapter = chapter;
    }

    public int getRemainFreelyTimes() {
        return remainFreelyTimes;
    }

    public void setRemainFreelyTimes(int remainFreelyTimes) {
        this.remainFreelyTimes = remainFreelyTimes;
    }

    public boolean isShowFreelyButton() {
        return showFreelyButton;
    }

    public void setShowFreelyButton(boolean showFreelyButton) {
        this.showFreelyButton = showFreelyButton;
    }
}
