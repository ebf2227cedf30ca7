package com.priverio.oauthclient.model

import com.priverio.oauthclient.OauthSession

/** A session for a signed-in user: it can be refreshed with [refreshToken]. */
open class UserOauthSession(
    override val tokenType: String,
    override val accessToken: String,
    val refreshToken: String,
    val tokenId: String?,
    val expiresIn: Long?,
    val refreshExpiresIn: Long?
) : OauthSession
