package com.priverio.oauthclient

/** A session returned by the OAuth server; its access token authorizes the API calls. */
interface OauthSession {
    val tokenType: String
    /**
     * The bare token; getBearerHeader builds the header value from it.
     */
    val accessToken: String
}
