/*
 * Carries one BCBP string with an int result code and a remark, and parcels them in the order
 * BCBP, Code, Remark. There is no validation, so the code and either string may hold any value,
 * including null strings.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenResultList implements Parcelable
{
    String BCBP;
    int Code;
    String Remark;

    public String getBCBP() {
        return BCBP;
    }

    public int getCode() {
        return Code;
    }

    public String getRemark() {
        return Remark;
    }

    public void setBCBP(String BCBP) {
        this.BCBP = BCBP;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order, string, int, string; changing one side
        // alone corrupts every field after it.
        dest.writeString(this.BCBP);
        dest.writeInt(this.Code);
        dest.writeString(this.Remark);
    }

    public TokenResultList() {
    }

    /**
     * Stores the arguments as given, in the same order used for the parcel.
     */
    public TokenResultList(String BCBP, int code, String remark) {
        this.BCBP = BCBP;
        this.Code = code;
        this.Remark = remark;
    }

    /**
     * Rebuilds the object by reading the values back in the order they were written.
     */
    protected TokenResultList(Parcel in) {
        this.BCBP = in.readString();
        this.Code = in.readInt();
        this.Remark = in.readString();
    }

    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TokenResultList createFromParcel(Parcel source) {
            return new TokenResultList(source);
        }

        @Override
        public TokenResultList[] newArray(int size) {
            return new TokenResultList[size];
        }
    };
}
