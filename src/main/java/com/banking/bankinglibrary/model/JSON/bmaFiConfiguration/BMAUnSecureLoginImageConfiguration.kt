package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import app.banking.helpers2.AppUtils
import com.google.gson.annotations.SerializedName

/**
 * Data container class used for the login branding image
 */
class BMAUnSecureLoginImageConfiguration {
    /**
     * Method to get the  instance of  BrandingImage
     * @return BrandingImage instance
     */
    @SerializedName("image")
    val brandingImage = BrandingImage()

    /**
     * class to hold url object or a null
     */
    class BrandingImage {
        /**
         * Method to get the url
         * @return the url, or null when it is missing or empty
         */
        @SerializedName("url")
        var url: String? = null
            get() {
                // An empty url is turned into null on read, so callers only need a null check;
                // e.g. "" becomes null.
                if (field != null
                    && AppUtils.isEmptyString(field!!)
                ) {
                    field = null
                }
                return field
            }
            private set
    }
}
