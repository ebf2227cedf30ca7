/*
 * onSafeCreate reads the required extras, sets the title and buttons, and adds the period selector
 * fragment on first creation only. That fragment reports through onValidationChanged, which
 * enables saving and keeps the chosen value and unit. saveReminder and deleteReminder then show a
 * progress dialog, drop the receipt's cached copies and call the reminder data provider. The
 * provider's callback either finishes the activity or shows a single reused error dialog.
 */
package com.priverio.ui.reminder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.data.provider.ReminderDataProvider
import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.core.network.ReceiptRepository
import com.priverio.rest.SBError
import com.priverio.rest.model.reminder.Reminder
import com.priverio.rest.model.reminder.ReminderBody
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityEditRemindersBinding
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.widget.ProgressDialogFragment

/**
 * Sets, changes or removes the warranty or return reminder of one receipt. The period is chosen in
 * a [PeriodSelectorFragment]; the positive button saves it (creating the reminder when there is no
 * reminder id yet) and the negative button removes an existing, editable reminder or just closes.
 * RESULT_OK means the reminder changed on the server.
 */
class EditReminderActivity : SBBaseActivity(), PeriodSelectorCallback {

    /**
     * Set by injectActivity at the start of onSafeCreate, which must run before any use.
     */
    lateinit var mReminderDataProvider: ReminderDataProvider

    lateinit var mReceiptDataProvider: ReceiptDataProvider

    lateinit var mReceiptRepository: ReceiptRepository

    private lateinit var binding: SbActivityEditRemindersBinding
    private lateinit var receiptId: String
    /**
     * Null means no reminder exists yet, so saving creates one instead of updating.
     */
    private var reminderId: String? = null
    private lateinit var settingType: ReminderSettingType
    /**
     * currentValue and currentPeriodUnit are set together for a valid period and are both null
     * otherwise; saving does nothing while either is null.
     */
    private var currentValue: Int? = null
    private var currentPeriodUnit: DefaultPeriodUnitPlural? = null
    /**
     * Built on the first failure and then reused, so repeated failures never stack dialogs.
     */
    private var requestFailedDialog: AlertDialog? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        binding = SbActivityEditRemindersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The receipt id, setting type and period view model are required; a missing one throws
        // IllegalArgumentException, so the screen must be started through newIntent.
        receiptId = intent.getStringExtra(INTENT_EXTRA_RECEIPT_ID) ?: throw IllegalArgumentException(MISSING_ARGUMENTS)
        reminderId = intent.getStringExtra(INTENT_EXTRA_REMINDER_ID)
        settingType = intent.getSerializableExtra(INTENT_EXTRA_SETTING_TYPE) as? ReminderSettingType
            ?: throw IllegalArgumentException(MISSING_ARGUMENTS)
        val periodViewModel = intent.getSerializableExtra(INTENT_EXTRA_PERIOD) as? PeriodSelectorViewModel
            ?: throw IllegalArgumentException(MISSING_ARGUMENTS)
        // Defaults to false, so without the extra the negative button only cancels.
        val editable = intent.getBooleanExtra(INTENT_EXTRA_EDITABLE, false)

        binding.title.setText(
            when (settingType) {
                ReminderSettingType.WARRANTY -> R.string.sb__warranty_reminder
                ReminderSettingType.EXCHANGE -> R.string.sb__return_refund_reminder
            }
        )

        // Saving waits until the selector reports a valid period.
        binding.tvPositiveButton.isEnabled = false
        binding.tvPositiveButton.setOnClickListener { saveReminder() }
        // A local val lets the click lambda capture a non-null id, which a smart cast on the var
        // property would not allow.
        val existingReminderId = reminderId
        if (editable && existingReminderId != null) {
            binding.tvNegativeButton.setText(R.string.sb__remove)
            binding.tvNegativeButton.setOnClickListener { deleteReminder(existingReminderId) }
        } else {
            binding.tvNegativeButton.setText(R.string.sb__cancel)
            binding.tvNegativeButton.setOnClickListener {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        // The third button is not used on this screen.
        binding.tvActionButton.visibility = View.GONE

        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second selector.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    PeriodSelectorFragment.newInstance(
                        settingType,
                        null,
                        intent.getStringExtra(INTENT_EXTRA_REMINDER_TEXT),
                        null,
                        null,
                        false,
                        periodViewModel
                    ),
                    null
                )
                .commit()
        }
    }

    /**
     * Turns the setting type into the reminder type code sent in the body.
     */
    private fun reminderTypeCode(): String = when (settingType) {
        ReminderSettingType.WARRANTY -> REMINDER_TYPE_WARRANTY
        ReminderSettingType.EXCHANGE -> REMINDER_TYPE_RETURN
    }

    private fun saveReminder() {
        // Both guards return quietly when no valid period has been reported.
        val value = currentValue ?: return
        val unit = currentPeriodUnit ?: return
        val body = ReminderBody(receiptId, reminderTypeCode(), unit.toDatePeriod(value))
        val callback = object : UiSafeDataProviderCallback<Reminder>(this) {
            // The progress dialog is hidden before finishing, and RESULT_OK tells the caller the
            // reminder changed.
            override fun onSafeSuccess(result: Reminder) {
                ProgressDialogFragment.hideDialog(supportFragmentManager)
                setResult(RESULT_OK)
                finish()
            }

            // The screen stays open after a failure so the user can try again.
            override fun onSafeFailure(sbError: SBError) {
                ProgressDialogFragment.hideDialog(supportFragmentManager)
                showRequestFailedDialog()
            }
        }
        ProgressDialogFragment.showDialog(supportFragmentManager, getString(R.string.sb__please_wait))
        // The receipt's cached copies hold its reminders, so they are dropped before the change.
        mReceiptRepository.invalidateReceiptCaches(receiptId)
        // Copied to a local so the null check smart-casts.
        val id = reminderId
        if (id == null) {
            mReminderDataProvider.createReminder(this, body, callback)
        } else {
            mReminderDataProvider.updateReminder(this, id, body, callback)
        }
    }

    private fun deleteReminder(id: String) {
        ProgressDialogFragment.showDialog(supportFragmentManager, getString(R.string.sb__please_wait))
        // As when saving, the cached receipt copies are dropped before the request.
        mReceiptRepository.invalidateReceiptCaches(receiptId)
        mReminderDataProvider.deleteReminder(this, id, object : UiSafeDataProviderCallback<JsonObject>(this) {
            override fun onSafeSuccess(result: JsonObject) {
                ProgressDialogFragment.hideDialog(supportFragmentManager)
                setResult(RESULT_OK)
                finish()
            }

            override fun onSafeFailure(sbError: SBError) {
                ProgressDialogFragment.hideDialog(supportFragmentManager)
                showRequestFailedDialog()
            }
        })
    }

    private fun showRequestFailedDialog() {
        val dialog = requestFailedDialog ?: AlertDialog.Builder(this)
            .setMessage(R.string.sb__content_not_available_offline)
            .setPositiveButton(R.string.sb__ok) { d, _ -> d.dismiss() }
            .create()
            .also { requestFailedDialog = it }
        // Checking isShowing avoids a second show while the dialog is already up.
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * An invalid period disables saving and clears the stored pair, so an earlier valid period
     * cannot be sent.
     */
    override fun onValidationChanged(period: Int, periodValidation: Boolean, values: DefaultPeriodUnitPlural) {
        binding.tvPositiveButton.isEnabled = periodValidation
        currentValue = if (periodValidation) period else null
        currentPeriodUnit = if (periodValidation) values else null
    }

    /** The fragment's own action button is hidden; saving uses this activity's buttons. */
    override fun onActionButtonClicked() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up cancels just like the cancel button, leaving the reminder untouched.
            setResult(RESULT_CANCELED)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the error dialog from outliving the destroyed activity's window.
        requestFailedDialog?.dismiss()
    }

    companion object {
        private const val MISSING_ARGUMENTS =
            "Missing mandatory arguments. Create instances of this EditReminderActivity using newIntent()"
        private const val REMINDER_TYPE_WARRANTY = "warranty"
        private const val REMINDER_TYPE_RETURN = "return"

        /**
         * These extra keys are shared by newIntent and onSafeCreate.
         */
        private const val INTENT_EXTRA_REMINDER_TEXT = "INTENT_EXTRA_REMINDER_TEXT"
        private const val INTENT_EXTRA_RECEIPT_ID = "INTENT_EXTRA_RECEIPT_ID"
        private const val INTENT_EXTRA_REMINDER_ID = "INTENT_EXTRA_REMINDER_ID"
        private const val INTENT_EXTRA_REMINDER_DEFAULT = "INTENT_EXTRA_REMINDER_DEFAULT"
        private const val INTENT_EXTRA_SETTING_TYPE = "INTENT_EXTRA_SETTING_TYPE"
        private const val INTENT_EXTRA_EDITABLE = "INTENT_EXTRA_EDITABLE"
        private const val INTENT_EXTRA_PERIOD = "INTENT_EXTRA_PERIOD"

        /**
         * reminderId may be null, meaning the reminder will be created on save. Each argument
         * after context is stored as an extra.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            reminderText: String?,
            receiptId: String,
            reminderId: String?,
            reminderDefault: Boolean,
            reminderSettingType: ReminderSettingType,
            editable: Boolean,
            periodSelectorViewModel: PeriodSelectorViewModel
        ): Intent = Intent(context, EditReminderActivity::class.java).apply {
            putExtra(INTENT_EXTRA_REMINDER_TEXT, reminderText)
            putExtra(INTENT_EXTRA_RECEIPT_ID, receiptId)
            putExtra(INTENT_EXTRA_REMINDER_ID, reminderId)
            putExtra(INTENT_EXTRA_REMINDER_DEFAULT, reminderDefault)
            putExtra(INTENT_EXTRA_SETTING_TYPE, reminderSettingType)
            putExtra(INTENT_EXTRA_EDITABLE, editable)
            putExtra(INTENT_EXTRA_PERIOD, periodSelectorViewModel)
        }
    }
}
