/*
 * Reads the monthly and weekly grouping flags out of a client's policies, and uses true whenever a
 * value is absent.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class ListingScreen(
        @SerializedName("showMonthlyGrouping") val showMonthlyGrouping: Boolean?,
        @SerializedName("showWeeklyGrouping") val showWeeklyGrouping: Boolean?
) {
    companion object {
        // Grouping is enabled unless the first policy explicitly turns it off.
        @JvmStatic
        fun getEnableMonthlySorting(clientInfo: ClientInformation?): Boolean =
            clientInfo?.policies?.takeIf { it.isNotEmpty() }?.let {
                val list : List<Policy> =it
                list[0].featureOptions
            }?.listingScreen?.showMonthlyGrouping ?: true

        @JvmStatic
        fun getEnableWeeklySorting(clientInfo: ClientInformation?): Boolean =
            clientInfo?.policies?.takeIf { it.isNotEmpty() }?.let {
                val list: List<Policy>  = it
                list[0].featureOptions
            }?.listingScreen?.showWeeklyGrouping ?: true

    }
}
