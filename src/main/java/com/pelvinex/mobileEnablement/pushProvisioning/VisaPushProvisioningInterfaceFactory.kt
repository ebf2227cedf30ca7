/*
 * Builds a VisaPushProvisioningInterface as an anonymous object in which every operation has an
 * empty body and returns at once. Its listener property returns a listener whose six callbacks
 * also do nothing. The object stores no fields, so nothing carries over between calls and callers
 * need no particular call order.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

// This is the factory class for VisaPushProvisioning interface
object VisaPushProvisioningInterfaceFactory {

    /**
     * Each call creates a new, separate anonymous object that holds no state.
     */
    fun createPushProvisioningInterface(context: Context, request: VPInitRequest, listener: VisaPushProvisioningListener): VisaPushProvisioningInterface =

            object : VisaPushProvisioningInterface{

                override fun getSupportedWallets(request: VPSupportedWalletRequest) {
                }

                override fun showSupportedWallets(request: VPSupportedWalletRequest) {
                }

                override fun setupWallet(wallet: VPSupportedWalletCode) {
                }

                override fun configureUIBranding(config: VPBrandingConfig) {
                }

                override fun initialize() {
                }

                override fun startCardProvisioning(context: Context, request: VPCardProvisioningRequest) {
                }

                // The getter runs on every read, so two reads return two different listener
                // objects that compare unequal by identity.
                override val listener: VisaPushProvisioningListener
                    get() = object : VisaPushProvisioningListener {
                        // Success callbacks take a response object, and each matching failure
                        // callback takes a VPError instead.
                        override fun supportedWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
                        }

                        override fun supportedWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
                        }

                        override fun initializationSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse) {
                        }

                        override fun initializationFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
                        }

                        override fun cardProvisioningSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPCardProvisioningResponse) {
                        }

                        override fun cardProvisioningFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
                        }
                    }

            }

}
