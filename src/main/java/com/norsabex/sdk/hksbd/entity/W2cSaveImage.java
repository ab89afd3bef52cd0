/*
 * Holds one raw List named imgArray, with no element type, so readers must cast each entry.
 */
package com.norsabex.sdk.hksbd.entity;

import java.util.List;

public class W2cSaveImage {

  private List imgArray;

  public List getImgArray() {
    return imgArray;
  }

  public void setImgArray(List imgArray) {
    this.imgArray = imgArray;
  }
}
