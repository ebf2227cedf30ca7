package com.priverio.oauthclient

/**
 * The client credentials and redirect settings used for every OAuth call. All text fields must be
 * filled in for [isValid] to pass; the provider checks it before any network call.
 */
data class OAuthSettings(
    val apiKey: String,
    val apiSecret: String,
    val redirectUri: String,
    val credentialType: String,
    val isRedirect: Boolean = false
) {
    /**
     * Example: an apiSecret of only spaces fails. isRedirect is not checked.
     */
    fun isValid(): Boolean =
        listOf(apiKey, apiSecret, redirectUri, credentialType).none { it.isBlank() }
}
