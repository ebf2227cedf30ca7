/*
 * Holds the login branding image, whose URL string is read from JSON.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SecureLoginImageConfiguration implements FeatureConfiguration
{
    @SerializedName ("image")
    private BrandingImage image;

    public BrandingImage getBrandingImage()
    {
        return image;
    }

    public static class BrandingImage
    {
        @SerializedName ("url")
        private String url;

        /**
         * Turns an empty or null URL into null and writes that back to the field, so callers need
         * only check for null.
         */
        public String getUrl()
        {
            if (TextUtils.isEmpty(url)) {
                url = null;
            }
            return url;
        }
    }

    public SecureLoginImageConfiguration()
    {
        this.image = new BrandingImage();
    }
}
