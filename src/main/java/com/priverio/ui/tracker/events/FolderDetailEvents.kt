/*
 * Tracks the export, edit, delete and add-receipt actions of a folder's detail view. The feature
 * string reported for all four is "folder-receipt", which differs from the class name, so
 * analytics queries must use that string.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class FolderDetailEvents (val event: String) : AnalyticsEvent {

    EXPORT("export"),
    EDIT("edit"),
    DELETE("delete"),
    ADD_RECEIPT("add-receipt");

    private val FEATURE: String = "folder-receipt"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
