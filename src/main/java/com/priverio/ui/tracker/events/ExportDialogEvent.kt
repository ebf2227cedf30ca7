/*
 * Tracks the two buttons of the export dialog as analytics events under the "export-dialog"
 * feature, reporting "ok-button" or "cancel-button" as the event name.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class ExportDialogEvent(val event: String) : AnalyticsEvent {

    OK("ok-button"),
    CANCEL("cancel-button");

    private val FEATURE: String = "export-dialog"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
