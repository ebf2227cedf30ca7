/*
 * Wraps one user awaiting approval as a SelectableItem row that can be parcelled. The
 * SelectableItem state accessors are routed onto six Boolean flags instead of fields of their own,
 * so toggling expanded, hidden, editable, checked, removable or selected changes decline,
 * approval, processed, vipOnly, showDialog or showButtons. The user is written to a Parcel first,
 * followed by the six flags in a fixed order that the Parcel constructor reads back. The listeners
 * are left out, so they must be set again on a restored row.
 */
package com.banking.bankinglibrary.adapters.approval

import android.os.Parcel
import android.os.Parcelable
import app.ui.adapters.item.ApprovalRowAdapter
import app.ui.adapters.item.SelectableItem
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer

/**
 * @param user User to approve.
 */
class ApprovalRowUser(var user: BusinessPaymentApprovalsDataContainer.User?) : SelectableItem, Parcelable {
    var showDialog = false
    var showButtons = false
    var approval = false
    var decline = false
    var vipOnly = false
    var processed = false
    var approveListener: ApprovalRowAdapter.RowActionListener? = null
    var declineListener: ApprovalRowAdapter.RowActionListener? = null

    override fun getCategory(): String {
        return "USER"
    }

    override fun getPayload(): Any? = user

    /**
     * Type 2 with timestamp 2 marks user rows, after payment rows at 0 and template rows at 1.
     */
    override fun getType(): Int {
        return 2
    }

    override fun getTimestamp(): Long {
        return 2L
    }

    /**
     * Reads showDialog, the same flag setRemovable writes, so removable rows are the selectable
     * ones.
     */
    override fun isSelectable(): Boolean {
        return showDialog
    }

    override fun getTitle(): String {
        return user?.approvalType ?: ""
    }

    override fun getSubtitle(): String {
        return user?.approvalItemId ?: ""
    }

    override fun isExpanded(): Boolean {
        return decline
    }

    override fun setExpanded(isExpand: Boolean) {
        decline = isExpand
    }

    override fun setRemovable(isRemovable: Boolean) {
        showDialog = isRemovable
    }

    override fun isHidden(): Boolean {
        return approval
    }

    override fun setHidden(isHidden: Boolean) {
        approval = isHidden
    }

    override fun isEditable(): Boolean {
        return processed
    }

    override fun setEditable(isEditable: Boolean) {
        processed = isEditable
    }

    override fun isChecked(): Boolean {
        return vipOnly
    }

    override fun setChecked(isChecked: Boolean) {
        vipOnly = isChecked
    }

    override fun isEnabled(): Boolean {
        return showButtons
    }

    /**
     * Writes showButtons, which isEnabled reports back.
     */
    override fun setSelected(isSelected: Boolean) {
        showButtons = isSelected
    }

    /**
     * Matches only another ApprovalRowUser with an equal approval item ID; since String?.equals
     * treats null and null as equal, rows with no user or no ID on both sides also match.
     */
    override fun matches(other: Any?): Boolean {
        if (this === other) return true
        if ((other?.javaClass ?: null) != ApprovalRowUser::class.java) return false
        other as ApprovalRowUser
        return user?.approvalItemId.equals(other.user?.approvalItemId)
    }

    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    override fun describeContents() = 0

    /**
     * The field order must match the Parcel constructor exactly, with the user first and then the
     * six flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeByte(if (showDialog) 1 else 0)
        parcel.writeByte(if (showButtons) 1 else 0)
        parcel.writeByte(if (approval) 1 else 0)
        parcel.writeByte(if (decline) 1 else 0)
        parcel.writeByte(if (vipOnly) 1 else 0)
        parcel.writeByte(if (processed) 1 else 0)
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<BusinessPaymentApprovalsDataContainer.User>(ApprovalRowUser::class.java.classLoader)) {
        showDialog = parcel.readByte() != 0.toByte()
        showButtons = parcel.readByte() != 0.toByte()
        approval = parcel.readByte() != 0.toByte()
        decline = parcel.readByte() != 0.toByte()
        vipOnly = parcel.readByte() != 0.toByte()
        processed = parcel.readByte() != 0.toByte()
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ApprovalRowUser> {
            override fun createFromParcel(parcel: Parcel): ApprovalRowUser {
                return ApprovalRowUser(parcel)
            }

            override fun newArray(size: Int): Array<ApprovalRowUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
