/*
 * Gson request body for the temporary password reset PUT; @JvmOverloads gives Java callers a
 * three-argument constructor that leaves credentialType null.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResetTempPasswordBody @JvmOverloads constructor(
    @field:SerializedName("password")
    private val password: String,
    @field:SerializedName("tempPassword")
    private val tempPassword: String,
    @field:SerializedName("accessID")
    private val accessID: String,
    @field:SerializedName("credentialType")
    var credentialType: String? = null
) : Serializable
