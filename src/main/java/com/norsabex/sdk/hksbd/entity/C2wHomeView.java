/*
 * Extends FlightDetail with the passenger, language, baggage and check-in deadline fields for one
 * view. Every field is a mutable string with a plain getter and setter, and no value is checked or
 * converted.
 */
package com.norsabex.sdk.hksbd.entity;

public class C2wHomeView extends FlightDetail {

  /**
   * Held as an ordinary field like the rest, so anything that serializes or logs the whole object
   * carries this value along with it.
   */
  private String appSecret;
  private String documentNumber;
  private String language;
  private String umeAppid;
  /**
   * Kept as a string rather than a number, so any arithmetic on it needs parsing by the reader.
   */
  private String limitBaggage;
  private String surnameCN;
  /**
   * Two name forms are stored side by side, surnameCN and givenNameCN here and surname and
   * givenName below, and nothing keeps the two pairs consistent.
   */
  private String givenNameCN;
  private String surname;
  private String givenName;
  /**
   * The deadline is split into separate date and time strings, and a reader must join them before
   * comparing against a clock.
   */
  private String checkInDeadlineDate;
  private String checkInDeadlineTime;

  public C2wHomeView() {
    super();
  }

  public String getAppSecret() {
    return appSecret;
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public String getLanguage() {
    return language;
  }

  public String getUmeAppid() {
    return umeAppid;
  }

  public String getLimitBaggage() {
    return limitBaggage;
  }

  public String getSurnameCN() {
    return surnameCN;
  }

  public String getGivenNameCN() {
    return givenNameCN;
  }

  public String getSurname() {
    return surname;
  }

  public String getGivenName() {
    return givenName;
  }

  public String getCheckInDeadlineDate() {
    return checkInDeadlineDate;
  }

  public String getCheckInDeadlineTime() {
    return checkInDeadlineTime;
  }

  public void setAppSecret(String appSecret) {
    this.appSecret = appSecret;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setUmeAppid(String umeAppid) {
    this.umeAppid = umeAppid;
  }

  public void setLimitBaggage(String limitBaggage) {
    this.limitBaggage = limitBaggage;
  }

  public void setSurnameCN(String surnameCN) {
    this.surnameCN = surnameCN;
  }

  public void setGivenNameCN(String givenNameCN) {
    this.givenNameCN = givenNameCN;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public void setCheckInDeadlineDate(String checkInDeadlineDate) {
    this.checkInDeadlineDate = checkInDeadlineDate;
  }

  public void setCheckInDeadlineTime(String checkInDeadlineTime) {
    this.checkInDeadlineTime = checkInDeadlineTime;
  }
}
