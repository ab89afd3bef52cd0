/*
 * Pairs an int result code and a remark string with a passenger name and a passport detail, and
 * parcels them. The two nested objects are written as Parcelables of their own inside this
 * object's parcel, in the order code, remark, name, detail.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerDetailsList implements Parcelable
{
    int code;
    String remark;
    PassengerName passengerName;
    PassportDetail passportDetail;

    public int getCode() {
        return code;
    }

    public PassengerName getPassengerName() {
        return passengerName;
    }

    public PassportDetail getPassportDetail() {
        return passportDetail;
    }

    public String getRemark() {
        return remark;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPassengerName(PassengerName passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassportDetail(PassportDetail passportDetail) {
        this.passportDetail = passportDetail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.remark);
        // writeParcelable stores the nested object's class name before its contents; a null name
        // or detail is written as null and read back as null.
        dest.writeParcelable(this.passengerName, flags);
        dest.writeParcelable(this.passportDetail, flags);
    }

    public PassengerDetailsList() {
    }

    public PassengerDetailsList(int code, String remark, PassengerName passengerName, PassportDetail passportDetail) {
        this.code = code;
        this.remark = remark;
        this.passengerName = passengerName;
        this.passportDetail = passportDetail;
    }

    /**
     * Mirrors writeToParcel: int, string, then the two nested objects in the same order.
     */
    protected PassengerDetailsList(Parcel in) {
        this.code = in.readInt();
        this.remark = in.readString();
        // The class loader lets readParcelable find the class whose name was written; each nested
        // type's own CREATOR builds the object.
        this.passengerName = in.readParcelable(PassengerName.class.getClassLoader());
        this.passportDetail = in.readParcelable(PassportDetail.class.getClassLoader());
    }

    public  static final Creator CREATOR = new Creator() {
        @Override
        public PassengerDetailsList createFromParcel(Parcel source) {
            return new PassengerDetailsList(source);
        }

        @Override
        public PassengerDetailsList[] newArray(int size) {
            return new PassengerDetailsList[size];
        }
    };
}
