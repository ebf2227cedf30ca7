package com.priverio.registration

import j.k.e.u.b

import java.io.Serializable

data class ResetTempPasswordBody @JvmOverloads constructor(
    @field:b("password")
    private val password: String,
    @field:b("tempPassword")
    private val tempPassword: String,
    @field:b("accessID")
    private val accessID: String,
    @field:b("credentialType")
    var credentialType: String? = null
) : Serializable
