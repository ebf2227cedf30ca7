package com.priverio.core.network.interceptors

import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.tokenmanager.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <access token>" and the accepted language to each request. On a 401
 * it asks the [TokenManager] for a new token once, stores it and repeats the request.
 */
class SBInterceptor(
    private val sessionStore: SessionStore,
    private val tokenManager: TokenManager?
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = sessionStore.accessToken
        val builder = original.newBuilder()
            .header("Accept-Language", java.util.Locale.getDefault().toLanguageTag())
        // An Authorization header set by the caller is kept and never overwritten.
        if (!token.isNullOrEmpty() && original.header(AUTHORIZATION) == null) {
            builder.header(AUTHORIZATION, "Bearer $token")
        }
        val response = chain.proceed(builder.build())
        // Only a 401 on a request this interceptor authorized is retried. Requests that carry the
        // caller's own header, and clients without a TokenManager, get the 401 unchanged.
        if (response.code != 401 || tokenManager == null || original.header(AUTHORIZATION) != null) {
            return response
        }
        val userIdentifier = sessionStore.userIdentifier ?: return response
        val newToken = tokenManager.refreshToken(token, userIdentifier) ?: return response
        sessionStore.accessToken = newToken
        // The first response is closed before the chain proceeds again, so its connection is
        // released.
        response.close()
        // Retried only once; a second 401 goes back to the caller.
        return chain.proceed(original.newBuilder().header(AUTHORIZATION, "Bearer $newToken").build())
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
