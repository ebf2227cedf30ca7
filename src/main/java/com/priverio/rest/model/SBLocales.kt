package com.priverio.rest.model

import com.google.gson.annotations.SerializedName

/** The locales supported by the client, as returned by the lookups endpoint. */
data class SBLocales(
    @SerializedName("locales") val locales: List<SBLocale> = emptyList()
)
