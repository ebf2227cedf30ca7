/*
 * Holds one analytics event, "create", for the folder list, reported under the "folder-list"
 * feature through the AnalyticsEvent getters.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class FolderListEvents (val event: String) : AnalyticsEvent {

    CREATE("create");

    private val FEATURE: String = "folder-list"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
