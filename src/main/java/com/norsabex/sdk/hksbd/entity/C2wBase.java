/*
 * Wraps a status code, message and payload in one object and turns it into JSON text through the
 * shared GsonHolder.gson instance. createSuccess and createNoData give the two fixed outcomes.
 */
package com.norsabex.sdk.hksbd.entity;

import com.norsabex.sdk.hksbd.util.GsonHolder;

public class C2wBase {

  private int status;
  private String statusMessage;
  private Object data;

  public C2wBase(int status, String statusMessage, Object data) {
    this.status = status;
    this.statusMessage = statusMessage;
    this.data = data;
  }

  public static String createSuccess(Object data) {
    // Status 0 with message "success" marks the success case, and data is serialized as whatever
    // object is passed.
    return GsonHolder.gson.toJson(new C2wBase(0, "success", data));
  }

  public static String createNoData() {
    // Here data is the Java string "{}", so it serializes as a JSON string value rather than an
    // empty JSON object.
    return GsonHolder.gson.toJson(new C2wBase(-10002, "Get data fail.", "{}"));
  }

  public Object getData() {
    return data;
  }

  public int getStatus() {
    return status;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  @Override
  public String toString() {
    return GsonHolder.gson.toJson(this);
  }
}
