/*
 * Describes a profile status from JSON: a type, a validity status with a reason, and a list of
 * remedies, each with a type and a URL. Type strings are kept raw and turned into enums only when
 * read, so an unknown or empty value comes back as null instead of failing the whole parse. URLs
 * are parsed on demand in the same way. The defaults are an empty type, a valid status with an
 * empty reason, and no remedies.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProfileStatus implements FeatureConfiguration {

    private static final String TAG = "ProfileStatus";
    //region Private Properties
    @SerializedName("type")
    private String mType = "";
    @SerializedName("status")
    private Status mStatus = new Status();
    @SerializedName("remedies")
    private List<Remedy> mRemedies = new ArrayList<>();
    //endregion

    //region Getters
    public List<Remedy> getRemedies() {
        return mRemedies;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * valueOf needs the exact constant name, so "ESIGN" maps but "esign" throws, is logged under
     * TAG and yields null. An empty type returns null without logging.
     */
    public ProfileStatusType getType() {
        ProfileStatusType type = null;
        try {
            if (!TextUtils.isEmpty(mType)) {
                type = ProfileStatusType.valueOf(mType);
            }
        } catch (IllegalArgumentException exception) {
            AppUtils.logMessage(TAG, exception.getMessage());
        }
        return type;
    }
    //endregion

    //region Remedy
    public static class Remedy {
        @SerializedName("type")
        private String mType = "";
        @SerializedName("url")
        private String mUrl = "";

        /**
         * Same conversion rules as the outer getType, and it also logs under the outer TAG.
         */
        public RemedyType getType() {
            RemedyType type = null;
            try {
                if (!TextUtils.isEmpty(mType)) {
                    type = RemedyType.valueOf(mType);
                }
            } catch (IllegalArgumentException exception) {
                AppUtils.logMessage(TAG, exception.getMessage());
            }
            return type;
        }

        /**
         * Parses on every call. The default empty string has no protocol and is malformed, so a
         * missing url returns null after logging.
         */
        public URL getUrl() {
            URL url;
            try {
                url = new URL(mUrl);
            } catch (MalformedURLException exception) {
                AppUtils.logMessage(TAG, exception.getMessage());
                url = null;
            }
            return url;
        }

        public enum RemedyType {
            STANDALONE_SSO,
            CONTENT_URL,
        }
    }
    //endregion

    //region Status
    public static class Status {
        /**
         * Defaults to true, so a payload without a status object reads as valid.
         */
        @SerializedName("valid")
        private boolean mValid = true;
        @SerializedName("reason")
        private String mReason = "";

        public String getReason() {
            return mReason;
        }

        public boolean isValid() {
            return mValid;
        }

        public void setValid(boolean valid) {
            mValid = valid;
        }
    }
    //endregion

    //region Profile Status Type
    public enum ProfileStatusType {
        EMAIL,
        ESIGN,
        TCPA,
        HOST,
        LOGINID,
    }
    //endregion

}
