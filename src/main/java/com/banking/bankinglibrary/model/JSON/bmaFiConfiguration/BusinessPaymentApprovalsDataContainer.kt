/*
 * Maps an approvals response in which each approval carries its detail as a nested JSON string,
 * and turns it into typed payment, template and user lists. After Gson fills approvals and
 * oobEnabledActions, a caller runs parseDescription to decode each description by its
 * approvalType. It runs setOOBActions to turn the comma-separated action string into a 3 by 2 flag
 * table. Until parseDescription runs, payments, templates and users return null. The three item
 * classes share approvalItemId and approvalType through CommonFieldApproval, and each is
 * Parcelable, writing and reading its fields in one fixed order.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import android.os.Parcel
import android.os.Parcelable

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.GsonBuilder

import com.google.gson.annotations.SerializedName

class BusinessPaymentApprovalsDataContainer : BaseDataContainer() {

    @SerializedName("approvals")
    var approvals: List<Approval>? = null
        private set

    /**
     * Raw comma-separated entries of the form account_action, for example
     * "payments_approve,users_decline". Only setOOBActions reads this field.
     */
    @SerializedName("oobEnabledActions")
    private var oobEnabledActions: String? = null
    /**
     * Split entries kept between calls, so a later setOOBActions call with a null
     * oobEnabledActions applies the previous split again.
     */
    private lateinit var mOOBActionType: Array<String>


    /**
     * The row is the AccountType ordinal (payments 0, templates 1, users 2) and the column is the
     * ApprovalState ordinal (approve 0, decline 1), so the 3 by 2 shape must grow with either
     * enum. Every flag starts false, and setOOBActions only ever sets flags to true.
     */
    val oOBEnabledActionsAry: Array<BooleanArray> =
            arrayOf(booleanArrayOf(false, false), booleanArrayOf(false, false), booleanArrayOf(false, false))

    // Parsed approval items
    private var mPayments: List<BusinessPaymentApprovalsDataContainer.Payment>? = null
    private var mTemplates: List<BusinessPaymentApprovalsDataContainer.Template>? = null
    private var mUsers: List<BusinessPaymentApprovalsDataContainer.User>? = null

    /**
     * These three getters return null until parseDescription runs. After that they return a list,
     * which is empty when no approval matched that kind.
     */
    val payments: List<BusinessPaymentApprovalsDataContainer.Payment>?
        get() = mPayments

    val templates: List<BusinessPaymentApprovalsDataContainer.Template>?
        get() = mTemplates

    val users: List<BusinessPaymentApprovalsDataContainer.User>?
        get() = mUsers


    /**
     * The ordinals index the rows of oOBEnabledActionsAry, so reordering these constants moves
     * which flags they select.
     */
    enum class AccountType {
        PAYMENTS,
        TEMPLATES,
        USERS
    }

    /**
     * The ordinals index the columns of oOBEnabledActionsAry.
     */
    enum class ApprovalState {
        APPROVE,
        DECLINE
    }

    /**
     * Maps an account name to its AccountType ordinal, ignoring case, so "Templates" gives 1. Null
     * or any other text gives -1, which setOOBActions skips.
     */
    private fun checkAccountType(type: String?): Int {
        val returnType: AccountType?
        if ("payments".equals(type, true)) {
            returnType = AccountType.PAYMENTS
        } else if ("templates".equals(type, true)) {
            returnType = AccountType.TEMPLATES
        } else if ("users".equals(type, true)) {
            returnType = AccountType.USERS
        } else {
            return -1
        }
        return returnType.ordinal
    }

    /**
     * Uses the same scheme for actions: "DECLINE" gives 1, while null or unknown text gives -1.
     */
    private fun checkApprovalState(state: String?): Int {
        val returnState: ApprovalState?
        if ("approve".equals(state, true)) {
            returnState = ApprovalState.APPROVE
        } else if ("decline".equals(state, true)) {
            returnState = ApprovalState.DECLINE
        } else {
            return -1
        }
        return returnState.ordinal
    }

    /**
     * Rebuilds all three lists from scratch on each call, so calling it twice does not duplicate
     * items. Approvals must be non-null, or the !! throws a NullPointerException. An approval
     * whose type matches none of the three checks is dropped.
     */
    fun parseDescription() {
        mPayments = ArrayList()
        mTemplates = ArrayList()
        mUsers = ArrayList()

        val gson = GsonBuilder().create()

        for (item in approvals!!) {
            val approvalType = item.approvalType
            if (Payment.checkIfPayment(approvalType)) {
                // The description is itself a JSON document that Gson decodes into a Payment. The
                // id and type are then copied from the outer Approval, replacing any values the
                // description held.
                val payment = gson.fromJson(item.description, Payment::class.java)
                payment.approvalItemId = item.approvalItemId
                payment.approvalType = item.approvalType

                (mPayments as ArrayList<Payment>).add(payment)

            } else if (Template.checkIfTemplate(approvalType)) {
                val mTemplate = gson.fromJson(item.description, Template::class.java)
                mTemplate.approvalItemId = item.approvalItemId
                mTemplate.approvalType = item.approvalType

                (mTemplates as ArrayList<Template>).add(mTemplate)

            } else if (User.checkIfUser(approvalType)) {
                val mUser = gson.fromJson(item.description, User::class.java)
                mUser.approvalItemId = item.approvalItemId
                mUser.approvalType = item.approvalType

                (mUsers as ArrayList<User>).add(mUser)
            }
        }
    }

    /**
     * Each comma-separated entry is split at underscores into an account and an action. For
     * example, "users_decline" gives accountAppr 2 and approvalAction 1, which sets
     * oOBEnabledActionsAry[2][1]. Matching ignores case but not surrounding spaces, so "
     * users_decline" is skipped. Text after a second underscore is ignored.
     */
    fun setOOBActions() {
        val oobEnabledActions = this.oobEnabledActions
        if (oobEnabledActions != null) {
            mOOBActionType = oobEnabledActions.split(",".toRegex()).toTypedArray()
        }

        // If oobEnabledActions is null and this is the first call, mOOBActionType was never
        // initialized, so there is nothing to apply.
        if (!::mOOBActionType.isInitialized) return
        for (item in mOOBActionType) {
            // An entry with no underscore yields a single element, so its action is null and it is skipped.
            val accountAction = item.split("_".toRegex()).toTypedArray()
            val account = accountAction[0]
            val action = accountAction.getOrNull(1)

            val accountAppr = checkAccountType(account)
            val approvalAction = checkApprovalState(action)

            // An unknown part gives -1, so the entry changes nothing instead of indexing outside
            // the table.
            if (accountAppr != -1 && approvalAction != -1) {
                oOBEnabledActionsAry[accountAppr][approvalAction] = true
            }
        }
    }


    /**
     * Outer item as Gson reads it from the approvals list. Its description holds the nested JSON
     * that parseDescription decodes.
     */
    class Approval {
        @SerializedName("approvalItemId")
        var approvalItemId: String? = null
            private set

        @SerializedName("description")
        var description: String? = null
            private set

        @SerializedName("approvalType")
        var approvalType: String? = null
            private set
    }

    /**
     * These fields carry no SerializedName. parseDescription fills them from the outer Approval
     * after decoding the description.
     */
    abstract class CommonFieldApproval {
        var approvalItemId: String? = null

        var approvalType: String? = null
    }

    /**
     * The no-argument primary constructor is what Gson uses when parseDescription decodes a
     * payment description.
     */
    class Payment() : CommonFieldApproval(), Parcelable {

        @SerializedName("name")
        var name: String? = null
            private set

        @SerializedName("date")
        var date: String? = null
            private set

        @SerializedName("type")
        var type: String? = null
            private set

        @SerializedName("amount")
        var amount: Float = 0.toFloat()
            private set

        @SerializedName("achFileCredits")
        var achFileCredits: Float = 0.toFloat()
            private set

        @SerializedName("achFileDebits")
        var achFileDebits: Float = 0.toFloat()
            private set

        /**
         * The JSON key is "mRecurring", not "isRecurring".
         */
        @SerializedName("mRecurring")
        var isRecurring: Boolean = false
            private set

        @SerializedName("detailUrl")
        var detailUrl: String? = null
            private set

        @SerializedName("callBackLookUpKey")
        var callBackLookUpKey: String? = null
            private set

        @SerializedName("callBackLookUpValue")
        var callBackLookUpValue: String? = null
            private set


        /**
         * The field order here must match the Parcel constructor exactly, because a Parcel is read
         * back by position. The Boolean is written as a byte, 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(approvalItemId)
            parcel.writeString(approvalType)
            parcel.writeString(name)
            parcel.writeString(date)
            parcel.writeString(type)
            parcel.writeFloat(amount)
            parcel.writeFloat(achFileCredits)
            parcel.writeFloat(achFileDebits)
            parcel.writeByte((if (isRecurring) 1 else 0).toByte())
            parcel.writeString(detailUrl)
            parcel.writeString(callBackLookUpKey)
            parcel.writeString(callBackLookUpValue)
        }

        /**
         * Reads fields in the same order writeToParcel writes them. A new field has to go at the
         * same position in both.
         */
        constructor(parcel: Parcel) : this() {
            approvalItemId = parcel.readString()
            approvalType = parcel.readString()
            name = parcel.readString()
            date = parcel.readString()
            type = parcel.readString()
            amount = parcel.readFloat()
            achFileCredits = parcel.readFloat()
            achFileDebits = parcel.readFloat()
            isRecurring = parcel.readByte().toInt() != 0
            detailUrl = parcel.readString()
            callBackLookUpKey = parcel.readString()
            callBackLookUpValue = parcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            private const val ACH_FILE = "ACH_FILE"
            private const val ACH_COLLECTION = "ACH_COLLECTION"
            private const val ACH_PAYMENT = "ACH_PAYMENT"
            private const val RECURRING_ACH_PAYMENT = "RECURRING_ACH_PAYMENT"
            private const val RECURRING_ACH_COLLECTION = "RECURRING_ACH_COLLECTION"
            private const val RECURRING_WIRE_PAYMENT = "RECURRING_WIRE_PAYMENT"
            private const val WIRE_PAYMENT = "WIRE_PAYMENT"

            /**
             * Returns true for any of the seven ACH and wire type names, compared without case, so
             * "ach_file" counts. Null gives false.
             */
            fun checkIfPayment(type: String?): Boolean {
                return "ACH_FILE".equals(type, true) || "ACH_PAYMENT".equals(type, true) || "ACH_COLLECTION".equals(type, true) || "WIRE_PAYMENT".equals(type, true) || "RECURRING_ACH_PAYMENT".equals(type, true) || "RECURRING_ACH_COLLECTION".equals(type, true) || "RECURRING_WIRE_PAYMENT".equals(type, true)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment {
                    return Payment(parcel)
                }

                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Unlike Payment, this class has no no-argument constructor. Its read-only fields get values
     * only from Gson in parseDescription or from the Parcel constructor.
     */
    class Template : CommonFieldApproval, Parcelable {

        @SerializedName("name")
        val name: String?

        @SerializedName("type")
        val type: String?

        @SerializedName("account")
        val account: String?

        @SerializedName("numOfRecipients")
        val numOfRecipients: Int

        @SerializedName("detailUrl")
        val detailUrl: String?

        @SerializedName("callBackLookUpKey")
        val callBackLookUpKey: String?

        @SerializedName("callBackLookUpValue")
        val callBackLookUpValue: String?

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(approvalItemId)
            parcel.writeString(approvalType)
            parcel.writeString(name)
            parcel.writeString(type)
            parcel.writeString(account)
            parcel.writeInt(numOfRecipients)
            parcel.writeString(detailUrl)
            parcel.writeString(callBackLookUpKey)
            parcel.writeString(callBackLookUpValue)
        }

        /**
         * Reads fields in writeToParcel order. numOfRecipients is the one Int among the strings.
         */
        constructor(parcel: Parcel) {
            approvalItemId = parcel.readString()
            approvalType = parcel.readString()
            name = parcel.readString()
            type = parcel.readString()
            account = parcel.readString()
            numOfRecipients = parcel.readInt()
            detailUrl = parcel.readString()
            callBackLookUpKey = parcel.readString()
            callBackLookUpValue = parcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            private const val ACH_TEMPLATE = "ACH_TEMPLATE"
            private const val WIRE_TEMPLATE = "WIRE_TEMPLATE"

            @JvmField
            val CREATOR: Parcelable.Creator<Template> = object : Parcelable.Creator<Template> {
                override fun createFromParcel(parcel: Parcel): Template {
                    return Template(parcel)
                }

                override fun newArray(size: Int): Array<Template?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Accepts ACH_TEMPLATE or WIRE_TEMPLATE in any case. A match sends the approval to the
             * Template branch of parseDescription.
             */
            fun checkIfTemplate(type: String?): Boolean {
                return "ACH_TEMPLATE".equals(type, true) || "WIRE_TEMPLATE".equals(type, true)
            }
        }
    }

    class User : CommonFieldApproval, Parcelable {

        @SerializedName("firstName")
        private val firstName: String?

        @SerializedName("middleName")
        private val middleName: String?

        @SerializedName("lastName")
        private val lastName: String?

        @SerializedName("admin")
        private val mAdmin: String?

        @SerializedName("detailUrl")
        val detailUrl: String?

        @SerializedName("callBackLookUpKey")
        val callBackLookUpKey: String?

        @SerializedName("callBackLookUpValue")
        val callBackLookUpValue: String?


        val admin: String
            get() = "Created by " + mAdmin

        /**
         * Joins the first and last names with a space and leaves out middleName. "Ann" and "Lee"
         * give "Ann Lee", and a first name alone keeps its trailing space ("Ann "). When both
         * names are missing, the result is an empty string.
         */
        val name: String
            get() {
                val name = StringBuilder()
                if (firstName != null && firstName.isNotEmpty()) {
                    name.append("$firstName ")
                }
                if (lastName != null && lastName.isNotEmpty()) {
                    name.append(lastName)
                }
                return name.toString()
            }

        /**
         * middleName and mAdmin are written to the Parcel even though name leaves middleName out.
         * The order must match the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(approvalItemId)
            parcel.writeString(approvalType)
            parcel.writeString(firstName)
            parcel.writeString(middleName)
            parcel.writeString(lastName)
            parcel.writeString(mAdmin)
            parcel.writeString(detailUrl)
            parcel.writeString(callBackLookUpKey)
            parcel.writeString(callBackLookUpValue)
        }

        constructor(parcel: Parcel) {
            approvalItemId = parcel.readString()
            approvalType = parcel.readString()
            firstName = parcel.readString()
            middleName = parcel.readString()
            lastName = parcel.readString()
            mAdmin = parcel.readString()
            detailUrl = parcel.readString()
            callBackLookUpKey = parcel.readString()
            callBackLookUpValue = parcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            private const val USER_CREATION = "USER_CREATION"
            private const val CREATED_BY = "Created by "
            private const val USER_EDIT = "USER_EDIT"

            @JvmField
            val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    return User(parcel)
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }


            /**
             * Accepts USER_CREATION or USER_EDIT in any case. A match sends the approval to the
             * User branch of parseDescription.
             */
            fun checkIfUser(type: String?): Boolean {
                return "USER_CREATION".equals(type, true) || "USER_EDIT".equals(type, true)
            }
        }
    }

}
