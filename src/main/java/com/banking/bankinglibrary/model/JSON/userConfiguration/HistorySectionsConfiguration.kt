/*
 * Holds the localized headings for the posted and pending sections, each an empty label when Gson
 * leaves it unset.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import com.banking.bankinglibrary.model.JSON.LocalizationLabel

import com.google.gson.annotations.SerializedName

class HistorySectionsConfiguration {
    @SerializedName("postedLabel")
    val postedLabel: LocalizationLabel = LocalizationLabel()
    @SerializedName("pendingLabel")
    val pendingLabel: LocalizationLabel = LocalizationLabel()
}
