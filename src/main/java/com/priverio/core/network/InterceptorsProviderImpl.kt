/*
 * Supplies the authorized client's interceptors: each get returns a new one-element list with a
 * fresh SBInterceptor.
 */
package com.priverio.core.network

import android.content.Context
import com.priverio.core.network.interceptors.SBInterceptor
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.rest.network.SBEnvironment
import okhttp3.Interceptor

/** Provides the authorization interceptor. */
class InterceptorsProviderImpl(
    context: Context,
    private val environment: SBEnvironment,
    private val sessionStore: SessionStore,
    private val networkPolicy: NetworkPolicy,
    private val tokenManager: TokenManager?
) : InterceptorsProvider {
    /**
     * With a null token manager the interceptor still adds the bearer token, but it never retries
     * after a 401.
     */
    override fun get(): List<Interceptor> = listOf(SBInterceptor(sessionStore, tokenManager))
}
