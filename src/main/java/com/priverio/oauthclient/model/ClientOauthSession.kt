package com.priverio.oauthclient.model

import com.priverio.oauthclient.OauthSession

/** A session for the client application itself (client credentials grant): no user, no refresh. */
class ClientOauthSession(
    override val tokenType: String,
    override val accessToken: String,
    val expiresIn: Long?
) : OauthSession
