/*
 * Lists the two wallet codes that requests and wallet entries use.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

enum class VPSupportedWalletCode {
    GOOGLE_PAY_PUSH_PROVISION,
    SAMSUNG_PAY_PUSH_PROVISION
}
