/*
 * Holds an account number with its visa info, readable by a Moshi-generated adapter and passable
 * as a Parcelable. The parcel layout is the string followed directly by the nested info, so
 * writeToParcel and createFromParcel must keep the same order.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelnoViaEligibleAccount(
    val accountNumber: String,
    val additionalInfo: PelnoViaVisaInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(accountNumber)
            // The nested info is written inline with no null marker or length, so the reader must
            // take it straight after the string.
            additionalInfo.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PelnoViaEligibleAccount> {
        override fun createFromParcel(parcel: Parcel): PelnoViaEligibleAccount {
            return PelnoViaEligibleAccount(
                parcel.readString()!!,
                PelnoViaVisaInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PelnoViaEligibleAccount?> {
            return arrayOfNulls(size)
        }
    }
}
