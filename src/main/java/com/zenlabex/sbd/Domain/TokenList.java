/*
 * Holds a BCBP string and a map of extra string key/value pairs (DGs), and parcels them as the
 * string, then a count, then that many key/value pairs. The map rules match PassportDetail:
 * neither the constructor nor setDGs leaves DGs null, null keys are ignored on put and skipped on
 * read, and getDGs returns the live map.
 */
package com.zenlabex.sbd.Domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

public class TokenList implements Parcelable
{
    String BCBP;
    /**
     * Raw type, but every read casts keys and values to String, so only Strings may go in.
     */
    ArrayMap DGs = new ArrayMap<String,String>();

    public String getBCBP() {
        return BCBP;
    }

    public ArrayMap getDGs() {
        return DGs;
    }

    /**
     * Returns null for a missing key as well as for a key stored with a null value.
     */
    public String getDgValue(String keyName) {
        return (String) DGs.get(keyName);
    }

    public void putDgValue(String keyName, String keyValue) {
        if (keyName != null)
        {
            DGs.put(keyName, keyValue);
        }

    }

    public void setBCBP(String BCBP) {
        this.BCBP = BCBP;
    }

    public void setDGs(ArrayMap DGs) {
        // A null argument becomes an empty map, so writeToParcel can always call size.
        this.DGs = DGs != null ? DGs : new ArrayMap<String,String>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BCBP);

        // For example, one entry {K: V} after the BCBP string is written as 1, "K", "V".
        dest.writeInt(this.DGs.size());
        for (int i = 0; i < this.DGs.size(); i++)
        {
            dest.writeString((String)this.DGs.keyAt(i));
            dest.writeString((String)this.DGs.valueAt(i));
        }
    }

    public TokenList() {
    }

    public TokenList(String BCBP, ArrayMap DGs) {
        this.BCBP = BCBP;
        this.DGs = DGs != null ? DGs : new ArrayMap<String,String>();
    }

    protected TokenList(Parcel in) {
        this.BCBP = in.readString();

        int size = in.readInt();
        this.DGs = new ArrayMap<String,String>(size);
        for (int i = 0; i < size; i++)
        {
            // Key and value are both read before the null test, which keeps the stream in step
            // even when a pair is dropped.
            String key = in.readString();
            String value = in.readString();
            if (key != null)
            {
                this.DGs.put(key, value);
            }
        }
    }

    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TokenList createFromParcel(Parcel source) {
            return new TokenList(source);
        }

        @Override
        public TokenList[] newArray(int size) {
            return new TokenList[size];
        }
    };
}
