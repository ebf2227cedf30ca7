/*
 * Carries institution and user ids, an account number and a PelnoViaVisaInfo for Moshi JSON.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPelnoViaAccount(
    val institutionId: String,
    val institutionUserId: String,
    val accountNumber: String,
    val additionalInfo: PelnoViaVisaInfo
)
