/*
 * Carries the required action bar background and font colours as Int values for
 * configureUIBranding.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPBrandingConfig(
    // Required
    val actionBarBgColor: Int,

    // Required
    val actionBarFontColor: Int
)
