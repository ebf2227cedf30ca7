/*
 * Holds an account number paired with its PelnoViaVisaInfo details, for Moshi JSON conversion.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PotentialPelnoViaAccount(val accountNumber: String, val additionalInfo: PelnoViaVisaInfo)
