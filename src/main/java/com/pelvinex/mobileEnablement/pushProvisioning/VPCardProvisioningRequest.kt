/*
 * Names the target wallet for a card provisioning request passed to startCardProvisioning.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPCardProvisioningRequest(
    // Required
    val walletCode: VPSupportedWalletCode
)
