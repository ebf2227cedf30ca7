/*
 * Tracks the export and delete actions offered when folders are selected, reported as "export" and
 * "delete" under the "select-folder" feature.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class SelectFolderEvents (val event: String) : AnalyticsEvent {

    EXPORT("export"),
    DELETE("delete");

    private val FEATURE: String = "select-folder"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
