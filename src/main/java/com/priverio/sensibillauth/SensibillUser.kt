package com.priverio.sensibillauth

import com.priverio.oauthclient.model.UserOauthSession

/**
 * A signed-in user's cached session: the OAuth tokens, the access ID they belong to and the
 * server-reported expiry times of both tokens.
 */
class SensibillUser(
    tokenType: String,
    accessToken: String,
    refreshToken: String,
    tokenId: String?,
    expiresIn: Long?,
    refreshExpiresIn: Long?,
    val mAccessId: String?
) : UserOauthSession(tokenType, accessToken, refreshToken, tokenId, expiresIn, refreshExpiresIn) {
    /**
     * These are not constructor arguments: they stay null until set after construction.
     */
    var mAccessTokenExpiry: String? = null
    var mRefreshTokenExpiry: String? = null
}
