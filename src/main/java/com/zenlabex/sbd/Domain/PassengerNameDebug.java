/*
 * Like the passenger name type, but with an int debug document type and no pax id, and parcelled
 * in the order surname, givenName, uniqueCode, debugDocumentType, ADC. The four-argument
 * constructor sets ADC to false, and the no-argument one leaves every field at its default.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerNameDebug implements Parcelable
{
    String surname;
    String givenName;
    String uniqueCode;
    /**
     * A plain int with no range check; any value is stored and parcelled as is.
     */
    int debugDocumentType;
    boolean ADC;

    public boolean getADC() {
        return ADC;
    }

    public int getDebugDocumentType() { return  debugDocumentType;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getSurname() {
        return surname;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setADC(boolean ADC)
    {
        this.ADC = ADC;
    }

    public void setDebugDocumentType(int DebugDocumentType)
    {
        this.debugDocumentType = DebugDocumentType;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.surname);
        dest.writeString(this.givenName);
        dest.writeString(this.uniqueCode);
        // The int sits between uniqueCode and the ADC byte, so the reader must read an int at this
        // point before the byte.
        dest.writeInt(this.debugDocumentType);
        dest.writeByte(this.ADC ? (byte) 1 : (byte) 0);
    }

    public PassengerNameDebug() {
    }

    /**
     * Unlike PassengerName, no id is generated here; only the given values and a false ADC are
     * stored.
     */
    public PassengerNameDebug(String surname, String givenName, String uniqueCode, int debugDocumentType) {
        this.surname = surname;
        this.givenName = givenName;
        this.uniqueCode = uniqueCode;
        this.debugDocumentType = debugDocumentType;
        this.ADC = false;
    }

    /**
     * Mirrors writeToParcel exactly: three strings, an int, then a byte, where any nonzero byte
     * gives true.
     */
    protected PassengerNameDebug(Parcel in) {
        this.surname = in.readString();
        this.givenName = in.readString();
        this.uniqueCode = in.readString();
        this.debugDocumentType = in.readInt();
        this.ADC = in.readByte() != 0;
    }

    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PassengerNameDebug createFromParcel(Parcel source) {
            return new PassengerNameDebug(source);
        }

        @Override
        public PassengerNameDebug[] newArray(int size) {
            return new PassengerNameDebug[size];
        }
    };
}
