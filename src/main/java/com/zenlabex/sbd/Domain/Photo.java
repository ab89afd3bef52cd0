package com.zenlabex.sbd.Domain;

import java.io.Serializable;

/**
 * The holder's photo carried by an MRZ; Serializable so that MRZ's parcel can write it.
 */
public class Photo implements Serializable {
    /**
     * Fixed so that an MRZ parcel written before a compatible change to this class still reads
     * back.
     */
    private static final long serialVersionUID = 1L;
}
