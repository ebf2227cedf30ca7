/*
 * Holds the per-policy feature switches read from JSON, where each key in the JSON matches its
 * property name. Nested option groups are nullable and default to null, while most flags default
 * to true. ListingScreen reads the listingScreen group from the first policy's options.
 */
package com.priverio.rest.model.clientInfo

import com.priverio.rest.model.Metrics
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a missing
 * key keeps the value shown here.
 */
data class FeatureOptions(
        @SerializedName("enableEnhancedReceiptView") val enableEnhancedReceiptView: Boolean = false,
        @SerializedName("reminders") val reminders: Reminders? = null,
        @SerializedName("showCategories") val showCategories: Boolean = true,
        @SerializedName("showExpenseType") val showExpenseType: Boolean = true,
        @SerializedName("issueReporting") val issueReporting: IssueReporting? = null,
        @SerializedName("registration") val registration: Registration? = null,
        @SerializedName("metrics") val metrics: Metrics? = null,
        @SerializedName("showTips") val showTips: Boolean = true,
        @SerializedName("showFolders") val showFolders: Boolean = true,
        @SerializedName("showNotificationCenter") val showNotificationCenter: Boolean = true,
        @SerializedName("listingScreen") val listingScreen: ListingScreen? = null,
        @SerializedName("camera") val camera: Camera? = null
)
