/*
 * Lists the analytics events of the receipt edit screen, covering field edits, category and note
 * actions, folder actions and save or delete. getEventName returns the string given to each
 * constant, not the constant's name. Renaming a constant leaves logged names unchanged, while
 * editing a string changes them.
 */
package com.priverio.ui.tracker.events

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder

enum class EditReceiptEvents(val event: String) : AnalyticsEvent {

    LOAD("load"),
    DATE("date"),
    TIME("time"),
    AMOUNT("amount"),
    CURRENCY("currency"),
    MERCHANT("merchant"),
    ADD_CATEGORY("add-category"),
    SELECT_CATEGORY("select-category"),
    SEARCH_CATEGORY("search-category"),
    NOTES_ADDED("note-add"),
    NOTES_DONE("note-done"),
    EXPENSE_TYPE("expense-type"),

    //Folder Events
    FOLDER_CREATED("folder-create"),
    FOLDER_SELECT("folder-select"),
    FOLDER_CREATE_SAVE("folder-create-save"),
    FOLDER_ADD("folder-add"),

    SAVE("save"),
    DELETE("delete"),
    TAX("tax"),
    TIP("tip"),
    SUBTOTAL("subtotal");

    private val FEATURE: String = "edit-receipt"

    /**
     * Hands this constant to a new DomainNameBuilder on every call and returns its build() result;
     * nothing is cached here.
     */
    override fun getDomainName(): String {
        return DomainNameBuilder(this).build()
    }

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE

}
