package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

/**
 * Container for the FI configuration read from a json file
 */
class BMAFIConfigurationDataContainer : BaseDataContainer() {

    /**
     * Method to get the login branding image configuration
     * @return BMAUnSecureLoginImageConfiguration instance
     */
    @SerializedName("login")
    val loginImage = BMAUnSecureLoginImageConfiguration()

    /**
     * Method to get the credential configuration for password and userId
     * @return BMACredentialConfiguration obtained from the json file
     */
    @SerializedName("credential")
    val credential = BMACredentialConfiguration()

    /**
     * Method to get BMAFISpecificConfiguration containing labels for phone number, email address and website
     * @return BMAFISpecificConfiguration obtained from the json file
     */
    @SerializedName("fi")
    val fi = BMAFISpecificConfiguration()

    /**
     * Maps the json key "demo"; defaults come from BMADemoConfiguration.
     */
    @SerializedName("demo")
    val demoConfiguration = BMADemoConfiguration()
}
