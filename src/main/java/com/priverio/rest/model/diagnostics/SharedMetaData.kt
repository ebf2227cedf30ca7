/*
 * Holds a receipt's category, expense type and note, plus folder and tag lists whose elements are
 * untyped.
 */
package com.priverio.rest.model.diagnostics

data class SharedMetaData (
    val receiptCategory: String,
    val expenseType: String,
    val folders: List<Any>,
    val tags: List<Any>,
    val note: String
)
