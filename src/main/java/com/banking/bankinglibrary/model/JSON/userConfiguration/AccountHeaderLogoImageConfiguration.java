/*
 * Holds the account header logo URL read from the JSON key url; it is null when that key is
 * absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfiguration;
import com.google.gson.annotations.SerializedName;

public class AccountHeaderLogoImageConfiguration implements FIConfiguration{
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
