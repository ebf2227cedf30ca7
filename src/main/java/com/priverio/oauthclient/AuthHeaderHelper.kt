package com.priverio.oauthclient

import okhttp3.Credentials

/** Values for the Authorization header of the OAuth calls. */
object AuthHeaderHelper {
    /** Basic authentication with the user's credentials. */
    fun getBasicUserHeader(username: String, password: String): String = Credentials.basic(username, password)

    /** Basic authentication with the client's key and secret. */
    fun getBasicClientHeader(apiKey: String, apiSecret: String): String = Credentials.basic(apiKey, apiSecret)

    /**
     * Used with a session's access token, which is inserted as given without encoding.
     */
    fun getBearerHeader(accessToken: String): String = "Bearer $accessToken"
}
