package com.priverio.capturestandalone.flows.preview

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPreviewFragmentReceiptPreviewBinding
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A Fragment for the experience where the user views the image of captured receipt data, may have
 * multiple images depending on the flow, and can perform basic editing actions such as crop and retake.
 * The user must provide a [Listener] to handle the high level receipt review flow requests
 *
 * @property viewModel [ViewModel] provided by the enclosing activity.
 */
class ReceiptPreviewFragment : Fragment(), BackHandler {
    interface Listener {
        /** Request the enclosing activity perform the action on the desired receipt */
        fun onRetakeClicked(selectedReceipt: CapturedReceiptData)
        fun onCropClicked(selectedReceipt: CapturedReceiptData)
        fun onAddPageClicked()

        /** Request the enclosing activity exit the receipt preview experience */
        fun onBackFromPreview()
        fun onContinueClickedFromPreview()
    }

    private val viewModel: ReceiptPreviewViewModel by viewModels({ requireActivity() })
    private val adapter: ReceiptPreviewAdapter by lazy { ReceiptPreviewAdapter() }
    private var binding: SbPreviewFragmentReceiptPreviewBinding by clearBindingOnViewDestroyedProperty()

    private lateinit var pagerPageChangedCallback: ViewPager2.OnPageChangeCallback
    /** Taken from the attached context, cleared again on detach */
    private var listener: Listener? = null

    /** Shows the blur warning; on confirm, removes the pager's [OnPageChangeCallback], then uses [listener] to retake the current receipt */
    private fun createAndShowBlurDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.sb__preview_blur_dialog_title)
        builder.setMessage(R.string.sb__preview_blur_dialog_message)
        builder.setPositiveButton(R.string.sb__preview_blur_dialog_button_positive, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // The page-change callback is detached before handing off so the pager cannot post a
            // new selected tab while the retake flow runs.
            binding.previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
            getSelectedReceipt()?.let { listener?.onRetakeClicked(it) }
        })
            .setNegativeButton(R.string.sb__preview_blur_dialog_button_negative, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
    }

    /**
     * Request the [listener] exit the receipt preview experience, unless the user cancels
     */
    private fun createAndShowExitDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        // The message and the negative button both pick their plural form from the current number
        // of receipt images.
        builder.setMessage(resources.getQuantityString(R.plurals.sb__preview_exit_dialog_message, getNumReceiptImages()))
        val positiveBuilder = builder.setPositiveButton(R.string.sb__preview_exit_dialog_button_positive, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // Detached before leaving so a late page change does not post a selected tab after
            // exit.
            binding.previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
            listener?.onBackFromPreview()
        })
        positiveBuilder.setNegativeButton(resources.getQuantityString(R.plurals.sb__preview_exit_dialog_button_negative, getNumReceiptImages()),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

        positiveBuilder.show()
    }

    /** Find out how many images the user took */
    private fun getNumReceiptImages(): Int = viewModel.previewReceipts.value?.size ?: 1

    /** find the receipt data the user is viewing */
    fun getSelectedReceipt(): CapturedReceiptData? = viewModel.previewReceipts.value?.getOrNull(getSelectedReceiptIndex())

    /**
     * Defaults to the first page while the selected tab has no value yet.
     */
    private fun getSelectedReceiptIndex() = viewModel.selectedTab.value ?: 0
    /** Set up each data listener */
    private fun onSetupViewModels() {
        viewModel.previewReceipts.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                // If the page content has changed, update adapter and refresh it.
                if (it != adapter.receipts) {
                    adapter.receipts = it
                    adapter.notifyDataSetChanged()
                }
            }
        })

        viewModel.selectedTab.observe(viewLifecycleOwner, Observer { data ->
            data?.let { tab ->
                // Always select the tab in the range of possible tabs
                val constrainedTab = (0 until getNumReceiptImages())
                    .takeIf { possible -> !possible.isEmpty() }?.run  {
                        tab.coerceIn(this)
                    } ?: 0


                with (binding) {
                    reviewTitle.text =
                        getString(
                            R.string.sb__preview_title, constrainedTab + 1,
                            getNumReceiptImages()
                        )
                    reviewTitle.contentDescription = getString(
                        R.string.sb__preview_title_description,
                        constrainedTab + 1,
                        getNumReceiptImages()
                    )
                    // The title is computed from the clamped index, but the pager is scrolled to
                    // the same clamped index, so an out-of-range tab from the view model never
                    // reaches the pager.
                    previewPager.scrollToPosition(constrainedTab)
                }
            }
        })

        viewModel.previousTabButtonEnabled.observe(viewLifecycleOwner, visibilityObserver(binding.previousTabButton))
        viewModel.nextTabButtonEnabled.observe(viewLifecycleOwner, visibilityObserver(binding.nextTabButton))
        viewModel.tabBarEnabled.observe(viewLifecycleOwner, visibilityObserver(binding.tabBar))
        viewModel.canAddPage.observe(viewLifecycleOwner, visibilityObserver(binding.addPageButton))
        viewModel.canCrop.observe(viewLifecycleOwner, visibilityObserver(binding.cropButton))

        viewModel.isFirstPartOfLongReceipt.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                with(binding) {
                    continueButton.setVisibility(!it)
                    // Exactly one of continue and next-section is visible at a time; both invoke
                    // the same listener call.
                    nextSectionButton.setVisibility(it)
                }
            }
        })

        viewModel.blurryReceiptDetected.observe(viewLifecycleOwner, Observer {
            // Only a true value shows the dialog; false and null are ignored.
            if (it == true) { createAndShowBlurDialog() } })
    }

    /** Scrolls the pager's inner [RecyclerView] to [position] once the pager has processed its pending work */
    private fun ViewPager2.scrollToPosition(position: Int) = post{
        (getChildAt(0) as? RecyclerView)?.scrollToPosition(position)
    }

    /** Read the non-null boolean value into a view's visibility */
    private fun visibilityObserver(v: View): Observer<Boolean> = Observer { data ->
        data?.let { v.setVisibility(it) }
    }

    // OVERRIDES ...........................................................................................................

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement Listener, in which case every listener call is
        // skipped.
        listener = context as? Listener
    }

    override fun onBackRequested(): Boolean {
        createAndShowExitDialog()
        // Returning false leaves the back press to the exit dialog rather than letting the caller
        // finish the screen directly.
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SbPreviewFragmentReceiptPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the selected tab in sync with the page shown in the pager.
        pagerPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // postValue is used so the update is delivered later on the main thread, after the
                // pager finishes its own page change.
                viewModel.selectedTab.postValue(position)
            }
        }

        with(binding) {
            nextTabButton.setOnClickListener {
                // The index may step past the last page; the selected-tab observer clamps it
                // before it is shown.
                viewModel.selectedTab.postValue(getSelectedReceiptIndex() + 1)
            }

            previousTabButton.setOnClickListener {
                viewModel.selectedTab.postValue(getSelectedReceiptIndex() - 1)
            }

            addPageButton.setOnClickListener {
                // Detached before leaving the preview so the pager stops writing the selected tab;
                // it is attached again only when the view is recreated.
                previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                listener?.onAddPageClicked()
            }

            retakeButton.setOnClickListener {
                // Unlike crop and the blur dialog, retake keeps the page-change callback attached.
                getSelectedReceipt()?.let { listener?.onRetakeClicked(it) }
            }

            cropButton.setOnClickListener {
                previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                getSelectedReceipt()?.let { listener?.onCropClicked(it) }
            }

            continueButton.setOnClickListener {
                listener?.onContinueClickedFromPreview()
            }

            nextSectionButton.setOnClickListener {
                listener?.onContinueClickedFromPreview()
            }

            backButton.setOnClickListener {
                createAndShowExitDialog()
            }

            // The adapter is filled before it is set on the pager so the first layout already has
            // the pages and the initial scroll has a target.
            viewModel.previewReceipts.value?.let { adapter.receipts = it }

            previewPager.setAdapter(adapter)
            previewPager.registerOnPageChangeCallback(pagerPageChangedCallback)

            // The tabs are linked to the pager with an empty per-tab setup, so tabs carry no text
            // or icon.
            TabLayoutMediator(tabs, previewPager) { _, _ -> }.attach()

            // Setup the ui with the correct receipt
            previewPager.scrollToPosition(getSelectedReceiptIndex())

            onSetupViewModels()
        }

    }
}
