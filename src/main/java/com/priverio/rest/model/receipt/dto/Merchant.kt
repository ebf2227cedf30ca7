/*
 * Holds a merchant's descriptive fields in an immutable data class; every property is nullable and
 * defaults to null, so Merchant() is valid.
 */
package com.priverio.rest.model.receipt.dto

data class Merchant(
    val taxIdNumber: String? = null,
    val geoLocation: String? = null,
    val merchantID: String? = null,
    val channel: String? = null,
    val name: String? = null,
    val telephone: String? = null,
    val categoryCode: String? = null,
    val addressLines: List<String>? = null,
    val storeID: String? = null,
    val email: String? = null,
    val url: String? = null
)
