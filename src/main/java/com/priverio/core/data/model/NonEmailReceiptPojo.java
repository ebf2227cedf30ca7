package com.priverio.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An email sent to the user's receipt address that was not recognised as a receipt. */
public class NonEmailReceiptPojo implements Serializable {
    @SerializedName("id")
    public String mId;
    @SerializedName("sender")
    public String mSender;
    @SerializedName("subject")
    public String mSubject;
    @SerializedName("date")
    public String mDate;
    @SerializedName("time")
    public String mTime;
    @SerializedName("url")
    public String mUrl;
    /**
     * The JSON keys come from the annotations, so fields may be renamed freely; date and time stay
     * strings exactly as sent.
     */
    @SerializedName("hasError")
    public boolean mHasError;
    @SerializedName("viewed")
    public boolean mViewed;
}
