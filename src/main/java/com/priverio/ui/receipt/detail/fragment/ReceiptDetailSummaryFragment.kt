/*
 * Shows a receipt's summary in an activity-scoped ReceiptDetailViewModel: day and date lines, a
 * tinted dotted divider, a message, the amount, an optional payment icon and an optional notes
 * button. Dagger injection runs in onViewCreated before the observer is registered, so
 * mImageRetriever is set before any emission uses it. Each non-null summary fully rewrites the
 * views. Notes taps go to the host context when it implements Listener; the reference is taken in
 * onAttach and dropped in onDetach.
 */
package com.priverio.ui.receipt.detail.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.priverio.core.image.ImageRetriever
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailSummaryBinding
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty

import javax.inject.Inject

class ReceiptDetailSummaryFragment : Fragment() {

    private var binding by clearBindingOnViewDestroyedProperty<FragmentReceiptDetailSummaryBinding>()
    private var listener: Listener? = null

    interface Listener {
        fun onGoToNotesPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement Listener, and notes
        // taps then do nothing.
        listener = context as? Listener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentReceiptDetailSummaryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before setupViewModel because the observer reads the lateinit
        // mImageRetriever, and reading it uninitialised throws
        // UninitializedPropertyAccessException.
        UiDaggerWrapper.getComponent().injectFragment(this)
        setupViewModel()
    }

    @Inject
    lateinit var mImageRetriever: ImageRetriever

    private fun setupViewModel() {
        val viewModel = ViewModelProvider(requireActivity()).get(ReceiptDetailViewModel::class.java)
        // The view model is scoped to the activity, so this fragment shares it with other
        // fragments of the same activity. Observing with the view lifecycle means a recreated
        // view adds no second observer.
        viewModel.receiptDisplay.observe(viewLifecycleOwner) { receiptDisplay ->
            if (receiptDisplay == null) return@observe

            // Nothing to show without a summary
            val summary = receiptDisplay.summary ?: return@observe
            summary.let {
                binding.tvDay.text = it.dateLine1
                binding.tvDate.text = it.dateLine2

                // dividingDotColor is used without a leading '#', so "FF8800" becomes "#FF8800".
                // Color.parseColor throws IllegalArgumentException on a malformed value.
                val colorString = "#" + it.dividingDotColor
                val colorAsInt = Color.parseColor(colorString)
                binding.ivDottedLine.setColorFilter(colorAsInt)

                binding.tvMessage.text = it.message
                binding.tvAmount.text = it.amount

                val tenderImageView = binding.ivPayment
                // Only the first tender icon is shown. A null or empty list hides the image with
                // GONE, so it takes no layout space.
                val tenderIcon = it.tenderIcons?.firstOrNull()

                if (tenderIcon != null) {
                    mImageRetriever.loadImage(tenderIcon.url, binding.ivPayment, true, true)
                    tenderImageView.contentDescription = tenderIcon.name
                    tenderImageView.visibility = View.VISIBLE
                } else {
                    tenderImageView.visibility = View.GONE
                }

                val notes = it.notes
                // A new click listener is set on every emission and replaces the previous one.
                // Null or empty notes hide the button entirely.
                if (!notes.isNullOrEmpty()) {
                    binding.ivNotes.visibility = View.VISIBLE
                    binding.ivNotes.setOnClickListener {
                        listener?.onGoToNotesPressed()
                    }
                } else {
                    binding.ivNotes.visibility = View.GONE
                }
            }
        }
    }

}
