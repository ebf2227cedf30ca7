/*
 * Describes one wallet entry: its description, code, provisioning status and optional reason.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPSupportedWallet(
    val description: String,
    val code: VPSupportedWalletCode,
    val status: VPProvisionStatus,
    // Optional
    val reason: VPReason?
)
