package com.priverio.rest.model

import com.google.gson.annotations.SerializedName

/** A locale the client supports, e.g. code "en-CA". */
data class SBLocale(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String? = null
)
