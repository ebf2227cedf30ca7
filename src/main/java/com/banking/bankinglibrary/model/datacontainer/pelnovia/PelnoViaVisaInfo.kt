package com.banking.bankinglibrary.model.datacontainer.pelnovia

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Moshi generates the adapter for this class and Parcelize makes it Parcelable, so it can be
 * passed in Android bundles.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PelnoViaVisaInfo(val routingNumber: String?) : Parcelable
