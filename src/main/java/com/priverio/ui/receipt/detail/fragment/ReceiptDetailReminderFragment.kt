/*
 * Lists a receipt's reminders and opens the reminder summary screen when a return or warranty
 * reminder is picked. onViewCreated injects dependencies, creates the RemindersListAdaptor from
 * the injected image retriever, and then observes receiptDetail on the activity-scoped
 * ReceiptDetailViewModel. That order matters because the observer uses the lateinit adapter. Each
 * emission with a receipt id and a display refills the adapter, replaces its selection observer
 * and reattaches it to a non-scrolling list.
 */
package com.priverio.ui.receipt.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.image.ImageRetriever
import com.priverio.rest.model.reminder.ReminderStyle
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.FragmentReceiptDetailReminderBinding
import com.priverio.ui.receipt.detail.NonScrollingLinearLayoutManager
import com.priverio.ui.receipt.detail.adaptor.RemindersListAdaptor
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.reminder.ReminderSummaryActivity
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import javax.inject.Inject

class ReceiptDetailReminderFragment : Fragment() {

    /**
     * Created in onViewCreated and reused across emissions. Reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var remindersListAdapter: RemindersListAdaptor

    @Inject lateinit var mImageRetriever: ImageRetriever

    private val bindingDelegate = clearBindingOnViewDestroyedProperty<FragmentReceiptDetailReminderBinding>()
    private var binding: FragmentReceiptDetailReminderBinding by bindingDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReceiptDetailReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupViewModel() {
        ViewModelProvider(requireActivity())[ReceiptDetailViewModel::class.java].run {
            receiptDetail.observe(viewLifecycleOwner, Observer {
                // Nothing is updated unless the receipt, its id and the display are all present. A
                // missing reminders block yields an empty list.
                it?.receipt?.id?.also { receiptId ->
                    it.display?.also { display ->
                        val reminders = display.reminders?.remindersList ?: emptyList()
                        remindersListAdapter.setReminders(reminders)
                        remindersListAdapter.setObserver(object : RemindersListAdaptor.ReminderObserver {

                            override fun onReminderSelected(type: String, reminderStyle: ReminderStyle) {
                                activity?.run {
                                    // Only types "return" and "warranty" navigate. Any other type,
                                    // a finishing activity or a detached fragment is ignored.
                                    if (!isFinishing && type in listOf("return", "warranty")) {
                                        // Qualified so the fragment, not the activity that run
                                        // makes the receiver, starts the intent. receiptId is the
                                        // one captured from this emission.
                                        this@ReceiptDetailReminderFragment.startActivity(ReminderSummaryActivity.newIntent(requireActivity(), receiptId))
                                    }
                                }
                            }
                        })
                        binding.receiptRemindersList.run {
                            layoutManager = NonScrollingLinearLayoutManager(context)
                            adapter = remindersListAdapter
                            // Focusability is chosen from the reminder count, which is zero when
                            // no reminders exist.
                            AccessibilityUtils.setRecyclerviewDescendantFocusability(binding.receiptRemindersList, reminders.size)
                        }
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiDaggerWrapper.getComponent().injectFragment(this)

        remindersListAdapter = RemindersListAdaptor(mImageRetriever)
        setupViewModel()
    }

    companion object {
        private const val RECEIPT_ID = "RECEIPT_ID"

        /**
         * Returns a new fragment whose arguments hold receiptId under the RECEIPT_ID key.
         */
        fun newInstance(receiptId: String): ReceiptDetailReminderFragment {
            val frag = ReceiptDetailReminderFragment()
            val args = Bundle()
            args.putString(RECEIPT_ID, receiptId)
            frag.arguments = args
            return frag
        }
    }
}
