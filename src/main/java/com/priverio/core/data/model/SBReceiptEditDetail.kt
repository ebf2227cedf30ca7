/*
 * Holds the editable fields of a receipt as serializable mutable state, with the date kept private
 * behind accessors that turn missing values into an empty string. Equality is defined field by
 * field through EqualsBuilder, compares amounts numerically when both sides parse, and ignores
 * category, categoryIcon, currencyIcon and receiptImage.
 */
package com.priverio.core.data.model

import com.priverio.rest.model.Tax
import org.apache.commons.lang3.builder.EqualsBuilder
import java.io.Serializable

data class SBReceiptEditDetail(
    var id: String? = "",
    var retailer: String? = null,
    var category: String? = null,
    var categoryCode: String? = "",
    var countryCode: String? = null,
    var categoryIcon: String? = null,
    var currency: String? = null,
    var currencyIcon: String? = null,
    var receiptImage: String? = null,
    var amount: String? = null,
    var subTotalAmount: String? = null,
    var netTotalAmount: String? = null,
    var tipAmount: String? = null,
    var taxAmount: String? = null,
    var taxes: ArrayList<Tax>? = null,
    var numExtractedTaxes: Int = 0,
    var expenseType: String? = "",
    var notes: String? = "",
    var folders: List<String> = ArrayList(),
    var returnsReminder: Boolean = false,
    var warrantyReminder: Boolean = false,
    private var date: String? = null
) : Serializable {

    /**
     * Gets the receipt date, if present, otherwise an empty string.
     *
     * @return String
     */
    fun getSafeDate(): String? {
        // The literal text "null" is treated like a missing date, so both null and "null" return
        // an empty string.
        return  if (date != null && date != "null") date!! else ""
    }

    /**
     * Used to set the date field
     *
     * @param date - the date; null or blank values are stored as an empty string
     */
    fun setSafeDate(date: String?){
        this.date = if (date != null && !date.isBlank()) date else ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // Null or an object of another type is never equal to this one.
        if (other !is SBReceiptEditDetail) return false
        // Each append records whether a pair matched, and build() is true only if all of them did;
        // the raw date field is compared, so a null date and an empty one are unequal.
        val eqBuilder = EqualsBuilder()
        eqBuilder.append(id, other.id)
        eqBuilder.append(date, other.date)
        eqBuilder.append(retailer, other.retailer)
        eqBuilder.append(currency, other.currency)
        eqBuilder.append(categoryCode, other.categoryCode)
        eqBuilder.append(countryCode, other.countryCode)
        appendAmount(other.amount, amount, eqBuilder)
        appendAmount(other.subTotalAmount, subTotalAmount, eqBuilder)
        appendAmount(other.netTotalAmount, netTotalAmount, eqBuilder)
        appendAmount(other.taxAmount, taxAmount, eqBuilder)
        appendAmount(other.tipAmount, tipAmount, eqBuilder)
        // Lists compare element by element in order, relying on each Tax's own equals.
        eqBuilder.append(this.taxes, other.taxes)
        eqBuilder.append(numExtractedTaxes, other.numExtractedTaxes)
        eqBuilder.append(expenseType, other.expenseType)
        eqBuilder.append(notes, other.notes)
        eqBuilder.append(this.folders, other.folders)
        eqBuilder.append(returnsReminder, other.returnsReminder)
        eqBuilder.append(warrantyReminder, other.warrantyReminder)
        return eqBuilder.build()
    }

    // Compares amounts numerically when both parse as floats, otherwise as strings
    private fun appendAmount(otherAmount: String?, ourAmount: String?, eqBuilder: EqualsBuilder) {
        // For example "10" and "10.00" both parse to 10.0 and match; for "10" against "ten" one
        // side fails to parse, so the raw strings are compared and differ; two nulls match through
        // the string branch.
        val ourAmountFloat = if (null != ourAmount) ourAmount.toFloatOrNull() else null
        val otherAmountFloat = if (otherAmount != null) otherAmount.toFloatOrNull() else null;
        if (ourAmountFloat != null && otherAmountFloat != null)
            eqBuilder.append(ourAmountFloat, otherAmountFloat)
        else
            eqBuilder.append(ourAmount, otherAmount)
    }

}
