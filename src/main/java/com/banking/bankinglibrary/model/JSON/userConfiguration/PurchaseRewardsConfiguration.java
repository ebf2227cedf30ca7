/*
 * Holds one flag read from the "enabled" JSON key; it is false when the key is absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class PurchaseRewardsConfiguration implements FeatureConfiguration
{
    @SerializedName("enabled")
    private boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }
}
