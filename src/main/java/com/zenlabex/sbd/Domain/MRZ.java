/*
 * Holds travel-document data (issuer country, document number, dates, names, a photo and a flag)
 * and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. That order is not the declaration
 * order: surname and givenName go last, after the flag byte. The CREATOR field rebuilds instances
 * from a Parcel, and the setters and constructors fill them otherwise.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;

public class MRZ implements Parcelable {
	String fullString;
	TDType documentType;
    String issuerCountry;
    String documentNumber;
    String dateOfBirth;
    String expiryDate;
    String surname;
    String givenName;
    Photo photo;
    /**
     * Boxed, so it can be null, but parcelling cannot keep null: writeToParcel writes null as 0,
     * and the reader turns that into false.
     */
    Boolean isOldHksarPassport;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public TDType getDocumentType() {
        return documentType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFullString() {
        return fullString;
    }

    public String getGivenName() {
        return givenName;
    }

    public Boolean getIsOldHksarPassport() {
        return isOldHksarPassport;
    }

    public String getIssuerCountry() {
        return issuerCountry;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getSurname() {
        return surname;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(TDType documentType) {
        this.documentType = documentType;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFullString(String fullString) {
        this.fullString = fullString;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setIsOldHksarPassport(Boolean isOldHksarPassport) {
        this.isOldHksarPassport = isOldHksarPassport;
    }

    public void setIssuerCountry(String issuerCountry) {
        this.issuerCountry = issuerCountry;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullString);
        // Written with Java serialization, so TDType must be Serializable; the reader casts the
        // result of readSerializable back to TDType.
        dest.writeSerializable(this.documentType);
        dest.writeString(this.issuerCountry);
        dest.writeString(this.documentNumber);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.expiryDate);
        // writeValue writes a type tag before the value, so Photo must be a type Parcel.writeValue
        // can handle; the reader passes Photo's class loader so the type can be resolved.
        dest.writeValue(photo);
        // The Boolean goes on the wire as one byte: 1 for true and 0 for false or unset.
        dest.writeByte(Boolean.TRUE.equals(isOldHksarPassport) ? (byte) 1 : (byte) 0);
        // The names come after the flag byte, so any new field must be placed at the same position
        // here and in the Parcel constructor.
        dest.writeString(surname);
        dest.writeString(givenName);
    }

    public MRZ() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; moving one read shifts every
     * later field.
     */
    protected MRZ(Parcel in) {
        this.fullString = in.readString();
        this.documentType = (TDType) in.readSerializable();
        this.issuerCountry = in.readString();
        this.documentNumber = in.readString();
        this.dateOfBirth = in.readString();
        this.expiryDate = in.readString();
        this.photo = (Photo) in.readValue(Photo.class.getClassLoader());
        // Any nonzero byte gives true, so a null flag written as 0 comes back as Boolean.FALSE
        // rather than null.
        this.isOldHksarPassport = in.readByte() != 0;
        this.surname = in.readString();
        this.givenName = in.readString();
    }

    /**
     * Stores every argument as given, with no checks; any of them may be null.
     */
    public MRZ(String fullString, TDType documentType, String issuerCountry, String documentNumber, String dateOfBirth, String expiryDate, Photo photo, Boolean isOldHksarPassport, String surname, String givenName) {
        this.fullString = fullString;
        this.documentType = documentType;
        this.issuerCountry = issuerCountry;
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.expiryDate = expiryDate;
        this.photo = photo;
        this.isOldHksarPassport = isOldHksarPassport;
        this.surname = surname;
        this.givenName = givenName;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an MRZ from a Parcel,
     * so it must stay public static.
     */
    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MRZ createFromParcel(Parcel source) {
            return new MRZ(source);
        }

        @Override
        public MRZ[] newArray(int size) {
            return new MRZ[size];
        }
    };
}
