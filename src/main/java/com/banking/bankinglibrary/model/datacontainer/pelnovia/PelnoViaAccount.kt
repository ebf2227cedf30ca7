/*
 * Holds one account record as an immutable value that can go both to and from JSON and through an
 * Android Parcel. writeToParcel stores the eight fields as strings in declaration order, and
 * createFromParcel reads them back in that same order, so both must change together.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this through PelnoViaAccountJsonAdapter; JSON keys pelnoViaAccountId
 * and pelnoViaAccountStatus map to id and status, all other keys match names.
 */
@JsonClass(generateAdapter = true)
data class PelnoViaAccount(
    @Json(name = "pelnoViaAccountId") val id: String,
    val institutionId: String,
    val institutionUserId: String,
    val pelnoViaCustomerId: String,
    val accountType: String,
    val accountNumber: String,
    val maskedAccountNumber: String,
    @Json(name = "pelnoViaAccountStatus") val status: PelnoViaAccountStatus
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(institutionId)
            writeString(institutionUserId)
            writeString(pelnoViaCustomerId)
            writeString(accountType)
            writeString(accountNumber)
            writeString(maskedAccountNumber)
            // The status travels as its enum constant name. PelnoViaAccountStatus.valueOf rebuilds
            // it on read and throws IllegalArgumentException when no constant has that name.
            writeString(status.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<PelnoViaAccount> {
        override fun createFromParcel(parcel: Parcel): PelnoViaAccount {
            // Reads happen in exactly the order writeToParcel writes. Each !! throws
            // NullPointerException if a string slot holds null.
            return PelnoViaAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PelnoViaAccountStatus.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Parcelable.Creator needs this to build typed arrays, and the slots start as null.
         */
        override fun newArray(size: Int): Array<PelnoViaAccount?> {
            return arrayOfNulls(size)
        }
    }
}
