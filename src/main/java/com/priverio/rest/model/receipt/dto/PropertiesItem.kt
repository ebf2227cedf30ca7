/*
 * Holds one name/value pair; either side may be null, and both default to null.
 */
package com.priverio.rest.model.receipt.dto

data class PropertiesItem(val name: String? = null, val value: String? = null)
