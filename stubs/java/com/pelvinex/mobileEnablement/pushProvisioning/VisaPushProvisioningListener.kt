// Stand-in for part of the Visa push-provisioning SDK (here under com.pelvinex.mobileEnablement; a
// vendor SDK no public registry serves; the tree holds its data classes and a factory).
// Receives the results of a VisaPushProvisioningInterface session.
package com.pelvinex.mobileEnablement.pushProvisioning

interface VisaPushProvisioningListener {
    fun initializationSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse)

    fun initializationFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)

    fun supportedWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse)

    fun supportedWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)

    fun cardProvisioningSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPCardProvisioningResponse)

    fun cardProvisioningFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
