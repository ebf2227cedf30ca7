/*
 * Tracks receipt-view actions under the "receipt-view" feature. These include loading, choosing
 * enhanced or original, the merchant reveal, call, direction and link options, and export or
 * delete with their confirm steps.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class ReceiptViewEvent( val event: String ) : AnalyticsEvent {

    LOAD("load"),
    ENHANCED("enhanced"),
    ORIGINAL("original"),
    MERCHANT_INFO_REVEAL("merchant-info-reveal"),
    MERCHANT_CALL("merchant-call"),
    MERCHANT_DIRECTION("merchant-direction"),
    MERCHANT_LINK("merchant-link"),
    /**
     * EXPORT and DELETE each have a separate confirm constant, so the first tap and the
     * confirmation can be logged apart.
     */
    EXPORT("export"),
    EXPORT_CONFIRM("export-confirm"),
    EDIT("edit"),
    DELETE("delete"),
    DELETE_CONFIRM("delete-confirm");

    private val FEATURE: String = "receipt-view"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
