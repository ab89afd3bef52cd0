/*
 * Base class holding seven string fields of one flight: departure and destination codes and times,
 * flight date, flight number and ticket number. C2sCreateToken and C2wHomeView inherit these
 * fields, so a change here alters both.
 */
package com.norsabex.sdk.hksbd.entity;

public class FlightDetail {

  private String deptCode;
  /**
   * Each time sits apart from its code and from flightDate, and no format is enforced for any of
   * them.
   */
  private String deptTime;
  private String destCode;
  private String destTime;
  private String flightDate;
  private String flightNo;
  private String ticketNo;

  public FlightDetail() {
    super();
  }

  public String getDeptCode() {
    return deptCode;
  }

  public String getDeptTime() {
    return deptTime;
  }

  public String getDestCode() {
    return destCode;
  }

  public String getDestTime() {
    return destTime;
  }

  public String getFlightDate() {
    return flightDate;
  }

  public String getFlightNo() {
    return flightNo;
  }

  public String getTicketNo() {
    return ticketNo;
  }

  public void setDeptCode(String deptCode) {
    this.deptCode = deptCode;
  }

  public void setDeptTime(String deptTime) {
    this.deptTime = deptTime;
  }

  public void setDestCode(String destCode) {
    this.destCode = destCode;
  }

  public void setDestTime(String destTime) {
    this.destTime = destTime;
  }

  public void setFlightDate(String flightDate) {
    this.flightDate = flightDate;
  }

  public void setFlightNo(String flightNo) {
    this.flightNo = flightNo;
  }

  public void setTicketNo(String ticketNo) {
    this.ticketNo = ticketNo;
  }
}
