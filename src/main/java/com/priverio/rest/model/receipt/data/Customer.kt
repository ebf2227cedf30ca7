/*
 * Mutable customer record holding an optional id and nested Contacts.
 */
package com.priverio.rest.model.receipt.data

data class Customer (
    var id: String? = null,
    var contacts: Contacts? = null
)
