/*
 * Declares the receipt operations in two styles. Most take a DataProviderCallback for the outcome,
 * while the second updateReceipt overload, updateMetadata and getReceiptLongPolling return a
 * RequestCall instead. Uploads take the network layer's Callback<ReceiptStatus>, so a caller can
 * pass a UiCallback to have the answer delivered on the main thread.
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
import com.priverio.utils.extensions.toUnit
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.io.FileSystem
import okio.buffer
import org.json.JSONException
import org.json.JSONObject

/** Receipts on the server: lists, details, edits, uploads and deletion. */
interface ReceiptDataProvider {
    /**
     * The listener is nullable here and in getCachedReceiptDetail and getReceiptData, so callers
     * may start these without waiting for the answer.
     */
    fun getMerchantList(name: String, listener: DataProviderCallback<List<String>>?)
    fun getCachedReceiptDetail(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>?)
    fun getReceiptList(searchFilter: SearchFilter, listener: DataProviderCallback<SBReceiptList>)
    fun getReceipt(receiptId: String, listener: DataProviderCallback<SBReceiptDetailResponse>)
    /**
     * receiptId may be null here, in the listener form of updateReceipt and in
     * keepReceiptDuplicates, unlike the other per-receipt calls.
     */
    fun getReceiptData(receiptId: String?, listener: DataProviderCallback<ReceiptDetailDataResponse>?)
    fun getReceiptEmailContent( url: String, dataProviderCallback: DataProviderCallback<String> )
    fun updateReceipt(receiptId: String?, receiptDetail: SBReceiptDetail, includeFolders: Boolean, listener: DataProviderCallback<JsonObject>)
    /**
     * The same update as the overload above, but with a non-null id and a RequestCall returned
     * instead of a listener taken.
     */
    fun updateReceipt(receiptId: String, receiptDetail: SBReceiptDetail, includeFolders: Boolean): RequestCall<JsonObject>
    fun updateMetadata(receiptId: String, sharedMetaData: SharedMetaData?, userSubmittedData: UserSubmittedData?, includeFolders: Boolean): RequestCall<JsonObject>
    fun updateWarrantyExchangeOfReceipt(receiptId: String, edit: Edit, listener: DataProviderCallback<JsonObject>)
    fun getReceiptLongPolling(transactionId: String): RequestCall<ReceiptStatus>
    /**
     * Deleting a list of ids answers with the server's JSON body; deleting one id answers with no
     * data, and its listener may be null.
     */
    fun deleteReceipts(receiptIds: List<String>, listener: DataProviderCallback<JsonObject>)
    fun deleteReceipt(receiptId: String, listener: DataProviderCallback<Void?>?)
    /**
     * Uploads come in two forms, a stored image file or image bytes already compressed in memory;
     * both metadata parts may be null.
     */
    fun uploadReceiptImage(imageFile: File, privateMetaData: PrivateMetaData?, sharedMetaData: SharedMetaData?, cb: Callback<ReceiptStatus>)
    fun uploadReceiptImage(compressedImageData: ByteArray, privateMetaData: PrivateMetaData?, sharedMetaData: SharedMetaData?, cb: Callback<ReceiptStatus>)
    fun keepReceiptDuplicates(receiptId: String?, listener: DataProviderCallback<Void?>)
}
