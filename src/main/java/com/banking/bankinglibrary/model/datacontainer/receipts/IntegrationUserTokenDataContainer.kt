/*
 * Carries an integration user's token together with its token IDs and owning user ID, bound to
 * JSON keys through Gson.
 */
package com.banking.bankinglibrary.model.datacontainer.receipts

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

/**
 * Keys are fixed by SerializedName, independent of the property names.
 */
data class IntegrationUserTokenDataContainer(
    @SerializedName("integrationUserId") val integrationUserId: String,
    @SerializedName("integrationUserTokenId") val integrationUserTokenId: String,
    @SerializedName("integrationUserToken") val integrationUserToken: String,
    @SerializedName("integrationUserTokenExternalId") val integrationUserTokenExternalId: String
) : BaseDataContainer()
