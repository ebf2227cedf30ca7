/*
 * Downloads a receipt's PDF into a cache folder, opens it with PdfRenderer and publishes one page
 * at a time as a bitmap scaled to a requested width, along with page-navigation state. Every
 * public call launches a coroutine on a single-thread executor, so the renderer, open page, page
 * count and width are only changed on that thread, in submission order. fetchPdf has to run first:
 * it stores maxWidth, writes the file and then queues the opening step, which renders page 0. Next
 * and previous do nothing until a page is open, and onCleared closes everything before cancelling
 * the job.
 */
package com.priverio.ui.receipt.viewmodel.receiptdetail

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priverio.utils.extensions.toUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.sink
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

class ReceiptPdfViewModel : ViewModel() {
    private val job = Job()
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * One thread backs this dispatcher, so the mutable renderer fields below need no locking.
     */
    private val scope = CoroutineScope(executor.asCoroutineDispatcher() + job)

    /**
     * Both stay -1 until fetchPdf and openPdfRenderer set them; loadPage relies on both.
     */
    private var numPages = -1
    private var maxWidth = -1

    private val _pageBitmap = MutableLiveData<Bitmap>()

    private val _navigationEnabled = MutableLiveData<PdfUiInfo>()

    val navigationEnabled: LiveData<PdfUiInfo>
        get() = _navigationEnabled

    val pageBitmap: LiveData<Bitmap>
        get() = _pageBitmap

    private var currentPage: PdfRenderer.Page? = null
    private var pdfRenderer: PdfRenderer? = null
    private var fileDescriptor: ParcelFileDescriptor? = null

    private fun closePdfRenderer() {
        currentPage?.close()
        pdfRenderer?.close()
        fileDescriptor?.close()
    }

    private fun loadPage(pageNum: Int) {
        // PdfRenderer allows only one open page, so the previous page is closed before another is
        // opened.
        currentPage?.let {
            currentPage = null
            it.close()
        }

        pdfRenderer?.let { renderer ->
            val cp = renderer.openPage(pageNum)
            currentPage = cp

            // scale the page to maxWidth
            val scale = maxWidth.toFloat() / cp.width
            val outputWidth = (cp.width * scale).toInt()
            val outputHeight = (cp.height * scale).toInt()

            // Skip pages whose scaled size is zero
            if (outputWidth > 0 && outputHeight > 0) {
                val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)

                cp.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                _pageBitmap.postValue(bitmap)
                // One-based for display: pageNum 0 of 3 pages posts page 1, previous disabled,
                // next enabled.
                val currentPage = pageNum + 1
                _navigationEnabled.postValue(
                    PdfUiInfo(
                        currentPage,
                        numPages,
                        pageNum > 0,
                        currentPage < numPages
                    )
                )
            }
        }
    }

    private fun openPdfRenderer(pdfFile: File) {
        // Queued behind the running fetchPdf coroutine on the same thread, so it starts only after
        // that block returns.
        scope.launch {
            val fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            try {
                pdfRenderer = PdfRenderer(fd).also {
                    numPages = it.pageCount
                }
                loadPage(0)
            } catch (e: IOException) {
                // If the renderer can't be created, just leave pdfRenderer null
            }
            // Stored even when the renderer could not be built, so closePdfRenderer still closes
            // the descriptor.
            fileDescriptor = fd
        }.toUnit()
    }

    fun fetchPdf(
        receiptId: String,
        cacheFolder: File,
        baseUrl: String,
        okHttpClient: OkHttpClient,
        maxWidth: Int
    ) {
        scope.launch {
            this@ReceiptPdfViewModel.maxWidth = maxWidth
            // An unparsable base URL yields null and nothing is fetched; otherwise the path
            // becomes base/receipt/<receiptId>/pdf.
            baseUrl.toHttpUrlOrNull()?.newBuilder()?.let {
                it.addPathSegment("receipt")
                it.addPathSegment(receiptId)
                it.addPathSegment("pdf")
                it.build()
            }?.let { pdfUrl ->
                val builder = Request.Builder().url(pdfUrl)
                // A network failure ends the coroutine without posting any value.
                val response = try {
                    okHttpClient.newCall(builder.build()).execute()
                } catch (e: IOException) {
                    e.message
                    return@launch
                }

                // Saved as cacheFolder/pdf/<receiptId>.pdf.
                val pdfFile = File(
                    File(cacheFolder, PATH_COMPONENT_PDF),
                    "$receiptId.pdf"
                )
                with(pdfFile.parentFile) {
                    if (!isDirectory && !mkdirs()) {
                        throw IOException("Unable to make $this")
                    }
                }
                val sink = pdfFile.sink()
                response.body?.let { body ->
                    // Write the entire response to our local file and close it
                    body.source().readAll(sink)
                    sink.close()
                    openPdfRenderer(pdfFile)
                }
            }
        }.toUnit()
    }

    fun loadNextPage() {
        scope.launch {
            currentPage?.let {
                // Indexes are zero-based, so the last valid index is numPages - 1.
                if (it.index + 1 < numPages) {
                    loadPage(it.index + 1)
                }
            }
        }.toUnit()
    }

    fun loadPreviousPage() {
        scope.launch {
            currentPage?.let {
                if (it.index > 0) {
                    loadPage(it.index - 1)
                }
            }
        }.toUnit()
    }

    override fun onCleared() {
        super.onCleared()
        // Queued like other work, so closing happens after pending page loads and before the job
        // is cancelled.
        scope.launch {
            closePdfRenderer()
            job.cancel()
        }
    }

    companion object {
        private const val PATH_COMPONENT_RECEIPT = "receipt"
        private const val PATH_COMPONENT_PDF = "pdf"
    }

    /**
     * Posted after each rendered page so the UI can show the position and enable its buttons.
     */
    data class PdfUiInfo(
        val currentPage: Int,
        val totalPages: Int,
        val previousEnabled: Boolean,
        val nextEnabled: Boolean
    )
}
