/*
 * Reacts to the delete request's state in the edit-receipt screen. While the request runs, it
 * shows a progress dialog. On success, it hides the progress dialog, logs a delete event for the
 * current edit mode, shows a toast, and finishes the activity with the delete result. On error, it
 * hides the progress dialog and offers a retry prompt.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.widget.Toast

import androidx.lifecycle.Observer

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.network.RequestState
import com.priverio.ui.R
import com.priverio.ui.tracker.events.EditReceiptEvents
import com.priverio.ui.tracker.events.ValidationEvents
import com.priverio.ui.widget.ProgressDialogFragment

import androidx.appcompat.app.AlertDialog

class DeleteStateObserver<T>(private val fragment: EditReceiptFragment) : Observer<RequestState> {
    override fun onChanged(requestState: RequestState?) {
        // A null state, or any state type not matched below, passes through every branch and does
        // nothing.
        if (requestState is RequestState.RUNNING) {
            ProgressDialogFragment.showDialog(fragment.childFragmentManager, null)
        } else if (requestState is RequestState.SUCCESS) {
            ProgressDialogFragment.hideDialog(fragment.childFragmentManager)

            // EDIT_RECEIPT logs the edit-receipt delete event, and every other mode logs the
            // validation one.
            val eventLog: AnalyticsEvent =
            if (fragment.editMode == EditMode.EDIT_RECEIPT)
                EditReceiptEvents.DELETE else
                ValidationEvents.DELETE
            fragment.analyticsTracker.trackEvent(eventLog)

            // Only an attached activity that is not finishing gets the toast, the result and
            // finish(); otherwise nothing more happens.
            fragment.activity?.let {
                (if (it.isFinishing) null else it)?.let { activity ->
                    Toast.makeText(
                        activity,
                        fragment.getString(R.string.sb__receipt_deleted),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.setResult(EditReceiptActivity.RESULT_DELETE_RECEIPT)
                    activity.finish()
                }
            }
        } else if (requestState is RequestState.Error) {
            ProgressDialogFragment.hideDialog(fragment.childFragmentManager)
            fragment.run {
                dismissDialog()
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.sb__failed_to_delete)
                builder.setPositiveButton(R.string.sb__try_again) { dialog, which ->
                    dialog.dismiss()
                    // Retrying posts the same receipt id to deleteReceiptTrigger again, while
                    // cancel only closes the prompt.
                    viewModel.deleteReceiptTrigger.postValue(receiptId)
                }
                builder.setNegativeButton(R.string.sb__cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                alertDialog = builder.show()
            }
        }
    }
}
