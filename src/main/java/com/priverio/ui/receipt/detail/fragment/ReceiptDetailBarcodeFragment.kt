/*
 * Shows a receipt's barcodes as a collapsible card inside the receipt detail screen, fed by the
 * ReceiptDetailViewModel scoped to the hosting activity. Each emission of receiptDisplay renders
 * every barcode into the injected BarcodeCache and builds a fresh BarcodeListAdaptor over that
 * cache. It then wires the header to toggle the list and the list to open BarcodeActivity full
 * screen. The open or closed state lives in isBarcodeOpen: toggleBarcodeListState flips it, and
 * updateBarcodeList pushes it to the list visibility, the chevron and the accessibility delegate,
 * so the two are called as a pair. With no barcodes the card is hidden.
 */
package com.priverio.ui.receipt.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.priverio.core.utility.BarcodeCache
import com.priverio.rest.model.BarcodeModel
import com.priverio.rest.model.TopBar
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailBarcodeBinding
import com.priverio.ui.receipt.controllers.detail.BarcodeActivity
import com.priverio.ui.receipt.controllers.detail.BarcodesPojo
import com.priverio.ui.receipt.detail.NonScrollingLinearLayoutManager
import com.priverio.ui.receipt.detail.adaptor.BarcodeListAdaptor
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.utils.classes.ToggleableActionAccessibilityDelegate
import com.priverio.utils.extensions.applyToggleableAccessibilityDelegate
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility

internal class ReceiptDetailBarcodeFragment: Fragment() {

    /**
     * Read inside the receipt observer, so it has to be filled before setupViewModel runs;
     * onViewCreated calls the injector first, and a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBarcodeCache: BarcodeCache
    private var binding: FragmentReceiptDetailBarcodeBinding by clearBindingOnViewDestroyedProperty()

    private var expandCollapseDelegate: ToggleableActionAccessibilityDelegate? = null

    /**
     * Starts collapsed and is not saved in the bundle, so a recreated fragment shows the list
     * closed again.
     */
    private var isBarcodeOpen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiDaggerWrapper.getComponent().injectFragment(this)
        setupViewModel()
    }

    private fun setupViewModel() {
        val viewModel = ViewModelProvider(requireActivity()).get(ReceiptDetailViewModel::class.java)
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so the
        // observer only touches binding while the view exists; a null display is skipped.
        viewModel.receiptDisplay
                .observe(viewLifecycleOwner, Observer { pReceiptDisplay ->
                    if(pReceiptDisplay == null)
                        return@Observer

                    val barcodesObserver = pReceiptDisplay.barcodes
                    barcodesObserver.forEach {
                        mBarcodeCache.renderAndSave(it, 1)
                    }

                    val topBar = pReceiptDisplay.header.topBar
                    // Applies the current state before the adapter exists. On the first emission
                    // the list is hidden and the chevron is set to 360, and the delegate is still
                    // null, so its state update is skipped.
                    updateBarcodeList()

                    val barcodeListAdaptor = BarcodeListAdaptor(mBarcodeCache)
                    if (!barcodesObserver.isEmpty()) {
                        barcodeListAdaptor.setBarcodes(barcodesObserver)
                        barcodeListAdaptor.setObserver(object : BarcodeListAdaptor.BarcodeObserver {
                            override fun onBarcodeSelected() {
                                launchFullScreenBarcodes(topBar, barcodesObserver)
                            }
                        })
                        val linearLayoutManager = NonScrollingLinearLayoutManager(binding.rvBarcodeList.context)
                        binding.rvBarcodeList.layoutManager = linearLayoutManager
                        binding.rvBarcodeList.adapter = barcodeListAdaptor
                        AccessibilityUtils.setRecyclerviewDescendantFocusability(binding.rvBarcodeList, barcodesObserver.size)

                        binding.rvBarcodeList.setOnClickListener {
                            launchFullScreenBarcodes(topBar, barcodesObserver)
                        }

                        binding.barcodeHeaderContainer.setOnClickListener {
                            toggleBarcodeListState()
                            updateBarcodeList()
                        }

                        // The delegate's starting state comes from the chevron's rotation at this
                        // moment, not from isBarcodeOpen; later header taps keep it in step
                        // through updateBarcodeList.
                        binding.barcodeHeaderContainer.applyToggleableAccessibilityDelegate(
                            trueStateActionId = R.string.sb__accessibility_action_collapse,
                            trueStateDescriptionId = R.string.sb__accessibility_state_expanded,
                            falseStateActionId = R.string.sb__accessibility_action_expand,
                            falseStateDescriptionId = R.string.sb__accessibility_state_collapsed,
                            initialState = binding.ivChevron.rotation == 180f // rotation of 180 means expanded
                        ).also {
                            expandCollapseDelegate = it
                        }
                    } else {
                        binding.barcodeCardView.visibility = View.GONE
                    }
                })
    }

    private fun launchFullScreenBarcodes(topBar: TopBar, barcodesObserver: List<BarcodeModel>) {
        startActivity(BarcodeActivity.newIntent(requireContext(),
                BarcodesPojo(barcodesObserver), topBar, false))
    }


    private fun toggleBarcodeListState() {
        isBarcodeOpen = !isBarcodeOpen
    }

    private fun updateBarcodeList() {
        binding.rvBarcodeList.setVisibility(isBarcodeOpen)

        // 180 marks the open state, and 360 draws the same as 0, so closing animates the chevron
        // from 180 to 360 rather than back to 0.
        val rotation = if (isBarcodeOpen) { 180f } else { 360f }
        binding.ivChevron.animate().rotation(rotation).start()

        expandCollapseDelegate?.state = isBarcodeOpen
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReceiptDetailBarcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

}
