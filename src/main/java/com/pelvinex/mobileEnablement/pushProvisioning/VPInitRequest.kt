/*
 * Initialization settings: required environment and appId strings, plus an optional extra map that
 * defaults to null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPInitRequest(
    // Required
    val environment: String,
    val appId: String,

    // Optional
    val otherInfo: Map<String, Any>?= null

)
