/*
 * Lets the user edit one SBReceiptFilters object, taken from saved state or the launch intent, and
 * hands it back. The list adapter draws a row for each filter kind and reports clicks by position;
 * handleOnRowClick then starts a chooser activity under its own request code, toggles the date
 * range, or opens a date picker. onActivityResult copies each chooser's answer into receiptFilters
 * and redraws the list, and the clear action swaps in an empty object. Leaving by back or up
 * stores the number of active filters in the object and returns it as RESULT_OK;
 * getReceiptFilterFrom reads it out again.
 */
package com.priverio.ui.receipt.controllers.filter

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityReceiptFiltersBinding
import com.priverio.ui.model.ViewTenderType
import com.priverio.ui.receipt.controllers.CurrencyChooserActivity
import com.priverio.ui.receipt.controllers.SBCategoryChooserActivity
import com.priverio.ui.receipt.controllers.filter.models.FilterDisplayController
import com.priverio.ui.receipt.controllers.filter.models.FilterExpenseType
import com.priverio.ui.receipt.controllers.filter.models.FilterReminderType
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.utilities.helperclasses.SBReceiptFilters
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Edits a [SBReceiptFilters]: each row opens a chooser for one filter kind, and the edited filters
 * are returned to the caller when the user leaves the screen.
 */
class ReceiptListFilterActivity : SBBaseActivity(), FilterListAdapterHandler {

    private lateinit var binding: SbActivityReceiptFiltersBinding
    /**
     * The one filter object that every row edits. The adapter holds its own reference to it, so
     * each replacement must be handed to the adapter as well.
     */
    private lateinit var receiptFilters: SBReceiptFilters
    private lateinit var filterListAdapter: FilterListAdapter
    /**
     * Shared with the adapter; its flags decide which rows are hidden and whether the date pickers
     * show.
     */
    private val displayController = FilterDisplayController()
    /**
     * Locale.US keeps the yyyy-MM-dd strings in ASCII digits whatever the device locale, so stored
     * dates parse back.
     */
    private val filterDateFormat = SimpleDateFormat(FILTER_DATE_FORMAT, Locale.US)

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        binding = SbActivityReceiptFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.sb__filter)

        // Saved state wins over the intent, so a recreated screen keeps its edits. A missing or
        // wrongly typed value starts from an empty filter set.
        receiptFilters = (savedInstanceState?.getSerializable(INTENT_EXTRA_RECEIPT_FILTERS)
            ?: intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_FILTERS)) as? SBReceiptFilters
            ?: SBReceiptFilters()

        // Runs before the adapter is built, so the controller's flags are already set when the
        // adapter receives it.
        setupDisplayController()
        filterListAdapter = FilterListAdapter(this, receiptFilters, this, displayController)
        binding.filterListView.layoutManager = LinearLayoutManager(this)
        binding.filterListView.adapter = filterListAdapter
    }

    private fun setupDisplayController() {
        // A feature that is switched off hides its row. With no configuration or no client
        // information, the controller keeps its default flags.
        mSessionStore.sdkConfiguration.functionalConfiguration?.let { configuration ->
            displayController.setCurrencyFilterHidden(!configuration.enableCurrencyFilter)
            displayController.setPaymentMethodFilterHidden(!configuration.enablePaymentFilter)
            displayController.setDateRangeToggleHidden(!configuration.enableDateFilter)
        }
        mSessionStore.clientInformation?.let { clientInformation ->
            displayController.setCategoryFilterHidden(!clientInformation.categoryEnabled)
            displayController.setExpenseFilterHidden(!clientInformation.expenseTypeEnabled)
        }
        // A date range that is already set shows its pickers.
        if (!displayController.isDateRangeToggleHidden &&
            (receiptFilters.dateFrom.isNotEmpty() || receiptFilters.dateTo.isNotEmpty())
        ) {
            displayController.setDateRangePickerHidden(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the edits under the same key that onSafeCreate reads first.
        outState.putSerializable(INTENT_EXTRA_RECEIPT_FILTERS, receiptFilters)
    }

    override fun handleOnRowClick(item: String, position: Int) {
        // Positions are the adapter's row constants; a position matching none of them does
        // nothing.
        when (position) {
            FilterListAdapter.EXPENSE_FILTER_ROW_POSITION -> startActivityForResult(
                FilterExpenseTypeSelectorActivity.newIntent(this, selectedExpenseTypes()),
                REQUEST_CODE_EXPENSE
            )
            FilterListAdapter.CURRENCY_FILTER_ROW_POSITION -> startActivityForResult(
                CurrencyChooserActivity.newIntent(this, true, receiptFilters.currencyCode),
                REQUEST_CODE_CURRENCY
            )
            FilterListAdapter.CATEGORY_FILTER_ROW_POSITION -> startActivityForResult(
                SBCategoryChooserActivity.newIntent(this, true, receiptFilters.receiptCategories),
                REQUEST_CODE_CATEGORY
            )
            FilterListAdapter.PAYMENT_FILTER_ROW_POSITION -> startActivityForResult(
                FilterPaymentMethodSelectorActivity.newIntent(this, ArrayList(receiptFilters.tenderType)),
                REQUEST_CODE_PAYMENT
            )
            FilterListAdapter.SCHEDULED_REMINDERS_ROW_POSITION -> startActivityForResult(
                FilterRemindersSelectorActivity.newIntent(this, receiptFilters.reminders),
                REQUEST_CODE_REMINDERS
            )
            FilterListAdapter.DATE_RANGE_ROW_POSITION -> toggleDateRange()
            // Each date row hands pickDate a setter that stores the chosen date string in its own
            // field.
            FilterListAdapter.FROM_DATE_ROW_POSITION -> pickDate(receiptFilters.dateFrom) {
                receiptFilters.dateFrom = it
            }
            FilterListAdapter.TO_DATE_ROW_POSITION -> pickDate(receiptFilters.dateTo) {
                receiptFilters.dateTo = it
            }
        }
    }

    /**
     * Maps the stored expense code to the one option the selector should show as chosen. Any other
     * result of fromCode gives an empty selection.
     */
    private fun selectedExpenseTypes(): ArrayList<FilterExpenseType> = when (ReceiptExpenseType.fromCode(receiptFilters.expenseType)) {
        ReceiptExpenseType.BUSINESS -> arrayListOf(FilterExpenseType.BUSINESS)
        ReceiptExpenseType.PERSONAL -> arrayListOf(FilterExpenseType.PERSONAL)
        else -> arrayListOf()
    }

    /**
     * The controller flag and the adapter's date rows are flipped together so the two stay in
     * step.
     */
    private fun toggleDateRange() {
        displayController.toggleDateRangePickerHidden()
        filterListAdapter.toggleShowDateRange()
        // Switching the range off drops the dates chosen so far.
        if (displayController.isDateRangePickerHidden) {
            receiptFilters.dateFrom = ""
            receiptFilters.dateTo = ""
        }
        // post runs the redraw later on the UI thread, after this click handler has returned.
        binding.filterListView.post { filterListAdapter.notifyDataSetChanged() }
    }

    /**
     * Starts the picker at the stored date when it parses, otherwise at today. Calendar months and
     * the picker's months are both zero-based, so March is index 2 going in and coming back.
     */
    private fun pickDate(current: String, onPicked: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        if (current.isNotEmpty()) {
            try {
                filterDateFormat.parse(current)?.let { calendar.time = it }
            } catch (e: ParseException) {
                // An unreadable stored date starts the picker at today.
            }
        }
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                // Only the year, month and day are set; the yyyy-MM-dd format drops the leftover
                // time of day.
                picked.set(year, month, dayOfMonth)
                onPicked(filterDateFormat.format(picked.time))
                // Redraws so the row shows the new date.
                filterListAdapter.notifyDataSetChanged()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser, or a result without data, leaves the filters and the list
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CODE_EXPENSE -> {
                // The expense selector returns FilterExpenseType items, hence the unchecked cast.
                val selected = MultipleOptionsSelectorActivity.getSelectedItemsFrom(data) as List<FilterExpenseType>
                // One chosen type filters by it; none or both means no expense filter.
                receiptFilters.expenseType = when (selected.distinct().singleOrNull()) {
                    // For example, [BUSINESS, BUSINESS] reduces to BUSINESS and stores the
                    // business code, while [BUSINESS, PERSONAL] has no single value and stores
                    // none.
                    FilterExpenseType.BUSINESS -> ReceiptExpenseType.BUSINESS.code
                    FilterExpenseType.PERSONAL -> ReceiptExpenseType.PERSONAL.code
                    else -> EXPENSE_TYPE_NONE
                }
                // The total number of options the selector displayed is kept next to the choice.
                receiptFilters.totalExpenses = MultipleOptionsSelectorActivity.getTotalDisplayedItemsCountFrom(data)
            }
            REQUEST_CODE_CURRENCY -> {
                val currencies = CurrencyChooserActivity.getCurrenciesListFrom(data)
                // The whole returned list is stored and its size becomes the total. Whether each
                // currency filters is read from its isSelected flag, as countSetFilters does.
                receiptFilters.currencyCode = currencies
                receiptFilters.totalCurrencies = currencies.size
            }
            REQUEST_CODE_CATEGORY -> {
                receiptFilters.receiptCategories = SBCategoryChooserActivity.getSelectedCategoriesFrom(data)
                receiptFilters.totalCategories = SBCategoryChooserActivity.getTotalCategoriesFrom(data)
            }
            REQUEST_CODE_PAYMENT -> {
                receiptFilters.tenderType = MultipleOptionsSelectorActivity.getSelectedItemsFrom(data) as List<ViewTenderType>
                receiptFilters.totalTenderTypes = MultipleOptionsSelectorActivity.getTotalDisplayedItemsCountFrom(data)
            }
            REQUEST_CODE_REMINDERS -> {
                receiptFilters.reminders = MultipleOptionsSelectorActivity.getSelectedItemsFrom(data) as List<FilterReminderType>
                receiptFilters.totalReminders = MultipleOptionsSelectorActivity.getTotalDisplayedItemsCountFrom(data)
            }
        }
        // Points the adapter at the current object again before redrawing.
        filterListAdapter.receiptFilters = receiptFilters
        filterListAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This menu supplies the clear action handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.sb__options_selection_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up goes through onBackPressed, so both ways out return the filters the same way.
            onBackPressed()
            true
        }
        R.id.action_clear -> {
            // A fresh, empty object replaces the edited one, and hiding the date pickers matches
            // its empty dates.
            receiptFilters = SBReceiptFilters()
            displayController.setDateRangePickerHidden(true)
            filterListAdapter.receiptFilters = receiptFilters
            filterListAdapter.notifyDataSetChanged()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The count is recomputed on every exit, so it always matches the filters returned.
        receiptFilters.setFilterCount = countSetFilters()
        setResult(RESULT_OK, Intent().putExtra(INTENT_RESULT_RECEIPT_FILTERS, receiptFilters))
        finish()
    }

    /**
     * Counts each active filter kind once, so the result runs from 0 to 6. For example, a business
     * expense type, two selected currencies and only a from date give 3. An expense type of none,
     * or an empty one, counts as unset.
     */
    private fun countSetFilters(): Int = listOf(
        receiptFilters.expenseType != EXPENSE_TYPE_NONE && receiptFilters.expenseType.isNotEmpty(),
        receiptFilters.currencyCode.any { it.isSelected },
        receiptFilters.receiptCategories.any { it.isSelected },
        receiptFilters.tenderType.isNotEmpty(),
        receiptFilters.reminders.isNotEmpty(),
        receiptFilters.dateFrom.isNotEmpty() || receiptFilters.dateTo.isNotEmpty()
    ).count { it }

    companion object {
        private const val INTENT_EXTRA_RECEIPT_FILTERS = "INTENT_EXTRA_RECEIPT_FILTERS"
        private const val INTENT_RESULT_RECEIPT_FILTERS = "INTENT_RESULT_RECEIPT_FILTERS"
        private const val FILTER_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Stored as the expense type when none or both options are chosen; countSetFilters treats
         * it as unset.
         */
        private const val EXPENSE_TYPE_NONE = "none"
        /**
         * The request codes tell onActivityResult which chooser answered.
         */
        private const val REQUEST_CODE_EXPENSE = 1
        private const val REQUEST_CODE_CURRENCY = 2
        private const val REQUEST_CODE_CATEGORY = 3
        private const val REQUEST_CODE_PAYMENT = 4
        private const val REQUEST_CODE_REMINDERS = 5

        /**
         * Uses the same key that onSafeCreate and onSaveInstanceState use.
         */
        @JvmStatic
        fun newIntent(context: Context, receiptFilters: SBReceiptFilters): Intent =
            Intent(context, ReceiptListFilterActivity::class.java)
                .putExtra(INTENT_EXTRA_RECEIPT_FILTERS, receiptFilters)

        /** The edited filters; a fresh, empty set when the result carries none. */
        @JvmStatic
        fun getReceiptFilterFrom(data: Intent): SBReceiptFilters =
            data.getSerializableExtra(INTENT_RESULT_RECEIPT_FILTERS) as? SBReceiptFilters ?: SBReceiptFilters()
    }
}
