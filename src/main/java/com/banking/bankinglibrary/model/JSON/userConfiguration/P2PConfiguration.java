/*
 * Holds a localized to-do message, a registration URL and an enabled flag read from JSON. The
 * label and registration objects start as defaults, so their getters return objects when the keys
 * are absent, and enabled is then false.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.annotations.SerializedName;

public class P2PConfiguration implements FeatureConfiguration {
    //region Private Properties
    @SerializedName("todoItemsMessage")
    private LocalizationLabel todoItemsMessage = new LocalizationLabel();
    @SerializedName("registration")
    private P2PRegistrationConfig registration = new P2PRegistrationConfig();
    @SerializedName("enabled")
    private boolean enabled;
    //endregion

    //region Getters
    public LocalizationLabel getTodoItemsMessage() {
        return todoItemsMessage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public P2PRegistrationConfig getRegistration() {
        return registration;
    }
    //endregion

    //region P2PRegistrationConfig
    public static class P2PRegistrationConfig {
        /**
         * Raw string, null when absent; unlike the URL getters elsewhere, it is not parsed.
         */
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
    //endregion

}
