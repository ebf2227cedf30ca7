/*
 * Pairs an error code with a url, kept in errorMessage, so that a WebView error matching both can
 * be skipped. The pair is Parcelable and is written as an int, then a string.
 */
package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewResourceIgnorableErrors implements Parcelable {
    public int errorCode;
    /**
     * shouldIgnoreError compares this with the failing url by exact, case-sensitive equals, so a
     * null here never matches.
     */
    public String errorMessage;

    public WebViewResourceIgnorableErrors(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order: int first, then string.
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    private WebViewResourceIgnorableErrors(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    public static final Creator<WebViewResourceIgnorableErrors> CREATOR = new Creator<WebViewResourceIgnorableErrors>() {
        @Override
        public WebViewResourceIgnorableErrors createFromParcel(Parcel source) {
            return new WebViewResourceIgnorableErrors(source);
        }

        @Override
        public WebViewResourceIgnorableErrors[] newArray(int size) {
            return new WebViewResourceIgnorableErrors[size];
        }
    };

    /**
     * True when the error has the recorded code and happened on the recorded url (kept in
     * errorMessage).
     */
    public boolean shouldIgnoreError(int code, String url) {
        return errorCode == code && errorMessage != null && errorMessage.equals(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
