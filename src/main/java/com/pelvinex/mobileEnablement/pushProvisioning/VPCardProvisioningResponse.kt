/*
 * Wraps the provisioning status that cardProvisioningSuccess receives after card provisioning.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPCardProvisioningResponse(
    val status: VPProvisionStatus
)
