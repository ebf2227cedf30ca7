package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

/**
 * Container class extending BaseDataContainer for data related to decline business approval api call
 */
class BusinessApprovalDeclineDataContainer : BaseDataContainer() {
    /**
     * @return error code
     */
    // data from json file
    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    /**
     * @return errorMessage
     */
    @SerializedName("errorMessage")
    var errorMessage: String? = null
        private set

    /**
     * @return  guid
     */
    @SerializedName("guid")
    var guid: String? = null
        private set

    /**
     * @return boolean value
     */
    @SerializedName("oobCached")
    var isOobCached = false
        /**
         * Both flags default to false, so a response without "success" counts as unsuccessful.
         */
        private set

    /**
     * @return boolean value
     */
    @SerializedName("success")
    var isSuccess = false
        private set
}
