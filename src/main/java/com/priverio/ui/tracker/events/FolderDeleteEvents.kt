/*
 * Records which delete choice was made for a folder, either the folder with its contents or the
 * folder alone, as analytics events under the "folder-delete" feature.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class FolderDeleteEvents(val event: String) : AnalyticsEvent {

    FOLDER_AND_CONTENT("folder-and-contents"),
    FOLDER_ONLY("folder-only");

    private val FEATURE: String = "folder-delete"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
