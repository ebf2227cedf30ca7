package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

/**
 * Everything the core needs to initialize; made by [InitializationBuilder].
 */
data class Initializer(
    val context: Context,
    val environment: SBEnvironment,
    val isCertificatePinningEnabled: Boolean = false,
    val tokenProvider: TokenProvider? = null,
    val configuration: FunctionalConfiguration = FunctionalConfiguration(),
    val onTrackEventListener: OnTrackEventListener? = null,
    val tokenManager: TokenManager? = null
)
