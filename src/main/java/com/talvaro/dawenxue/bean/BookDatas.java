/*
 * Carries a book's numeric counters and one float value between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, with no names or tags, so the two sequences must stay aligned. CREATOR is the entry point
 * the Parcel machinery uses to rebuild an instance or an array. Apart from the Parcelable methods,
 * each method reads or writes one field.
 */
package com.talvaro.dawenxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDatas implements Parcelable{

    private int bid;
    private int recomm;
    private int mrecomm;
    private int wrecomm;
    private int drecomm;
    private int hits;
    private int mhits;
    private int whits;
    private int dhits;
    /**
     * The only float field; it is read with readFloat and written with writeFloat at the tenth
     * position, so changing its type means changing both calls.
     */
    private float integrals;
    private int integralnum;
    private int shareds;
    private int mshareds;
    private int tickets;
    private int rewards;
    private int mrewards;
    private int extcredits1;
    private int extcredits2;
    private int extcredits3;
    private int extcredits4;
    private int extcredits5;
    /**
     * Last value in the parcel layout; a field added after it must be read and written last in
     * both methods.
     */
    private int saveNumber;

    /**
     * The only constructor. Each read consumes the next value in sequence, so a single read out of
     * order shifts every later field onto the wrong value.
     */
    protected BookDatas(Parcel in) {
        bid = in.readInt();
        recomm = in.readInt();
        mrecomm = in.readInt();
        wrecomm = in.readInt();
        drecomm = in.readInt();
        hits = in.readInt();
        mhits = in.readInt();
        whits = in.readInt();
        dhits = in.readInt();
        // Read as a float to match writeFloat in writeToParcel.
        integrals = in.readFloat();
        integralnum = in.readInt();
        shareds = in.readInt();
        mshareds = in.readInt();
        tickets = in.readInt();
        rewards = in.readInt();
        mrewards = in.readInt();
        extcredits1 = in.readInt();
        extcredits2 = in.readInt();
        extcredits3 = in.readInt();
        extcredits4 = in.readInt();
        extcredits5 = in.readInt();
        // After this read the parcel position sits just past this object's data, which matters
        // when BookDatas is nested inside another parcel, as in BookInfo.
        saveNumber = in.readInt();
    }

    /**
     * Used by readParcelable and typed-list reads to rebuild BookDatas; Android finds this field
     * by the name CREATOR, so it must keep that name and stay public and static.
     */
    public static final Creator<BookDatas> CREATOR = new Creator<BookDatas>() {
        @Override
        public BookDatas createFromParcel(Parcel in) {
            return new BookDatas(in);
        }

        @Override
        public BookDatas[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BookDatas[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bid);
        dest.writeInt(recomm);
        dest.writeInt(mrecomm);
        dest.writeInt(wrecomm);
        dest.writeInt(drecomm);
        dest.writeInt(hits);
        dest.writeInt(mhits);
        dest.writeInt(whits);
        dest.writeInt(dhits);
        dest.writeFloat(integrals);
        dest.writeInt(integralnum);
        dest.writeInt(shareds);
        dest.writeInt(mshareds);
        dest.writeInt(tickets);
        dest.writeInt(rewards);
        dest.writeInt(mrewards);
        dest.writeInt(extcredits1);
        dest.writeInt(extcredits2);
        dest.writeInt(extcredits3);
        dest.writeInt(extcredits4);
        dest.writeInt(extcredits5);
        // Written last, matching the final read in the constructor.
        dest.writeInt(saveNumber);
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getRecomm() {
        return recomm;
    }

    public void setRecomm(int recomm) {
        this.recomm = recomm;
    }

    public int getMrecomm() {
        return mrecomm;
    }

    public void setMrecomm(int mrecomm) {
        this.mrecomm = mrecomm;
    }

    public int getWrecomm() {
        return wrecomm;
    }

    public void setWrecomm(int wrecomm) {
        this.wrecomm = wrecomm;
    }

    public int getDrecomm() {
        return drecomm;
    }

    public void setDrecomm(int drecomm) {
        this.drecomm = drecomm;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getMhits() {
        return mhits;
    }

    public void setMhits(int mhits) {
        this.mhits = mhits;
    }

    public int getWhits() {
        return whits;
    }

    public void setWhits(int whits) {
        this.whits = whits;
    }

    public int getDhits() {
        return dhits;
    }

    public void setDhits(int dhits) {
        this.dhits = dhits;
    }

    public float getIntegrals() {
        return integrals;
    }

    public void setIntegrals(float integrals) {
        this.integrals = integrals;
    }

    public int getIntegralnum() {
        return integralnum;
    }

    public void setIntegralnum(int integralnum) {
        this.integralnum = integralnum;
    }

    public int getShareds() {
        return shareds;
    }

    public void setShareds(int shareds) {
        this.shareds = shareds;
    }

    public int getMshareds() {
        return mshareds;
    }

    public void setMshareds(int mshareds) {
        this.mshareds = mshareds;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getMrewards() {
        return mrewards;
    }

    public void setMrewards(int mrewards) {
        this.mrewards = mrewards;
    }

    public int getExtcredits1() {
        return extcredits1;
    }

    public void setExtcredits1(int extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public int getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public int getExtcredits3() {
        return extcredits3;
    }

    public void setExtcredits3(int extcredits3) {
        this.extcredits3 = extcredits3;
    }

    public int getExtcredits4() {
        return extcredits4;
    }

    public void setExtcredits4(int extcredits4) {
        this.extcredits4 = extcredits4;
    }

    public int getExtcredits5() {
        return extcredits5;
    }

    public void setExtcredits5(int extcredits5) {
        this.extcredits5 = extcredits5;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    /**
     * Setters change only the in-memory object; data already written to a Parcel keeps the old
     * value until writeToParcel runs again.
     */
    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }
}
