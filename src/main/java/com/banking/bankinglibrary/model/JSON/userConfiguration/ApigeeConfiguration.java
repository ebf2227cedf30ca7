/*
 * Holds three token strings read from the JSON keys applicationToken, mcwToken and
 * oauth2AuthToken; each getter returns its token unchanged, and it is null when the key is absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class ApigeeConfiguration implements FeatureConfiguration {
    @SerializedName("applicationToken")
    private String applicationToken;
    
    @SerializedName("mcwToken")
    private String mcwToken;
    
    @SerializedName("oauth2AuthToken")
    private String authToken;

    public String getApplicationToken() {
        return applicationToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getMcwApplicationToken() {
        return mcwToken;
    }
}
