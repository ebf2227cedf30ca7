package com.banking.bankinglibrary.model.datacontainer.pelnovia

import j.p.a.s_2

/**
 * Flagged so an adapter is generated; both fields are required and non-null.
 */
@s_2(generateAdapter = true)
data class PotentialPelnoViaAccount(val accountNumber: String, val additionalInfo: PelnoViaVisaInfo)
