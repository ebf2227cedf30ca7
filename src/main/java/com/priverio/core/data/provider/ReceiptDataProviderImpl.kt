/*
 * Implements ReceiptDataProvider on top of ReceiptsApi and LongPollingApi: each method builds a
 * request, enqueues it or returns it, and reports the outcome to a DataProviderCallback or a
 * Callback. Results reach callers in one of three ways: BackgroundCallBack handlers that post to
 * the main looper themselves, UiCallback handlers that call the listener directly, or
 * DataProviderUtils.queueAndUiNotify. Receipt edits are turned into an EditReceipt by
 * getEditReceiptFrom. Image uploads go through uploadReceiptImageInternal; a file upload first
 * copies the image into a temporary file and deletes that copy once the request ends. The
 * companion's createEditReceiptDetailFrom maps a detail response onto an SBReceiptEditDetail.
 */
package com.priverio.core.data.provider

import android.os.Handler
import android.os.Looper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.core.helper.SBDateHelper
import com.priverio.core.network.NetworkPolicy
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.receipt.ReceiptImpl
import com.priverio.ui.utilities.FormatUtils
import com.priverio.rest.SBError
import com.priverio.rest.api.LongPollingApi
import com.priverio.rest.api.ReceiptsApi
import com.priverio.rest.helper.SearchFilter
import com.priverio.rest.model.Edit
import com.priverio.rest.model.EditReceipt
import com.priverio.rest.model.MerchantsResponse
import com.priverio.rest.model.PrivateMetaData
import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.SBReceiptList
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.model.UserSubmittedData
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.network.RequestCall
import com.priverio.rest.pojo.DeleteReceiptsPojo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.io.FileSystem
import okio.buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no mutable state of its own; every result comes from the injected APIs or from
 * mPersistentReceiptCache. mAnalyticsTracker may be null, and in that case deletions are not
 * tracked.
 */
class ReceiptDataProviderImpl(
        private val mReceiptApis: ReceiptsApi,
        private val mLongPollingApi: LongPollingApi,
        private val mStorageDirectories: StorageDirectories,
        private val mFileSystem: FileSystem,
        private val mPersistentReceiptCache: PersistentReceiptCache,
        private val mNetworkPolicy: NetworkPolicy,
        private val mAnalyticsTracker: AnalyticsTracker?
) : ReceiptDataProvider {
    override fun getMerchantList(name: String, listener: DataProviderCallback<List<String>>?) {
        // BackgroundCallBack handlers do not run on the main thread, so every branch below posts
        // to the main looper before it touches the listener.
        mReceiptApis.getMerchantsList(name).enqueue(object : BackgroundCallBack<MerchantsResponse>() {

            override fun onFailure(e: SBError) {
                Handler(Looper.getMainLooper()).post { listener?.onFailed(e) }
            }

            override fun onResponse(response: HttpResponse<MerchantsResponse>) {
                val merchantsResponse = response.responseObject
                val merchants = merchantsResponse.merchants
                // A response without a merchants array goes to the listener as a PARSE_ERROR and
                // not as an empty list, so callers can tell "no matches" apart from a malformed
                // reply.
                if (merchants != null) {
                    // Only the names are kept, in server order; a response with two merchants
                    // yields a list of their two names.
                    val merchantsList: MutableList<String> = ArrayList()
                    for (merchantData in merchants) {
                        merchantsList.add(merchantData.name)
                    }
                    Handler(Looper.getMainLooper()).post { listener?.onRetrieved(merchantsList) }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        listener?.onFailed(SBError(SBError.PARSE_ERROR,
                                "Null object in json response."))
                    }
                }
            }
        })
    }

    /**
     * Obtain the detail information for a receipt from the server and store it in the persistent cache.
     * If the request fails, the receipt information is taken from the persistent cache when it exists.
     *
     * @param receiptId the ID of the receipt to fetch
     * @param listener the callback for the fetched information
     */
    override fun getCachedReceiptDetail(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>?) {
        // Sends the same request as getReceipt, but this path also writes into the persistent
        // cache and can fall back to it.
        mReceiptApis.getReceiptDetail(receiptId, SBDateHelper.getTodayDate()).enqueue(object :
                UiCallback<SBReceiptDetailResponse>() {
            /*
                 * Store the fresh response in the persistent receipt cache before delivering it
                 */
            override fun onResponse(response: HttpResponse<SBReceiptDetailResponse>) {
                cacheReceiptDetailResponse(receiptId, response.responseObject)
                listener?.onRetrieved(response.responseObject)
            }

            /*
                 * On failure, fall back to the receipt detail from the persistent receipt cache
                 */
            override fun onFailure(e: SBError) {
                // The cache is read even when listener is null; the network error reaches the
                // listener only when no cached entry exists for this id.
                val cachedResponse = mPersistentReceiptCache.getReceiptDetail(receiptId)
                listener?.let {
                    if(cachedResponse != null) {
                        it.onRetrieved(cachedResponse)
                    } else {
                        it.onFailed(e)
                    }
                }
            }
        })
    }

    override fun getReceiptList(searchFilter: SearchFilter, listener: DataProviderCallback<SBReceiptList>) {
        // The search filter is sent as a plain map of query values built by SearchFilter.
        DataProviderUtils.queueAndUiNotify(mReceiptApis.getListReceipt(searchFilter.getSearchFilterMap()), listener)
    }

    override fun getReceipt(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>) {
        // Unlike getCachedReceiptDetail, this path neither stores the result nor falls back to the
        // cache on failure.
        val call: RequestCall<SBReceiptDetailResponse?> = mReceiptApis.getReceiptDetail(receiptId, SBDateHelper.getTodayDate())
        DataProviderUtils.queueAndUiNotify(call, listener)
    }

    override fun getReceiptData(receiptId: String?, listener: DataProviderCallback<ReceiptDetailDataResponse>?) {
        val call: RequestCall<ReceiptDetailDataResponse?> = mReceiptApis.getReceiptDetailData(receiptId)
        DataProviderUtils.queueAndUiNotify(call, listener)
    }

    override fun getReceiptEmailContent(
        url: String,
        dataProviderCallback: DataProviderCallback<String>
    ) {
        // The body is read on the background thread because ResponseBody.string() does blocking
        // I/O.
        mReceiptApis.getReceiptEmailContent(url).enqueue(object : BackgroundCallBack<ResponseBody>() {
            override fun onFailure(sbError: SBError) {
                Handler(Looper.getMainLooper()).post(Runnable {
                    dataProviderCallback.onFailed(sbError)
                })
            }

            override fun onResponse(httpResponse: HttpResponse<ResponseBody>) {
                try {
                    // string() reads the whole body and closes it, so it can be called only once
                    // per response; a read failure is reported as SERVER_ERROR.
                    val responseBodyString: String? = httpResponse.responseObject.string()
                    Handler(Looper.getMainLooper()).post(Runnable {
                        dataProviderCallback.onRetrieved(responseBodyString)
                    })
                } catch (e: IOException) {
                    Handler(Looper.getMainLooper()).post(Runnable {
                        dataProviderCallback.onFailed(
                            SBError(
                                SBError.SERVER_ERROR,
                                e.message
                            )
                        )
                    })
                }
            }
        })
    }

    override fun updateReceipt(receiptId: String?, receiptDetail: SBReceiptDetail, includeFolders: Boolean, listener: DataProviderCallback<JsonObject>) {
        // Enqueues the edit and notifies the listener; the overload below returns the call without
        // enqueuing it, and its caller decides when to run it.
        DataProviderUtils.queueAndUiNotify(mReceiptApis.updateReceipt(receiptId, getEditReceiptFrom(receiptDetail, includeFolders)), listener)
    }

    override fun updateReceipt(receiptId: String, receiptDetail: SBReceiptDetail, includeFolders: Boolean): RequestCall<JsonObject> {
        return mReceiptApis.updateReceipt(receiptId, getEditReceiptFrom(receiptDetail, includeFolders))
    }

    override fun updateMetadata(receiptId: String, sharedMetaData: SharedMetaData?,
                                userSubmittedData: UserSubmittedData?, includeFolders: Boolean): RequestCall<JsonObject> {
        // The detail starts empty, so only the two metadata objects feed the edit; the tax, tip,
        // subtotal and flag fields come from whatever a fresh SBReceiptDetail returns.
        val receiptDetail = SBReceiptDetail()
        receiptDetail.setSharedMetaData(sharedMetaData)
        receiptDetail.setUserSubmittedData(userSubmittedData)
        // Folders are included only when includeFolders is true; otherwise the edit leaves them
        // untouched.
        val editElement: JsonElement = GsonBuilder().create().toJsonTree(getEditReceiptFrom(receiptDetail, includeFolders))
        // A default Gson skips null fields, so anything the builder left null, folders(null)
        // included, is absent from this JSON object and not sent as an explicit null.
        val editObject = editElement.getAsJsonObject()
        return mReceiptApis.updateReceipt(receiptId, editObject)
    }

    override fun updateWarrantyExchangeOfReceipt(receiptId: String, edit: Edit, listener: DataProviderCallback<JsonObject>) {
        // Only the warranty or exchange edit is wrapped; no other receipt field is part of this
        // request.
        val editReceipt = EditReceipt.Builder(edit).build()
        DataProviderUtils.queueAndUiNotify(mReceiptApis.updateReceipt(receiptId, editReceipt), listener)
    }

    override fun getReceiptLongPolling(transactionId: String): RequestCall<ReceiptStatus> {
        // The server-side wait is taken from the network policy; the call is returned unqueued so
        // the caller controls repeats and cancellation.
        return mLongPollingApi.longPolling(transactionId, mNetworkPolicy.longPollingServerTimeout)
    }

    override fun deleteReceipts(receiptIds: List<String>, listener: DataProviderCallback<JsonObject>) {
        // All ids go into one request body, so the listener gets a single result for the whole
        // batch.
        val call: RequestCall<JsonObject> = mReceiptApis.deleteReceipts(DeleteReceiptsPojo(receiptIds))
        return DataProviderUtils.queueAndUiNotify(call, listener)
    }

    override fun deleteReceipt(receiptId: String, listener: DataProviderCallback<Void?>?) {
        // UiCallback handlers call the listener directly, without the main-looper posts used with
        // BackgroundCallBack.
        mReceiptApis.deleteReceipt(receiptId).enqueue(object : UiCallback<JsonObject?>(){
            override fun onFailure(sbError: SBError) {
                listener?.onFailed(sbError)
                "Error deleting receiptId: ${receiptId} with error ${sbError.toString()}"
            }

            override fun onResponse(httpResponse: HttpResponse<JsonObject?>) {

                // The delete reply carries nothing the caller needs, so success is signalled with
                // null, and it is signalled before the analytics event is recorded.
                listener?.onRetrieved(null)

                // The event wraps a ReceiptImpl that holds just the id, because nothing else about
                // the deleted receipt is loaded here.
                val evt = ReceiptEvent("DELETION", ReceiptImpl(receiptId))
                if (mAnalyticsTracker != null) {
                    mAnalyticsTracker.trackEvent(evt, evt.attributes)
                }
            }
        })
    }

    override fun uploadReceiptImage(imageFile: File, privateMetaData: PrivateMetaData?,
                                    sharedMetaData: SharedMetaData?, cb: Callback<ReceiptStatus>) {
        //Decrypt the file
        val decryptedFile = decryptFile(UPLOAD_RECEIPT_DECRYPTED_FILE_NAME, mFileSystem, mStorageDirectories, imageFile)
        //Upload the decrypted file to network
        uploadReceiptImageInternal(privateMetaData, sharedMetaData, object : Callback<ReceiptStatus> {
            override fun onFailure(sbError: SBError?) {
                // The temporary copy is deleted before the caller hears the outcome, on failure as
                // well as on success.
                safeDeleteFile(decryptedFile)
                cb.onFailure(sbError)
            }

            override fun onResponse(httpResponse: HttpResponse<ReceiptStatus>?) {
                // When decryption failed, decryptedFile is null and the caller's own imageFile,
                // uploaded in its place, is left alone.
                safeDeleteFile(decryptedFile)
                cb.onResponse(httpResponse)
            }

            override fun runOnUiThread(): Boolean {
                // The thread the wrapper's methods run on is left to the caller's own callback.
                return cb.runOnUiThread()
            }
        }, { createMultiPartBodyFrom(decryptedFile ?: imageFile) })
    }

    override fun uploadReceiptImage(compressedImageData: ByteArray,
                                    privateMetaData: PrivateMetaData?, sharedMetaData: SharedMetaData?,
                                    cb: Callback<ReceiptStatus>) {
        // In-memory bytes need no temporary file, so the caller's callback is passed through
        // unwrapped.
        uploadReceiptImageInternal(privateMetaData, sharedMetaData, cb, { createMultiPartBodyFrom(compressedImageData) })
    }

    override fun keepReceiptDuplicates(receiptId: String?, listener: DataProviderCallback<Void?>) {
        val jsonObj = JsonObject()
        // The request body is the single field duplicateStatus with the value keep_anyway.
        jsonObj.addProperty("duplicateStatus", "keep_anyway")
        DataProviderUtils.queueAndUiNotify<Void>(mReceiptApis.keepReceiptDuplicates(receiptId, jsonObj), listener)
    }

    private fun uploadReceiptImageInternal(privateMetaData: PrivateMetaData?, sharedMetaData: SharedMetaData?,
                                           cb: Callback<ReceiptStatus>, imageCreator: () -> MultipartBody.Part) {
        //Upload the image part together with its metadata form fields
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val time = Calendar.getInstance()
        val userSentTime = MultipartBody.Part.createFormData("userSentTime", format.format(time.time))
        // These optional parts stay null and are passed to uploadReceipt as null when their
        // metadata object is missing or the value is null or empty.
        var accountTransactionID: MultipartBody.Part? = null
        var expenseType: MultipartBody.Part? = null
        if (privateMetaData != null) {
            val transactionId = privateMetaData.externalAccountTransactionId
            if (transactionId?.isNotEmpty() == true) {
                accountTransactionID = MultipartBody.Part.createFormData("privateMetaData[accountTransactionID]",
                        transactionId)
            }
        }
        if (sharedMetaData != null) {
            val expenseTypeStr = sharedMetaData.expenseType
            if (expenseTypeStr?.isNotEmpty() == true) {
                expenseType = MultipartBody.Part.createFormData("sharedMetaData[expenseType]", expenseTypeStr)
            }
        }
        // imageCreator is called exactly once here, so the file or byte body is built only when
        // the request is about to be enqueued.
        mReceiptApis.uploadReceipt(imageCreator(),
                userSentTime, accountTransactionID, expenseType).enqueue(cb)
    }

    /**
     * Copies user-submitted totals, merchant and category, shared metadata and the parsed finance
     * fields into an EditReceipt. The second parameter only decides whether the shared metadata
     * folders are copied; when false they are set to null.
     */
    private fun getEditReceiptFrom(sbReceiptDetail: SBReceiptDetail, overrideUserSubmittedData: Boolean): EditReceipt {
        val builder = EditReceipt.Builder()
        if (sbReceiptDetail.getUserSubmittedData() != null) {
            // let receives the builder that receiptDate returns, so amount is set on that same
            // builder and only when grandTotal is not null.
            builder.receiptDate(sbReceiptDetail.getUserSubmittedData().receiptDate).let {
                if (null != sbReceiptDetail.getUserSubmittedData().grandTotal) {
                    it.amount(sbReceiptDetail.getUserSubmittedData().grandTotal)
                }
            }
            builder.currencyCode(sbReceiptDetail.getUserSubmittedData().currencyCode)
                    .merchantName(sbReceiptDetail.getUserSubmittedData().merchantName)
                    .receiptCategory(sbReceiptDetail.getUserSubmittedData().receiptCategory)
            // The net total and the taxes are set only when present, so a null never replaces a
            // value that the builder holds.
            if (null != sbReceiptDetail.getUserSubmittedData().netTotalAmount) {
                builder.netTotalAmount(sbReceiptDetail.getUserSubmittedData().netTotalAmount)
            }
            if (null != sbReceiptDetail.getUserSubmittedData().taxes) {
                builder.taxes(sbReceiptDetail.getUserSubmittedData().taxes)
            }
        }
        if (sbReceiptDetail.getSharedMetaData() != null) {
            builder.expenseType(sbReceiptDetail.getSharedMetaData().expenseType)
                    .note(sbReceiptDetail.getSharedMetaData().note)
            if (overrideUserSubmittedData) {
                // Folders are copied only when the flag is true and sharedMetaData exists; with no
                // sharedMetaData the builder's folders are never set at all.
                builder.folders(sbReceiptDetail.getSharedMetaData().folders)
            } else {
                builder.folders(null)
            }
        }
        // The tax, subtotal and tip strings are parsed as locale-formatted numbers with null as
        // the fallback, and they are set even when both metadata objects are missing.
        return builder.taxAmount(FormatUtils.getDoubleFromLocalizedString(sbReceiptDetail.getTaxAmount(), null))
                .subTotalAmount(FormatUtils.getDoubleFromLocalizedString(sbReceiptDetail.getSubTotalAmount(), null))
                .tipAmount(FormatUtils.getDoubleFromLocalizedString(sbReceiptDetail.getTipAmount(), null))
                .flagType(sbReceiptDetail.getFlagType())
                .flagInfo(sbReceiptDetail.getFlagInfo())
                .build()
    }

    private fun cacheReceiptDetailResponse(receiptId: String, receiptDetail: SBReceiptDetailResponse) {
        // Entries are keyed by receipt id; getCachedReceiptDetail reads them back when its request
        // fails.
        mPersistentReceiptCache.storeReceiptDetails(receiptId, receiptDetail)
    }

    companion object {
        /**
         * Used only as the prefix of the temporary file name; createTempFile adds a unique part
         * and the .jpg suffix.
         */
        private const val UPLOAD_RECEIPT_DECRYPTED_FILE_NAME = "upload_temp"
        private fun decryptFile(destFile: String, fileSystem: FileSystem, storageDirectories: StorageDirectories, srcFile: File): File? {
            try {
                // The source goes through the injected file system, while the sink uses
                // FileSystem.SYSTEM, so the copy holds the bytes as that injected file system
                // returns them on read.
                fileSystem.source(srcFile).buffer().use { encryptedFileStream ->
                    // Every upload gets its own temporary file, named after destFile, so two file
                    // uploads running at once never write to or delete each other's copy.
                    val decryptedFile = File.createTempFile(destFile, ".jpg", storageDirectories.getTemporaryDirectory())
                    // Both streams are closed when the copy ends, also when an exception stops it.
                    FileSystem.SYSTEM.sink(decryptedFile).buffer().use { decryptedFileStream ->
                        decryptedFileStream.writeAll(encryptedFileStream)
                        decryptedFileStream.flush()
                    }
                    // Returning from inside both use blocks closes the sink and then the source
                    // before the caller gets the file.
                    return decryptedFile
                }
            } catch (e1: IOException) {
                // The caller treats null as "no copy" and uploads the original file.
                return null
            }
        }

        private fun createMultiPartBodyFrom(file: File): MultipartBody.Part {
            val filePath = file.path
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            // The part's filename is the file's full path, and the body streams straight from the
            // file when the request is written.
            return MultipartBody.Part.createFormData(DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME, filePath,
                    file.asRequestBody(mediaType))
        }

        private fun createMultiPartBodyFrom(receiptData: ByteArray): MultipartBody.Part {
            //No file backs the bytes, so a dummy path is set.
            return MultipartBody.Part.createFormData(DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME,
                    "/tmp/receipt.jpg",
                    receiptData.toRequestBody("image/jpeg".toMediaTypeOrNull()))
        }

        /**
         * A null file is a no-op; the boolean result of delete is ignored and a SecurityException
         * is swallowed, so cleanup never affects the upload result.
         */
        internal fun safeDeleteFile(file: File?) {
            try {
                file?.delete()
            } catch (ignored: SecurityException) {
            }
        }

        /**
         * Category code used by createEditReceiptDetailFrom when the response has sharedMetaData
         * but a blank receiptCategory.
         */
        private const val DEFAULT_CATEGORY_CODE = "shopping"
        /**
         * Form field name shared by both multipart builders for the image part.
         */
        private const val DEFAULT_RECEIPT_IMAGE_MULTIPART_PARTNAME = "image1"

        @Throws(JSONException::class)
        fun createEditReceiptDetailFrom(receiptResponse: SBReceiptDetailResponse,
                                        receipt: SBReceiptEditDetail): SBReceiptEditDetail {
            // Serialises the typed response with Gson and parses it again with org.json; a missing
            // receipt or display object throws JSONException, as the annotation declares.
            val gson = Gson()
            val receiptDetailString = gson.toJson(receiptResponse)
            val receiptDetailJson = JSONObject(receiptDetailString)
            val sbReceiptObject = receiptDetailJson.getJSONObject("receipt")
            val sbDisplayObject = receiptDetailJson.getJSONObject("display")

            //Merchant Name actually not in "receipt" but in the parent
            if (receiptDetailJson.has("merchant") && !receiptDetailJson.isNull("merchant")) {
                // optString yields an empty string when the merchant has no name key.
                receipt.retailer = receiptDetailJson.getJSONObject("merchant").optString("name")
            } else {
                receipt.retailer = ""
            }
            if (sbReceiptObject.has("sharedMetaData") && !sbReceiptObject.isNull("sharedMetaData")) {
                val sbSharedObject = sbReceiptObject.getJSONObject("sharedMetaData")
                receipt.expenseType = sbSharedObject.optString("expenseType")
                receipt.notes = sbSharedObject.optString("note")
                // The type token tells Gson to produce a list of strings rather than raw JSON
                // elements.
                val sbFoldersType = object : TypeToken<List<String?>?>() {}.type

                //Folders: deserialize and assign; missing or null folders give an empty list
                val sbFolders: List<String> = Gson().fromJson(sbSharedObject.optJSONArray("folders")?.toString() ?: "[]", sbFoldersType)
                receipt.folders = sbFolders
                // The category comes from the typed response and not the JSON copy;
                // StringUtils.isBlank treats null, empty and whitespace-only values alike, so any
                // of them maps to the default category.
                val receiptCategory = receiptResponse.getReceipt().sharedMetaData.receiptCategory
                if (org.apache.commons.lang3.StringUtils.isBlank(receiptCategory)) {
                    // Fall back to the default category when none is set
                    receipt.categoryCode = DEFAULT_CATEGORY_CODE
                } else {
                    //Category
                    receipt.categoryCode = receiptCategory
                }
            } else {
                // Without sharedMetaData, category, category code and notes are cleared, while
                // expense type and folders keep whatever the passed-in receipt already held.
                receipt.category = ""
                receipt.categoryCode = ""
                receipt.notes = ""
            }
            //Receipt Date
            receipt.setSafeDate(sbReceiptObject.optString("receiptDate"))
            //Amount
            receipt.amount = sbReceiptObject.getJSONObject("total").optString("grand", "")
            //Currency Code
            receipt.currency = sbReceiptObject.getJSONObject("total").optString("currencyCode")

            //The display header may have no receiptCategory
            if (!sbDisplayObject.isNull("header") && !sbDisplayObject.getJSONObject("header").isNull("receiptCategory")) {
                val sbReceiptCategoryObject = sbDisplayObject.getJSONObject("header")
                        .getJSONObject("receiptCategory")
                receipt.category = sbReceiptCategoryObject.optString("text")
                receipt.categoryIcon = sbReceiptCategoryObject.optString("icon")
            }
            //Receipt Image
            receipt.receiptImage = sbDisplayObject.getJSONObject("original").getString("url")

            //Finance
            val sbTaxAmount = receiptResponse.getEdit().taxAmount
            val sbTipAmount = receiptResponse.getEdit().tipAmount
            val sbSubTotalAmount = receiptResponse.getEdit().subTotalAmount
            if (sbTaxAmount != null) {
                receipt.taxAmount = sbTaxAmount.toString()
            }
            if (sbTipAmount != null) {
                receipt.tipAmount = sbTipAmount.toString()
            }
            if (sbSubTotalAmount != null) {
                receipt.subTotalAmount = sbSubTotalAmount.toString()
            }
            // The same instance that was passed in is returned after being modified in place.
            return receipt
        }
    }

}
