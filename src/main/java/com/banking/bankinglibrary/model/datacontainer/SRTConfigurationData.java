/*
 * Parcelable value object describing a repeating schedule: a start date string, a repeat
 * frequency, a repeats configuration and an end configuration. It can be built empty and filled by
 * setters, built in one step, or rebuilt by CREATOR from a Parcel. When it is rebuilt from a
 * Parcel, the private constructor must read the fields in exactly the order writeToParcel writes
 * them. equals and hashCode cover all four fields, so two instances with the same values match as
 * map keys or set members.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequency;

public class SRTConfigurationData implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays when
     * unparceling.
     */
    public static final Parcelable.Creator<SRTConfigurationData> CREATOR = new Parcelable.Creator<SRTConfigurationData>() {
        @Override
        public SRTConfigurationData createFromParcel(Parcel parcel) {
            return new SRTConfigurationData(parcel);
        }

        @Override
        public SRTConfigurationData[] newArray(int size) {
            return new SRTConfigurationData[size];
        }
    };
    private SRTEndConfigurationData mEndConfig;
    private RepeatFrequency mRepeatFrequency;
    private SRTRepeatsConfigurationData mRepeatsConfig;
    private String mStartDate;

    public SRTConfigurationData() {
    }

    public SRTConfigurationData(RepeatFrequency repeatFrequency, String startDate, SRTRepeatsConfigurationData repeatsConfig, SRTEndConfigurationData endConfig) {
        this.mStartDate = startDate;
        this.mEndConfig = endConfig;
        this.mRepeatsConfig = repeatsConfig;
        this.mRepeatFrequency = repeatFrequency;
    }

    /**
     * Reads the start date, frequency, repeats config and end config in that order; swapping any
     * two here or in writeToParcel would assign data to the wrong field. The class loaders let the
     * nested Parcelable types be resolved.
     */
    private SRTConfigurationData(Parcel parcel) {
        this.mStartDate = parcel.readString();
        this.mRepeatFrequency = (RepeatFrequency) parcel.readSerializable();
        this.mRepeatsConfig = (SRTRepeatsConfigurationData) parcel.readParcelable(SRTRepeatsConfigurationData.class.getClassLoader());
        this.mEndConfig = (SRTEndConfigurationData) parcel.readParcelable(SRTEndConfigurationData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Starts true, so when both repeats configs are null the method returns true.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SRTConfigurationData)) {
            return false;
        }
        SRTConfigurationData srtConfigurationData = (SRTConfigurationData) obj;
        // Start dates and end configs are compared null-safely, with two nulls counting as equal;
        // the frequency is compared by reference with !=.
        if (this.mStartDate != null ? this.mStartDate.equals(srtConfigurationData.mStartDate) : srtConfigurationData.mStartDate == null) {
            if (this.mRepeatFrequency != srtConfigurationData.mRepeatFrequency) {
                return false;
            }
            if (this.mEndConfig != null ? this.mEndConfig.equals(srtConfigurationData.mEndConfig) : srtConfigurationData.mEndConfig == null) {
                if (this.mRepeatsConfig != null) {
                    z = this.mRepeatsConfig.equals(srtConfigurationData.mRepeatsConfig);
                } else if (srtConfigurationData.mRepeatsConfig != null) {
                    z = false;
                }
                return z;
            }
        }
        return false;
    }

    public SRTEndConfigurationData getEndConfig() {
        return this.mEndConfig;
    }

    public RepeatFrequency getRepeatFrequency() {
        return this.mRepeatFrequency;
    }

    public SRTRepeatsConfigurationData getRepeatsConfig() {
        return this.mRepeatsConfig;
    }

    public String getStartDate() {
        return this.mStartDate;
    }

    @Override
    public int hashCode() {
        int repeatsConfigHash = 0;
        // Together with the return below, the result is 961 times the frequency hash plus 29791
        // times the start-date hash plus 31 times the end-config hash plus the repeats hash. If
        // each part hashes to 1, that gives 961 + 29791 + 31 + 1 = 30784, and an instance with
        // every field null hashes to 0.
        int hashCode = (((this.mRepeatFrequency != null ? this.mRepeatFrequency.hashCode() : 0) + ((this.mStartDate != null ? this.mStartDate.hashCode() : 0) * 31)) * 31) + (this.mEndConfig != null ? this.mEndConfig.hashCode() : 0);
        if (this.mRepeatsConfig != null) {
            repeatsConfigHash = this.mRepeatsConfig.hashCode();
        }
        return (hashCode * 31) + repeatsConfigHash;
    }

    public void setEndConfig(SRTEndConfigurationData configurationData) {
        this.mEndConfig = configurationData;
    }

    public void setRepeatFrequency(RepeatFrequency repeatFrequency) {
        this.mRepeatFrequency = repeatFrequency;
    }

    public void setRepeatsConfig(SRTRepeatsConfigurationData configurationData) {
        this.mRepeatsConfig = configurationData;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    @Override
    public String toString() {
        return "Frequency : " + this.mRepeatFrequency.toString() + '\n' +
                "Starts : " + this.mStartDate + '\n' +
                "Repeats(On : " + this.mRepeatsConfig.getRepeatsOnValue() + " | And : " + this.mRepeatsConfig.getRepeatsAndValue() + ")" + '\n' +
                "Ends(Key : " + this.mEndConfig.getEndsConfigKey() + " | Value : " + this.mEndConfig.getEndsConfigValue() + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags argument is passed through to both nested config writes.
        parcel.writeString(this.mStartDate);
        parcel.writeSerializable(this.mRepeatFrequency);
        parcel.writeParcelable(this.mRepeatsConfig, flags);
        parcel.writeParcelable(this.mEndConfig, flags);
    }
}
