package com.priverio.oauthclient

import com.google.gson.annotations.SerializedName
import com.priverio.oauthclient.model.ClientOauthSession
import com.priverio.oauthclient.model.UserOauthSession

/** The token endpoint's response as sent; turned into a typed session only when complete. */
class RawOauthSession(
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("id_token") val tokenId: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("refresh_expires_in") val refreshExpiresIn: Long? = null
) {
    /** A user session, or null when the type, access token or refresh token is missing. */
    val asUserOauthSession: UserOauthSession?
        get() = if (tokenType != null && accessToken != null && refreshToken != null) {
            // tokenId and both expiry times may still be null here.
            UserOauthSession(tokenType, accessToken, refreshToken, tokenId, expiresIn, refreshExpiresIn)
        } else null

    /** A client session, or null when the type or access token is missing. */
    val asClientOauthSession: ClientOauthSession?
        get() = if (tokenType != null && accessToken != null) {
            // Any refresh token is dropped. A response complete for a user session also yields a
            // client session, so callers pick by the grant made.
            ClientOauthSession(tokenType, accessToken, expiresIn)
        } else null
}
