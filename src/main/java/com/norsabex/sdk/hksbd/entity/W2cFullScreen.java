/*
 * Holds a flag and an int color for the status message shown in full-screen mode.
 */
package com.norsabex.sdk.hksbd.entity;

public class W2cFullScreen {

  private boolean showStatusMsg;
  /**
   * Kept as a raw int, with no packing or range check done here.
   */
  private int statusMsgColor;

  /**
   * The field is a primitive boolean, so an unset flag reads as false.
   */
  public boolean getShowStatusMsg() {
    return showStatusMsg;
  }

  public int getStatusMsgColor() {
    return statusMsgColor;
  }

  public void setShowStatusMsg(Boolean showStatusMsg) {
    this.showStatusMsg = showStatusMsg;
  }

  public void setStatusMsgColor(int statusMsgColor) {
    this.statusMsgColor = statusMsgColor;
  }

  @Override
  public String toString() {
    return "W2cFullScreen{"
        +
        ", showStatusMsg=" + showStatusMsg +
        ", statusMsgColor=" + statusMsgColor +
        '}';
  }
}
