/*
 * Applies a picked date in the edit-receipt screen. It updates the fragment's newCalendar and date
 * label, posts the new date to the view model, and then fetches the receipt's reminders. When that
 * lookup succeeds, the warranty and return periods are checked against the old date, the new date
 * and today, and a warning dialog appears if any reminder would now be in the past.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.rest.SBError
import com.priverio.rest.model.reminder.DatePeriod
import com.priverio.rest.model.reminder.ReminderList
import com.priverio.ui.R
import com.priverio.utils.extensions.formatMedium

import org.joda.time.DateTime

/**
 * Applies the picked purchase date and warns when it puts an existing reminder in the past.
 */
class DateSetListener : DatePickerDialog.OnDateSetListener {

    private val fragment: EditReceiptFragment

    constructor(fragment: EditReceiptFragment) {
        this.fragment = fragment
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // This snapshot must be taken before newCalendar is overwritten, because it is the
        // previous purchase date passed to isReminderInPast.
        val dtCurr: DateTime = DateTime(fragment.newCalendar)
        fragment.newCalendar.set(year, month, day)
        fragment.binding.tvDate.text =
            fragment.newCalendar.getTime()
                .formatMedium(fragment.requireContext()
            )
        // The view model receives the date in apiDateTimeFormatter's format, not the medium
        // display format shown in tvDate.
        fragment.viewModel.postReceiptEditDetailChange({
            setSafeDate(
                fragment.apiDateTimeFormatter.format(
                    fragment.newCalendar.time
                )
            )
        })

        fragment.reminderDataProvider.getReminderListOfReceipt(
            fragment.receiptId,
            object : UiSafeDataProviderCallback<ReminderList>(fragment) {
                override fun onSafeSuccess(response: ReminderList) {
                    fragment.run {
                        val dtToday: DateTime = DateTime()
                        val dtNewPurchaseDate: DateTime = DateTime(newCalendar)
                        var reminderPeriodWarranty: DatePeriod? = null
                        var reminderPeriodReturn: DatePeriod? = null
                        // If several reminders share a type, the last one in the list wins, and
                        // all other types are ignored.
                        for (reminder in response.reminders) {
                            if (reminder.type == "warranty") {
                                reminderPeriodWarranty = reminder.reminderDatePeriod
                            }
                            if (reminder.type == "return") {
                                reminderPeriodReturn = reminder.reminderDatePeriod
                            }
                        }
                        if (isReminderInPast(
                                dtCurr,
                                dtNewPurchaseDate,
                                dtToday,
                                reminderPeriodWarranty,
                                reminderPeriodReturn
                            )
                        ) {
                            showDialog(getString(R.string.sb__attention), getString(R.string.sb__reminder_expired))
                        }
                    }

                }

                // A failed reminder lookup is ignored, so the date change stays and no warning
                // appears.
                override fun onSafeFailure(error: SBError) {}
            })
    }
}
