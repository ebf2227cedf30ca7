/*
 * Implements the receipt repository as a process-wide singleton that hands network work to an
 * injected ReceiptDataProvider, wrapping each provider call in a LiveDataRequest and returning its
 * result. Two keyed caches, one for display detail and one for receipt data DTOs, back the detail
 * reads. Deletes remove cache entries, while updates and explicit invalidation only mark them
 * dirty. Detail results are post-processed to copy tender icon names into row icon descriptions.
 */
package com.priverio.core.network

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.cache.KeyedCache
import com.priverio.core.network.livedata.request.KeyedCachedLiveDataRequest
import com.priverio.core.network.livedata.request.LiveDataRequest
import com.priverio.rest.SBError
import com.priverio.rest.helper.ReceiptDataConverter
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.receipt.data.ReceiptData
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse

import com.google.gson.JsonObject

import javax.inject.Inject

class ReceiptRepositoryImpl private constructor(): ReceiptRepository {

    /**
     * Injection runs during construction, so mReceiptDataProvider is set before any request lambda
     * reads it; reading a lateinit property earlier would throw.
     */
    init {
        CoreDaggerWrapper.getComponent().injectRepository(this)
    }

    // The Repository is responsible for Cache Management
    private val receiptDetailCache by lazy {
        KeyedCache<SBReceiptDetailResponse>()
    }

    /**
     * Holds the DTO rather than the converted ReceiptData, so conversion is applied to the result
     * after each cached read.
     */
    private val receiptDetailDataCache by lazy {
        KeyedCache<ReceiptDetailDataResponse>()
    }

    @Inject
    lateinit var mReceiptDataProvider: ReceiptDataProvider

    /**
     * Cache entries for every id are removed before the request is issued, so later detail reads
     * for those ids find no cached copy.
     */
    override fun deleteMultipleReceipts(receiptIds: List<String>): LiveDataRequestResult<JsonObject?> {
        receiptIds.forEach { id ->
            receiptDetailCache.remove(id)
            receiptDetailDataCache.remove(id)
        }

        return LiveDataRequest<JsonObject>(
            { callback -> mReceiptDataProvider.deleteReceipts(receiptIds, callback) },
            "Delete Multiple Receipts"
        ).makeRequest() as LiveDataRequestResult<JsonObject?>
    }

    override fun deleteReceipt(receiptId: String): LiveDataRequestResult<Void?> {
        receiptDetailCache.remove(receiptId)
        receiptDetailDataCache.remove(receiptId)

        return LiveDataRequest<Void?>(
            { callback -> mReceiptDataProvider.deleteReceipt(receiptId, callback) },
            "Delete Receipt"
        ).makeRequest()
    }

    override fun getMerchantList(filterText: String?): LiveDataRequestResult<List<String>?> {
        return LiveDataRequest<List<String>>(
            { callback -> mReceiptDataProvider.getMerchantList(filterText!!, callback) },
            "Fetch Merchant List").apply {
            // The condition requires a non-blank filter, which is the same value the request
            // lambda asserts non-null with !!.
            conditions = { !filterText.isNullOrBlank() }
        }.makeRequest() as LiveDataRequestResult<List<String>?>
    }

    override fun getReceiptDetailResponse(receiptId: String): LiveDataRequestResult<SBReceiptDetailResponse?> {
        return KeyedCachedLiveDataRequest(
            { callback -> mReceiptDataProvider.getCachedReceiptDetail(receiptId, callback) },
            receiptDetailCache,
            receiptId,
            name = "Receipt Detail"
        ).makeRequest().convert { fillDisplayRowIconDescription(it) }
    }

    override fun getReceiptDetailDataResponse(receiptId: String): LiveDataRequestResult<ReceiptData?> {
        return KeyedCachedLiveDataRequest(
            { callback -> mReceiptDataProvider.getReceiptData(receiptId, callback) },
            receiptDetailDataCache,
            receiptId,
            name = "Receipt Detail Data")
            .makeRequest()
            .convert { ReceiptDataConverter.convertFromDto(it) }
    }

    /**
     * Marks both caches dirty for each id instead of removing entries as the delete methods do.
     */
    override fun invalidateReceiptCaches(vararg receiptIds: String) {
        receiptIds.forEach { id ->
            receiptDetailCache.markDirty(id)
            receiptDetailDataCache.markDirty(id)
        }
    }

    override fun keepReceiptDuplicates(receiptId: String): LiveDataRequestResult<Void?> {
        return LiveDataRequest<Void?>(
            { callback -> mReceiptDataProvider.keepReceiptDuplicates(receiptId, callback) },
            "Keep Receipt Duplicates")
            .makeRequest()
    }

    override fun updateReceipt(receiptDetail: SBReceiptDetail?): LiveDataRequestResult<JsonObject?> {
        // Caches are marked dirty only when both the detail and its id are non-null.
        receiptDetail?.id?.let { id ->
            receiptDetailCache.markDirty(id)
            receiptDetailDataCache.markDirty(id)
        }

        return LiveDataRequest<JsonObject>(
            { callback -> mReceiptDataProvider.updateReceipt(receiptDetail?.id, receiptDetail!!, false, callback)  },
            "Update Receipt").apply {
                // A null detail fails the condition, and the fallback posts an error state
                // carrying NETWORK_ERROR and "Empty Update Request" on the result.
                conditions = { receiptDetail != null }
                onConditionsNotMet = {
                    result.requestState.postValue(RequestState.error(SBError(SBError.NETWORK_ERROR, "Empty Update Request")))
                }
            }.makeRequest() as LiveDataRequestResult<JsonObject?>
    }

    /**
     * Walks the rows of every section. For each row with a non-empty icon, it copies the name of
     * the first summary tender icon whose url equals that icon into the row's iconDescription. For
     * example, a row icon "card.png" and a tender icon with url "card.png" and name "Card" give
     * the row an iconDescription of "Card". Rows without a match keep their existing description.
     * The object is changed in place and returned, and null input returns null.
     */
    private fun fillDisplayRowIconDescription(receiptDetail: SBReceiptDetailResponse?): SBReceiptDetailResponse? {
        receiptDetail?.let { detail ->
            detail.display.sections.flatMap { it.rows }.forEach { row ->
                row.icon?.takeIf { it.isNotEmpty() }?.let {
                    detail.display
                        .summary
                        .tenderIcons
                        .find { icon -> icon.url == row.icon }
                        ?.let { icon -> row.iconDescription = icon.name }
                }
            }
        }
        return receiptDetail
    }

    companion object {

        private var INSTANCE: ReceiptRepository? = null

        /**
         * Clearing the instance makes the next getInstance call build a new repository with empty
         * caches and a fresh injection.
         */
        fun destroyInstance() {
            INSTANCE = null
        }

        fun getInstance(): ReceiptRepository {
            if (INSTANCE == null)
                INSTANCE = ReceiptRepositoryImpl()

            return INSTANCE as ReceiptRepository
        }
    }

}
