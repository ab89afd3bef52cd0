/*
 * Holds a passenger's surname, given name, a unique code, an ADC flag and a pax id, and parcels
 * all five. toJSON exports only the names and the pax id. The three-argument constructor generates
 * the pax id itself, while the no-argument constructor leaves it null until setPaxId is called.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerName implements Parcelable
{
    String surname;
    String givenName;
    String uniqueCode;
    boolean ADC;
    String paxId;

    public boolean getADC() {
        return ADC;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getPaxId() {
        return paxId;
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

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setPaxId(String paxId) {
        this.paxId = paxId;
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
        // The boolean becomes one byte (1 or 0) because it is written with writeByte, and the
        // reader treats any nonzero byte as true.
        dest.writeByte(this.ADC ? (byte) 1 : (byte) 0);
        dest.writeString(this.paxId);
    }

    /**
     * Builds a JSON object with only Surname, GivenName and PaxId; uniqueCode and ADC are left
     * out. With org.json, putting a null value removes the key, so a null surname gives output
     * with no Surname key at all. A JSONException makes the method return an empty string.
     */
    public String toJSON()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("Surname", this.surname);
            object.put("GivenName", this.givenName);
            object.put("PaxId", this.paxId);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public PassengerName() {
    }

    /**
     * Each call makes a fresh random UUID for paxId, so two objects built from the same names
     * still get different ids; ADC starts false.
     */
    public PassengerName(String surname, String givenName, String uniqueCode) {
        this.surname = surname;
        this.givenName = givenName;
        this.uniqueCode = uniqueCode;
        this.ADC = false;
        this.paxId = UUID.randomUUID().toString();
    }

    /**
     * Reads in write order: three strings, the flag byte, then paxId.
     */
    protected PassengerName(Parcel in) {
        this.surname = in.readString();
        this.givenName = in.readString();
        this.uniqueCode = in.readString();
        this.ADC = in.readByte() != 0;
        this.paxId = in.readString();
    }

    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PassengerName createFromParcel(Parcel source) {
            return new PassengerName(source);
        }

        @Override
        public PassengerName[] newArray(int size) {
            return new PassengerName[size];
        }
    };
}
