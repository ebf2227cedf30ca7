package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName

/** The authorization grant's answer: a code to exchange for a session. */
class AuthGrantResponse(@SerializedName("code") val code: String = "")
