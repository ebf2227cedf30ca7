/*
 * Gson model for one JSON object holding two configuration blocks: "retail" fills
 * fiConfigurationDataContainer and "business" fills bmafiConfigurationDataContainer. Reading
 * either lateinit property before it is set throws.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BMAFIConfigurationDataContainer
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

class EpoxyUnsecuredConfiguration : BaseDataContainer() {
    @SerializedName("retail")
    lateinit var fiConfigurationDataContainer: FIConfigurationDataContainer

    @SerializedName("business")
    lateinit var bmafiConfigurationDataContainer: BMAFIConfigurationDataContainer
}
