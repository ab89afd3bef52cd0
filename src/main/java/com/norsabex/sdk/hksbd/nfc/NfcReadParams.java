/*
 * Holds one NFC chip read: the constructor takes the tag, relay and the three key values, and the
 * public mutable fields are left for the read to fill in.
 */
package com.norsabex.sdk.hksbd.nfc;

import android.nfc.Tag;

/**
 * One chip read: the tag and the BAC key values going in, the chip's fields coming out.
 */
public final class NfcReadParams {
    public final Tag tag;
    public final NfcEventRelay relay;
    public final String dateOfExpiry;
    /**
     * Unlike dateOfExpiry, these two key values are not final and can be changed after
     * construction.
     */
    public String documentNumber;
    public String dateOfBirth;

    /**
     * Every output field starts null, and success starts false, until the read sets them.
     */
    public String surname;
    public String expiryDate;
    public String documentCode;
    public String documentType;
    public String gender;
    public String issuingState;
    public String nationality;
    public String personalNumber;
    public String givenName;
    public String mrz;
    public String dg1;
    public String dg2;
    public String sod;
    public boolean success;

    public NfcReadParams(Tag tag, String documentNumber, String dateOfBirth, String dateOfExpiry, NfcEventRelay relay) {
        this.tag = tag;
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.relay = relay;
    }
}
