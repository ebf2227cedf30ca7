/*
 * Holds alert settings read from JSON: event type lists keyed by account type and by account
 * category, a default list and a balance update day. No field has an initializer, so getters
 * return null for absent keys. hasDefaults guards against that and returns true only for a
 * non-null, non-empty default list.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AlertsConfiguration implements FeatureConfiguration {
    @SerializedName("alertsByAccountType")
    private Map<String,List<String>> alertsByAccountType;

    @SerializedName("alertsByAccountCategory")
    private Map<String,List<String>> alertsByCategory;

    @SerializedName("default")
    private List<String> defaultEventTypes;

    @SerializedName("balanceUpdateDayOfTheWeek")
    private String balanceUpdateDayOfTheWeek;

    public Map<String,List<String>> getAlertsByAccountType() {
        return alertsByAccountType;
    }

    public Map<String,List<String>> getAlertsByCategory() {
        return alertsByCategory;
    }

    public String getBalanceUpdateDayOfTheWeek() {
        return balanceUpdateDayOfTheWeek;
    }

    public List<String> getDefaultEventTypes() {
        return defaultEventTypes;
    }

    public boolean hasDefaults() {
        return defaultEventTypes != null && defaultEventTypes.size() > 0;
    }


}
