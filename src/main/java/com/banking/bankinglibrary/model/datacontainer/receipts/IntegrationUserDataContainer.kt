/*
 * Carries the identifiers that link an institution user to an integration user, as six required
 * strings bound to JSON keys through Gson.
 */
package com.banking.bankinglibrary.model.datacontainer.receipts

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so renaming a property leaves its JSON key
 * unchanged.
 */
data class IntegrationUserDataContainer(
    @SerializedName("institutionId") val institutionId: String,
    @SerializedName("institutionUserId") val institutionUserId: String,
    @SerializedName("integrationId") val integrationId: String,
    @SerializedName("integrationUserExternalId") val integrationUserExternalId: String,
    @SerializedName("integrationUserId") val integrationUserId: String,
    @SerializedName("integrationUserInternalId") val integrationUserInternalId: String
) : BaseDataContainer()
