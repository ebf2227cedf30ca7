/*
 * Holds one key and value string pair that can pass between Android components as a Parcel.
 * writeToParcel writes the key and then the value, and the private Parcel constructor reads them
 * back in that same order, so the two must change together. Equality and hashing compare both
 * strings by value, and either string may be null.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

public class SRTEndConfigurationData implements Parcelable {
    private String mEndConfigKey;
    private String mEndConfigValue;

    public String getEndsConfigKey() {
        return mEndConfigKey;
    }

    public String getEndsConfigValue() {
        return mEndConfigValue;
    }

    public void setEndsConfigKey(String endConfigKey) {
        this.mEndConfigKey = endConfigKey;
    }

    public void setEndsConfigValue(String endConfigValue) {
        this.mEndConfigValue = endConfigValue;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to make typed arrays of
     * them.
     */
    public static final Creator<SRTEndConfigurationData> CREATOR = new Creator<SRTEndConfigurationData>() {
        @Override
        public SRTEndConfigurationData createFromParcel(Parcel source) {
            return new SRTEndConfigurationData(source);
        }

        @Override
        public SRTEndConfigurationData[] newArray(int size) {
            return new SRTEndConfigurationData[size];
        }
    };

    public SRTEndConfigurationData() {
        // default constructor.
    }

    /**
     * This constructor is for internal use only
     *
     * @param source
     */
    private SRTEndConfigurationData(Parcel source) {
        // Reads in the order writeToParcel writes: the key first, then the value.
        mEndConfigKey = source.readString();
        mEndConfigValue = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SRTEndConfigurationData(String endKey, String endValue) {
        mEndConfigKey = endKey;
        mEndConfigValue = endValue;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeString(mEndConfigKey);
        dest.writeString(mEndConfigValue);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SRTEndConfigurationData == false) {
            return false;
        } else {
            SRTEndConfigurationData comparableObject = ((SRTEndConfigurationData) obj);
            // Two null fields count as equal, while a null on only one side makes the objects
            // unequal.
            return ((mEndConfigKey == null ? comparableObject.mEndConfigKey
                    == null : mEndConfigKey.equals(comparableObject.mEndConfigKey))
                    && (mEndConfigValue == null ? comparableObject.mEndConfigValue == null :
                    mEndConfigValue.equals(comparableObject.mEndConfigValue)));

        }

    }

    public int hashCode() {
        int hash = 0;
        if (mEndConfigKey != null) {
            hash = 31 * hash + mEndConfigKey.hashCode();
        }
        // The multiply runs even when the key is null, so key and value keep distinct positions:
        // key "a" with a null value gives 31 * 97 = 3007, while a null key with value "a" gives
        // 97.
        hash = 31 * hash;
        if (mEndConfigValue != null) {
            hash = hash + mEndConfigValue.hashCode();
        }
        return hash;
    }
}
