/*
 * Tracks receipt-list actions, including swipe gestures and their confirmation steps, under the
 * "receipt-list" feature. Its companion packs a receipt count into an attribute map and reads it
 * back under the same private key, so both writing and reading must go through these two
 * functions.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class ReceiptListEvents (val event: String) : AnalyticsEvent {

    LOAD("load"),
    SELECT("select"),
    SWIPE_LEFT_EXPORT("swipe-left-export"),
    SWIPE_LEFT_EXPORT_CONFIRM("swipe-left-export-confirm"),
    SWIPE_LEFT_EXPORT_GO_TO_RECENT_EXPORTS("swipe-left-export-go-to-recent-exports"),
    SWIPE_LEFT_EDIT("swipe-left-edit"),
    SWIPE_LEFT_DELETE("swipe-left-delete"),
    SWIPE_LEFT_DELETE_CONFIRM("swipe-left-delete-confirm"),
    SWIPE_RIGHT_ADD_TO_FOLDER("swipe-right-add-to-folder"),
    SWIPE_RIGHT_FOLDER_SELECT("swipe-right-folder-select"),
    SWIPE_RIGHT_FOLDER_CREATE("swipe-right-folder-create"),
    RECEIPT_SELECT("receipt-select");

    private val FEATURE: String = "receipt-list"

    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE

    companion object{
        private val RECEIPTS_COUNT_KEY = "RECEIPTS_COUNT_KEY"

        /**
         * Returns a new mutable map holding only the count; for example, createAttributes(3)
         * yields a map with "RECEIPTS_COUNT_KEY" mapped to 3.
         */
        fun createAttributes(counts: Int): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(RECEIPTS_COUNT_KEY, counts)
            }
        }

        /**
         * Returns the stored value typed as Any?, which is null when the key is absent, so callers
         * must cast it back to Int.
         */
        fun getReceiveCounts(map: HashMap<String, Any>) = map[RECEIPTS_COUNT_KEY]
    }
}
