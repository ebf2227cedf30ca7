/*
 * Lists the line items of a receipt, taken from the display data in the activity-scoped
 * ReceiptDetailViewModel. On each emission it keeps only the sections of type "item", flattens
 * their rows into a single list and binds a fresh BasicSectionListAdaptor to the RecyclerView.
 * When there is exactly one row, tapping the list opens or closes that row. Injection and the view
 * model subscription are both done in onViewCreated, after onCreateView has set up the binding.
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
import com.priverio.core.image.ImageRetriever
import com.priverio.rest.model.ReceiptDisplay
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailItemsBinding
import com.priverio.ui.receipt.detail.adaptor.BasicSectionListAdaptor
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import javax.inject.Inject

class ReceiptDetailItemsFragment : Fragment() {



    @Inject
    lateinit var mImageRetriever: ImageRetriever

    private var binding by clearBindingOnViewDestroyedProperty<FragmentReceiptDetailItemsBinding>()


    private fun setupViewModel() {

        val receiptDetailViewModel = requireActivity().run {
            ViewModelProvider(this).get(ReceiptDetailViewModel::class.java)
        }
        // The observer is tied to viewLifecycleOwner, so callbacks stop once the view is destroyed
        // and never reach a binding that has been torn down.
        receiptDetailViewModel.receiptDisplay.observe(viewLifecycleOwner, object : Observer<ReceiptDisplay?> {
            override fun onChanged(receiptDisplay: ReceiptDisplay?) {
                val itemSections = receiptDisplay?.sections?.let {
                    // A null section counts as not an item, since null?.type is null and not equal
                    // to "item".
                    it.filter { it?.type == "item" }
                }
                // When no item sections are found, the method returns early and the list keeps
                // whatever adapter and rows it had before.
                if (itemSections.isNullOrEmpty()) {
                    return
                }
                val rowList = itemSections.flatMap {
                    it.rows
                }

                // A new adapter is created on every emission, which resets any row that was
                // expanded before.
                val adaptor = BasicSectionListAdaptor()
                adaptor.setRowList(rowList.toMutableList())
                with(binding.receiptDetailItemList) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = adaptor
                    // With nested scrolling turned off, the list scrolls as part of its parent
                    // instead of on its own.
                    isNestedScrollingEnabled = false
                    // The row count is passed in so that focusability can depend on how many rows
                    // are listed.
                    AccessibilityUtils.setRecyclerviewDescendantFocusability(
                        binding.receiptDetailItemList,
                        rowList.size
                    )
                }
                // With a single row, tapping the list toggles that row open or closed
                if (rowList.size == 1) {
                    binding.receiptDetailItemList.setOnClickListener {
                        // An mExpandedPos of -1 is treated as no row being open, so the first tap
                        // opens row 0 and the next one closes it.
                        if(adaptor.mExpandedPos == -1){
                            adaptor.openRowAtPos(0)
                        } else {
                            adaptor.closeRows()

                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReceiptDetailItemsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Injection runs here rather than in onAttach, so mImageRetriever is only available from
        // this point onwards.
        UiDaggerWrapper.getComponent().injectFragment(this)
        setupViewModel()
    }


}
