/*
 * Builds the rows of a receipt filter list for a RecyclerView. There are five chevron rows that
 * summarise the expense, currency, category, payment and reminder filters, then a date-range
 * switch, then two date rows. getItemCount, getItemViewType and onBindViewHolder all read the same
 * FilterDisplayController flags, so the row type chosen for a position always matches the holder
 * that is cast when binding. A hidden filter keeps its position but gets an empty row that is
 * never bound. Row text comes from the current receiptFilters, and taps and switch changes go to
 * filterListAdapterHandler along with the row label and position.
 */
package com.priverio.ui.receipt.controllers.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.priverio.core.helper.SBLocaleUtil
import com.priverio.rest.model.ReceiptCategory
import com.priverio.rest.model.SBCurrency
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.ui.R
import com.priverio.ui.model.ViewTenderType
import com.priverio.ui.receipt.controllers.filter.models.FilterDisplayController
import com.priverio.ui.receipt.controllers.filter.models.FilterReminderType
import com.priverio.ui.utilities.CategoriesHelper
import com.priverio.ui.utilities.helperclasses.SBReceiptFilters
import com.priverio.utils.propertydelegates.WeakReferenceDelegate
import com.priverio.utils.toplevelfunctions.any
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * receiptFilters is a var, so callers can assign new filter state; rows only show it once
 * RecyclerView binds them again.
 */
class FilterListAdapter(
    context: Context,
    var receiptFilters: SBReceiptFilters,
    private val filterListAdapterHandler: FilterListAdapterHandler,
    private val filterDisplayController: FilterDisplayController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held through a weak reference, so onBindViewHolder reads it with context?.let and binds
     * nothing once the context is gone.
     */
    private val context: Context? by WeakReferenceDelegate(context)

    private var showDatePickers = any(receiptFilters.dateFrom, receiptFilters.dateTo) { it.isNotEmpty() }

    private val displayDateFormatter: SimpleDateFormat
    private val filterDateFormatter: SimpleDateFormat

    /**
     * Both formatters use the user locale from SBLocaleUtil. filterDateFormatter reads stored
     * filter dates in year-month-day form, and displayDateFormatter writes them with the full
     * month name for display.
     */
    init {
        val userFormatLocale = SBLocaleUtil.getUserLocale(context.resources)
        displayDateFormatter = SimpleDateFormat("MMMM dd, yyyy", userFormatLocale)
        filterDateFormatter = SimpleDateFormat("yyyy-MM-dd", userFormatLocale)
    }

    // BINDS
    private fun bindChevronRow(
        holder: ChevronRowViewHolder,
        rowLabel: String,
        subText: String,
        position: Int
    ) {
        // Unlike the date and toggle binds, this passes the handler and position straight to the
        // holder instead of wrapping them in a listener here.
        holder.bind(
            rowLabel,
            subText,
            filterListAdapterHandler,
            position
        )
    }

    private fun bindDatePickerRow(
        holder: DatePickerRowViewHolder,
        rowLabel: String,
        dateString: String,
        position:Int
    ) {
        holder.apply {
            bind(
                rowLabel,
                dateString,
                View.OnClickListener {
                    // The listener captures rowLabel and position at bind time, so the handler
                    // receives the same label the row shows.
                    filterListAdapterHandler.handleOnRowClick(rowLabel, position)
                }
            )
        }
    }

    private fun bindToggleRow(
        holder: ToggleRowViewHolder,
        rowLabel: String,
        position: Int
    ) {
        // Every checked change, on or off, calls handleOnRowClick, and the new checked state is
        // not passed on.
        val switchChangeListener =
            CompoundButton.OnCheckedChangeListener { _, _ ->
                filterListAdapterHandler.handleOnRowClick(rowLabel, position)
            }

        // The switch is checked exactly when isDateRangePickerHidden is false, which is also when
        // getItemCount adds the two date rows.
        holder.bind(
            rowLabel,
            !filterDisplayController.isDateRangePickerHidden,
            switchChangeListener
        )
    }

    // SUB TEXT
    private fun getCategoryText(
        context: Context,
        categories: List<ReceiptCategory>?,
        totalCategoryTypes: Int
    ): String {
        // Null and empty lists both give the default text, and a list whose size equals
        // totalCategoryTypes gives the all-selected text. Any other list joins category names with
        // " / ". For example, with 5 types, 2 selected categories show as "Name1 / Name2", while 5
        // selected show the all-selected text. Only the size is compared, not which categories are
        // in the list.
        return if(categories == null) {
            context.getString(R.string.sb__filter_default_text)
        } else {
            when {
                categories.isEmpty() -> {
                    context.getString(R.string.sb__filter_default_text)
                }
                categories.size == totalCategoryTypes -> {
                    context.getString(R.string.sb__all_filters_selected)
                }
                else -> {
                    categories.joinToString(" / ") {
                        CategoriesHelper.getCategoryNameByCode(context, it.code)
                    }
                }
            }
        }
    }

    private fun getPaymentMethodText(
        context: Context,
        tenderTypes: List<ViewTenderType>?,
        totalTenderTypes: Int
    ): String {
        // Follows the same null, empty, all and joined rules as getCategoryText, but applied to
        // tender types.
        return if(tenderTypes == null) {
            context.getString(R.string.sb__filter_default_text)
        } else {
            when {
                tenderTypes.isEmpty() -> {
                    context.getString(R.string.sb__filter_default_text)
                }
                tenderTypes.size == totalTenderTypes -> {
                    context.getString(R.string.sb__all_filters_selected)
                }
                else -> {
                    tenderTypes.joinToString(" / ") {
                        // This when is used as a value and has no else, so adding a ViewTenderType
                        // value stops compilation until it gets a label here.
                        when(it) {
                            ViewTenderType.CASH -> context.getString(R.string.sb__cash)
                            ViewTenderType.CREDIT -> context.getString(R.string.sb__credit)
                            ViewTenderType.DEBIT -> context.getString(R.string.sb__debit)
                            ViewTenderType.GIFT -> context.getString(R.string.sb__gift_cards)
                        }
                    }
                }
            }
        }
    }

    private fun getReminderText(
        context: Context,
        reminders: List<FilterReminderType>?,
        totalReminderTypes: Int
    ): String {
        // Follows the same null, empty, all and joined rules, but applied to reminder types.
        return if(reminders == null) {
            context.getString(R.string.sb__filter_default_text)
        } else {
            when {
                reminders.isEmpty() -> {
                    context.getString(R.string.sb__filter_default_text)
                }
                reminders.size == totalReminderTypes -> {
                    context.getString(R.string.sb__all_filters_selected)
                }
                else -> {
                    reminders.joinToString(" / ") {
                        // This when is exhaustive over FilterReminderType with no else, so each
                        // new reminder type needs a label here.
                        when(it) {
                            FilterReminderType.RETURN_OR_EXCHANGE -> context.getString(R.string.sb__return_refund_reminder)
                            FilterReminderType.WARRANTY -> context.getString(R.string.sb__warranty_reminder)
                        }
                    }
                }
            }
        }
    }

    private fun getExpenseText(
        context: Context, expense: String,
        totalExpenseTypes: Int
    ): String {
        // The code "none" shows the all-selected text when totalExpenseTypes is above 0, and
        // otherwise the default text. Any other code goes through ReceiptExpenseType.fromCode,
        // where only BUSINESS and PERSONAL get a label. Every other result returns "" from the
        // whole function and skips getString.
        return context.getString(
            when(expense) {
                "none" -> {
                    if(totalExpenseTypes > 0) R.string.sb__all_filters_selected
                    else R.string.sb__filter_default_text
                }
                else -> when(ReceiptExpenseType.fromCode(expense)) {
                    ReceiptExpenseType.BUSINESS -> R.string.sb__business
                    ReceiptExpenseType.PERSONAL -> R.string.sb__personal
                    else -> return ""
                }
            }
        )
    }

    private fun getCurrencyText(
        context: Context,
        allCurrencies: List<SBCurrency>,
        totalCurrencyCount: Int
    ): String {
        // Only currencies with isSelected count. For example, with totalCurrencyCount 3, three
        // selected show the all-selected text, two show their codes joined by " / ", and none
        // shows the default text.
        return allCurrencies
            .filter { it.isSelected }
            .let { selectedCurrencies ->
                when {
                    selectedCurrencies.isEmpty() -> {
                        context.getString(R.string.sb__filter_default_text)
                    }
                    selectedCurrencies.size == totalCurrencyCount -> {
                        context.getString(R.string.sb__all_filters_selected)
                    }
                    else -> {
                        selectedCurrencies.joinToString(" / ") { it.code }
                    }
                }
            }
    }

    override fun getItemCount(): Int {
        // Six rows cover positions 0 to 5. Eight rows add the from and to date rows at positions 6
        // and 7, but only while the date range picker is shown.
        return if(filterDisplayController.isDateRangePickerHidden) 6 else 8
    }

    override fun getItemViewType(position: Int): Int {
        // Each filter keeps the fixed position given in the companion object, and a hidden filter
        // turns into EMPTY_ROW instead of being removed.
        return when(position) {
            EXPENSE_FILTER_ROW_POSITION -> if (!filterDisplayController.isExpenseFilterHidden) CHEVRON_ROW_TYPE else EMPTY_ROW

            CURRENCY_FILTER_ROW_POSITION -> if (!filterDisplayController.isCurrencyFilterHidden) CHEVRON_ROW_TYPE else EMPTY_ROW

            CATEGORY_FILTER_ROW_POSITION -> if (!filterDisplayController.isCategoryFilterHidden) CHEVRON_ROW_TYPE else EMPTY_ROW

            PAYMENT_FILTER_ROW_POSITION -> if (!filterDisplayController.isPaymentMethodFilterHidden) CHEVRON_ROW_TYPE else EMPTY_ROW

            SCHEDULED_REMINDERS_ROW_POSITION -> if (!filterDisplayController.isScheduleRemindersFilterHidden) CHEVRON_ROW_TYPE else EMPTY_ROW

            DATE_RANGE_ROW_POSITION -> if (!filterDisplayController.isDateRangeToggleHidden) TOGGLE_ROW_TYPE else EMPTY_ROW

            FROM_DATE_ROW_POSITION, TO_DATE_ROW_POSITION -> {
                if(!filterDisplayController.isDateRangePickerHidden) DATE_PICKER_TYPE else EMPTY_ROW
            }
            else -> EMPTY_ROW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type selects its own layout, and any unknown type falls through to the empty
        // row layout.
        return when (viewType) {
            TOGGLE_ROW_TYPE -> {
                val itemView = inflater.inflate(R.layout.sb__view_filter_list_item_right_toggle, parent, false)
                ToggleRowViewHolder(itemView)
            }
            CHEVRON_ROW_TYPE -> {
                val itemView = inflater.inflate(R.layout.sb__view_filter_list_item_right_chevron, parent, false)
                ChevronRowViewHolder(itemView)
            }
            DATE_PICKER_TYPE -> {
                val itemView = inflater.inflate(R.layout.sb__view_filter_list_item_right_text, parent, false)
                DatePickerRowViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.sb__view_filter_empty_row, parent, false)
                EmptyRowViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch re-checks the same hidden flag that getItemViewType used before casting the
        // holder. Without that check, an EmptyRowViewHolder would reach the cast and throw
        // ClassCastException.
        context?.let { context ->
            when (position) {
                EXPENSE_FILTER_ROW_POSITION -> {
                    if (!filterDisplayController.isExpenseFilterHidden) {
                        bindChevronRow(
                            holder as ChevronRowViewHolder,
                            context.getString(R.string.sb__expense_filter_row_label),
                            getExpenseText(
                                context,
                                receiptFilters.expenseType,
                                receiptFilters.totalExpenses
                            ),
                            position
                        )
                    }
                }
                CURRENCY_FILTER_ROW_POSITION -> {
                    if (!filterDisplayController.isCurrencyFilterHidden) {
                        bindChevronRow(
                            holder as ChevronRowViewHolder,
                            context.getString(R.string.sb__currency_filter_row_label),
                            getCurrencyText(
                                context,
                                receiptFilters.currencyCode,
                                receiptFilters.totalCurrencies
                            ),
                            position
                        )
                    }
                }
                CATEGORY_FILTER_ROW_POSITION -> {
                    if (!filterDisplayController.isCategoryFilterHidden) {
                        bindChevronRow(
                            holder as ChevronRowViewHolder,
                            context.getString(R.string.sb__category_filter_row_label),
                            getCategoryText(
                                context,
                                receiptFilters.receiptCategories,
                                receiptFilters.totalCategories
                            ),
                            position
                        )
                    }
                }
                PAYMENT_FILTER_ROW_POSITION -> {
                    if (!filterDisplayController.isPaymentMethodFilterHidden) {
                        bindChevronRow(
                            holder as ChevronRowViewHolder,
                            context.getString(R.string.sb__payment_filter_row_label),
                            getPaymentMethodText(
                                context,
                                receiptFilters.tenderType,
                                receiptFilters.totalTenderTypes
                            ),
                            position
                        )
                    }
                }
                SCHEDULED_REMINDERS_ROW_POSITION -> {
                    if (!filterDisplayController.isScheduleRemindersFilterHidden) {
                        bindChevronRow(
                            holder as ChevronRowViewHolder,
                            context.getString(R.string.sb__reminders_filter_row_label),
                            getReminderText(
                                context,
                                receiptFilters.reminders,
                                receiptFilters.totalReminders
                            ),
                            position
                        )
                    }
                }
                DATE_RANGE_ROW_POSITION -> {
                    if (!filterDisplayController.isDateRangeToggleHidden) {
                        bindToggleRow(
                            holder as ToggleRowViewHolder,
                            context.getString(R.string.sb__date_range_filter_row_label),
                            position
                        )
                    }
                }
                FROM_DATE_ROW_POSITION -> {
                    if (!filterDisplayController.isDateRangePickerHidden) {
                        var date = ""
                        // An empty dateFrom skips parsing and leaves date as "". Text that
                        // filterDateFormatter cannot parse throws ParseException, which is caught
                        // and also leaves "". A parsed date is formatted in the user locale and
                        // then upper-cased with the device default locale.
                        try {
                            date = receiptFilters.dateFrom
                                .takeIf { it.isNotEmpty() }
                                ?.let { filterDateFormatter.parse(it).time }
                                ?.let { displayDateFormatter.format(it) }
                                ?.uppercase(Locale.getDefault()) ?: ""
                        } catch (e: ParseException) {
                        }

                        bindDatePickerRow(
                            holder as DatePickerRowViewHolder,
                            context.getString(R.string.sb__date_from_filter_row_label),
                            date,
                            position
                        )
                    }
                }
                TO_DATE_ROW_POSITION -> {
                    if (!filterDisplayController.isDateRangePickerHidden) {
                        var date = ""
                        try {
                            // The to-date row follows the same parse, format, upper-case and
                            // fallback steps as the from-date row, using dateTo.
                            date = receiptFilters.dateTo
                                .takeIf { it.isNotEmpty() }
                                ?.let { filterDateFormatter.parse(it).time }
                                ?.let { displayDateFormatter.format(it) }
                                ?.uppercase(Locale.getDefault()) ?: ""
                        } catch (e: ParseException) {
                        }

                        bindDatePickerRow(
                            holder as DatePickerRowViewHolder,
                            context.getString(R.string.sb__date_to_filter_row_label),
                            date,
                            position
                        )
                    }
                }
            }
        }
    }

    fun toggleShowDateRange() {
        showDatePickers = !showDatePickers
    }
    
    /**
     * Row positions 0 to 7 fix where each row sits and are the positions passed to the handler.
     * The row-type values are private and only need to be distinct from each other.
     */
    companion object {
        const val EXPENSE_FILTER_ROW_POSITION = 0
        const val CURRENCY_FILTER_ROW_POSITION = 1
        const val CATEGORY_FILTER_ROW_POSITION = 2
        const val PAYMENT_FILTER_ROW_POSITION = 3
        const val SCHEDULED_REMINDERS_ROW_POSITION = 4
        const val DATE_RANGE_ROW_POSITION = 5
        const val FROM_DATE_ROW_POSITION = 6
        const val TO_DATE_ROW_POSITION = 7
        private const val CHEVRON_ROW_TYPE = 0
        private const val TOGGLE_ROW_TYPE = 1
        private const val DATE_PICKER_TYPE = 2
        private const val EMPTY_ROW = 3
    }
}
