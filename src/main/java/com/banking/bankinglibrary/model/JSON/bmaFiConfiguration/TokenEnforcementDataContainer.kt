/*
 * Holds a company's token enforcement settings as Gson maps them from JSON, and exposes them
 * read-only to callers.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

class TokenEnforcementDataContainer: BaseDataContainer() {

    /**
     * The JSON key vipTokenEnabled fills isTokenEnforced, which stays false when the key is
     * absent.
     */
    @SerializedName("vipTokenEnabled")
    var isTokenEnforced: Boolean = false
        private set

    @SerializedName("companyId")
    var companyId: String? = null
        private set

    @SerializedName("companyName")
    var companyName: String? = null
        private set

    @SerializedName("segmentId")
    var segmentId: String? = null
        private set
}
