// Stand-in for part of the Visa push-provisioning SDK (here under com.pelvinex.mobileEnablement; a
// vendor SDK no public registry serves; the tree holds its data classes and a factory).
// Status of a card provisioning / wallet, as reported to VisaPushProvisioningListener.
package com.pelvinex.mobileEnablement.pushProvisioning

enum class VPProvisionStatus {
    WALLET_SETUP_NOT_COMPLETED,
    WALLET_APP_UPDATE_AVAILABLE
}
