/*
 * Wraps one reason string, which a supported wallet entry may carry or leave null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPReason(
    val reason: String
)
