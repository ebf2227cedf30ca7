/*
 * Gson request body for the password strength POST; checkType may be null and defaults to null.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

internal data class PasswordStrengthBody(
    @field:SerializedName("password")
    val password: String,
    @field:SerializedName("checkType")
    val checkType: String? = null
) : Serializable
