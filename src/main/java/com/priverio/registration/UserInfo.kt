package com.priverio.registration

import java.io.Serializable

/** What a new user provides at registration; only the password is required. */
data class UserInfo(
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val email: String?,
    val password: String
) : Serializable
