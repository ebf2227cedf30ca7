/*
 * Runs the screen that edits or validates one receipt's retailer, date, currency, category,
 * totals, taxes, tips, expense type, folders and notes, and saves them through an
 * EditReceiptViewModel shared with the host activity. onSafeViewCreated reads the arguments from
 * newInstance, wires click listeners and registers the observers. Values arriving in
 * receiptEditDetail fill the views through setFieldValues. User edits go back through
 * postReceiptEditDetailChange, either one at a time from chooser results in onActivityResult or
 * together from the views in setChanges. Saving runs through checkForChangesDone and saveIfValid,
 * and observers show progress, track the save and refetch the receipt, while editMode picks the
 * analytics event family and the hidden rows.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.core.data.provider.ReminderDataProvider
import com.priverio.core.network.NetworkReachability
import com.priverio.core.network.RequestState
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.ReceiptCategory
import com.priverio.rest.model.SBCurrency
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.rest.model.reminder.DatePeriod
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentEditReceiptBinding
import com.priverio.ui.folders.controller.SBSelectAFolderActivity
import com.priverio.ui.models.OnTextChangedListener
import com.priverio.ui.receipt.adapter.AutoCompleteArrayAdapter
import com.priverio.ui.receipt.controllers.CurrencyChooserActivity
import com.priverio.ui.receipt.controllers.ExpenseTypeSingleSelectorActivity
import com.priverio.ui.receipt.controllers.SBCategoryChooserActivity
import com.priverio.ui.receipt.viewmodel.receiptdetail.EditReceiptViewModel
import com.priverio.ui.reminder.ReminderSummaryActivity
import com.priverio.ui.tracker.events.EditReceiptEvents
import com.priverio.ui.tracker.events.ValidationEvents
import com.priverio.ui.utilities.AccessibilityUtils
import com.priverio.ui.utilities.CategoriesHelper
import com.priverio.ui.utilities.FormatUtils
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment
import com.priverio.ui.widget.ProgressDialogFragment
import com.priverio.ui.widget.SBDatePickerDialog
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.formatAsMediumDate
import com.priverio.utils.extensions.setAccessibilityClassName
import com.priverio.utils.extensions.setVisibility
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Fragment for editing or validating a single receipt; it also handles the clicks of the date,
 * currency, category, totals and expense type rows through onClick.
 */
class EditReceiptFragment : BaseNetworkPresenterFragment(), View.OnClickListener {

    /**
     * Set in onSafeCreateView; every view access in this class goes through it, so it must only be
     * read while the view exists.
     */
    internal var binding by clearBindingOnViewDestroyedProperty<SbFragmentEditReceiptBinding>()

    /** Holds the original and the modified receipt edit details. Every change of the
     *  receipt fields is posted to the modified receipt edit detail, which is then used
     *  to update the receipt.
     */
    internal lateinit var viewModel: EditReceiptViewModel

    /**
     * Read from the mandatory BUNDLE_RECEIPT_ID argument; used to refetch the receipt after a
     * save, to post deletions and as an extra for the tax and tips page.
     */
    internal lateinit var receiptId: String

    @Inject
    lateinit var sessionStore: SessionStore
    @Inject
    lateinit var reminderDataProvider: ReminderDataProvider

    /**
     * Built in onSafeViewCreated with the user locale; setFieldValues uses it to parse the receipt
     * date into newCalendar.
     */
    internal lateinit var apiDateTimeFormatter: SimpleDateFormat
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Return and warranty reminder dates; isReminderInPast fills each one only while it is null,
     * so later calls reuse the first dates computed.
     */
    private var dtReturn: DateTime? = null
    private var dtWarranty: DateTime? = null

    /**
     * The save-anyway dialog, kept so dismissDialog can close it when the fragment is destroyed.
     */
    internal var alertDialog: AlertDialog? = null
    /**
     * Date that the date picker opens on; setFieldValues sets it from the parsed receipt date,
     * otherwise it holds the current date and time.
     */
    internal val newCalendar : Calendar = Calendar.getInstance()
    private var datePickerDialog: DatePickerDialog? = null

    private lateinit var tvNoNetwork: TextView

    /** When true, the page scrolls down to the notes row once the view is created. */
    private var gotoNotes: Boolean = false
    /**
     * Defaults to Locale.CANADA, but onSafeViewCreated replaces it with the bundle value, which is
     * null when the argument is absent or is not a Locale.
     */
    private var currentUserLocale: Locale? = Locale.CANADA

    private lateinit var retailerAutoSuggestAdapter: AutoCompleteArrayAdapter
    /**
     * Backing list for the retailer suggestions; the merchantList observer replaces its contents,
     * and the retailer text listener clears it.
     */
    private val retailerAutoSuggestionArray = ArrayList<String>()

    /**
     * EDIT_RECEIPT sends EditReceiptEvents and shows the reminder row; any other mode sends
     * ValidationEvents and hides the expense type, folder and notes rows.
     */
    internal var editMode = EditMode.EDIT_RECEIPT

    @Inject
    lateinit var networkReachability: NetworkReachability

    override fun getNoNetworkTextView(): TextView = tvNoNetwork

    override fun onSafeCreateView(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = SbFragmentEditReceiptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs first because sessionStore, analyticsTracker and networkReachability are
        // read later in this method and in the listeners.
        UiDaggerWrapper.getComponent().injectFragment(this)

        arguments?.let {
            // Both the edit mode and the receipt id are required, and a missing or wrongly typed
            // value throws at once instead of failing later.
            editMode = it.getSerializable(BUNDLE_EDIT_CODE) as? EditMode ?: throw IllegalArgumentException("BUNDLE_EDIT_CODE is mandatory and was not provided")
            currentUserLocale = it.getSerializable(BUNDLE_USER_LOCALE) as? Locale
            gotoNotes = it.getBoolean(BUNDLE_GOTO_NOTES)
            receiptId = it.getString(BUNDLE_RECEIPT_ID) ?: throw IllegalArgumentException("BUNDLE_RECEIPT_ID is mandatory and was not provided")
            // Parses the receipt date pattern with a literal Z, so the time is taken as written
            // and no zone conversion happens.
            apiDateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentUserLocale)
        }

        setUpEditMerchantView(view)
        setUpNotesView()

        // Marks these rows as buttons for accessibility services, because they open choosers or
        // pickers when tapped.
        binding.tvCategory.setAccessibilityClassName(Button::class.java.name)
        binding.tvCurrency.setAccessibilityClassName(Button::class.java.name)
        binding.returnAndWarranty.setAccessibilityClassName(Button::class.java.name)
        binding.tvTotalTaxTips.setAccessibilityClassName(Button::class.java.name)
        binding.tvExpenseType.setAccessibilityClassName(Button::class.java.name)
        binding.tvDateLabel.setAccessibilityClassName(Button::class.java.name)

        val rlExchangeWarranty = view.findViewById<View>(R.id.rlExchangeWarranty)!!
        tvNoNetwork = view.findViewById(R.id.tvNoNetwork)!!

        // The folder row shows only when the client enables folders; its click passes the folders
        // selected so far so the chooser can preselect them.
        if (sessionStore.clientInformation.foldersEnabled) {
            binding.frwFolder.setVisibility(true)
            binding.frwFolder.setOnClickListener { v: View ->
                val receiptId = this.modifiedReceiptEditDetail?.id
                // The modified detail may not have arrived yet, and in that case the click does
                // nothing.
                if (receiptId != null) {
                    val intent = SBSelectAFolderActivity.intentFor(
                        v.context,
                        receiptId,
                        binding.frwFolder.selectedFolders
                    )
                    startActivityForResult(intent, REQUEST_CODE_ADD_TO_FOLDER)
                }
            }
        } else {
            binding.frwFolder.setVisibility(false)
        }

        // Before the reminders page opens, the view fields are pushed into the modified detail and
        // saved when they changed, so the reminder page works on the current receipt.
        rlExchangeWarranty.setOnClickListener { clickedView ->
            if (isReceiptEditDetailValid) {
                setChanges()
                if (viewModel.hasReceiptEditDetailChanged) {
                    viewModel.updateReceiptEditDetail(editMode)
                }
                val id = this.modifiedReceiptEditDetail?.id
                if (id != null) {
                    startActivity(
                        ReminderSummaryActivity.newIntent(
                            clickedView.context,
                            id
                        )
                    )
                }
            } else {
                // When the edit detail is invalid, only an information dialog is shown and no save
                // or navigation happens.
                val builder = AlertDialog.Builder(clickedView.context)
                builder.setMessage(R.string.sb__edit_receipt_required_info_message)
                builder.setTitle(R.string.sb__edit_receipt_required_info_title)
                builder.setPositiveButton(R.string.sb__ok, null)
                builder.show()
            }
        }

        binding.tvPendingSync.visibility = View.GONE
        // Called after the listeners are set up; the listeners only touch viewModel when clicked,
        // so this order is enough.
        setupViewModel()

        val isExpenseTypeEnabled = sessionStore.clientInformation.expenseTypeEnabled
        binding.rlExpenseType.setVisibility(isExpenseTypeEnabled)
        binding.rlDate.setOnClickListener(this)
        binding.rlCurrency.setOnClickListener(this)
        binding.rlCategory.setOnClickListener(this)
        binding.rlTotalTaxTips.setOnClickListener(this)
        // The expense type row gets a click listener only when the client enables expense types,
        // matching its visibility just above.
        if (isExpenseTypeEnabled) {
            binding.rlExpenseType.setOnClickListener(this)
        }

        // The reminder row shows only when reminders are enabled and the screen is in EDIT_RECEIPT
        // mode.
        rlExchangeWarranty.setVisibility(
            sessionStore.clientInformation.reminderEnabled && editMode == EditMode.EDIT_RECEIPT
        )
        if (gotoNotes) {
            // Posted so it runs after layout, when notesRowView.bottom holds its measured
            // position.
            binding.svParent.post { binding.svParent.smoothScrollTo(0, binding.notesRowView.bottom) }
        }

        adjustViewsVisibility()
    }

    /**
     * Every chooser result comes back here, keyed by request code, and each branch updates its own
     * view and posts the matching field change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored in all branches; only the folder branch also checks for
        // RESULT_OK.
        if (data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CURRENCY_CHANGES -> {
                val currencies = CurrencyChooserActivity.getCurrenciesListFrom(data)
                // Only the first selected currency is used. The label shows symbol and code, and
                // the tag keeps the code that setChanges later reads.
                currencies.firstOrNull { it.isSelected }?.also {
                    val currencyView = binding.tvCurrency
                    currencyView.text = getString(
                        R.string.sb__currency_edit_receipt_formatter,
                        it.symbol, it.code
                    )
                    currencyView.tag = it.code
                    analyticsTracker.trackEvent(
                        if (editMode == EditMode.EDIT_RECEIPT) {
                            EditReceiptEvents.CURRENCY
                        } else {
                            ValidationEvents.CURRENCY
                        }
                    )
                }
            }
            REQUEST_CODE_CATEGORY_CHANGES -> {
                val categories = SBCategoryChooserActivity.getSelectedCategoriesFrom(data)
                // The tag keeps the category code for setChanges and for preselection in onClick;
                // the label is the localized name looked up from that code.
                categories.firstOrNull { it.isSelected }?.also {
                    val catView = binding.tvCategory
                    catView.text = CategoriesHelper.getCategoryNameByCode(requireContext(), it.code)
                    catView.tag = it.code
                    analyticsTracker.trackEvent(
                        if (editMode == EditMode.EDIT_RECEIPT) {
                            EditReceiptEvents.SELECT_CATEGORY
                        } else {
                            ValidationEvents.PURCHASE_CATEGORY_SELECT
                        }
                    )
                }
            }
            REQUEST_CODE_TAX_TIPS -> {
                // Values arrive as Doubles and are stored as Strings through toString, so a stored
                // "12.50" differs from a returned 12.5, which becomes "12.5", and is rewritten and
                // tracked.
                val totalDouble = TaxAndTipsActivity.getTotalFrom(data)
                val total = totalDouble?.toString()
                val subTotal = TaxAndTipsActivity.getSubTotalFrom(data)?.toString()
                val netTotal = TaxAndTipsActivity.getNetTotalFrom(data)?.toString()
                val taxes = TaxAndTipsActivity.getTaxesFrom(data)
                val tips = TaxAndTipsActivity.getTipsFrom(data)?.toString()
                // Only changed values are updated and tracked
                viewModel.postReceiptEditDetailChange {
                    if (amount != total) {
                        amount = total
                        // A null total shows the enter-total placeholder; otherwise the number is
                        // formatted for the device locale.
                        binding.tvTotalAmount.text = totalDouble?.let {
                            FormatUtils.getLocalizedStringFromDouble(
                                it, Locale.getDefault()
                            )
                        } ?: getString(R.string.sb__edit_field_enter_total)
                        analyticsTracker.trackEvent(
                            if (editMode == EditMode.EDIT_RECEIPT) {
                                EditReceiptEvents.AMOUNT
                            } else {
                                ValidationEvents.AMOUNT
                            }
                        )
                    }
                    if (subTotalAmount != subTotal) {
                        subTotalAmount = subTotal
                        analyticsTracker.trackEvent(
                            if (editMode == EditMode.EDIT_RECEIPT) {
                                EditReceiptEvents.SUBTOTAL
                            } else {
                                ValidationEvents.SUBTOTAL
                            }
                        )
                    }
                    if (netTotalAmount != netTotal) {
                        netTotalAmount = netTotal
                        analyticsTracker.trackEvent(
                            if (editMode == EditMode.EDIT_RECEIPT) {
                                EditReceiptEvents.SUBTOTAL
                            } else {
                                ValidationEvents.SUBTOTAL
                            }
                        )
                    }
                    // Taxes are compared with equals, so any change in the returned tax collection
                    // replaces the stored one and sends a TAX event.
                    if (this.taxes != taxes) {
                        this.taxes = taxes
                        analyticsTracker.trackEvent(
                            if (editMode == EditMode.EDIT_RECEIPT) {
                                EditReceiptEvents.TAX
                            } else {
                                ValidationEvents.TAX
                            }
                        )
                    }
                    if (tipAmount != tips) {
                        tipAmount = tips
                        analyticsTracker.trackEvent(
                            if (editMode == EditMode.EDIT_RECEIPT) {
                                EditReceiptEvents.TIP
                            } else {
                                ValidationEvents.TIP
                            }
                        )
                    }
                }
            }

            REQUEST_CODE_ADD_TO_FOLDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedFolderIds = SBSelectAFolderActivity.getSelectedFolderIdsFrom(data)
                    binding.frwFolder.setSelectedFolders(selectedFolderIds)
                    // The folder ids are written into the current receiptEditDetail value and also
                    // posted as a change, and the folder row is updated to show them.
                    viewModel.receiptEditDetail.value?.folders = selectedFolderIds
                    viewModel.postReceiptEditDetailChange { folders = selectedFolderIds }
                }
            }
            REQUEST_CODE_EXPENSE_TYPE_CHANGES -> {
                // An empty or missing code clears the expense type without an analytics event; a
                // code different from the current one is stored and tracked.
                val expenseCode = ExpenseTypeSingleSelectorActivity.getExpenseTypeFrom(data)
                setExpenseTypeText(expenseCode)
                val currentExpenseCode = modifiedReceiptEditDetail?.expenseType
                if (expenseCode.isNullOrEmpty()) {
                    viewModel.postReceiptEditDetailChange { expenseType = null }
                } else if (currentExpenseCode != expenseCode) {
                    viewModel.postReceiptEditDetailChange { expenseType = expenseCode }
                    analyticsTracker.trackEvent(EditReceiptEvents.EXPENSE_TYPE)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Pulls the view fields into the modified detail first, then saves when forced or when
     * something changed. Returns true when a save was attempted, including when the save-anyway
     * dialog is shown instead.
     */
    fun checkForChangesDone(saveWithoutChangesToo: Boolean): Boolean {
        setChanges()
        if (saveWithoutChangesToo || viewModel.hasReceiptEditDetailChanged) {
            saveIfValid()
            return true
        }
        return false
    }

    internal fun showDialog(title: String?, message: String?) {
        val activity = activity
        // No dialog is shown while the host activity is finishing.
        if (activity != null && activity.isFinishing) return
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.sb__ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun performDeletion() {
        // Deletion is offered only with a valid network; otherwise a no-network message is shown.
        if (networkReachability.hasValidNetwork()) {
            // Quantity 1 selects the singular form of the delete permission text.
            val message = resources.getQuantityString(R.plurals.sb__delete_permission, 1)

            AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.sb__delete_receipt_dialog, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Posting the id starts the deletion in the view model; the
                            // deleteReceiptState observer finishes the activity when it succeeds.
                            viewModel.deleteReceiptTrigger.postValue(receiptId)
                        }
                    }
                )
                .setNegativeButton(R.string.sb__cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.sb__no_network_dialog_message)
                .setPositiveButton(R.string.sb__ok, null)
                .show()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlDate -> {
                analyticsTracker.trackEvent(
                    if (editMode == EditMode.EDIT_RECEIPT)
                        EditReceiptEvents.DATE
                    else
                        ValidationEvents.DATE
                )
                showDatePicker()

            }
            R.id.rlCategory -> {
                // Category clicks are tracked only in validation mode; the selection itself is
                // tracked later in onActivityResult.
                if (editMode != EditMode.EDIT_RECEIPT) {
                    analyticsTracker.trackEvent(ValidationEvents.PURCHASE_CATEGORY)
                }
                // Rebuilds the current choice from the row's tag and label so the chooser opens
                // with it preselected.
                val selectedCategory = ReceiptCategory()
                selectedCategory.code = binding.tvCategory.tag.toString()
                selectedCategory.name = binding.tvCategory.text.toString()
                startActivityForResult(
                    SBCategoryChooserActivity.newIntent(
                        v.context, false, listOf(selectedCategory),
                        editMode
                    ),
                    REQUEST_CODE_CATEGORY_CHANGES
                )
            }
            R.id.rlCurrency -> {
                val selectedCurrency = SBCurrency()
                // Only the code from the tag is needed to preselect the current currency in the
                // chooser.
                selectedCurrency.code = binding.tvCurrency.tag.toString()
                startActivityForResult(CurrencyChooserActivity.newIntent(v.context, false, listOf(selectedCurrency)), REQUEST_CODE_CURRENCY_CHANGES)
            }
            R.id.rlExpenseType -> {
                startActivityForResult(
                    ExpenseTypeSingleSelectorActivity.newIntent(
                        v.context,
                        modifiedReceiptEditDetail?.expenseType
                    ),
                    REQUEST_CODE_EXPENSE_TYPE_CHANGES
                )
            }
            R.id.rlTotalTaxTips -> {
                // The stored amount strings are parsed with the Canadian locale before they go to
                // the tax and tips page; the number of extracted taxes defaults to 0 when there is
                // no detail.
                startActivityForResult(
                    TaxAndTipsActivity.newIntent(
                        v.context,
                        receiptDetailAmountToDouble(modifiedReceiptEditDetail?.amount),
                        receiptDetailAmountToDouble(modifiedReceiptEditDetail?.subTotalAmount),
                        receiptDetailAmountToDouble(modifiedReceiptEditDetail?.netTotalAmount),
                        modifiedReceiptEditDetail?.taxes,
                        modifiedReceiptEditDetail?.numExtractedTaxes ?: 0,
                        receiptDetailAmountToDouble(modifiedReceiptEditDetail?.tipAmount),
                        receiptId,
                        modifiedReceiptEditDetail?.countryCode
                    ),
                    REQUEST_CODE_TAX_TIPS
                )
            }
        }
    }

    /**
     * Returns whether the return or the warranty reminder date falls before dtToday. dtCurr and
     * dtSetDate are used only for the time zone offset. Example: dtCurr in UTC-5 and dtSetDate in
     * UTC give an offset of -18,000,000 ms, which moves each reminder date back by five hours.
     */
    internal fun isReminderInPast(
        dtCurr: DateTime,
        dtSetDate: DateTime,
        dtToday: DateTime,
        mWarrantyReminderPeriod: DatePeriod?,
        mReturnsReminderPeriod: DatePeriod?
    ): Boolean {
        // Difference between the time zone offsets of the two dates
        val offset1 = dtCurr.zone.getOffset(dtCurr.millis)
        val offset2 = dtSetDate.zone.getOffset(dtSetDate.millis)
        val offset = offset1 - offset2

        // The reminder dates are cached in the fields. A period passed on a later call is ignored
        // when its date is already set.
        if (mWarrantyReminderPeriod != null) {
            if (dtWarranty == null) {
                dtWarranty = DateTime(mWarrantyReminderPeriod.calculatedDate)
            }
        }

        if (mReturnsReminderPeriod != null) {
            if (dtReturn == null) {
                dtReturn = DateTime(mReturnsReminderPeriod.calculatedDate)
            }
        }

        // Without any reminder date, nothing can be in the past.
        if (dtWarranty == null && dtReturn == null) {
            return false
        }

        val warrantyShifted = dtWarranty?.plusMillis(offset)
        val returnShifted = dtReturn?.plusMillis(offset)

        return if (returnShifted != null && warrantyShifted != null) {
            returnShifted.isBefore(dtToday) || warrantyShifted.isBefore(dtToday)
        } else if (returnShifted != null) {
            returnShifted.isBefore(dtToday)
        } else {
            // This branch runs only when the return date is null, and the early return above
            // guarantees the warranty date is then non-null.
            warrantyShifted!!.isBefore(dtToday)
        }
    }

    /** This method converts the receipt amount String to Double because we need it in this form for
     * the extras to Tax and Tips Page, using the existing Helper Method in FormatUtils.
     */
    private fun receiptDetailAmountToDouble(amount: String?): Double? {
        // Always parses with Locale.CANADA, whatever the user's locale is.
        return FormatUtils.getDoubleWithNullFromLocalizedString(amount, Locale.CANADA)
    }

    /**
     * Copies the retailer, category, currency and notes from the views into the modified detail. A
     * blank retailer becomes null and is otherwise trimmed, a missing category tag becomes an
     * empty code, an empty category label becomes null, and missing notes become an empty string.
     */
    private fun setChanges() {
        viewModel.postReceiptEditDetailChange {
            retailer = binding.etRetailer.text.takeIf { !it.isNullOrBlank() }?.trim()?.toString()
            categoryCode = binding.tvCategory.tag?.toString() ?: ""
            category = binding.tvCategory.text.takeIf { categoryName -> !categoryName.isNullOrEmpty() }?.toString()
            val currency = binding.tvCurrency.tag ?: null
            this.currency = currency?.toString()
            notes = binding.notesRowView.text ?: ""
        }
    }

    private fun showDatePicker() {
        // Only the year, month and day of the shared calendar change; its time of day is kept from
        // the last parse. The listener also posts the picked date to the edited receipt.
        val onDateSetListener = DateSetListener(this)
        // The picker opens on the year, month and day held in newCalendar, where the month is
        // zero-based as usual for Calendar.
        datePickerDialog = SBDatePickerDialog(
            activity, onDateSetListener,
            newCalendar[Calendar.YEAR],
            newCalendar[Calendar.MONTH],
            newCalendar[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog?.show()
    }

    /**
     * Fills every view from the edit detail; called by the receiptEditDetail observer each time a
     * new value arrives.
     */
    private fun setFieldValues(editDetail: SBReceiptEditDetail) {
        binding.etRetailer.setText(editDetail.retailer)

        // Both the label and the tag get the raw currency code here; only a later chooser result
        // shows the symbol-and-code format.
        binding.tvCurrency.text = editDetail.currency
        binding.tvCurrency.tag = editDetail.currency
        editDetail.categoryCode?.let { binding.tvCategory.text = CategoriesHelper.getCategoryNameByCode(requireContext(), it) }
        binding.tvCategory.tag = editDetail.categoryCode

        val notes = editDetail.notes
        // Notes are written only when present, so an empty value leaves the current notes text as
        // it is.
        if (!notes.isNullOrEmpty()) {
            binding.notesRowView.text = notes
        }

        editDetail.getSafeDate()?.let {
            // Skips both empty dates and the literal text "null"; a valid date updates the label
            // and moves newCalendar so the picker opens on that day.
            if (it.isNotEmpty() && it != "null") {
                binding.tvDate.text = it.formatAsMediumDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", requireContext())
                newCalendar.time = apiDateTimeFormatter.parse(it)
            }
        }

        binding.tvTotalAmount.text = editDetail.amount?.toDoubleOrNull()?.let { FormatUtils.getLocalizedStringFromDouble(it, Locale.getDefault()) }
                ?: getString(R.string.sb__edit_field_enter_total)

        binding.etRetailer.setOnClickListener {
            AccessibilityUtils.setCursorToEndOfEditText(binding.etRetailer)
        }

        setExpenseTypeText(editDetail.expenseType)

        binding.frwFolder.setSelectedFolders(editDetail.folders)
    }

    /**
     * Null when the view model holds no value yet or the value is not an SBReceiptEditDetail.
     */
    private val modifiedReceiptEditDetail: SBReceiptEditDetail?
        get() = viewModel.modifiedReceiptEditDetail.value as? SBReceiptEditDetail

    /**
     * Counts as invalid until the view model has published a validity value.
     */
    private val isReceiptEditDetailValid: Boolean
        get() = viewModel.isReceiptEditDetailValid.value ?: false

    /**
     * A valid detail is saved at once; otherwise the user is told which fields are missing and may
     * still save.
     */
    private fun saveIfValid() {
        if (isReceiptEditDetailValid) {
            saveReceipt()
        } else {
            showSaveAnywayDialog()
        }
    }

    private fun saveReceipt() {
        viewModel.updateReceiptEditDetail(editMode)
    }

    private fun setupViewModel() {
        // Scoped to the activity, so the activity and any other fragment in it share this same
        // view model instance.
        viewModel = ViewModelProvider(requireActivity())[EditReceiptViewModel::class.java]

        viewModel.receiptEditDetail.observe(this, Observer { it?.let(::setFieldValues) })
        viewModel.isOriginalReceiptDetailValid.observe(this, Observer {
            // In validation mode the tips row is hidden once the original receipt is known to be
            // valid.
            if (editMode != EditMode.EDIT_RECEIPT && it == true) {
                hideViewsById(R.id.tvTips)
            }
        })
        viewModel.modifiedReceiptEditDetail.observe(
            this, Observer {
                if (it != null) {
                    // After a change, the category name is refreshed from the code so the two stay
                    // consistent.
                    if (viewModel.hasReceiptEditDetailChanged) {
                        it.categoryCode?.let { code ->
                            it.category =
                                CategoriesHelper.getCategoryNameByCode(requireContext(), code)
                        }
                    }
                }
            }
        )
        viewModel.updateReceiptRequestState.observe(
            this, Observer {
                when (it) {
                    is RequestState.SUCCESS -> {
                        ProgressDialogFragment.hideDialog(childFragmentManager)
                        if (editMode == EditMode.EDIT_RECEIPT) {
                            analyticsTracker.trackEvent(EditReceiptEvents.SAVE)
                        } else {
                            analyticsTracker.trackEvent(ValidationEvents.SAVE)
                        }
                        // After a successful save the receipt is fetched again by posting its id.
                        viewModel.fetchReceiptDetailTrigger.postValue(receiptId)
                    }
                    is RequestState.RUNNING -> {
                        ProgressDialogFragment.showDialog(
                            childFragmentManager,
                            getString(R.string.sb__saving_receipts)
                        )
                    }
                    is RequestState.Error -> {
                        ProgressDialogFragment.hideDialog(childFragmentManager)
                    }
                    is RequestState.NOT_STARTED -> {
                    }
                    else -> {}
                }
            }
        )

        viewModel.merchantList.observe(
            this, Observer {
                // Each new merchant list replaces the suggestion contents and installs a fresh
                // adapter on the retailer field.
                it?.let { merchantList ->
                    retailerAutoSuggestionArray.clear()
                    retailerAutoSuggestionArray.addAll(merchantList)
                    retailerAutoSuggestAdapter = AutoCompleteArrayAdapter(
                        activity,
                        R.layout.sb__view_auto_complete,
                        retailerAutoSuggestionArray
                    )
                    binding.etRetailer.setAdapter(retailerAutoSuggestAdapter)
                    retailerAutoSuggestAdapter.notifyDataSetChanged()
                }
            }
        )

        viewModel.deleteReceiptState.observe(this, Observer { state ->
            when (state) {
                is RequestState.SUCCESS -> {
                    ProgressDialogFragment.hideDialog(childFragmentManager)
                    // A successful deletion closes the whole host activity.
                    activity?.finish()
                }
                is RequestState.Error -> {
                    ProgressDialogFragment.hideDialog(childFragmentManager)
                }
                else -> {}
            }
        })
    }

    private fun setUpNotesView() {
        binding.notesRowView.setTextChangedListener(NotesTextChangedListener(this))
    }

    /** Makes the retailer container focus the retailer field and show the keyboard on click,
     *  and hides the keyboard when the container loses focus.
     */
    private fun setUpEditMerchantView(view: View) {
        // The input method manager is captured once and reused by both listeners below.
        val imm: InputMethodManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        val doneMerchantEditing = view.findViewById<View>(R.id.receiptMerchantEditContainer)!!
        doneMerchantEditing.setOnClickListener {
            AccessibilityUtils.setCursorToEndOfEditText(binding.etRetailer)
            binding.etRetailer.requestFocus()
            imm.showSoftInput(binding.etRetailer, InputMethodManager.SHOW_IMPLICIT)
        }
        doneMerchantEditing.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    imm.hideSoftInputFromWindow(binding.etRetailer.windowToken, 0)
                }
            }
        // Runs last so the suggestion adapter and the text listener are installed on the retailer
        // field.
        setRetailerNameAutoSuggestion()
    }

    /** This method adds retailer name auto suggestion feature.*/
    private fun setRetailerNameAutoSuggestion() {
        retailerAutoSuggestAdapter = AutoCompleteArrayAdapter(
            activity,
            R.layout.sb__view_auto_complete,
            retailerAutoSuggestionArray
        )
        // A threshold of 1 makes suggestions appear after the first typed character.
        binding.etRetailer.threshold = 1 // will start working from first character
        binding.etRetailer.setAdapter(retailerAutoSuggestAdapter) // setting the adapter data into the AutoCompleteTextView

        binding.etRetailer.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(inputRetailerName: CharSequence, start: Int, before: Int, count: Int) {
                // avoids calling service when retailerName is selected from auto
                // suggest or displaying existing retailerName.
                if (modifiedReceiptEditDetail?.retailer != inputRetailerName.toString()) {
                    val input = inputRetailerName.toString()
                    viewModel.fetchMerchantListTrigger.postValue(input)
                    viewModel.postReceiptEditDetailChange { retailer = input }
                } else {
                    viewModel.fetchMerchantListTrigger.postValue(null)
                    retailerAutoSuggestionArray.clear()
                }
            }
        })
    }

    /**
     * Collects labels for invalid fields in the fixed order retailer, date, total, and picks the
     * message for one, two or three of them. With no invalid field the message is null and no
     * dialog is shown.
     */
    private fun showSaveAnywayDialog() {
        val saveAnywayMessage: String?
        val missingFields = ArrayList<String>()
        if (viewModel.checkMerchantValidity(modifiedReceiptEditDetail).not()) {
            missingFields.add(getString(R.string.sb__retailer))
        }
        if (viewModel.checkDateValidity(modifiedReceiptEditDetail).not()) {
            missingFields.add(getString(R.string.sb__date))
        }
        if (viewModel.checkAmountValidity(modifiedReceiptEditDetail).not()) {
            missingFields.add(getString(R.string.sb__total))
        }
        saveAnywayMessage = when (missingFields.size) {
            1 -> {
                getString(R.string.sb__one_missing_field_message, missingFields[0])
            }
            2 -> {
                getString(R.string.sb__two_missing_fields_message, missingFields[0], missingFields[1])
            }
            3 ->
                getString(
                    R.string.sb__three_missing_fields_message,
                    missingFields[0], missingFields[1], missingFields[2]
                )
            else -> null
        }
        // The positive button keeps the user editing; only the negative save-anyway button saves
        // despite the missing fields.
        saveAnywayMessage?.let { message ->
            val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(
                    getString(R.string.sb__continue_editing_button)
                ) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(
                    getString(R.string.sb__save_anyway_button),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            saveReceipt()
                        }
                    }
                )
            // Stored so dismissDialog can close it if the fragment is destroyed while it is open.
            alertDialog = alertDialogBuilder.show()
        }
    }

    private fun setExpenseTypeText(expenseType: String?) {
        binding.tvExpenseType.text = getString(
            when (ReceiptExpenseType.fromCode(expenseType)) {
                ReceiptExpenseType.BUSINESS -> R.string.sb__business
                ReceiptExpenseType.PERSONAL -> R.string.sb__personal
                else -> R.string.sb__select
            }
        )
    }

    /**
     * Gets a list of view ids and hides these views
     *
     * @param ids ids to be hidden
     */
    private fun hideViewsById(vararg ids: Int) {
        // Posted to the scroll view so the hiding runs after pending layout work. Ids without a
        // matching view, or a view that is already gone, are skipped.
        binding.svParent.post {
            ids.forEach { id ->
                view?.findViewById<View>(id)?.let { view ->
                    view.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // Closes the save-anyway dialog before the fragment is destroyed; the other dialogs shown
        // here are not tracked.
        dismissDialog()
        super.onDestroy()
    }

    internal fun dismissDialog() {
        // Dismisses only a dialog that exists and is still showing.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog?.dismiss()
        }
    }

    private fun adjustViewsVisibility() {
        if (editMode == EditMode.EDIT_RECEIPT) { // In editing mode, we do not need to show tvTips
            hideViewsById(R.id.tvTips)
        } else { // In validation mode, hide the expense type, folder and notes rows
            hideViewsById(
                R.id.tvExpenseTypeLabel,
                R.id.rlExpenseType,
                R.id.frwFolder,
                R.id.notesRowView
            )
        }

        // The category row is hidden when the client disables categories, whatever the edit mode.
        if (!sessionStore.clientInformation.categoryEnabled) {
            hideViewsById(R.id.rlCategory)
        }
    }

    override fun refreshNetworkUi(hasValidNetwork: Boolean) {}

    companion object {
        /**
         * Constants used for Bundle passing
         */
        private const val BUNDLE_GOTO_NOTES = "BUNDLE_GOTO_NOTES"
        /**
         * Mandatory argument; onSafeViewCreated throws when it is missing.
         */
        private const val BUNDLE_EDIT_CODE = "BUNDLE_EDIT_CODE"
        private const val BUNDLE_USER_LOCALE = "BUNDLE_USER_LOCALE"
        /**
         * Mandatory argument; onSafeViewCreated throws when it is missing.
         */
        private const val BUNDLE_RECEIPT_ID = "BUNDLE_RECEIPT_ID"

        /**
         * the request codes used to differentiate the requests for startActivityForResults
         */
        private const val REQUEST_CODE_CURRENCY_CHANGES = 52
        /**
         * Request codes only need to differ from one another so onActivityResult can tell the
         * chooser results apart.
         */
        private const val REQUEST_CODE_CATEGORY_CHANGES = 53
        private const val REQUEST_CODE_TAX_TIPS = 54
        private const val REQUEST_CODE_ADD_TO_FOLDER = 55
        /**
         * Public, unlike the other request codes.
         */
        const val REQUEST_CODE_EXPENSE_TYPE_CHANGES = 56

        /**
         * Creates a new instance of EditReceiptFragment
         *
         * @return a new fragment instance
         */
        fun newInstance(gotoNotes: Boolean, editMode: EditMode, userLocale: Locale, receiptId: String): EditReceiptFragment {
            // Puts every argument that onSafeViewCreated reads into the bundle, including the
            // mandatory edit mode and receipt id.
            return EditReceiptFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(BUNDLE_GOTO_NOTES, gotoNotes)
                    it.putSerializable(BUNDLE_EDIT_CODE, editMode)
                    it.putSerializable(BUNDLE_USER_LOCALE, userLocale)
                    it.putString(BUNDLE_RECEIPT_ID, receiptId)
                }
            }
        }
    }
}
