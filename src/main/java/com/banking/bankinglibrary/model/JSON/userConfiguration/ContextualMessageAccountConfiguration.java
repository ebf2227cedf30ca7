/*
 * Wraps a localized label from JSON and returns its text for the locale that AppUtils reports as
 * supported. The label defaults to an empty LocalizationLabel when the key is absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

public class ContextualMessageAccountConfiguration implements FeatureConfiguration {
    //region Private Properties
    @SerializedName("label")
    private LocalizationLabel label = new LocalizationLabel();
    //endregion

    public String getSupportedLocaleMessage(){
        return this.label.getStringForLocale(AppUtils.getSupportedLocale());
    }
}
