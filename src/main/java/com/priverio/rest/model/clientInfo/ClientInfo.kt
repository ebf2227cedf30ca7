package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

/** The client a policy belongs to. */
data class ClientInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
)
