package com.banking.bankinglibrary.model.datacontainer;

import com.google.gson.annotations.SerializedName;

/**
 * JSON reply carrying the token that opens the partner payments screen.
 */
public class JHATokenDataContainer extends BaseDataContainer {

    /**
     * Gson reads this from the JSON key token; it is null when the key is absent.
     */
    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
