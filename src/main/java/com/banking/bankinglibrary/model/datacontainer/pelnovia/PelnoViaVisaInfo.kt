/*
 * Holds an optional routing number that can be passed through Android Parcels and JSON.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelnoViaVisaInfo(val routingNumber: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only routingNumber; createFromParcel reads that same single string back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(routingNumber)
    }

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, hence the companion's
     * name.
     */
    companion object CREATOR : Parcelable.Creator<PelnoViaVisaInfo> {
        override fun createFromParcel(parcel: Parcel): PelnoViaVisaInfo {
            return PelnoViaVisaInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<PelnoViaVisaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
