package com.zenlabex.sbd.Domain;

/**
 * Travel document types read from the MRZ or the card front.
 */
public enum TDType {
    /**
     * Renaming a constant changes its name() and valueOf() string, and reordering changes
     * ordinal().
     */
    Passport,
    HomeReturnPermit,
    HomeReturnPermitTaiwan,
    HomeReturnPermitOld,
    ExitEntryPermit
}
