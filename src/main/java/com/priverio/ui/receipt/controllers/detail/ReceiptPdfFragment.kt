/*
 * Shows a receipt's PDF one page at a time as a bitmap, with previous and next buttons and a page
 * indicator. The fragment reads the receipt id from its arguments, injects its network, storage
 * and environment dependencies, and registers observers before asking the view model to fetch the
 * PDF. The view model publishes the current page bitmap and the navigation state, and the
 * observers reveal and update the image, buttons and indicator. Button clicks only call into the
 * view model, whose new values come back through the same observers.
 */
package com.priverio.ui.receipt.controllers.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.network.SBOkHttp
import com.priverio.core.persistence.StorageDirectories
import com.priverio.rest.network.SBEnvironment
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptPdfBinding
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptPdfViewModel
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.resIdsFromStyle
import com.priverio.utils.extensions.setVisibilityIfDifferent
import javax.inject.Inject

internal class ReceiptPdfFragment : Fragment() {

    @Inject
    lateinit var mSBOkHttp: SBOkHttp

    @Inject
    lateinit var mStorage: StorageDirectories

    @Inject
    lateinit var mEnvironment: SBEnvironment

    private lateinit var mReceiptId: String

    private val viewModel: ReceiptPdfViewModel by lazy {
        ViewModelProvider(this).get(ReceiptPdfViewModel::class.java)
    }

    private var binding : FragmentReceiptPdfBinding by clearBindingOnViewDestroyedProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReceiptPdfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before loadPdf, because the lateinit fields it reads would throw if
        // they were still unset.
        UiDaggerWrapper.getComponent().injectFragment(this)
        // A missing id throws immediately, so instances should be built through newInstance, which
        // always sets this argument.
        mReceiptId = arguments?.getString(ARG_RECEIPT_ID) ?:
            throw IllegalArgumentException("${ReceiptPdfFragment::class.java.name} was not passed a receipt id!")
        // Observers are registered before the fetch starts, so the first page bitmap and
        // navigation state reach the views.
        setupViewModel()
        loadPdf()
        binding.nextPageButton.setOnClickListener {
            viewModel.loadNextPage()
        }
        binding.previousPageButton.setOnClickListener {
            viewModel.loadPreviousPage()
        }
    }

    private fun loadPdf() {
        val okHttpClient = mSBOkHttp.getPrivateLongTimeoutOkHttpClient(requireContext())
        view?.let { view ->
            // post() allows us to queue an action to be performed on the ui thread
            // waiting until the view has at least had layout pass on it
            view.post {
                // The width is read inside the posted block, after layout, and doubled for
                // rendering; for example, a 540 px wide view asks for 1080 px pages.
                viewModel.fetchPdf(mReceiptId, mStorage.temporaryDirectory, mEnvironment.baseUrl, okHttpClient, view.width * 2) // twice the view width
            }
        }
    }

    private fun setupViewModel() {
        viewModel.pageBitmap.observe(this, Observer { bitmap ->
            bitmap?.let {
                with(binding) {
                    pdfView.setVisibilityIfDifferent(true)
                    pdfView.setImageBitmap(bitmap)
                }
            }
        })
        viewModel.navigationEnabled.observe(this, Observer { uiInfo ->
            uiInfo?.let {
                // The buttons and the indicator become visible only once the first non-null
                // navigation info arrives.
                with(binding) {
                    previousPageButton.setVisibilityIfDifferent(true)
                    nextPageButton.setVisibilityIfDifferent(true)
                    pageIndicator.setVisibilityIfDifferent(true)

                    previousPageButton.isEnabled = it.previousEnabled
                    nextPageButton.isEnabled = it.nextEnabled

                    // The indicator's text and content-description resource ids come from the
                    // style's text and contentDescription attributes. Both are formatted with the
                    // current page and the total, such as 2 and 5.
                    val (indicatorTextId, indicatorContentDescId) =
                        requireContext().resIdsFromStyle(
                            R.style.Widget_Sensibill_ReceiptDetail_PdfReceipt_PageIndicator,
                            android.R.attr.text,
                            android.R.attr.contentDescription
                        )
                    pageIndicator.text = getString(indicatorTextId, it.currentPage, it.totalPages)
                    pageIndicator.contentDescription = getString(
                        indicatorContentDescId, it.currentPage, it.totalPages
                    )
                }
            }
        })
    }

    companion object {
        private const val ARG_RECEIPT_ID = "ARG_RECEIPT_ID"

        /**
         * The Bundle is sized for its single entry, the receipt id that onViewCreated requires.
         */
        fun newInstance(receiptID: String) = ReceiptPdfFragment().apply {
            arguments = Bundle(1).apply {
                putString(ARG_RECEIPT_ID, receiptID)
            }
        }
    }
}
