/*
 * Fills five holder views of its layout with detail section fragments through the child fragment
 * manager, once per fresh creation. The receipt id from the arguments reaches only
 * ReceiptDetailReminderFragment; the other sections are created without arguments.
 */
package com.priverio.ui.receipt.controllers.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priverio.core.image.ImageRetriever
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentReceiptDetailEnhancedBinding
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailBarcodeFragment
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailItemsFragment
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailOthersFragment
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailReminderFragment
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty

/**
 * The "enhanced" tab of the receipt detail: the receipt's extracted data, section by section. The
 * sections read the receipt from the activity's shared view model.
 */
class EnhancedReceiptFragment : SBBaseFragment() {

    lateinit var mImageRetriever: ImageRetriever

    private var binding: SbFragmentReceiptDetailEnhancedBinding by clearBindingOnViewDestroyedProperty()

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Injection runs before inflation, so injected fields are set before any view code runs.
        UiDaggerWrapper.getComponent().injectFragment(this)
        binding = SbFragmentReceiptDetailEnhancedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored child fragments come back by themselves.
        if (savedInstanceState != null) return
        // A missing id becomes an empty string rather than null, so the reminder section is still
        // created.
        val receiptId = requireArguments().getString(ARG_RECEIPT_ID).orEmpty()
        // Each section goes through the child fragment manager, so the sections belong to this
        // fragment and are restored with it.
        replaceFragment(ReceiptDetailSummaryFragment(), binding.receiptDetailSummaryFragmentHolder.id, childFragmentManager)
        replaceFragment(ReceiptDetailItemsFragment(), binding.receiptDetailItemsFragmentHolder.id, childFragmentManager)
        replaceFragment(ReceiptDetailOthersFragment(), binding.receiptDetailOthersFragmentHolder.id, childFragmentManager)
        replaceFragment(
            ReceiptDetailReminderFragment.newInstance(receiptId),
            binding.receiptDetailRemindersFragmentHolder.id,
            childFragmentManager
        )
        replaceFragment(ReceiptDetailBarcodeFragment(), binding.receiptDetailBarcodeFragmentHolder.id, childFragmentManager)
    }

    companion object {
        private const val ARG_RECEIPT_ID = "ARG_RECEIPT_ID"

        /** Builds the fragment for one receipt. */
        @JvmStatic
        fun generateIntent(receiptId: String): EnhancedReceiptFragment = EnhancedReceiptFragment().apply {
            // The receipt id travels in the arguments bundle, which outlives recreation, rather
            // than in a field.
            arguments = Bundle().apply { putString(ARG_RECEIPT_ID, receiptId) }
        }
    }
}
