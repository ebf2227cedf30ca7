/*
 * Holds the wallet list that supportedWalletSuccess receives, which may be empty.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPSupportedWalletResponse(
    val wallets: List<VPSupportedWallet>
)
