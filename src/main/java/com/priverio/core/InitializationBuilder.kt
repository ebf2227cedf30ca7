/*
 * Collects the settings for starting the core and produces an Initializer from them. Setters can
 * be chained in any order and can be called repeatedly; the last value wins. Only build reads the
 * collected state. The companion's isValid decides whether an initializer is acceptable.
 */
package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.tokenprovider.TokenProvider

/**
 * Builds the [Initializer] handed to [SensibillSDK.initialize]. Only initializers made here are
 * accepted by the core (see [isValid]).
 */
class InitializationBuilder(context: Context, private val environment: DefaultEnvironment) {
    /**
     * Falls back to the given context only when it has no application context, so a long-lived
     * builder normally avoids holding an activity.
     */
    private val context: Context = context.applicationContext ?: context
    /**
     * The default lets build succeed when configuration() was never called.
     */
    private var configuration = FunctionalConfiguration()
    private var onTrackEventListener: OnTrackEventListener? = null
    private var tokenProvider: TokenProvider? = null
    private var certificatePinningEnabled = false

    fun configuration(configuration: FunctionalConfiguration) = apply { this.configuration = configuration }

    fun onTrackEventListener(listener: OnTrackEventListener?) = apply { this.onTrackEventListener = listener }

    fun authTokenProvider(tokenProvider: TokenProvider?) = apply { this.tokenProvider = tokenProvider }

    fun certificatePinning(enabled: Boolean) = apply { this.certificatePinningEnabled = enabled }

    /**
     * Performs no validation, so the token provider may still be null here. The tokenManager field
     * is never set and stays at its null default.
     */
    fun build(): Initializer = Initializer(
        context = context,
        environment = environment,
        isCertificatePinningEnabled = certificatePinningEnabled,
        tokenProvider = tokenProvider,
        configuration = configuration,
        onTrackEventListener = onTrackEventListener
    )

    /**
     * Initializers made by build always have a DefaultEnvironment, so for them only the token
     * provider decides. Other SBEnvironment implementations are rejected, as is a null
     * initializer.
     */
    companion object {
        /** An initializer is usable when it has a known environment and a token provider. */
        @JvmStatic
        fun isValid(initializer: Initializer?): Boolean =
            initializer != null &&
                initializer.environment is DefaultEnvironment &&
                initializer.tokenProvider != null
    }
}
