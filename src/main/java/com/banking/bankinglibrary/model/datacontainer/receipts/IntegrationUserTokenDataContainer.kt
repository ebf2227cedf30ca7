package com.banking.bankinglibrary.model.datacontainer.receipts

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import j.k.e.u.b

/**
 * Carries the token fields for one integrationUserId; all four are non-null Strings.
 */
data class IntegrationUserTokenDataContainer(
    @b("integrationUserId") val integrationUserId: String,
    @b("integrationUserTokenId") val integrationUserTokenId: String,
    @b("integrationUserToken") val integrationUserToken: String,
    @b("integrationUserTokenExternalId") val integrationUserTokenExternalId: String
) : BaseDataContainer()
