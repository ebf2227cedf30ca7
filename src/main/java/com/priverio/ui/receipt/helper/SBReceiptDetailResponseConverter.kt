/*
 * Builds an SBReceiptDetailResponse from ReceiptData by assembling a Gson JsonObject with four
 * sections (display, receipt, merchant, edit) and deserializing the whole object into the response
 * class. The receipt section comes from an SBReceiptDetail model and the edit section from
 * EditReceipt.Builder, each serialised to a JSON tree. The merchant section is present only when a
 * contact name exists. Both date helpers emit ISO-style strings ending in a literal Z. A single
 * lazily created Gson instance is shared by all calls.
 */
package com.priverio.ui.receipt.helper

import com.priverio.rest.helper.Converter
import com.priverio.rest.model.EditReceipt
import com.priverio.rest.model.PrivateMetaData
import com.priverio.rest.model.SBReceipt
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.model.receipt.data.ReceiptData
import com.priverio.ui.utilities.TaxesHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.TimeZone

object SBReceiptDetailResponseConverter : Converter<ReceiptData, SBReceiptDetailResponse> {

    /**
     * Created on first access and reused for every conversion.
     */
    val gson: Gson by lazy { Gson() }

    override fun convertFromEntity(entity: SBReceiptDetailResponse?): ReceiptData? {
        return null
    }

    override fun convertFromDto(dto: ReceiptData?): SBReceiptDetailResponse? {

        if (dto == null)
            return null

        val display = convertDisplayField(dto)
        val receipt = convertReceiptField(dto)
        val merchant = convertMerchantField(dto)
        val edit = convertEditField(dto)

        // A missing section is written as JsonNull, so the key is still present and Gson leaves
        // that response field null.
        val jsonResponse = JsonObject().apply {
            add("display", display ?: JsonNull.INSTANCE)
            add("receipt", receipt ?: JsonNull.INSTANCE)
            add("merchant", merchant ?: JsonNull.INSTANCE)
            add("edit", edit ?: JsonNull.INSTANCE)
        }
        // Going through a JSON tree lets each section come from its own model class while still
        // being mapped by the response class's field names.
        return gson.fromJson(jsonResponse, SBReceiptDetailResponse::class.java)
    }

    private fun convertDisplayField(dto: ReceiptData): JsonElement? {
        return null
    }

    private fun convertEditField(dto: ReceiptData): JsonElement {

        val editReceiptBuilder = EditReceipt.Builder()
                .expenseType(convertExpenseType(dto))
                .receiptCategory(dto.merchant?.categoryCode)
                .note(dto.notes)
                .amount(dto.total?.afterTax)
                .receiptDate(convertReceiptDate(dto))
                .currencyCode(dto.currencyCode)
                .recentlyAdded(false)
                .merchantName(dto.merchant?.contacts?.name)

        // Set tax amount
        dto.total?.taxes?.mapNotNull { it?.value }?.takeIf { it.isNotEmpty() }?.let { taxAmounts ->
            val totalTaxAmount = taxAmounts.sum()
            editReceiptBuilder.taxAmount(totalTaxAmount)
        }

        // Set sub total amount
        editReceiptBuilder.subTotalAmount(convertSubTotalField(dto))

        // Set tip amount
        dto.tips?.mapNotNull { it?.beforeTax }?.takeIf { it.isNotEmpty() }?.let { tipAmounts ->
            val totalTipAmount = tipAmounts.sum()
            editReceiptBuilder.tipAmount(totalTipAmount)
        }
        val revReceiptBuilder = editReceiptBuilder.build()
        // Only the edit part of the built object goes into the response.
        return gson.toJsonTree(revReceiptBuilder.edit)
    }

    private fun convertExpenseType(dto: ReceiptData): String? {
        return dto.expenseType.code
    }

    private fun convertSubTotalField(dto: ReceiptData): Double? {
        // For countries that TaxesHelper treats as European, the subtotal is the after-tax value
        // of totalBeforeDiscountsFeesTips; for all other countries it is the before-tax value.
        return if(TaxesHelper.checkIfEuropeanCountryForTaxPurposes(dto.countryCode)) { dto.totalBeforeDiscountsFeesTips?.afterTax} else {dto.totalBeforeDiscountsFeesTips?.beforeTax}
    }

    private fun convertMerchantField(dto: ReceiptData): JsonElement? {

        // Without a merchant contact name this yields null, and convertFromDto then writes
        // JsonNull for "merchant".
        val merchant = dto.merchant?.contacts?.name?.let { merchantName ->
            JsonObject().apply {
                addProperty("name", merchantName)
            }
        }?.let { jsonObject ->
            gson.fromJson(jsonObject, SBReceiptDetailResponse.ReceiptMerchant::class.java)
        }
        return merchant?.let { gson.toJsonTree(it) }
    }

    private fun convertReceiptField(dto: ReceiptData): JsonElement {

        val receipt = SBReceiptDetail().apply {
            id = dto.id
            dto.arrivedAt?.let {
                // A new formatter is built on each call with UTC set, so the output is always UTC
                // time in the form yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal Z.
                arrivalTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(it).toString()
            }
            classification = dto.type.code
            merchantID = dto.merchant?.id

            merchant = SBReceipt.Merchant().apply {
                merchantID = dto.merchant?.id
                name = dto.merchant?.contacts?.name
            }
            receiptDate = convertReceiptDate(dto)
            // The third metadata argument is passed as null, and the category is set on the result
            // afterwards.
            sharedMetaData = SharedMetaData.buildMetadata(
                    convertExpenseType(dto),
                    dto.notes,
                    null)
            sharedMetaData.receiptCategory = dto.merchant?.categoryCode
            total = SBReceipt.Total().apply {
                grand = dto.total?.afterTax
                currencyCode = dto.currencyCode
            }
            // privateMetaData is set only when a transaction id exists; otherwise it stays null.
            privateMetaData = dto.transaction?.id?.let { PrivateMetaData(it) }
        }

        val sbReceipt = gson.toJsonTree(receipt)
        return sbReceipt
    }

    /**
     * Returns null without a purchase date. With date D and time 12:30:00 the result is
     * "DT12:30:00.000Z"; with no time it is "DT00:00:00.000Z", which is midnight.
     */
    private fun convertReceiptDate(dto: ReceiptData) =
            dto.purchaseDateString?.let { dateString ->
                if(dto.purchaseTimeString != null)
                // Append time to the date
                    dateString + "T" + dto.purchaseTimeString + ".000Z"
                else
                    dateString + "" + "T00:00:00.000Z"
            }

}
