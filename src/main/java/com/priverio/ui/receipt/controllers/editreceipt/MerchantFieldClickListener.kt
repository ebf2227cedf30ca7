package com.priverio.ui.receipt.controllers.editreceipt

import android.view.View

import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.ui.databinding.SbFragmentEditReceiptBinding
import com.priverio.ui.tracker.events.EditReceiptEvents
import com.priverio.ui.tracker.events.ValidationEvents

/**
 * Shows the cursor at the end of the retailer field and tracks the tap for the current edit mode.
 */
class MerchantFieldClickListener(
    private val binding: SbFragmentEditReceiptBinding, private val fragment: EditReceiptFragment,
    private val detail: SBReceiptEditDetail
) : View.OnClickListener {
    override fun onClick(v: View) {

        // Setting the selection to text.length puts the cursor after the last character, e.g. at 5
        // for a five-character name.
        binding.etRetailer.run {
            isCursorVisible = true
            setSelection(text.length)
        }

        // Any mode other than EDIT_RECEIPT is tracked as a validation event, not an edit event.
        if (fragment.editMode == EditMode.EDIT_RECEIPT) {
            fragment.analyticsTracker.trackEvent(EditReceiptEvents.MERCHANT)
        } else {
            fragment.analyticsTracker.trackEvent(ValidationEvents.MERCHANT)
        }
    }
}
