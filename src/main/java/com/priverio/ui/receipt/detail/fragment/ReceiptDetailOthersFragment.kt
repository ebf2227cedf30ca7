/*
 * Shows a receipt's non-item sections as one flat, non-scrolling list. Once the view exists, the
 * fragment is injected and then observes receiptDisplay on the activity-scoped
 * ReceiptDetailViewModel. Each emission drops null and "item" sections, merges their rows and
 * installs a new BasicSectionListAdaptor on the list. When exactly one row results, tapping the
 * list toggles that row open or closed.
 */
package com.priverio.ui.receipt.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverio.core.image.ImageRetriever
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailOtherItemsBinding
import com.priverio.ui.receipt.detail.adaptor.BasicSectionListAdaptor
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import javax.inject.Inject

class ReceiptDetailOthersFragment : Fragment() {

    /**
     * The binding is set in onCreateView and read only from the observer, which is tied to the
     * view lifecycle.
     */
    private val bindingDelegate = clearBindingOnViewDestroyedProperty<FragmentReceiptDetailOtherItemsBinding>()
    private var binding: FragmentReceiptDetailOtherItemsBinding by bindingDelegate

    @Inject lateinit var mImageRetriever: ImageRetriever

    private fun setupViewModel() {
        ViewModelProvider(requireActivity())[ReceiptDetailViewModel::class.java].run {
            receiptDisplay.observe(viewLifecycleOwner, Observer { receiptDisplay ->
                receiptDisplay?.run {
                    // Keeps sections that are non-null and not of type "item", so of types "item",
                    // "payment" and a null entry only "payment" survives. A null section list or
                    // an empty result returns early and leaves whatever adapter an earlier
                    // emission set.
                    val sections = sections?.filterTo(ArrayList()) { it != null && it.type != "item" }
                    if (sections.isNullOrEmpty()) {
                        return@Observer
                    }

                    // Rows of all kept sections are concatenated in order, so sections with 2 and
                    // 3 rows give a five-row list. A fresh adapter is built on every emission.
                    val sectionRows = sections.flatMapTo(ArrayList()) { it.rows }
                    val detailListAdaptor = BasicSectionListAdaptor(mImageRetriever)
                            detailListAdaptor.setRowList(sectionRows)

                    val otherItems = binding.receiptDetailOtherItemsList
                            otherItems.layoutManager = LinearLayoutManager(otherItems.context)
                            otherItems.adapter = detailListAdaptor

                            // Prevent recycler view from scrolling
                            otherItems.isNestedScrollingEnabled = false
                            // Focus handling for the list's descendants is chosen from the merged
                            // row count.
                            AccessibilityUtils.setRecyclerviewDescendantFocusability(binding.receiptDetailOtherItemsList, sectionRows.size)

                            // A single row is opened or closed by tapping the list
                            if (sectionRows.size == 1) {
                        otherItems.setOnClickListener {
                            // NO_POSITION in mExpandedPos means no row is open, so the tap opens
                            // row 0. Any other value closes the rows.
                            if (detailListAdaptor.mExpandedPos == RecyclerView.NO_POSITION) {
                                detailListAdaptor.openRowAtPos( 0)
                            } else {
                                detailListAdaptor.closeRows()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReceiptDetailOtherItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before setupViewModel because the observer builds the adapter with
        // mImageRetriever.
        UiDaggerWrapper.getComponent().injectFragment(this)
        setupViewModel()
    }

}
