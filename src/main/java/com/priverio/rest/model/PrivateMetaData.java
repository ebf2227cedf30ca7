package com.priverio.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Metadata only the user's institution sees: the id of the account transaction of a receipt. */
public class PrivateMetaData implements Serializable {
    /**
     * The JSON key is accountTransactionID, not the field name. Renaming the field is harmless;
     * changing the annotation changes the key.
     */
    @SerializedName("accountTransactionID")
    private String externalAccountTransactionId;

    public PrivateMetaData(String externalAccountTransactionId) {
        this.externalAccountTransactionId = externalAccountTransactionId;
    }

    public String getExternalAccountTransactionId() {
        return externalAccountTransactionId;
    }
}
