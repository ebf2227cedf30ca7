/*
 * Builds an editable receipt model from a receipt detail response by copying the date, amounts,
 * country, image and metadata into a new SBReceiptEditDetail. Numeric amounts become strings, or
 * stay null when absent. For the net total and the taxes, user-submitted values take precedence
 * over extracted ones.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.rest.model.SBReceiptDetailResponse

object ReceiptResponseUtil {
    /**
     * Generate a receipt object to use when editing a receipt.
     *
     * @param receiptResponse the receipt detail response to read from
     * @param categoryCode category used when the receipt has none
     * @return a generated receipt object
     */
    fun generateReceiptEditDetailFromReceiptDetailResponse(
        receiptResponse: SBReceiptDetailResponse,
        categoryCode: String
    ): SBReceiptEditDetail {
        val receiptEditDetail = SBReceiptEditDetail()
        receiptEditDetail.setSafeDate(receiptResponse.receipt.receiptDate)

        // Amount and currency both come from the receipt total, so a null total leaves both null,
        // and a grand value is kept only in its toString form.
        run {
            val tempCurrency = receiptResponse.receipt.total
            val amount = tempCurrency?.grand
            receiptEditDetail.amount = if (amount != null) amount.toString() else null
            receiptEditDetail.currency = tempCurrency?.currencyCode
        }

        receiptEditDetail.countryCode = receiptResponse.receipt.country
        receiptEditDetail.receiptImage = receiptResponse.display.original.url
        receiptEditDetail.taxAmount = if (receiptResponse.edit.taxAmount != null) {
            receiptResponse.edit.taxAmount.toString()
        } else {
            null
        }
        receiptEditDetail.tipAmount = if (receiptResponse.edit.tipAmount != null) {
            receiptResponse.edit.tipAmount.toString()
        } else {
            null
        }
        receiptEditDetail.subTotalAmount = if (receiptResponse.edit.subTotalAmount != null) {
            receiptResponse.edit.subTotalAmount.toString()
        } else {
            null
        }
        // The user-submitted net total wins over the extracted total: a user value of 9.5 with an
        // extracted 10 gives "9.5", and null in both gives null.
        receiptEditDetail.netTotalAmount = if (receiptResponse.receipt.userSubmittedData?.netTotalAmount != null) {
            receiptResponse.receipt.userSubmittedData.netTotalAmount.toString()
        } else if (receiptResponse.receipt.total?.netTotalAmount != null) {
            receiptResponse.receipt.total.netTotalAmount.toString()
        } else {
            null
        }
        // Taxes use the same preference, taking the user-submitted list first and otherwise the
        // extracted list.
        receiptEditDetail.taxes = if (receiptResponse.receipt.userSubmittedData?.taxes != null) {
            receiptResponse.receipt.userSubmittedData.taxes
        } else {
            receiptResponse.receipt?.taxes
        }
        // Counts only the extracted taxes, even when the user-submitted list was chosen above, and
        // gives 0 when there are none.
        receiptEditDetail.numExtractedTaxes = receiptResponse.receipt?.taxes?.size ?: 0
        // Expense type, notes, folders and category are set only when shared metadata exists;
        // without it, categoryCode does not receive the fallback.
        if (receiptResponse.receipt.sharedMetaData != null) {
            receiptEditDetail.expenseType = receiptResponse.receipt.sharedMetaData.expenseType
            receiptEditDetail.notes = receiptResponse.receipt.sharedMetaData.note
            receiptEditDetail.folders = receiptResponse.receipt.sharedMetaData.folders
            // A null or empty category falls back to the caller's categoryCode.
            if (receiptResponse.receipt.sharedMetaData.receiptCategory.isNullOrEmpty()
            ) {
                receiptEditDetail.categoryCode = categoryCode
            } else {
                receiptEditDetail.categoryCode = receiptResponse.receipt.sharedMetaData.receiptCategory
            }
        }
        if (receiptEditDetail.expenseType.isNullOrEmpty()
        ) {
            receiptEditDetail.expenseType = receiptResponse.receipt.sharedMetaData?.expenseType
        }
        // A missing merchant gives an empty retailer name rather than null.
        receiptEditDetail.retailer = receiptResponse.receipt.merchant?.name ?: ""
        receiptEditDetail.id = receiptResponse.receipt.id
        return receiptEditDetail
    }
}
