/*
 * Carries the required encPayload string passed to getSupportedWallets and showSupportedWallets.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPSupportedWalletRequest(
    // Required
    val encPayload: String
)
