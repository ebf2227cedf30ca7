package com.priverio.oauthclient

import com.google.gson.annotations.SerializedName

/** Body of a token request; only the fields of the chosen grant type are set. */
class AccessTokenBody private constructor(
    @SerializedName("grant_type") val grantType: String?,
    @SerializedName("redirect_uri") val redirectURI: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("refresh_token") val refreshToken: String?
) {
    /**
     * Set only the fields the grant type uses, such as code and redirect URI, or the refresh
     * token.
     */
    class AccessTokenBodyBuilder {
        private var grantType: String? = null
        private var redirectURI: String? = null
        private var code: String? = null
        private var refreshToken: String? = null

        fun grantType(grantType: String) = apply { this.grantType = grantType }
        fun redirectURI(redirectURI: String) = apply { this.redirectURI = redirectURI }
        fun code(code: String) = apply { this.code = code }
        fun refreshToken(refreshToken: String) = apply { this.refreshToken = refreshToken }
        /**
         * build() checks nothing: fields never set stay null.
         */
        fun build() = AccessTokenBody(grantType, redirectURI, code, refreshToken)
    }
}
