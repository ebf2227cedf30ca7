package com.priverio.rest.model

import com.google.gson.annotations.SerializedName

/** Whether usage metrics are collected for the client. */
data class Metrics(
    @SerializedName("enabled") val enabled: Boolean = false
)
