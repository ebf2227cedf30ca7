package com.banking.bankinglibrary.model.datacontainer.pelnovia

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Moshi reads and writes this through PelnoViaAccountJsonAdapter; JSON keys pelnoViaAccountId
 * and pelnoViaAccountStatus map to id and status, all other keys match names.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PelnoViaAccount(
    @Json(name = "pelnoViaAccountId") val id: String,
    val institutionId: String,
    val institutionUserId: String,
    val pelnoViaCustomerId: String,
    val accountType: String,
    val accountNumber: String,
    val maskedAccountNumber: String,
    @Json(name = "pelnoViaAccountStatus") val status: PelnoViaAccountStatus
) : Parcelable
