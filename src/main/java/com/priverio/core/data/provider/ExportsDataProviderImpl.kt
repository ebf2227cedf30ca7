/*
 * Builds receipt and folder export bodies as Gson objects and sends them, along with the export
 * lookups, to ExportsApi through DataProviderUtils.queueAndUiNotify. It also saves a finished
 * export's file to disk. Only the download delivers its own results, posting them through a
 * main-looper Handler. getExportFolder and getExportFilePath fix where files land, so the download
 * and any later reader agree on the location.
 */
package com.priverio.core.data.provider

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.persistence.StorageDirectories
import com.priverio.rest.SBError
import com.priverio.rest.api.ExportsApi
import com.priverio.rest.model.SBReceiptExport
import com.priverio.rest.network.HttpResponse
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody

class ExportsDataProviderImpl(
    private val exportsApi: ExportsApi,
    private val storageDirectories: StorageDirectories
) : ExportsDataProvider {

    override fun exportReceipts(csv: Boolean, xls: Boolean, pdf: Boolean, locale: String?, receiptIds: List<String>,
                                listener: DataProviderCallback<SBReceiptExport>) {
        // outputFormats goes in first, then receiptIDs. locale is added only when non-null, so a
        // null locale leaves the key out instead of sending JSON null.
        val request = exportRequest(csv, xls, pdf).apply {
            add("receiptIDs", receiptIds.toJsonArray())
            locale?.let { addProperty("locale", it) }
        }
        DataProviderUtils.queueAndUiNotify(exportsApi.createExport(request), listener)
    }

    override fun exportFolders(csv: Boolean, xls: Boolean, pdf: Boolean, folderIds: List<String>,
                               listener: DataProviderCallback<SBReceiptExport>) {
        val request = exportRequest(csv, xls, pdf).apply { add("folders", folderIds.toJsonArray()) }
        DataProviderUtils.queueAndUiNotify(exportsApi.createExport(request), listener)
    }

    override fun getExports(listener: DataProviderCallback<Array<SBReceiptExport>>) {
        DataProviderUtils.queueAndUiNotify(exportsApi.getExports(), listener)
    }

    override fun getExportById(exportId: String, listener: DataProviderCallback<SBReceiptExport>) {
        DataProviderUtils.queueAndUiNotify(exportsApi.getExport(exportId), listener)
    }

    override fun downloadExportFile(export: SBReceiptExport?, listener: DataProviderCallback<SBReceiptExport>) {
        val url = export?.fileURL
        val fileName = export?.fileName
        val exportId = export?.id
        // The URL, name and id are all required. A null export or any missing value fails at once
        // with NETWORK_ERROR and sends no request.
        if (url == null || fileName == null || exportId == null) {
            listener.onFailed(SBError(SBError.NETWORK_ERROR, "Export has no file to download."))
            return
        }
        // Created here so that every outcome, including disk write errors, reaches the listener
        // through the main looper.
        val main = Handler(Looper.getMainLooper())
        exportsApi.downloadFile(url).enqueue(object : BackgroundCallBack<ResponseBody>() {
            override fun onResponse(httpResponse: HttpResponse<ResponseBody>) {
                try {
                    val target = getExportFilePath(fileName, exportId)
                    target.parentFile?.mkdirs()
                    // Read and write errors arrive as IOException and are reported as SERVER_ERROR
                    // with the exception's message. use closes both streams in either case.
                    httpResponse.responseObject.byteStream().use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                    // The listener gets back the same export object it passed in, not a new one.
                    main.post { listener.onRetrieved(export) }
                } catch (e: IOException) {
                    main.post { listener.onFailed(SBError(SBError.SERVER_ERROR, e.message)) }
                }
            }

            override fun onFailure(sbError: SBError) {
                main.post { listener.onFailed(sbError) }
            }
        })
    }

    override fun getExportFolder(exportId: String): File =
        File(File(storageDirectories.getTemporaryDirectory(), EXPORTS_DIRECTORY), exportId)

    /**
     * For exportId e1 and fileName r.pdf this gives <temp>/exports/e1/r.pdf, where <temp> is
     * storageDirectories.getTemporaryDirectory().
     */
    override fun getExportFilePath(fileName: String, exportId: String): File = File(getExportFolder(exportId), fileName)

    /**
     * Formats are always added in the order csv, xls, pdf. For csv=true, xls=false, pdf=true,
     * outputFormats is ["csv","pdf"], and with all three false an empty array is sent.
     */
    private fun exportRequest(csv: Boolean, xls: Boolean, pdf: Boolean) = JsonObject().apply {
        val formats = mutableListOf<String>()
        if (csv) formats.add("csv")
        if (xls) formats.add("xls")
        if (pdf) formats.add("pdf")
        add("outputFormats", formats.toJsonArray())
    }

    private fun List<String>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

    private companion object {
        const val EXPORTS_DIRECTORY = "exports"
    }
}
