/*
 * Carries the signed nonce string that initializationSuccess receives after initialization.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPInitResponse(
    val signedNonce: String
)
