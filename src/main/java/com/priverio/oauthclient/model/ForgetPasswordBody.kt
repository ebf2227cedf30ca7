package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName

/**
 * Sent to users/forgotPassword as {"email": ...}.
 */
class ForgetPasswordBody(@SerializedName("email") val email: String)
