/*
 * Optional customer contact and billing details; the address line list may itself contain null
 * entries.
 */
package com.priverio.rest.model.receipt.dto

data class Customer(
    val telephoneNumber: String? = null,
    val billingAddressLines: List<String?>? = null,
    val customerID: String? = null,
    val name: String? = null,
    val email: String? = null
)
