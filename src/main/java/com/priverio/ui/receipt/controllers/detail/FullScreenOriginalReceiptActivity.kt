/*
 * Shows one receipt image, whose URL comes from the launch intent, in a full-screen view under a
 * toolbar titled from an optional extra. onSafeCreate injects dependencies, inflates the activity
 * layout and adds the image layout into its container, then hands the URL to the image retriever.
 * The retriever's callback puts a preview bitmap into the view first, and later the loaded file
 * path with its bitmap. With no URL the activity finishes before any load starts.
 */
package com.priverio.ui.receipt.controllers.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import com.priverio.core.image.ImageRetriever
import com.priverio.core.network.ReceiptRepository
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentReceiptDetailsOriginalFullscreenViewBinding
import com.priverio.ui.databinding.SbOriginalReceiptActivityBinding

/**
 * Shows the original receipt image full screen, zoomable, under the branded toolbar.
 */
class FullScreenOriginalReceiptActivity : DisplayToolbarActivity() {

    lateinit var mReceiptRepository: ReceiptRepository

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        val binding = SbOriginalReceiptActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Without a title extra the toolbar keeps its own title.
        intent.getStringExtra(INTENT_EXTRA_TITLE)?.let { setToolbarTitle(it) }

        val content = SbFragmentReceiptDetailsOriginalFullscreenViewBinding.inflate(layoutInflater, binding.flContainer, true)
        // A missing URL closes the screen and returns from onSafeCreate, so no load starts.
        val imageUrl = intent.getStringExtra(INTENT_EXTRA_IMAGE_URL) ?: run {
            finish()
            return
        }
        val imageView = content.ivReceipt
        mImageRetriever.loadImage(
            imageUrl,
            object : ImageRetriever.ImageRetrieverCallback {
                override fun onPreviewLoaded(bitmap: Bitmap?) {
                    // A null preview is skipped, and the view stays empty until the file arrives.
                    if (bitmap != null) imageView.setCachedImageBitmap(bitmap)
                }

                override fun onFileImageLoaded(filePath: String, bitmap: Bitmap) {
                    if (filePath.isNotEmpty()) imageView.setImagePathWithPreview(filePath, bitmap)
                }

                // On failure the view keeps whatever preview it already shows.
                override fun onFileImageFailed() {}
            }, imageView, true, false
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        private const val INTENT_EXTRA_IMAGE_URL = "INTENT_EXTRA_IMAGE_URL"
        private const val INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE"

        /**
         * JvmOverloads also gives Java callers newIntent(context, imageUrl), which leaves the
         * title extra null.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, imageUrl: String, title: String? = null): Intent =
            Intent(context, FullScreenOriginalReceiptActivity::class.java)
                .putExtra(INTENT_EXTRA_IMAGE_URL, imageUrl)
                .putExtra(INTENT_EXTRA_TITLE, title)
    }
}
