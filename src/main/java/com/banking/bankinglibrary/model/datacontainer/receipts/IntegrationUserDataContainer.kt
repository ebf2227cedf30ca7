package com.banking.bankinglibrary.model.datacontainer.receipts

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import j.k.e.u.b

/**
 * Every field is a non-null String and each JSON name matches its property name.
 */
data class IntegrationUserDataContainer(
    @b("institutionId") val institutionId: String,
    @b("institutionUserId") val institutionUserId: String,
    @b("integrationId") val integrationId: String,
    @b("integrationUserExternalId") val integrationUserExternalId: String,
    @b("integrationUserId") val integrationUserId: String,
    @b("integrationUserInternalId") val integrationUserInternalId: String
) : BaseDataContainer()
