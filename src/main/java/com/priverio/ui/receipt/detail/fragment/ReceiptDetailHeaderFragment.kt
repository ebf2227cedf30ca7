/*
 * Shows the top part of a receipt detail screen: the category badge, the header background and the
 * divider colour, all driven by the receipt display held in a view model shared at activity scope.
 * Dagger injection happens in onViewCreated, then the fragment subscribes to that view model, and
 * every header it receives is applied to the bound views by setupReceiptDetailHeader. It also
 * implements the merchant dialog callback so that phone and link actions are reported to
 * analytics. Instances are built through newInstance, which packs the receipt id and merchant type
 * into the arguments.
 */
package com.priverio.ui.receipt.detail.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.image.ImageRetriever
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.ReceiptDisplay
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailHeaderBinding
import com.priverio.ui.receipt.controllers.detail.interfaces.MerchantDialogManager
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.tracker.events.ReceiptViewEvent
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility
import javax.inject.Inject

class ReceiptDetailHeaderFragment : Fragment(), MerchantDialogManager {

    @Inject
    lateinit var mAnalyticsTracker: AnalyticsTracker

    @Inject
    lateinit var mImageRetriever: ImageRetriever

    @Inject
    lateinit var mSession: SessionStore
    /**
     * Read from the fragment arguments in onViewCreated; it is null when the argument is missing
     * or is not a String.
     */
    private var mMerchantType: String? = null

    /**
     * Assigned in onCreateView; every later read comes from view model callbacks, which arrive
     * only after the view exists.
     */
    private var binding by clearBindingOnViewDestroyedProperty<FragmentReceiptDetailHeaderBinding>()

    /**
     * The category block is shown only when three things are all present: a functional
     * configuration, the client's categoryEnabled flag and a receipt category. The tear divider
     * colour is applied in every case.
     */
    private fun setupReceiptDetailHeader(header: ReceiptDisplay.Header): FragmentReceiptDetailHeaderBinding {
        with(binding) {
            var displayCategory = false
            val receiptCategory = header.receiptCategory
            val sdkConfiguration = mSession.sdkConfiguration
            val configuration = sdkConfiguration.functionalConfiguration
            val clientInformation = mSession.clientInformation
            val enabled = clientInformation.categoryEnabled
            // For example, if categoryEnabled is false, the container is hidden even when the
            // receipt has a category and the configuration is set.
            if (configuration != null && enabled && receiptCategory != null) {
                displayCategory = true
            }
            if (displayCategory) {
                flCategoryContainer.setVisibility(true)

                mImageRetriever.loadImage(receiptCategory?.icon, binding.ivCategory, true, true)
                mImageRetriever.loadImage(
                    header.backgroundImage,
                    binding.ivHeaderBackground,
                    true,
                    true
                )
                tvCategory.text = receiptCategory?.text
                // The colour strings carry no leading '#', so one is added before parsing, turning
                // "1A2B3C" into "#1A2B3C"; Color.parseColor throws IllegalArgumentException on a
                // value it cannot parse.
                header.topBar.let {
                    binding.categoryTintView.setBackgroundColor(Color.parseColor("#${it.color}"))
                    binding.tvCategory.setTextColor(Color.parseColor("#${it.textColor}"))
                    binding.categoryTintView.alpha = 0.6f
                    binding.ivHeaderBackground.setBackgroundColor(Color.parseColor("#${it.color}"))
                }
            } else {
                flCategoryContainer.setVisibility(false)
            }
            // This runs outside the category branch, so the divider is recoloured even when the
            // category container is hidden.
            binding.vSolidDivider.setBackgroundColor(Color.parseColor("#${header.tearColor}"))
        }
        return binding
    }
    private fun setupViewModel() {

        // The view model is scoped to the activity, so this fragment and the items fragment share
        // one instance and the same receiptDisplay data.
        val receiptDetailViewModel = requireActivity().run {
            ViewModelProvider(this).get(ReceiptDetailViewModel::class.java)
        }
        receiptDetailViewModel.receiptDisplay.observe(this, object : Observer<ReceiptDisplay?> {
            override fun onChanged(receiptDisplay: ReceiptDisplay?) {
                // A null display or a missing header leaves the views as they were last set.
                receiptDisplay?.header?.let {
                    setupReceiptDetailHeader(it)

                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReceiptDetailHeaderBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Only the "phone" and "url" detail types produce an analytics event; any other type is
     * ignored.
     */
    override fun onMerchantActionClicked(detail: SBReceiptDetailResponse.Detail) {
        when (detail.type) {
            "phone" -> mAnalyticsTracker.trackEvent(ReceiptViewEvent.MERCHANT_CALL)
            "url" -> mAnalyticsTracker.trackEvent(ReceiptViewEvent.MERCHANT_LINK)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to run before setupViewModel, because the observer uses mSession and
        // mImageRetriever as soon as data arrives.
        UiDaggerWrapper.getComponent().injectFragment(this)
        mMerchantType = arguments?.get(HEADER_MERCHANT_TYPE_KEY) as? String
        setupViewModel()
    }

    companion object {
        private const val HEADER_MERCHANT_TYPE_KEY = "HEADER_MERCHANT_TYPE_KEY"
        const val RECEIPT_ID = "RECEIPT_ID"

        /**
         * The receipt id is stored under the public RECEIPT_ID key, and the merchant type is
         * stored under the private key that onViewCreated reads back.
         */
        fun newInstance(receiptID: String, merchantType: String): ReceiptDetailHeaderFragment {
            val fragment = ReceiptDetailHeaderFragment()
            val bundle = Bundle()
            bundle.putSerializable(RECEIPT_ID, receiptID)
            bundle.putString(HEADER_MERCHANT_TYPE_KEY, merchantType)
            fragment.arguments = bundle
            return fragment
        }
    }


}
