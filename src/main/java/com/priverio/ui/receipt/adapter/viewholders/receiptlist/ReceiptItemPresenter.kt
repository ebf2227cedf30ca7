/*
 * Turns one receipt line item into the texts, colors and flags that a receipt list row binds.
 * Texts come straight from the receipt's display fields. The delete label, text color and folder
 * and export flags come from the constructor options and configuration. The context is nullable,
 * so every getter that needs it can return null.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.content.Context

import com.priverio.core.configuration.SBFunctionalConfiguration
import com.priverio.rest.model.SBReceipt
import com.priverio.rest.model.clientInfo.ClientInformation
import com.priverio.ui.R
import com.priverio.ui.utilities.ThemeUtils
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class ReceiptItemPresenter(
    context: Context,
    val receiptLineItem: SBReceiptLineItem,
    val isSelectList: Boolean,
    private val enableRemoveReceiptFromFolder: Boolean,
    private val functionalConfiguration: SBFunctionalConfiguration?,
    private val clientInformation: ClientInformation?
) {

    /**
     * The delegate may yield no context, and then getDeleteButtonText and getTextColor return
     * null.
     */
    private val context: Context? by WeakReferenceDelegate(context)

    fun getAmount(): String = receiptLineItem.mReceipt.display.amount.text

    fun getBorderColors(): List<String>? = receiptLineItem.mReceipt.display.name.borderColors

    /**
     * The view holder compares this tag with TAG_DELETE to pick the delete or the
     * remove-from-folder click strategy.
     */
    fun getDeleteButtonTag(): String =
        if (enableRemoveReceiptFromFolder) TAG_REMOVE else TAG_DELETE

    fun getDeleteButtonText(): String? =
        if (enableRemoveReceiptFromFolder) context?.getString(R.string.sb__remove)
        else context?.getString(R.string.sb__action_delete)

    fun getMerchantName(): String = receiptLineItem.mReceipt.display.name.text

    fun getReceiptDate(): String = receiptLineItem.mReceipt.display.date.text

    /**
     * Picks the unverified or verified text color theme attribute from the validation flag. It
     * resolves that attribute to a resource through ThemeUtils, then reads the color from the
     * context.
     */
    fun getTextColor(): Int? =
        context?.let {
            it.getColor(
                ThemeUtils.getThemedResource(
                    it,
                    if (receiptLineItem.mReceipt.isValidationRequired) R.attr.sb__unverified_receipt_item_text_color
                    else R.attr.sb__verified_receipt_item_text_color
                )
            )
        }

    /**
     * Missing configuration counts as disabled, and so does missing client information in
     * isFolderEnabled.
     */
    fun isExportEnabled(): Boolean =
        functionalConfiguration?.enableExports ?: false

    fun isFolderEnabled(): Boolean =
        clientInformation?.foldersEnabled ?: false

    fun isReceiptSelected(): Boolean =
        receiptLineItem.mReceipt.isSelected

    fun isValidationRequired(): Boolean =
        receiptLineItem.mReceipt.isValidationRequired

    companion object {
        const val TAG_DELETE = "delete"
        const val TAG_REMOVE = "remove"
    }

}
