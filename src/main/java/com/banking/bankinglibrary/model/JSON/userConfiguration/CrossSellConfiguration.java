/*
 * Holds a single enabled flag read from JSON; it is false when the key is absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class CrossSellConfiguration implements FeatureConfiguration {

    @SerializedName("enabled")
    private boolean enabled;

    public boolean isEnabled(){
        return enabled;
    }
}
