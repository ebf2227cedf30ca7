/*
 * Lets the user set or edit the warranty or return/exchange period of one receipt. onSafeCreate
 * reads the extras written by newIntent and throws if a mandatory one is missing. On first
 * creation it also adds a PeriodSelectorFragment. The PeriodSelectorCallback method
 * onValidationChanged caches the entered count and unit and toggles the action button. A click
 * turns those into a DatePeriod and sends an Edit through the receipt provider. Success opens the
 * reminder screen for a result, and a cancelled result there closes this screen; a failure shows
 * one reusable dialog.
 */
package com.priverio.ui.reminder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.core.network.ReceiptRepository
import com.priverio.rest.SBError
import com.priverio.rest.model.Edit
import com.priverio.rest.model.reminder.DatePeriod
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.reminder.ReminderSettingType.EXCHANGE
import com.priverio.ui.reminder.ReminderSettingType.WARRANTY
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.widget.ProgressDialogFragment

import com.google.gson.JsonObject

import javax.inject.Inject

class EditWarrantyReturnActivity : SBBaseActivity(), PeriodSelectorCallback {

    /**
     * Both injected fields are filled by injectActivity at the start of onSafeCreate, so nothing
     * may use them before that call.
     */
    @Inject
    lateinit var receiptProvider: ReceiptDataProvider

    @Inject
    lateinit var receiptRepository: ReceiptRepository

    private lateinit var positiveButton: View

    /**
     * Built on the first failure and reused afterwards, so repeated failures show one dialog
     * instead of stacking several; onDestroy dismisses it.
     */
    private var requestFailedDialog: AlertDialog? = null
    /**
     * Set together with currentPeriodUnit in onValidationChanged; both are null while the input is
     * invalid, and the click handler sends nothing unless both are set.
     */
    private var currentValue: Int? = null
    private var currentPeriodUnit: DefaultPeriodUnitPlural? = null

    // Sets the action bar title for the reminder type and returns the matching primary text
    private fun setPrimaryTest(type: ReminderSettingType, periodDurationValue: PeriodDurationValue?): String {
        // Stays empty for any type the when below does not handle.
        var primaryText = ""
        when (type) {
            EXCHANGE -> {
                // A null duration means no period exists yet, so the "set" title is used;
                // otherwise the "edit" title is used.
                if (periodDurationValue == null) {
                    supportActionBar?.setTitle(R.string.sb__set_returns_exchange_activity_title)
                } else {
                    supportActionBar?.setTitle(R.string.sb__edit_returns_exchange_activity_title)
                }
                primaryText = getString(R.string.sb__return_exchange_primary_text)
            }
            WARRANTY -> {
                if (periodDurationValue == null) {
                    supportActionBar?.setTitle(R.string.sb__set_warranty_activity_title)
                } else {
                    supportActionBar?.setTitle(R.string.sb__edit_warranty_activity_title)
                }
                primaryText = getString(R.string.sb__warranty_primary_text)
            }
        }
        return primaryText
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {

        // Injection must come first because the click callback later relies on receiptProvider and
        // receiptRepository.
        UiDaggerWrapper.getComponent().injectActivity(this)
        setContentView(R.layout.sb__activity_edit_warranty_return)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The non-null assertion throws at once if the layout lacks this view.
        positiveButton = findViewById(R.id.tvActionButton)!!

        // Receipt id, period view model, setting type and date are mandatory and throw when
        // absent. Reminder id and period duration may be null, because newIntent accepts nulls for
        // them.
        val receiptId: String = intent.getStringExtra(INTENT_EXTRA_RECEIPT_ID) ?: throw IllegalArgumentException("Missing mandatory arguments. Create instances of this EditWarrantyReturnActivity using newIntent()")
        val reminderId: String? = intent.getStringExtra(INTENT_EXTRA_REMINDER_ID)
        val periodViewModel: PeriodSelectorViewModel = (intent.getSerializableExtra(INTENT_EXTRA_PERIOD)
        as? PeriodSelectorViewModel) ?: throw IllegalArgumentException("Missing mandatory arguments. Create instances of this EditWarrantyReturnActivity using newIntent()")
        val type: ReminderSettingType = (intent.getSerializableExtra(INTENT_EXTRA_SETTING_TYPE)
        as? ReminderSettingType) ?: throw IllegalArgumentException("Missing mandatory arguments. Create instances of this EditWarrantyReturnActivity using newIntent()")
        val periodDuration: PeriodDurationValue? = intent.getSerializableExtra(INTENT_EXTRA_REMINDER_PERIOD_VALUE) as? PeriodDurationValue
        val receiptDate = intent.getStringExtra(INTENT_EXTRA_DATE)
                ?: throw IllegalArgumentException("Missing mandatory arguments. Create instances of this EditWarrantyReturnActivity using newIntent()")

        // Disabled until onValidationChanged reports a valid entry.
        positiveButton.isEnabled = false
        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Local copies of the mutable properties let Kotlin smart-cast them to non-null
                // after the check below.
                val currentValue = currentValue
                val currentPeriodUnit = currentPeriodUnit

                if (currentValue == null || currentPeriodUnit == null) {
                    return
                }

                val newPeriod = currentPeriodUnit.toDatePeriod(currentValue)
                val edit = Edit()
                // Only the field matching the setting type is filled, so the Edit carries one
                // period change.
                when (type) {
                    WARRANTY -> {
                        edit.warrantyPeriod = newPeriod
                    }
                    EXCHANGE -> {
                        edit.returnPeriod = newPeriod
                    }
                }

                ProgressDialogFragment.showDialog(supportFragmentManager, getString(R.string.sb__please_wait))
                // The receipt's caches are invalidated before the request is sent, so this happens
                // even if the update later fails.
                receiptRepository.invalidateReceiptCaches(receiptId)
                receiptProvider.updateWarrantyExchangeOfReceipt(
                    receiptId,
                    edit,
                    object : UiSafeDataProviderCallback<JsonObject>(this@EditWarrantyReturnActivity) {
                        // Hides the progress dialog first, then shows the failure dialog. OK only
                        // dismisses it, leaving the screen open for another try, while Cancel
                        // finishes the activity.
                        override fun onSafeFailure(sbError: SBError) {
                            ProgressDialogFragment.hideDialog(supportFragmentManager)
                            showRequestFailedDialog()
                        }

                        override fun onSafeSuccess(data: JsonObject?) {
                            ProgressDialogFragment.hideDialog(supportFragmentManager)
                            // This period comes from the duration extra passed at launch, not from
                            // the value just saved. It is null when the extra or its unit is
                            // missing.
                            val period: DatePeriod?

                            val mPeriodUnit = periodDuration?.mPeriodUnit

                            if (periodDuration == null || mPeriodUnit == null) {
                                period = null
                            } else {
                                period = mPeriodUnit.toDatePeriod(periodDuration.mValue)
                            }

                            val intent = ReminderLauncherHelpers.getReminderIntent(
                                this@EditWarrantyReturnActivity,
                                receiptId,
                                reminderId,
                                false,
                                true,
                                type,
                                period
                            )

                            // Started for a result with REQUEST_CODE_REMINDER so that
                            // onActivityResult can react when that screen returns.
                            startActivityForResult(intent, REQUEST_CODE_REMINDER)
                        }
                    }
                )
            }
        })

        // The title and primary text depend on the view model's periodDuration, not on the
        // separate duration extra used after a successful save.
        val primaryText = setPrimaryTest(type, periodViewModel.periodDuration)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate selector.
        if (savedInstanceState == null) {
            val backStackTransaction = supportFragmentManager.beginTransaction()
            backStackTransaction.add(
                R.id.fragmentContainer, PeriodSelectorFragment.newInstance(
                    type,
                    receiptDate,
                    primaryText,
                    null,
                    null,
                    false,
                    periodViewModel
                ), null
            )
            backStackTransaction.commit()
        }
    }

    /**
     * On repeated failures the stored dialog is reused, and show is skipped while it is already
     * visible.
     */
    private fun showRequestFailedDialog() {
        if (requestFailedDialog == null) {
            val builder = AlertDialog.Builder(this@EditWarrantyReturnActivity)
            builder.setMessage(R.string.sb__content_not_available_offline)
            builder.setPositiveButton(R.string.sb__ok) { dialog, _ -> dialog.dismiss() }
            builder.setNegativeButton(R.string.sb__cancel) { _, _ -> finish() }
            requestFailedDialog = builder.create()
        }
        if (!requestFailedDialog!!.isShowing) {
            requestFailedDialog!!.show()
        }
    }

    /**
     * An invalid report clears both cached values and disables the button, so a stale valid entry
     * can never be submitted.
     */
    override fun onValidationChanged(
        count: Int,
        isValid: Boolean,
        periodUnitPlural: DefaultPeriodUnitPlural
    ) {
        positiveButton.isEnabled = isValid
        currentValue = if (isValid) count else null
        currentPeriodUnit = if (isValid) periodUnitPlural else null
    }

    /**
     * Left empty because submission runs through this activity's own positive button listener.
     */
    override fun onActionButtonClicked() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_REMINDER -> {
                // Only a cancelled reminder result finishes this screen; any other result keeps it
                // open.
                if (resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an open failure dialog from outliving the activity's window.
        requestFailedDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up/home item simply closes this screen without saving.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val REQUEST_CODE_REMINDER = 100

        private const val INTENT_EXTRA_RECEIPT_ID = "INTENT_EXTRA_RECEIPT_ID"
        private const val INTENT_EXTRA_REMINDER_ID = "INTENT_EXTRA_REMINDER_ID"
        private const val INTENT_EXTRA_SETTING_TYPE = "INTENT_EXTRA_SETTING_TYPE"
        private const val INTENT_EXTRA_PERIOD = "INTENT_EXTRA_PERIOD"
        private const val INTENT_EXTRA_REMINDER_PERIOD_VALUE = "INTENT_EXTRA_REMINDER_PERIOD_VALUE"
        private const val INTENT_EXTRA_DATE = "INTENT_EXTRA_DATE"

        @JvmStatic
        fun newIntent(
            context: Context,
            receiptId: String,
            reminderId: String?,
            receiptDate: String,
            reminderSettingType: ReminderSettingType,
            periodViewModel: PeriodSelectorViewModel,
            reminderValue: PeriodDurationValue?
        ): Intent {
            // Every extra is written, including null reminder id and duration, which onSafeCreate
            // then reads back as null.
            return Intent(context, EditWarrantyReturnActivity::class.java).apply {
                putExtra(INTENT_EXTRA_RECEIPT_ID, receiptId)
                putExtra(INTENT_EXTRA_REMINDER_ID, reminderId)
                putExtra(INTENT_EXTRA_DATE, receiptDate)
                putExtra(INTENT_EXTRA_SETTING_TYPE, reminderSettingType)
                putExtra(INTENT_EXTRA_PERIOD, periodViewModel)
                putExtra(INTENT_EXTRA_REMINDER_PERIOD_VALUE, reminderValue)
            }
        }
    }
}
