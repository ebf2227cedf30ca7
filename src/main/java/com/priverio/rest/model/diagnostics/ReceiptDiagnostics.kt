/*
 * Immutable holder pairing a receipt's validation and lifecycle statuses with its metadata,
 * owner-submitted data, merchant and payment processor identifiers.
 */
package com.priverio.rest.model.diagnostics

/**
 * All twelve properties are non-null, so each must be supplied.
 */
data class ReceiptDiagnostics (
    val validationStatus: String,
    val lifecycleStatus: String,
    val lifecycleStatusInfo: String,
    val validationStatusInfo: List<ValidationStatusInfo>,
    val dataLevel: Int,
    val merchantID: String,
    val versionNumber: Int,
    val sharedMetaData: SharedMetaData,
    val diagnostics: Diagnostics,
    val hasDataSubmittedByOwner: Boolean,
    val userSubmittedData: UserSubmittedData,
    val paymentProcessorID: String

)
