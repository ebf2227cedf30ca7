package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

/**
 * Container class to hold the count response of the business approval
 */
class BusinessApprovalCountDataContainer : BaseDataContainer() {
    // fields from json file
    @SerializedName("approvalsTotalCount")
    var approvalsTotalCount: String? = null

    /**
     * Private with no accessor here, so the value is read in only by Gson.
     */
    @SerializedName("oobEnabledActions")
    private var oobEnabledActions: String? = null
}
