/*
 * Holds two repeat-setting strings and passes them between Android components as a Parcel, written
 * and read back in the same order. Both start as empty strings, but the setters and Parcel reads
 * can store null, which equals and hashCode handle. Two instances are equal only when both strings
 * match.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

public class SRTRepeatsConfigurationData implements Parcelable {
    private String mRepeatsOnValue = "";
    private String mRepeatsAndValue = "";

    public String getRepeatsOnValue() {
        return mRepeatsOnValue;
    }

    public String getRepeatsAndValue() {
        return mRepeatsAndValue;
    }

    public void setRepeatsOnValue(String repeatsOnValue) {
        this.mRepeatsOnValue = repeatsOnValue;
    }

    public void setRepeatsAndValue(String repeatsAndValue) {
        this.mRepeatsAndValue = repeatsAndValue;
    }

    /**
     * Android calls this creator to rebuild an instance from a Parcel or to allocate an array of
     * them.
     */
    public static final Creator<SRTRepeatsConfigurationData> CREATOR = new Creator<SRTRepeatsConfigurationData>
            () {
        @Override
        public SRTRepeatsConfigurationData createFromParcel(Parcel source) {
            return new SRTRepeatsConfigurationData(source);
        }

        @Override
        public SRTRepeatsConfigurationData[] newArray(int size) {
            return new SRTRepeatsConfigurationData[size];
        }
    };

    public SRTRepeatsConfigurationData() {
        // default constructor.
    }

    /**
     * This constructor is for internal use only
     *
     * @param source
     */
    private SRTRepeatsConfigurationData(Parcel source) {
        // Must mirror the order in writeToParcel, the on value and then the and value. A string
        // written as null comes back null and replaces the empty-string default.
        mRepeatsOnValue = source.readString();
        mRepeatsAndValue = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeString(mRepeatsOnValue);
        dest.writeString(mRepeatsAndValue);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SRTRepeatsConfigurationData == false) {
            return false;
        } else {
            SRTRepeatsConfigurationData comparableObject = ((SRTRepeatsConfigurationData) obj);
            // A null field matches only a null field, so null and the empty default are not equal.
            return ((mRepeatsOnValue == null ? comparableObject.mRepeatsOnValue == null : mRepeatsOnValue
                    .equals(comparableObject.mRepeatsOnValue)) && (mRepeatsAndValue == null ? comparableObject
                    .mRepeatsAndValue == null : mRepeatsAndValue
                    .equals(comparableObject.mRepeatsAndValue)));

        }

    }

    public int hashCode() {
        int hash = 0;
        if (mRepeatsOnValue != null) {
            hash = 31 * hash + mRepeatsOnValue.hashCode();
        }
        // Multiplying between the two fields keeps their order significant. A fresh instance with
        // both values empty hashes to 0, since "".hashCode() is 0.
        hash = 31 * hash;
        if (mRepeatsAndValue != null) {
            hash = hash + mRepeatsAndValue.hashCode();
        }
        return hash;
    }
}
