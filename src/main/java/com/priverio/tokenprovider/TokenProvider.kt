package com.priverio.tokenprovider

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface TokenProvider {

    interface OnTokenProviderListener {

        /**
         * notifies that a fresh [accessToken] was provided
         */
        fun onTokenProvided(accessToken: String)
        /**
         * registers that the Token replacement could not be provided by this caller
         */
        fun onFailed(errorMessage: String)

        companion object {
           // Suspends until the listener passed to block is called. The first call to
           // onTokenProvided or onFailed resumes the coroutine; exactly one of the two pair slots
           // is non-null.
           suspend fun await(block: (OnTokenProviderListener) -> Unit) : Pair<String?,String?>
            = suspendCancellableCoroutine<Pair<String?, String?>> { continuation ->
               block(object : OnTokenProviderListener{
                   override fun onTokenProvided(accessToken: String) {
                       // A second resume on the same continuation throws, so the listener must be
                       // notified only once.
                       continuation.resume(Pair(accessToken,null))
                   }

                   override fun onFailed(errorMessage: String) {
                       continuation.resume(Pair(null,errorMessage))
                   }


               })
           }
        }
    }

    companion object {
        /**
         * Adapts a lambda to TokenProvider, passing all three arguments through unchanged in the
         * same order.
         */
        fun fromLambda(lambda : (String?,String,OnTokenProviderListener) -> Unit) = object : TokenProvider {
            override fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: OnTokenProviderListener) {
                lambda(oldAuthToken,userIdentifier,listener)
            }
        }
    }

    /**
     * asked to replace [oldAuthToken]; the [listener] is expected to be notified with an updated auth token
     * or with the failure
     */
    fun provideTokenReplacement(oldAuthToken: String?, userIdentifier: String, listener: OnTokenProviderListener)
}
