/*
 * Shows a receipt's original document, either as a zoomable image or as an HTML or PDF child
 * fragment, optionally with a summary fragment above it. onSafeCreateView injects dependencies and
 * inflates the binding. onSafeViewCreated finds the image view, hides the content frame and reads
 * the summary flag, then setupViewModel observes receipt detail on an activity-scoped view model.
 * Each emission that has both an id and a display places the summary, sizes the content frame
 * after layout and calls loadReceipt. loadReceipt picks the view to show from the original's type.
 */
package com.priverio.ui.receipt.controllers.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.image.ImageRetriever
import com.priverio.core.utility.PerformanceTestHelper
import com.priverio.rest.model.ReceiptDisplay
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentReceiptDetailOriginalViewBinding
import com.priverio.ui.receipt.controllers.SBReceiptHtmlFragment
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment
import com.priverio.ui.receipt.viewmodel.receiptdetail.EditReceiptViewModel
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailDataModel
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.utilities.SBLog
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.ui.widget.SBImageSubSamplingView
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Open, so subclasses can override showReceiptSummary.
 */
open class OriginalReceiptFragment : SBBaseFragment() {

    /**
     * Obtained through ViewModelProvider on the activity, so it is shared with the host activity
     * and its other fragments.
     */
    private lateinit var mViewModel: ReceiptDetailDataModel
    /**
     * Assigned in onSafeViewCreated. It must be set before loadReceipt runs.
     */
    private lateinit var mSubSamplingImage: SBImageSubSamplingView
    /**
     * Defaults to true, then is overwritten from the arguments in onSafeViewCreated.
     */
    open var showReceiptSummary = true

    @Inject
    lateinit var mImageRetriever: ImageRetriever
    var binding: SbFragmentReceiptDetailOriginalViewBinding by clearBindingOnViewDestroyedProperty()
        private set

    /**
     * Image types leave fragment null, so the image view is shown. HTML and PDF types build a
     * child fragment that goes into flContent and hide the image view. Any other type throws
     * IllegalArgumentException out of the observer callback.
     */
    fun loadReceipt(receiptDisplay: ReceiptDisplay, receiptId: String) {
        var fragment: Fragment? = null
        when (receiptDisplay.original.type) {
            "image" -> {
                mImageRetriever.loadImage(
                    receiptDisplay.original.url,
                    object : ImageRetriever.ImageRetrieverCallback {
                        override fun onPreviewLoaded(bitmap: Bitmap?) {
                            // A null preview is ignored, leaving the image view unchanged.
                            if (bitmap != null) {
                                mSubSamplingImage.setCachedImageBitmap(bitmap)
                                PerformanceTestHelper.log("ACTION_RECEIPT_IMG_SHOWED")
                            }
                        }

                        override fun onFileImageLoaded(filePath: String, bitmap: Bitmap) {
                            SBLog.e("onFileImageLoaded")
                            // The image path is only set when StringUtils.isEmpty rejects filePath; otherwise the
                            // preview bitmap set in onPreviewLoaded stays on screen.
                            if (!StringUtils.isEmpty(filePath)) {
                                mSubSamplingImage.setImagePathWithPreview(filePath, bitmap)
                            }
                        }

                        // Failure is only logged; any preview already set stays visible.
                        override fun onFileImageFailed() {
                            SBLog.e("onFileImageFailed")
                        }
                    }, mSubSamplingImage, true, false
                )
            }
            "html" -> {
                fragment = SBReceiptHtmlFragment.newInstance(receiptDisplay.original.url)
            }
            "pdf" -> {
                // The content description is set only for PDFs.
                binding.flContent?.contentDescription =
                    getString(R.string.sb__export_format_pdf)
                // The PDF fragment gets the receipt id, while the HTML fragment gets the
                // original's URL.
                fragment = ReceiptPdfFragment.newInstance(receiptId)
            }
            else -> throw IllegalArgumentException(
                "receiptDisplayType: not in ${ReceiptDisplay.OriginalType::class.java.simpleName}"
            )
        }
        // A non-null fragment means the type was html or pdf.
        fragment?.also {
            replaceFragment(
                fragment = it,
                containerId = R.id.flContent,
                fragmentManager = childFragmentManager
            )
            binding.flContent?.isVisible = true
            mSubSamplingImage.isGone = true
        } ?: run {
            mSubSamplingImage.isVisible = true
            binding.flContent?.isGone = true
        }
    }

    private fun setupViewModel() {
        // The view model class depends on the host activity. For example, EditReceiptActivity gets
        // EditReceiptViewModel. The cast requires the chosen class to be a ReceiptDetailDataModel.
        mViewModel = when (requireActivity()) {
            is EditReceiptActivity -> EditReceiptViewModel::class.java
            is ReceiptDetailActivity -> ReceiptDetailViewModel::class.java
            else -> ReceiptDetailDataModel::class.java
        }.let {
            ViewModelProvider(requireActivity()).get(it) as ReceiptDetailDataModel
        }
        // Bound to viewLifecycleOwner so observation ends with the view. Every emission replaces
        // the summary fragment and reloads the receipt.
        mViewModel.receiptDetail.observe(
            viewLifecycleOwner,
            Observer<SBReceiptDetailResponse?> { sbReceiptDetailResponse ->
                val receiptId = sbReceiptDetailResponse?.receipt?.id
                val display = sbReceiptDetailResponse?.display
                // If either value is missing, nothing is loaded and flContent stays hidden.
                if (receiptId != null && display != null) {
                    // in this case just show the receipt summary and its content
                    if (showReceiptSummary) {
                        replaceFragment(
                            fragment = ReceiptDetailSummaryFragment(),
                            containerId = R.id.originalReceiptDetailSummary,
                            fragmentManager = childFragmentManager
                        )
                    }

                    // Posting defers the read until svOriginalView has been laid out. For example,
                    // a measured height of 1800 px gives flContent a height of 1800 px.
                    binding.svOriginalView.post {
                        binding.flContent.layoutParams?.height =
                            binding.svOriginalView.height
                    }

                    loadReceipt(display, receiptId)
                }
            })
    }

    /**
     * Injection comes first so mImageRetriever is ready before any receipt loads.
     */
    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        UiDaggerWrapper.getComponent().injectFragment(this)
        binding = SbFragmentReceiptDetailOriginalViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        mSubSamplingImage = view.findViewById(R.id.ivReceipt)!!
        // Kept hidden until an HTML or PDF fragment is loaded.
        binding.flContent?.isGone = true

        // The fallback to true applies only when arguments is null. A bundle without the key
        // yields false from getBoolean.
        showReceiptSummary = arguments?.getBoolean(SHOW_RECEIPT_SUMMARY_KEY) ?: true

        // Runs last so the image view and flag are set before any emission reaches loadReceipt.
        setupViewModel()
    }

    companion object {

        private const val RECEIPT_ID_BUNDLE_KEY = "RECEIPT_ID_BUNDLE_KEY"
        private const val SHOW_RECEIPT_SUMMARY_KEY = "SHOW_RECEIPT_SUMMARY_KEY"

        @JvmStatic
        fun newInstance(
            receiptID: String,
            showSummary: Boolean
        ): OriginalReceiptFragment {

            val fragment = OriginalReceiptFragment()
            val bundle = Bundle()
            // Both values go into arguments, which Android restores when it recreates the
            // fragment.
            bundle.putString(RECEIPT_ID_BUNDLE_KEY, receiptID)
            bundle.putBoolean(SHOW_RECEIPT_SUMMARY_KEY, showSummary)
            fragment.arguments = bundle
            return fragment
        }

    }
}
