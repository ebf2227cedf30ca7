/*
 * Holds mutable on/off switches for app capabilities plus an optional receipt email display
 * domain; every flag defaults to enabled except search in the receipt list and the secure window,
 * and the domain defaults to null.
 */
package com.priverio.core.configuration

/**
 * Options for platform capabilities
 */
data class SBFunctionalConfiguration(
  var enableReceiptEmail: Boolean = true,
  var enableNotes: Boolean = true,
  var enableTags: Boolean = true,
  var enableTips: Boolean = true,
  var enableFolders: Boolean = true,
  var enableLongReceiptCapture: Boolean = true,
  var enableCaptureTips: Boolean = true,
  var enableDateFilter: Boolean = true,
  var enablePaymentFilter: Boolean = true,
  var enableNotifications: Boolean = true,
  var enableCamera: Boolean = true,
  var enableExports: Boolean = true,
  var enableCurrencyFilter: Boolean = true,
  var enableSecurityPatches: Boolean = true,
  var offlineModeEnabled: Boolean = true,
  var enableFolderSorting: Boolean = true,
  var processingEstimatesEnabled: Boolean = true,
  var nonReceiptEmailsEnabled: Boolean = true,
  var showSearchInReceiptList: Boolean = false,
  var enableImagePicker: Boolean = true,
  var enableAchievementFeedback: Boolean = true,
  var receiptEmailDisplayDomain: String? = null,
  var enableSecureWindow: Boolean = false,
) {
  /**
   * Reads the var property on each call, so it reflects any later assignment; the name does not
   * clash with the property's generated getNonReceiptEmailsEnabled accessor.
   */
  fun isNonReceiptEmailsEnabled(): Boolean = nonReceiptEmailsEnabled

  /**
   * Returns the current value of the var processingEstimatesEnabled, true unless it was set
   * otherwise.
   */
  fun isProcessingEstimatesEnabled(): Boolean = processingEstimatesEnabled
}
