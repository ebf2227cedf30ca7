/*
 * Loads images through one of two Picasso instances, chosen by the isPublic flag. One overload
 * loads straight into an ImageView. The other loads into a Target and reports the bitmap as a
 * preview. It then writes the bitmap as a PNG into a cache folder on a background thread and
 * reports the file path, or a failure, on the main thread. Targets stay in a set until Picasso
 * calls back.
 */
package com.priverio.core.persistence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.priverio.core.image.ImageRetriever
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.io.FileOutputStream
import okhttp3.internal.io.FileSystem

/**
 * Loads images with Picasso: public URLs through the public client, receipt images through the
 * authorized private client. Images asked for with a callback are also written to a file in the
 * cache directory, which is handed to the callback.
 */
class ImageRetrieverImpl(
    context: Context,
    private val fileSystem: FileSystem,
    private val persistentReceiptCache: PersistentReceiptCache,
    private val publicPicasso: Picasso,
    private val privatePicasso: Picasso
) : ImageRetriever {
    /**
     * Made once at construction and the mkdirs result is not checked, so a missing folder surfaces
     * later as a failed save and onFileImageFailed.
     */
    private val cacheDir = File(context.cacheDir, "sensibill/images").apply { mkdirs() }
    private val mainHandler = Handler(Looper.getMainLooper())
    // Picasso keeps targets weakly; they are held here until they finish.
    private val pendingTargets = mutableSetOf<Target>()

    private fun picasso(isPublic: Boolean) = if (isPublic) publicPicasso else privatePicasso

    override fun loadImage(url: String?, imageView: ImageView, fit: Boolean, isPublic: Boolean) {
        // A null or empty URL clears any image the view already shows.
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        val request = picasso(isPublic).load(url)
        if (fit) request.fit().centerInside()
        request.into(imageView)
    }

    override fun loadImage(
        url: String?,
        callback: ImageRetriever.ImageRetrieverCallback,
        targetView: View?,
        fit: Boolean,
        isPublic: Boolean
    ) {
        if (url.isNullOrEmpty()) {
            callback.onFileImageFailed()
            return
        }
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                pendingTargets.remove(this)
                callback.onPreviewLoaded(bitmap)
                Thread {
                    // The name comes from the URL's hash in hex, so the same URL overwrites the
                    // same file: a hash of 255 gives img_ff.png. Different URLs with equal hashes
                    // share a file.
                    val file = File(cacheDir, "img_" + Integer.toHexString(url.hashCode()) + ".png")
                    val saved = try {
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    } catch (e: Exception) {
                        false
                    }
                    // The compress and the file write run on the new thread, and only the result
                    // callback goes back to the main thread.
                    mainHandler.post {
                        if (saved) callback.onFileImageLoaded(file.absolutePath, bitmap) else callback.onFileImageFailed()
                    }
                }.start()
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                callback.onFileImageFailed()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        pendingTargets.add(target)
        val request = picasso(isPublic).load(url)
        // Resizes only once the view has a non-zero size, and onlyScaleDown leaves smaller images
        // at their own size.
        if (fit && targetView != null && targetView.width > 0 && targetView.height > 0) {
            request.resize(targetView.width, targetView.height).centerInside().onlyScaleDown()
        }
        request.into(target)
    }
}
