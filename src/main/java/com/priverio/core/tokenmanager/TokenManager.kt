package com.priverio.core.tokenmanager

import com.priverio.tokenprovider.TokenProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Asks the host app's [TokenProvider] for a replacement access token. */
class TokenManager(val tokenProvider: TokenProvider) {
    /**
     * Blocks (off the main thread) until the provider answers or [timeoutSeconds] pass; returns the
     * new token or null on failure.
     */
    @Synchronized
    @JvmOverloads
    fun refreshToken(oldToken: String?, userIdentifier: String, timeoutSeconds: Long = 30): String? {
        val latch = CountDownLatch(1)
        var result: String? = null
        tokenProvider.provideTokenReplacement(oldToken, userIdentifier, object : TokenProvider.OnTokenProviderListener {
            override fun onTokenProvided(accessToken: String) {
                result = accessToken
                latch.countDown()
            }

            override fun onFailed(errorMessage: String) {
                latch.countDown()
            }
        })
        latch.await(timeoutSeconds, TimeUnit.SECONDS)
        return result?.takeIf { it.isNotBlank() }
    }
}
