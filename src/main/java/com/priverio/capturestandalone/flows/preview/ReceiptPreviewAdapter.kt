/*
 * Shows each captured receipt page as a zoomable image loaded from its file. Each view holder
 * attaches an image event listener once, when it is created. That listener keeps a reference to
 * the holder's progress overlay. On every bind, the holder frees any earlier image, shows the
 * overlay and starts loading the new file. The listener hides the overlay when loading succeeds or
 * fails. receipts is a plain var, so reassigning it does not notify the RecyclerView by itself.
 */
package com.priverio.capturestandalone.flows.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPreviewItemPreviewPageBinding
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.utils.extensions.setVisibility

internal class ReceiptPreviewAdapter(internal var receipts: List<CapturedReceiptData> = emptyList()) : RecyclerView.Adapter<ReceiptPreviewAdapter.PreviewPageViewHolder>() {

    override fun getItemCount(): Int = receipts.size

    override fun onBindViewHolder(holder: PreviewPageViewHolder, position: Int) {
        holder.bind(receipts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewPageViewHolder {
        return PreviewPageViewHolder.create(parent)
    }

    /**
     * The private constructor leaves create as the only way to build a holder, which guarantees
     * the correct layout is inflated.
     */
    class PreviewPageViewHolder private constructor(private val receiptView: View): RecyclerView.ViewHolder(receiptView) {
        private val binding: SbPreviewItemPreviewPageBinding = SbPreviewItemPreviewPageBinding.bind(receiptView)

        init {
            with(binding) {
                receiptImage.run {
                    // Wired once per holder rather than per bind; the same listener keeps serving
                    // the holder's overlay across rebinds.
                    includes.progressOverlay.also { progressView ->
                        setOnImageEventListener(ImageLoadEventListener(progressView))
                    }
                }
            }
        }

        companion object {
            internal fun create(container: ViewGroup): PreviewPageViewHolder {
                return LayoutInflater.from(container.context)
                    .inflate(R.layout.sb__preview_item_preview_page, container, false)
                    .let(::PreviewPageViewHolder)
            }
        }

        internal fun bind(receiptData: CapturedReceiptData) {
            with(binding) {
                // Release the previously loaded image before setting a new one
                if (receiptImage.hasImage()) {
                    // Holders are reused for other pages, so the previous page's image is released
                    // before a new one is set.
                    receiptImage.recycle()
                }

                with(includes.progressOverlay) {
                    // Shown before loading starts so it covers the image until the listener hides
                    // it.
                    setVisibility(true)
                }

                // The receipt is read straight from its file as a file URI.
                val image = ImageSource.uri(Uri.fromFile(receiptData.receiptFile))
                receiptImage.setImage(image)
            }
        }
    }

    /**
     * Both the success and the error callbacks hide the overlay, so it does not stay visible once
     * a load has ended.
     */
    internal class ImageLoadEventListener(private val progressView: View) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
        override fun onImageLoadError(e: Exception) {
            super.onImageLoadError(e)

            progressView.setVisibility(false)
        }

        override fun onImageLoaded() {
            super.onImageLoaded()

            progressView.setVisibility(false)
        }
    }
}
