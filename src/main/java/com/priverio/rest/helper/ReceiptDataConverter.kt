/*
 * Maps a receipt detail response from the REST layer onto the app's ReceiptData model.
 * convertFromDto is the entry point: it unwraps the receipt and calls one private helper per field
 * group. Each helper follows a nullable path from the receipt, usually through its content, and
 * returns null when any step is missing. Lists pass through convertListWithNullableItems, nested
 * amounts through convertAmountField, code strings through each enum's fromCode, and link strings
 * through convertURLField. The object keeps no state between calls, so the helpers can run in any
 * order.
 */
package com.priverio.rest.helper

import com.priverio.rest.model.receipt.data.Amount
import com.priverio.rest.model.receipt.data.BarcodesItem
import com.priverio.rest.model.receipt.data.Contacts
import com.priverio.rest.model.receipt.data.Courier
import com.priverio.rest.model.receipt.data.Customer
import com.priverio.rest.model.receipt.data.DeliveriesItem
import com.priverio.rest.model.receipt.data.DeliveryType
import com.priverio.rest.model.receipt.data.DiscountType
import com.priverio.rest.model.receipt.data.DiscountsItem
import com.priverio.rest.model.receipt.data.FeeType
import com.priverio.rest.model.receipt.data.ItemsItem
import com.priverio.rest.model.receipt.data.Merchant
import com.priverio.rest.model.receipt.data.MerchantChannel
import com.priverio.rest.model.receipt.data.Original
import com.priverio.rest.model.receipt.data.OriginalFormat
import com.priverio.rest.model.receipt.data.PropertiesItem
import com.priverio.rest.model.receipt.data.ReceiptData
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.rest.model.receipt.data.ReceiptStatus
import com.priverio.rest.model.receipt.data.ReceiptType
import com.priverio.rest.model.receipt.data.Reward
import com.priverio.rest.model.receipt.data.TaxesItem
import com.priverio.rest.model.receipt.data.TenderType
import com.priverio.rest.model.receipt.data.TendersItem
import com.priverio.rest.model.receipt.data.Transaction
import com.priverio.rest.model.receipt.dto.FeesItem
import com.priverio.rest.model.receipt.dto.LoyaltyRewards
import com.priverio.rest.model.receipt.dto.Receipt
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.priverio.rest.model.receipt.dto.SourceDocument

import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object ReceiptDataConverter : Converter<ReceiptDetailDataResponse, ReceiptData> {

    /**
     * A null amount gives null. Otherwise the before-tax and after-tax values are copied
     * unchanged, and the tax list inside the amount is converted item by item with null items
     * dropped.
     */
    private fun convertAmountField(responseAmount: com.priverio.rest.model.receipt.dto.Amount?): Amount? {
        return responseAmount?.let { amount ->
            Amount(amount.beforeTax, amount.taxes?.let { taxes -> convertFieldTaxes(taxes) }, amount.afterTax)
        }
    }

    private fun convertFieldBarcodesItem(barcodesItem: com.priverio.rest.model.receipt.dto.BarcodesItem): BarcodesItem {
        return BarcodesItem(barcodesItem.text, barcodesItem.type)
    }

    /**
     * Returns null when the receipt has no content or no barcode list. Otherwise each non-null
     * barcode becomes a data BarcodesItem with the same text and type.
     */
    private fun convertFieldBarcodes(receipt: Receipt): List<BarcodesItem>? {
        return receipt.content
            ?.barcodes
            ?.let { barcodesList -> convertListWithNullableItems(barcodesList, this::convertFieldBarcodesItem) }
    }

    /**
     * Null entries in the billing address lines are removed. The last two Contacts slots stay null
     * because a customer has neither a geolocation nor a website; the merchant mapping fills those
     * slots.
     */
    private fun convertFieldCustomerContacts(customer: com.priverio.rest.model.receipt.dto.Customer): Contacts =
        Contacts(
            customer.billingAddressLines?.filterNotNull(),
            customer.email,
            customer.name,
            customer.telephoneNumber,
            null,
            null
        )

    private fun convertFieldCustomer(receipt: Receipt): Customer? {
        return receipt.content
            ?.customer
            ?.let { customer ->
                val contacts = convertFieldCustomerContacts(customer)

                Customer(customer.customerID, contacts)
            }
    }

    /**
     * Unlike the customer mapping, the address lines are passed through without removing null
     * entries. Email, geolocation and URL stay null.
     */
    private fun convertFieldDeliveriesContacts(delivery: com.priverio.rest.model.receipt.dto.DeliveriesItem): Contacts =
        Contacts(
            delivery.addressLines,
            null,
            delivery.name,
            delivery.telephoneNumber,
            null,
            null
        )

    private fun convertFieldDeliveriesCourier(delivery: com.priverio.rest.model.receipt.dto.DeliveriesItem): Courier? =
            delivery.courier
                    ?.let { courier ->
                        Courier(courier.name, courier.serviceLevel)
                    }

    /**
     * The raw code goes straight to DeliveryType.fromCode, so a null or unknown code gets whatever
     * that enum defines for it. The discount, fee, tender, merchant channel, source format and
     * receipt type mappings work the same way.
     */
    private fun convertFieldDeliveryType(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): DeliveryType =
        DeliveryType.fromCode(deliveriesItem.deliveryType)

    /**
     * Arguments are positional, so they must keep the order of the DeliveriesItem constructor:
     * contacts, courier, type, expected shipment date, tracking number.
     */
    private fun convertFieldDeliveriesItem(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): DeliveriesItem {
        return DeliveriesItem(
            convertFieldDeliveriesContacts(deliveriesItem),
            convertFieldDeliveriesCourier(deliveriesItem),
            convertFieldDeliveryType(deliveriesItem),
            deliveriesItem.expectedShipmentDate,
            deliveriesItem.trackingNumber
        )
    }

    private fun convertFieldDeliveries(receipt: Receipt): List<DeliveriesItem>? {
        return receipt.content
            ?.deliveries
            ?.let { deliveriesItem -> convertListWithNullableItems(deliveriesItem, this::convertFieldDeliveriesItem) }
    }

    private fun convertFieldDiscountType(discountsItem: com.priverio.rest.model.receipt.dto.DiscountsItem): DiscountType =
        DiscountType.fromCode(discountsItem.type)

    /**
     * The DTO discount stores its amounts as flat fields. They are wrapped into a temporary DTO
     * Amount so that the shared amount path also converts the taxes. That wrapper is never null,
     * so the resulting amount is always present, even when all three fields are null.
     */
    private fun convertFieldDiscountItem(item: com.priverio.rest.model.receipt.dto.DiscountsItem): DiscountsItem =
        DiscountsItem(
            convertAmountField(com.priverio.rest.model.receipt.dto.Amount(item.beforeTax, item.taxes, item.afterTax)),
            item.description,
            convertFieldDiscountType(item),
            item.percent
        )

    private fun convertFieldDiscounts(list: List<com.priverio.rest.model.receipt.dto.DiscountsItem>?): List<DiscountsItem>? =
        list?.let { convertListWithNullableItems(it, this::convertFieldDiscountItem) }

    /**
     * The elvis branch runs only when the receipt has no user metadata or no expense type. In that
     * case fromCode receives null and supplies its fallback value. Because fromCode returns a
     * non-null type, the result is never null.
     */
    private fun convertFieldExpenseType(receipt: Receipt): ReceiptExpenseType {
        return receipt.userMetadata
                ?.expenseType
                ?.let { expenseType -> ReceiptExpenseType.fromCode(expenseType) }
                ?: ReceiptExpenseType.fromCode(null)
    }

    private fun convertFieldFeeType(type: String?): FeeType = FeeType.fromCode(type)

    /**
     * Built the same way as a discount item. The flat amount fields are wrapped into a DTO Amount
     * first, so the fee amount is never null.
     */
    private fun convertFieldFeesItem(feesItem: FeesItem): com.priverio.rest.model.receipt.data.FeesItem =
        com.priverio.rest.model.receipt.data.FeesItem(
            convertAmountField(com.priverio.rest.model.receipt.dto.Amount(feesItem.beforeTax, feesItem.taxes, feesItem.afterTax)),
            feesItem.description,
            convertFieldFeeType(feesItem.type)
        )

    private fun convertFieldFees(feesList: List<FeesItem>?): List<com.priverio.rest.model.receipt.data.FeesItem>? =
        feesList?.let { convertListWithNullableItems(it, this::convertFieldFeesItem) }

    /**
     * Every nested value is optional. Image and buy links that fail to parse become null, and
     * missing properties, discounts, fees and rewards stay null. Each of the five price amounts is
     * converted independently, together with its own tax list.
     */
    private fun convertFieldItemsItem(item: com.priverio.rest.model.receipt.dto.ItemsItem): ItemsItem {
        return ItemsItem(
            item.name,
            item.description,
            item.brand,
            convertURLField(item.imageUrl),
            convertURLField(item.buyLink),
            item.sku,
            item.serialNumbers,
            item.properties?.let { propertiesList -> convertFieldProperties(propertiesList) },
            item.unitOfMeasure,
            item.unitQuantity,
            convertAmountField(item.unitListPrice),
            convertAmountField(item.unitPrice),
            convertAmountField(item.listPrice),
            convertAmountField(item.priceBeforeDiscountsFees),
            item.discounts
                    ?.let { discounts ->
                        convertFieldDiscounts(discounts)
                    },
            item.fees
                    ?.let { feesList -> convertFieldFees(feesList) },
            convertAmountField(item.price),
            item.loyaltyRewards
                    ?.let { rewards ->
                        convertFieldRewards(rewards)
                    }
        )
    }

    private fun convertFieldItems(receipt: Receipt): List<ItemsItem>? =
        receipt.content
            ?.items
            ?.let { items -> convertListWithNullableItems(items, this::convertFieldItemsItem) }

    private fun convertFieldMerchantChannel(merchant: com.priverio.rest.model.receipt.dto.Merchant): MerchantChannel =
        MerchantChannel.fromCode(merchant.channel)

    private fun convertFieldMerchantContacts(merchant: com.priverio.rest.model.receipt.dto.Merchant): Contacts =
        Contacts(
            merchant.addressLines,
            merchant.email,
            merchant.name,
            merchant.telephone,
            merchant.geoLocation,
            convertURLField(merchant.url)
        )

    /**
     * Only the content's merchant block is used. The channel code is decoded through
     * MerchantChannel.fromCode, and the website string is parsed into a URL inside the contacts,
     * becoming null if malformed.
     */
    private fun convertFieldMerchant(receipt: Receipt): Merchant? {
        return receipt.content
            ?.merchant
            ?.let { merchant ->
                Merchant(
                    convertFieldMerchantChannel(merchant),
                    merchant.categoryCode,
                    convertFieldMerchantContacts(merchant),
                    merchant.merchantID,
                    merchant.storeID,
                    merchant.taxIdNumber
                )
            }
    }

    private fun convertFieldOriginalFormat(sourceDocument: SourceDocument): OriginalFormat = OriginalFormat.fromCode(sourceDocument.format)

    /**
     * Reads the source document from the receipt's top level, not from content, so a receipt
     * without content can still produce an Original.
     */
    private fun convertFieldOriginal(receipt: Receipt): Original? {
        return receipt.sourceDocument
            ?.let { sourceDocument ->
                Original(convertFieldOriginalFormat(sourceDocument), convertURLField(sourceDocument.url))
            }
    }

    private fun convertFieldPropertiesItem(propertiesItem: com.priverio.rest.model.receipt.dto.PropertiesItem): PropertiesItem {
        return PropertiesItem(propertiesItem.name, propertiesItem.value)
    }

    private fun convertFieldProperties(properties: List<com.priverio.rest.model.receipt.dto.PropertiesItem>?): List<PropertiesItem>? {
        return properties?.let { propertiesList -> convertListWithNullableItems(propertiesList, this::convertFieldPropertiesItem) }
    }

    /**
     * Only the day part is parsed, and it is read as UTC, so the Date is midnight UTC of that day.
     * A fresh formatter is built on each call, so the singleton holds no shared mutable formatter.
     * A string the formatter cannot parse raises ParseException, which is not caught here and ends
     * the whole conversion.
     */
    private fun convertFieldPurchaseAt(receipt: Receipt): Date? {
        return receipt.content
            ?.purchaseDate
            ?.let { purchaseDate ->
                SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(purchaseDate)
            }
    }

    /**
     * Maps a single rewards object field by field. It is called both for the receipt-level rewards
     * and for each line item's rewards; a null input gives null.
     */
    private fun convertFieldRewards(loyaltyRewards: LoyaltyRewards?): Reward? {
        return loyaltyRewards
                ?.let { loyaltyRewardsList ->
                    Reward(
                        loyaltyRewardsList.accountNumber,
                        loyaltyRewardsList.programName,
                        loyaltyRewardsList.pointsAwarded,
                        loyaltyRewardsList.currentBalance,
                        loyaltyRewardsList.nextRewardLevel
                    )
                }
    }

    /**
     * Uses the same fallback pattern as the expense type. A missing status block or lifecycle
     * status passes null to ReceiptStatus.fromCode, so the status is never null.
     */
    private fun convertFieldStatus(from: Receipt): ReceiptStatus {
        return from.status
                ?.lifecycleStatus
                ?.let { lifeCyleStatus -> ReceiptStatus.fromCode(lifeCyleStatus) }
                ?: ReceiptStatus.fromCode(null)
    }

    private fun convertFieldTaxesItem(taxItem: com.priverio.rest.model.receipt.dto.TaxesItem): TaxesItem =
        TaxesItem(
            taxItem.amount,
            taxItem.type,
            taxItem.percent
        )

    private fun convertFieldTaxes(taxesList: List<com.priverio.rest.model.receipt.dto.TaxesItem>?): List<TaxesItem>? {
        return taxesList?.let { taxes -> convertListWithNullableItems(taxes, this::convertFieldTaxesItem) }
    }

    private fun convertFieldTendersType(tendersItem: com.priverio.rest.model.receipt.dto.TendersItem): TenderType =
        TenderType.fromCode(tendersItem.type)

    /**
     * The tender type is the only decoded value. Amount, cash back and the three change fields are
     * copied as received.
     */
    private fun convertFieldTendersItem(tendersItem: com.priverio.rest.model.receipt.dto.TendersItem): TendersItem {
        return TendersItem(
            convertFieldTendersType(tendersItem),
            tendersItem.amount,
            tendersItem.maskedCardNumber,
            tendersItem.currencyCode,
            tendersItem.cashBack,
            tendersItem.changeDue,
            tendersItem.changeIssued,
            tendersItem.changeAdjustment
        )
    }

    private fun convertFieldTenders(receipt: Receipt): List<TendersItem>? {
        return receipt.content
                ?.tenders
                ?.let { tenders -> convertListWithNullableItems(tenders, this::convertFieldTendersItem) }
    }

    /**
     * Each non-null tip goes through convertAmountField, so tips use the same tax conversion as
     * the totals. Null tips are left out of the list.
     */
    private fun convertFieldTips(receipt: Receipt): List<Amount>? {
        return receipt.content
            ?.tips
            ?.let { tips -> convertListWithNullableItems(tips, this::convertAmountField) }
    }

    /**
     * Transaction data comes from the account metadata rather than the receipt content. Its
     * values, including both dates, are copied without conversion.
     */
    private fun convertFieldTransaction(receipt: Receipt): Transaction? {
        return receipt.accountMetadata
            ?.transaction
            ?.let { transaction ->
                Transaction(
                    transaction.summary,
                    transaction.amount,
                    transaction.id,
                    transaction.transactionDate,
                    transaction.currencyCode,
                    transaction.maskedAccountNumber,
                    transaction.postedDate,
                    transaction.merchantName
                )
            }
    }

    /**
     * The type code is read from the receipt's top level, not from content.
     */
    private fun convertFieldType(receipt: Receipt): ReceiptType =
        ReceiptType.fromCode(receipt.type)

    // Null entries of the source list (and items that convert to null) are left out of the result.
    private fun <D, M : Any> convertListWithNullableItems(list: List<D?>?, itemConverter: (D) -> M?): List<M>? {
        // A null input list returns null, not an empty list. Callers that test for null beforehand
        // never reach that branch.
        return list?.mapNotNull { item -> item?.let { itemConverter(it) } }
    }

    private fun convertURLField(urlString: String?): URL? {
        // Only MalformedURLException is caught. A string the URL constructor rejects in that way
        // becomes null instead of failing the whole receipt conversion; any other exception still
        // propagates.
        return try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            null
        }
    }

    /**
     * Returns null when the response or its receipt is missing. Inside run, the receipt is the
     * receiver, so bare names such as id, content, status and userMetadata are its properties. All
     * helpers run before the constructor call. The purchase date parse can throw, and if it does,
     * no ReceiptData is produced.
     */
    override fun convertFromDto(dto: ReceiptDetailDataResponse?): ReceiptData? {
        return dto?.receipt?.run {
            // Each link is parsed on its own, so a malformed order link turns only orderURL into
            // null and leaves accountURL unaffected.
            val orderUrl = convertURLField(content?.orderURL)
            val accountUrl = convertURLField(content?.accountURL)
            val receiptStatus = convertFieldStatus(this)
            val receiptType = convertFieldType(this)
            val expenseType = convertFieldExpenseType(this)
            // The three receipt totals are converted separately, each with its own tax list. A
            // missing total stays null, unlike the discount and fee amounts, which are always
            // built.
            val totalBeforeDiscountsFeesTips = convertAmountField(content?.totalBeforeDiscountsFeesTips)
            val totalBeforeTips = convertAmountField(content?.totalBeforeTips)
            val total = convertAmountField(content?.total)
            val barcodes = convertFieldBarcodes(this)
            val customer = convertFieldCustomer(this)
            val items = convertFieldItems(this)
            val discounts = convertFieldDiscounts(content?.discounts)
            val fees = convertFieldFees(content?.fees)
            val tips = convertFieldTips(this)
            val purchaseAt = convertFieldPurchaseAt(this)
            val merchant = convertFieldMerchant(this)
            val tenders = convertFieldTenders(this)
            val deliveries = convertFieldDeliveries(this)
            val reward = convertFieldRewards(content?.loyaltyRewards)
            val original = convertFieldOriginal(this)
            val transaction = convertFieldTransaction(this)

            // Named arguments bind each value to its ReceiptData property, so their order here
            // does not need to match the constructor. The purchase date is kept both parsed and as
            // the raw string. The purchase time is kept only as a string, and updatedAt is copied
            // unchanged from the status block.
            ReceiptData(
                id = id,
                arrivedAt = arrivalDateTime,
                barcodes = barcodes,
                countryCode = content?.countryCode,
                currencyCode = content?.currencyCode,
                customer = customer,
                languageCode = content?.languageCode,
                items = items,
                totalBeforeDiscountsFeesTips = totalBeforeDiscountsFeesTips,
                discounts = discounts,
                fees = fees,
                totalBeforeTips = totalBeforeTips,
                tips = tips,
                total = total,
                savings = content?.savings,
                purchasedAt = purchaseAt,
                purchaseDateString = content?.purchaseDate,
                purchaseTimeString = content?.purchaseTime,
                orderURL = orderUrl,
                accountURL = accountUrl,
                merchant = merchant,
                tenders = tenders,
                deliveries = deliveries,
                rewards = reward,
                updatedAt = status?.lastUpdateDateTime,
                status = receiptStatus,
                original = original,
                type = receiptType,
                expenseType = expenseType,
                notes = userMetadata?.notes,
                transaction = transaction
            )
        }
    }

    /**
     * Returns null for every entity; no mapping from data back to a response is done.
     */
    override fun convertFromEntity(entity: ReceiptData?): ReceiptDetailDataResponse? {
        return null
    }
}
