/*
 * Tracks field edits, category selection and navigation on the validation screen, reporting each
 * constant's string under the "validation" feature.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class ValidationEvents(val event: String) : AnalyticsEvent {

    LOAD("load"),
    DATE("date"),
    TIME("time"),
    AMOUNT("amount"),
    CURRENCY("currency"),
    MERCHANT("merchant"),
    PURCHASE_CATEGORY("purchase-category"),
    PURCHASE_CATEGORY_SELECT("purchase-category-select"),
    SWIPE_TO_VIEW_RECEIPT("swipe-to-view-receipt"),
    /**
     * GO_BACK logs "goback" without a hyphen and SEARCH below logs "search-category"; the string,
     * not the constant name, is what getEventName reports.
     */
    GO_BACK("goback"),
    SAVE("save"),
    DELETE("delete"),
    TAX("tax"),
    TIP("tip"),
    SEARCH("search-category"),
    SUBTOTAL("subtotal");

    private val FEATURE: String = "validation"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
