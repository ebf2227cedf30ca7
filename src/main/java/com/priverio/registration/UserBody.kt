package com.priverio.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Request body for creating a user: the access ID, its credential type and the user's details. */
internal data class UserBody(
    @field:SerializedName("accessID")
    val accessId: String,
    @field:SerializedName("credentialType")
    val credentialType: String,
    @field:SerializedName("password")
    val password: String,
    @field:SerializedName("firstName")
    val firstName: String? = null,
    @field:SerializedName("lastName")
    val lastName: String? = null,
    @field:SerializedName("dateOfBirth")
    val dateOfBirth: String? = null,
    @field:SerializedName("email")
    val email: String? = null
) : Serializable {
    companion object {
        /**
         * accessId and credentialType come from the caller, not UserInfo. Optional details left
         * null in UserInfo stay null in the body.
         */
        fun fromUserInfo(userInfo: UserInfo, accessId: String, credentialType: String) = UserBody(
            accessId, credentialType, userInfo.password,
            userInfo.firstName, userInfo.lastName, userInfo.dateOfBirth, userInfo.email
        )
    }
}
