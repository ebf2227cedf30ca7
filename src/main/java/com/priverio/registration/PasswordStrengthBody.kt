package com.priverio.registration

import j.k.e.u.b

import java.io.Serializable

/**
 * Request body for the password strength check; checkType stays null unless a check type is given.
 */
internal data class PasswordStrengthBody(
    @field:b("password")
    val password: String,
    @field:b("checkType")
    val checkType: String? = null
) : Serializable
