/*
 * Names the single tracked action of the create-folder screen as an analytics event, reporting
 * "save" as the event name and "create-folder" as the feature.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class CreateFolderViewEvents(val event: String) : AnalyticsEvent {
    SAVE("save");

    private val FEATURE: String = "create-folder"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
