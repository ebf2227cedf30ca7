/*
 * Tracks actions taken around a processed receipt under the "processing" feature, such as viewing
 * it later, adding the next one, adding it to a folder, or writing notes.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class ProcessingEvents(val event: String) : AnalyticsEvent {

    VIEW_LATER("view-later"),
    ADD_NEXT_RECEIPT("add-next-receipt"),
    VIEW_RECEIPT("view-receipt"),
    ADD_TO_FOLDER("add-to-folder"),
    /**
     * The constant is named CREATE_FOLDER but logs "folder-create", so queries must match the
     * string rather than the name.
     */
    CREATE_FOLDER("folder-create"),
    FOLDER_SELECT("folder-select"),
    NOTES_ADD("notes-add"),
    NOTES_DONE("notes-done"),
    CREATE_FOLDER_SAVE("create-folder-save"),
    CREATE_FOLDER_CANCEL("create-folder-cancel");

    private val FEATURE: String = "processing"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE
}
