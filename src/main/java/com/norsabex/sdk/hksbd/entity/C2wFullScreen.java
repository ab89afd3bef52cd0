/*
 * Carries two heights, one for the status bar and one for the bottom area. The constructor sets
 * both, and both are kept as strings rather than numbers.
 */
package com.norsabex.sdk.hksbd.entity;

public class C2wFullScreen {

  private String  statusbarHeight;
  private String  bottomHeight;

  public C2wFullScreen(String statusbarHeight, String bottomHeight) {
    this.statusbarHeight = statusbarHeight;
    this.bottomHeight = bottomHeight;
  }

  public String getBottomHeight() {
    return bottomHeight;
  }

  public String getStatusbarHeight() {
    return statusbarHeight;
  }

  public void setBottomHeight(String bottomHeight) {
    this.bottomHeight = bottomHeight;
  }

  public void setStatusbarHeight(String statusbarHeight) {
    this.statusbarHeight = statusbarHeight;
  }
}
