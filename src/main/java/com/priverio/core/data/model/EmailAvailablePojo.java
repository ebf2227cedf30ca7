package com.priverio.core.data.model;

import com.google.gson.annotations.SerializedName;

/** Whether a receipt email address is still free. */
public class EmailAvailablePojo {
    /**
     * These are the JSON field names, so renaming the Java fields does not change them.
     */
    @SerializedName("email")
    public String mEmail;
    @SerializedName("available")
    public boolean mIsAvailable;
}
