package com.priverio.core.utility

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.core.extensions.BarcodeExtension
import com.priverio.core.extensions.BarcodeType
import com.priverio.rest.model.BarcodeModel

/** Keeps rendered barcodes in an in-memory LRU cache sized to an eighth of the heap. */
class BitmapMemoryCacheImpl(
    context: Context,
    private val barcodeExtension: BarcodeExtension,
    private val configuration: FunctionalConfiguration?
) : BarcodeCache {
    private val density = context.resources.displayMetrics.density
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    override fun renderAndSave(barcode: BarcodeModel, scale: Int): Boolean {
        val key = keyOf(barcode, scale)
        if (cache.get(key) != null) return true
        val text = barcode.text ?: return false
        val type = BarcodeType.fromName(barcode.type) ?: BarcodeType.CODE_128
        val width = (BASE_WIDTH_DP * density * scale).toInt()
        val height = ((if (type == BarcodeType.QR_CODE) BASE_WIDTH_DP else BASE_HEIGHT_DP) * density * scale).toInt()
        return try {
            val bitmap = barcodeExtension.renderBitmap(width, height, type, text) ?: return false
            cache.put(key, bitmap)
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    override fun getBitmap(barcode: BarcodeModel, scale: Int): Bitmap? = cache.get(keyOf(barcode, scale))

    override fun contains(barcode: BarcodeModel, scale: Int): Boolean = cache.get(keyOf(barcode, scale)) != null

    private fun keyOf(barcode: BarcodeModel, scale: Int) = "${barcode.type}|${barcode.text}|$scale"

    private companion object {
        const val BASE_WIDTH_DP = 280f
        const val BASE_HEIGHT_DP = 90f
    }
}
