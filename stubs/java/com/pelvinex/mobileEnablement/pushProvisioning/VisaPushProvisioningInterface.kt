// Stand-in for part of the Visa push-provisioning SDK (here under com.pelvinex.mobileEnablement; a
// vendor SDK no public registry serves; the tree holds its data classes and a factory).
// The SDK session the app drives: initialize, list/show wallets, set up a wallet, provision a card.
// Results go to the session's listener.
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

interface VisaPushProvisioningInterface {
    val listener: VisaPushProvisioningListener

    fun initialize()

    fun getSupportedWallets(request: VPSupportedWalletRequest)

    fun showSupportedWallets(request: VPSupportedWalletRequest)

    fun setupWallet(wallet: VPSupportedWalletCode)

    fun configureUIBranding(config: VPBrandingConfig)

    fun startCardProvisioning(context: Context, request: VPCardProvisioningRequest)
}
