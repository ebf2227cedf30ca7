/*
 * Names a delivery courier and its service level, both optional strings.
 */
package com.priverio.rest.model.receipt.dto

data class Courier(
    val name: String? = null,
    val serviceLevel: String? = null
)
