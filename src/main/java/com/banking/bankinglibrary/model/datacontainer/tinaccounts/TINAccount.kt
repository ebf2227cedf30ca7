/*
 * Carries one location's TIN flags and account list across Android Parcels. writeToParcel and
 * createFromParcel must keep the same field order. A 1/0 marker before the list tells a null list
 * apart from a present one.
 */
package com.banking.bankinglibrary.model.datacontainer.tinaccounts

import android.os.Parcel
import android.os.Parcelable

import com.banking.bankinglibrary.model.datacontainer.common.Account

data class TINAccount(
    val locationName: String? = null,
    val productUserGuid: String? = null,
    val isDefaultLocation: Boolean = false,
    val isActive: Boolean = false,
    val isRetailTin: Boolean = false,
    val isEnableRetailTinTransfers: Boolean = false,
    var accounts: List<Account>? = emptyList()
) : Parcelable {

    /**
     * Clears the accounts.
     */
    fun clearAccounts() {
        // Sets an empty list rather than null, so a later write emits marker 1 and size 0.
        accounts = emptyList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(productUserGuid)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isDefaultLocation) 1 else 0)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isRetailTin) 1 else 0)
        parcel.writeInt(if (isEnableRetailTinTransfers) 1 else 0)
        // For two accounts this writes 1, then 2, then both accounts in list order.
        if (accounts != null) {
            parcel.writeInt(1)
            parcel.writeInt(accounts!!.size)
            for (account in accounts!!) {
                parcel.writeParcelable(account, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TINAccount> {
        override fun createFromParcel(parcel: Parcel): TINAccount {
            val locationName = parcel.readString()
            val prodGuid = parcel.readString()
            val defaultLocation = parcel.readInt() != 0
            val active = parcel.readInt() != 0
            val isRetailTin = parcel.readInt() != 0
            val isEnableRetailTinTransfers = parcel.readInt() != 0
            var accounts: MutableList<Account>? = null

            // A zero marker leaves accounts null, not the empty-list default.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                accounts = ArrayList(size)

                // Runs exactly size times, and add appends, so the list order is kept.
                for (i in size downTo 1) {
                    // The !! throws if a null entry is read.
                    accounts.add(parcel.readParcelable(TINAccount::class.java.getClassLoader())!!)
                }
            }
            return TINAccount(locationName, prodGuid, defaultLocation, active, isRetailTin, isEnableRetailTinTransfers, accounts)
        }

        override fun newArray(size: Int): Array<TINAccount?> {
            return arrayOfNulls(size)
        }
    }
}
