/*
 * Gson model for a demo mode: an enabled flag that is false when absent, plus a configuration URL
 * (read through getConfigUrl) and a user ID pattern, both null when absent.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.google.gson.annotations.SerializedName;

public class DemoConfiguration implements FIConfiguration {


    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("httpSimConfigUrl")
    private String httpSimConfigUrl;

    @SerializedName("userIdPattern")
    private String userIdPattern;

    public boolean isEnabled() {
        return enabled;
    }

    public String getConfigUrl() {
        return httpSimConfigUrl;
    }

    public String getUserIdPattern() {
        return userIdPattern;
    }

}
