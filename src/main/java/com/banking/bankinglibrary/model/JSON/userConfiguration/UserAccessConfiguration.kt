/*
 * Parses a list of users from the "landingPageInfo" key and lets each user, with its contact
 * destinations, pass between Android components as a Parcelable. Each parcel constructor reads
 * fields in exactly the order its writeToParcel writes them, and Destinations, Destination and
 * DestinationId repeat that pattern. Status text is matched against localized string resources,
 * and holdUser and unholdUser change status, disabled and access together.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import android.os.Parcel
import android.os.Parcelable

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import app.banking.helpers2.AppUtils

import com.google.gson.annotations.SerializedName

class UserAccessConfiguration: BaseDataContainer() {
    /**
     * The empty default keeps userList empty when the key is absent from the JSON.
     */
    @SerializedName(value = "landingPageInfo")
    val mUsers: List<User> = ArrayList()

    /**
     * Returns the same list instance that Gson filled, not a copy.
     */
    val userList : List<User>
        get() = mUsers

    /**
     * The shown code builds a User only from a Parcel, and its uninitialized properties get their
     * values in that constructor.
     */
    class User: Parcelable{

        @SerializedName(value = "firstName")
        val firstName: String?
        @SerializedName(value = "middleName")
        val middleName: String?
        @SerializedName(value = "lastName")
        val lastName: String?
        @SerializedName(value = "status")
        var status: String?
            private set
        @SerializedName(value = "pending")
        val isPending: Boolean
        @SerializedName(value = "access")
        var isAccess: Boolean
            private set
        @SerializedName(value = "userId")
        val userId: String?
        @SerializedName(value = "admin")
        val isAdmin: Boolean
        @SerializedName(value = "disabled")
        var isDisabled: Boolean
            private set
        @SerializedName(value = "locked")
        val isLocked: Boolean
        @SerializedName(value = "destinations")
        val destinations: Destinations?

        constructor(parcel: Parcel) {
            // Reads must match the writeToParcel order field for field. Swapping two reads would
            // put one string or flag into another.
            firstName = parcel.readString()
            middleName = parcel.readString()
            lastName = parcel.readString()
            status = parcel.readString()
            // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads
            // back as true.
            isPending = parcel.readByte().toInt() != 0
            isAccess = parcel.readByte().toInt() != 0
            userId = parcel.readString()
            isAdmin = parcel.readByte().toInt() != 0
            isDisabled = parcel.readByte().toInt() != 0
            isLocked = parcel.readByte().toInt() != 0
            destinations = parcel.readParcelable(Destinations::class.java.classLoader)
        }

        /**
         * Compares status to the localized active text ignoring case. Any other status, including
         * the on-hold text, gives false.
         */
        fun isUserActive(): Boolean {
            return status.equals(AppUtils.getString(R.string.user_access_active_text), ignoreCase = true)
        }

        /**
         * Checks the status text, not the isLocked flag, so the two can differ, for example after
         * holdUser runs on a locked user.
         */
        fun isUserLocked(): Boolean {
            return status.equals(AppUtils.getString(R.string.user_access_locked_text), ignoreCase = true)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstName)
            parcel.writeString(middleName)
            parcel.writeString(lastName)
            parcel.writeString(status)
            parcel.writeByte((if (isPending) 1 else 0).toByte())
            parcel.writeByte((if (isAccess) 1 else 0).toByte())
            parcel.writeString(userId)
            parcel.writeByte((if (isAdmin) 1 else 0).toByte())
            parcel.writeByte((if (isDisabled) 1 else 0).toByte())
            parcel.writeByte((if (isLocked) 1 else 0).toByte())
            parcel.writeParcelable(destinations, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Sets the on-hold status, marks the user disabled and removes access. isLocked is left as
         * it is so unholdUser can restore the right status.
         */
        fun holdUser() {
            status = AppUtils.getString(R.string.user_access_on_hold_text)
            isDisabled = true
            isAccess = false
        }

        fun unholdUser() {
            // Restores the status from isLocked. A locked user gets the locked text back and any
            // other user becomes active, and both regain access.
            status = if(isLocked){
                AppUtils.getString(R.string.user_access_locked_text)
            }else{
                AppUtils.getString(R.string.user_access_active_text)
            }
            isDisabled = false
            isAccess = true
        }

        /**
         * Android finds this static CREATOR, exposed through JvmField, to rebuild User objects
         * from a parcel.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    return User(parcel)
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Wraps the user's contact destinations, which arrive as a list under the JSON key
         * "destination".
         */
        class Destinations(parcel: Parcel) : Parcelable {
            @SerializedName(value = "destination")
            var destinationList: List<Destination?> = ArrayList()

            init {
                // Replaces the empty default with the list read from the parcel, using
                // Destination's class loader so its elements can be recreated.
                destinationList = parcel.readArrayList(Destination::class.java.classLoader) as List<Destination?>
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeList(destinationList)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Destinations> = object : Parcelable.Creator<Destinations> {
                    override fun createFromParcel(parcel: Parcel): Destinations {
                        return Destinations(parcel)
                    }

                    override fun newArray(size: Int): Array<Destinations?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Each property reads straight from the parcel in declaration order, which must match
             * the order in writeToParcel below.
             */
            class Destination(parcel: Parcel) : Parcelable {
                @SerializedName(value = "id")
                val destinationId: DestinationId? = parcel.readParcelable(DestinationId::class.java.classLoader)
                @SerializedName(value = "contactInfo")
                val contactInfo: String? = parcel.readString()
                @SerializedName(value = "protocol")
                val protocol: String? = parcel.readString()
                @SerializedName(value = "activated")
                val isActivated: Boolean = parcel.readByte().toInt() != 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeParcelable(destinationId, flags)
                    parcel.writeString(contactInfo)
                    parcel.writeString(protocol)
                    parcel.writeByte((if (isActivated) 1 else 0).toByte())
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Destination> = object : Parcelable.Creator<Destination> {
                        override fun createFromParcel(parcel: Parcel): Destination {
                            return Destination(parcel)
                        }

                        override fun newArray(size: Int): Array<Destination?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                /**
                 * Wraps the destination id as a single string under "value" and parcels only that
                 * string.
                 */
                class DestinationId(parcel: Parcel) : Parcelable {
                    @SerializedName(value = "value")
                    val value : String? = parcel.readString()

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(value)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<DestinationId> = object : Parcelable.Creator<DestinationId> {
                            override fun createFromParcel(parcel: Parcel): DestinationId {
                                return DestinationId(parcel)
                            }

                            override fun newArray(size: Int): Array<DestinationId?> {
                                return arrayOfNulls(size)
                            }
                        }
                    }
                }
            }
        }
    }
}
