/*
 * Wraps the "mySettings" block, which holds an enabled flag, a URL string and a localized label.
 * Callers get the label resolved for the app's supported locale and the URL as a parsed URL
 * object.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingsConfiguration implements FeatureConfiguration
{
    /**
     * Log tag used when getMySettingsURL cannot parse the stored string.
     */
    private final static String TAG = "SettingsConfiguration";

    @SerializedName ("mySettings")
    private MySettingsConfiguration mMySettingsConfiguration;

    public MySettingsConfiguration getMySettingsConfiguration()
    {
        return mMySettingsConfiguration;
    }

    /**
     * The default object lets getMySettingsConfiguration return an object when the JSON has no
     * "mySettings" key.
     */
    public SettingsConfiguration()
    {
        mMySettingsConfiguration = new MySettingsConfiguration();
    }

    public static class MySettingsConfiguration
    {
        @SerializedName ("enabled")
        private boolean mEnabled;

        @SerializedName ("url")
        private String mUrl;

        @SerializedName ("label")
        private LocalizationLabel label;

        public boolean isEnabled()
        {
            return mEnabled;
        }

        /**
         * Dereferences label without a check and relies on the constructor's default object being
         * there.
         */
        public String getLabel()
        {
            return label.getStringForLocale(AppUtils.getSupportedLocale());
        }

        /**
         * Returns null instead of throwing when the stored string does not parse as a URL, and
         * logs the parser's message.
         */
        public URL getMySettingsURL()
        {
            URL mySettingsURL = null;
            try
            {
                mySettingsURL = new URL(mUrl);
            }
            catch (MalformedURLException e)
            {
                AppUtils.logMessage(TAG, e.getMessage());
            }
            return mySettingsURL;
        }

        public MySettingsConfiguration()
        {
            label = new LocalizationLabel();
        }
    }
}
