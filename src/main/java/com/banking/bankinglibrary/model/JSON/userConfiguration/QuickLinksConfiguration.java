/*
 * Holds the quick-link tokens and an expired-link message read from JSON, and resolves that
 * message for the app's supported locale.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuickLinksConfiguration implements FeatureConfiguration
{
    @SerializedName("expiredLinkErrorMessage")
    private LocalizationLabel expiredLinkErrorMessage;

    @SerializedName("tokens")
    private List<QuickLink> tokens;

    /**
     * Returns an empty string instead of null when the label is missing, so callers can show the
     * result directly.
     */
    public String getExpiredLinkErrorMessage()
    {
        if (expiredLinkErrorMessage != null)
        {
            return expiredLinkErrorMessage.getStringForLocale(AppUtils.getSupportedLocale());
        }

        return "";
    }

    public List<QuickLink> getTokens()
    {
        return tokens;
    }

    public static class QuickLink
    {
        @SerializedName("token")
        private String mToken;

        @SerializedName("pageId")
        private String mPageId;

        @SerializedName("linkName")
        private String linkName;

        public String getLinkName()
        {
            return linkName;
        }

        public String getPageId()
        {
            return mPageId;
        }

        public String getToken()
        {
            return mToken;
        }

        {
            // Defaults each field to an empty string, so a link built through its constructor
            // whose JSON lacks a key reports "" instead of null.
            mToken = "";
            mPageId = "";
            linkName = "";
        }
    }

    /**
     * The label gets a default object, and the token list starts empty until JSON fills it.
     */
    public QuickLinksConfiguration()
    {
        expiredLinkErrorMessage = new LocalizationLabel();
        tokens = new ArrayList<>();
    }
}
