package com.priverio.capturestandalone.util

import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

/**
 * The encoded bytes of a JPEG image: its single plane, from the start.
 */
fun ImageProxy.getJpgBuffer(): ByteBuffer = planes[0].buffer.apply { rewind() }

/**
 * The luminance (Y) plane of a YUV_420_888 image, packed as width x height bytes: rows padded to
 * a larger row stride are copied without the padding.
 */
fun ImageProxy.getYBuffer(): ByteBuffer {
    val plane = planes[0]
    val source = plane.buffer.apply { rewind() }
    val rowStride = plane.rowStride
    val pixelStride = plane.pixelStride
    // Already packed, so the plane's buffer is returned without copying.
    if (rowStride == width && pixelStride == 1) return source
    val packed = ByteBuffer.allocate(width * height)
    for (row in 0 until height) {
        for (col in 0 until width) {
            // Absolute get, so the source position does not move. With width 1080 and row stride
            // 1088, the 8 padding bytes at the end of each row are skipped.
            packed.put(source.get(row * rowStride + col * pixelStride))
        }
    }
    // The puts left the position at the end. Rewinding lets readers start at byte 0.
    packed.rewind()
    return packed
}

/**
 * Copies the buffer's contents, from its start, into a new array; the buffer's position is left
 * at its end.
 */
fun ByteBuffer.toByteArray(): ByteArray {
    rewind()
    val bytes = ByteArray(remaining())
    get(bytes)
    return bytes
}
