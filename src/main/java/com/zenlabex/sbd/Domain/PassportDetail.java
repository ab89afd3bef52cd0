/*
 * Holds passport fields as strings, plus an old-passport flag and a map of extra string key/value
 * pairs (DGs), and parcels them. The parcel holds the string MRZ first, then the flag byte, then
 * fourteen more strings in a fixed order. After those comes a count followed by that many
 * key/value pairs. DGs is never left null by the constructors or setDGs, so writeToParcel can call
 * size on it safely. getDGs returns the live map, so changes a caller makes through it show up in
 * the next parcel.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

public class PassportDetail implements Parcelable
{
    String MRZ;
    boolean IsOldHksarPassport;
    String ChipPhoto;
    String DateOfBirth;
    String DocumentCode;
    String DocumentNumber;
    String DocumentType;
    String PlaceOfBirth;
    String Gender;
    String ExpiryDate;
    String IssuingState;
    String Nationality;
    String PersonalNumber;
    String Surname;
    String GivenName;

    /**
     * A raw ArrayMap, but getDgValue, writeToParcel and the Parcel constructor all treat keys and
     * values as Strings, so only Strings may be stored in it.
     */
    ArrayMap DGs = new ArrayMap<String,String>();

    public String getChipPhoto() {
        return ChipPhoto;
    }

    public ArrayMap getDGs() {
        return DGs;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    /**
     * Returns null both when the key is absent and when it maps to null; the two cases can't be
     * told apart here.
     */
    public String getDgValue(String keyName) {
        return (String) DGs.get(keyName);
    }

    public String getDocumentCode() {
        return DocumentCode;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getGender() {
        return Gender;
    }

    public String getGivenName() {
        return GivenName;
    }

    public boolean getIsOldHksarPassport() {
        return IsOldHksarPassport;
    }

    public String getIssuingState() {
        return IssuingState;
    }

    public String getMRZ() {
        return MRZ;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPersonalNumber() {
        return PersonalNumber;
    }

    public String getPlaceOfBirth() {
        return PlaceOfBirth;
    }

    public String getSurname() {
        return Surname;
    }

    /**
     * A null key is dropped without notice, but a null value is stored, and it is parcelled as a
     * null string.
     */
    public void putDgValue(String keyName, String keyValue) {
        if (keyName != null)
        {
            DGs.put(keyName, keyValue);
        }

    }

    public void setChipPhoto(String chipPhoto) {
        ChipPhoto = chipPhoto;
    }

    /**
     * A null argument is replaced by a new empty map.
     */
    public void setDGs(ArrayMap DGs) {
        this.DGs = DGs != null ? DGs : new ArrayMap<String,String>();
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public void setDocumentCode(String documentCode) {
        DocumentCode = documentCode;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGivenName(String givenName) {
        GivenName = givenName;
    }

    public void setIsOldHksarPassport(boolean isOldHksarPassport) {
        IsOldHksarPassport = isOldHksarPassport;
    }

    public void setIssuingState(String issuingState) {
        IssuingState = issuingState;
    }

    public void setMRZ(String MRZ) {
        this.MRZ = MRZ;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPersonalNumber(String personalNumber) {
        PersonalNumber = personalNumber;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        PlaceOfBirth = placeOfBirth;
    }

    public void setSurname(String surname) {
        Surname = surname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field order: ExpiryDate follows DateOfBirth, and
        // PlaceOfBirth comes last. The Parcel constructor reads in this same order.
        dest.writeString(this.MRZ);
        dest.writeByte((byte) (this.IsOldHksarPassport ? 1 : 0));
        dest.writeString(this.ChipPhoto);
        dest.writeString(this.DateOfBirth);
        dest.writeString(this.ExpiryDate);
        dest.writeString(this.DocumentCode);
        dest.writeString(this.DocumentNumber);
        dest.writeString(this.DocumentType);
        dest.writeString(this.Gender);
        dest.writeString(this.IssuingState);
        dest.writeString(this.Nationality);
        dest.writeString(this.PersonalNumber);
        dest.writeString(this.Surname);
        dest.writeString(this.GivenName);
        dest.writeString(this.PlaceOfBirth);

        // The count goes first so the reader knows how many pairs follow. For example, a map {DG1:
        // a, DG2: b} is written as 2, "DG1", "a", "DG2", "b".
        dest.writeInt(this.DGs.size());
        for (int i = 0; i < this.DGs.size(); i++)
        {
            // keyAt and valueAt walk the ArrayMap by index, so pairs are written in the map's
            // internal order, not in insertion order.
            dest.writeString((String)this.DGs.keyAt(i));
            dest.writeString((String)this.DGs.valueAt(i));
        }
    }

    public PassportDetail() {
    }

    /**
     * The parameters follow the parcel order (expiryDate before documentCode, placeOfBirth last),
     * not the order of the field declarations.
     */
    public PassportDetail(String MRZ, boolean isOldHksarPassport, String chipPhoto, String dateOfBirth, String expiryDate, String documentCode, String documentNumber, String documentType, String gender, String issuingState, String nationality, String personalNumber, String surname, String givenName, String placeOfBirth, ArrayMap DGs) {
        this.MRZ = MRZ;
        IsOldHksarPassport = isOldHksarPassport;
        ChipPhoto = chipPhoto;
        DateOfBirth = dateOfBirth;
        ExpiryDate = expiryDate;
        DocumentCode = documentCode;
        DocumentNumber = documentNumber;
        DocumentType = documentType;
        Gender = gender;
        IssuingState = issuingState;
        Nationality = nationality;
        PersonalNumber = personalNumber;
        Surname = surname;
        GivenName = givenName;
        PlaceOfBirth = placeOfBirth;

        this.DGs = DGs != null ? DGs : new ArrayMap<String,String>();
    }

    protected PassportDetail(Parcel in) {
        this.MRZ = in.readString();
        this.IsOldHksarPassport = in.readByte() != 0;
        this.ChipPhoto = in.readString();
        this.DateOfBirth = in.readString();
        this.ExpiryDate = in.readString();
        this.DocumentCode = in.readString();
        this.DocumentNumber = in.readString();
        this.DocumentType = in.readString();
        this.Gender = in.readString();
        this.IssuingState = in.readString();
        this.Nationality = in.readString();
        this.PersonalNumber = in.readString();
        this.Surname = in.readString();
        this.GivenName = in.readString();
        this.PlaceOfBirth = in.readString();

        // The count sizes the new map up front; a count of 0 gives an empty map.
        int size = in.readInt();
        this.DGs = new ArrayMap<String,String>(size);
        for (int i = 0; i < size; i++)
        {
            // Both strings are read before the null check, so a skipped pair still uses up its two
            // entries and later reads stay aligned.
            String key = in.readString();
            String value = in.readString();
            // A null key is skipped, so the rebuilt map can hold fewer entries than the count
            // said.
            if (key != null)
            {
                this.DGs.put(key, value);
            }
        }
    }

    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PassportDetail createFromParcel(Parcel source) {
            return new PassportDetail(source);
        }

        @Override
        public PassportDetail[] newArray(int size) {
            return new PassportDetail[size];
        }
    };
}
