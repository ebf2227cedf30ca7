package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.model.SBReceiptExport
import java.io.File

/** Exports of receipts (CSV, XLS, PDF) made on the server and downloaded to local storage. */
interface ExportsDataProvider {
    /**
     * Each true flag adds one format; with a null locale no locale is sent.
     */
    fun exportReceipts(csv: Boolean, xls: Boolean, pdf: Boolean, locale: String?, receiptIds: List<String>, listener: DataProviderCallback<SBReceiptExport>)
    fun exportFolders(csv: Boolean, xls: Boolean, pdf: Boolean, folderIds: List<String>, listener: DataProviderCallback<SBReceiptExport>)
    /**
     * Lists every export on the server, in the order the server sends them.
     */
    fun getExports(listener: DataProviderCallback<Array<SBReceiptExport>>)
    fun getExportById(exportId: String, listener: DataProviderCallback<SBReceiptExport>)
    /** Downloads the export's file into [getExportFolder]; the listener gets the export back. */
    fun downloadExportFile(export: SBReceiptExport?, listener: DataProviderCallback<SBReceiptExport>)
    /** The local folder of an export's downloaded file (it may not exist yet). */
    fun getExportFolder(exportId: String): File
    /**
     * The file sits directly inside the export folder, under the file name as given.
     */
    fun getExportFilePath(fileName: String, exportId: String): File
}
