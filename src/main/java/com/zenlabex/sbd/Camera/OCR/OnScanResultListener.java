/*
 * Callback receiving one scan's names, passport ID, birth date, old-passport flag, document type
 * and full MRZ string.
 */
package com.zenlabex.sbd.Camera.OCR;

import com.zenlabex.sbd.Domain.TDType;

public interface OnScanResultListener {
    void onScanResult(String surname, String givenName, String passportId, String dateOfBirth, Boolean isOldHksarPassport, TDType documentType, String fullString);
}
