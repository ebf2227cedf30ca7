/*
 * Collects the settings for an authentication instance and builds a DefaultSensibillAuth from
 * them. The optional setters return the builder so they can be chained before build is called.
 */
package com.priverio.sensibillauth

import android.content.Context
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SBEnvironment

class SensibillAuthBuilder(context: Context, environment: DefaultEnvironment, private val oauthSettings: OAuthSettings) {
    /**
     * Keeps the application context instead of the one passed in, so the built object does not
     * hold a shorter-lived context such as an activity.
     */
    private val mContext: Context = context.applicationContext
    private var mPasswordCheckType: String? = null
    private val sbEnvironment: SBEnvironment = environment
    /**
     * Pinning stays on unless certificatePinning(false) is called before build.
     */
    private var mEnableCertificatePinning = true

    fun build(): SensibillAuth = DefaultSensibillAuth(mContext, sbEnvironment, oauthSettings, mPasswordCheckType, mEnableCertificatePinning)

    fun passwordCheckType(passwordCheckType: String?): SensibillAuthBuilder {
        mPasswordCheckType = passwordCheckType
        return this
    }

    fun certificatePinning(enableCertificatePinning: Boolean): SensibillAuthBuilder {
        mEnableCertificatePinning = enableCertificatePinning
        return this
    }
}
