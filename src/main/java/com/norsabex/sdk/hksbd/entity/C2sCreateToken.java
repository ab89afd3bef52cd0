/*
 * Holds the fields of one request built on FlightDetail: a language tag, a bcbp string, a document
 * number, expiry date, date of birth and an mrz string.
 */
package com.norsabex.sdk.hksbd.entity;

public class C2sCreateToken extends FlightDetail {

  /**
   * All six fields are stored exactly as given, with no format checks, and dates stay plain
   * strings, so any parsing or validation falls to whoever fills or reads them.
   */
  private String lang;
  private String bcbp;
  private String documentNumber;
  private String expiryDate;
  private String dateOfBirth;
  private String mrz;

  public C2sCreateToken() {
    super();
  }

  public String getLang() {
    return lang;
  }

  public String getBcbp() {
    return bcbp;
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getMrz() {
    return mrz;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setBcbp(String bcbp) {
    this.bcbp = bcbp;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setMrz(String mrz) {
    this.mrz = mrz;
  }
}
